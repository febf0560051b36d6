package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user. FastJsonTools fills it from the replies of login, registration, binding and the profile
 * call ({"result":"1","error":"","data":{...}}, the user in data). The older JsonTool parsers fill
 * the flat fields (userId, token, email, level, acc, nickName) instead.
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Outcome of the request: '1' means success.
	 */
	private String result;
	/**
	 * Message to show when result is not a success.
	 */
	private String error;
	private UserInfoResult data;
	private String userId;
	private String token;
	private String email;
	private String level;
	/**
	 * Account name, or the error text when an older parser saw a failure.
	 */
	private String acc;
	private String nickName;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public UserInfoResult getData() {
		return data;
	}

	public void setData(UserInfoResult data) {
		this.data = data;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getAcc() {
		return acc;
	}

	public void setAcc(String acc) {
		this.acc = acc;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * The "data" object: the signed-in user. Config.getUserLogin also builds one from what it
	 * stored (user.new UserInfoResult()). It is an inner class and a UserInfo as well, so the
	 * screens that keep the stored login in a UserInfo read it there: getUserId() is userid,
	 * getAcc() is username, and the token is the one token field.
	 */
	public class UserInfoResult extends UserInfo {

		private static final long serialVersionUID = 1L;
		private String userid;
		private String username;
		private String password;
		private String avatar;
		/**
		 * Count of unread replies, as text.
		 */
		private String replynum;
		/**
		 * How the user signed in: empty for an account, else the login type saved by Config.
		 */
		private String flag;
		/**
		 * "f", "m", or anything else for not given.
		 */
		private String gender;
		private String credits;
		/**
		 * Province and city, "province,city".
		 */
		private String address;
		/**
		 * Bound phone number; an empty string when none is bound.
		 */
		private String phone;
		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<UserTag> tags = new ArrayList<UserTag>();
		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<UserAttentionWeapons> weapons = new ArrayList<UserAttentionWeapons>();

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getReplynum() {
			return replynum;
		}

		public void setReplynum(String replynum) {
			this.replynum = replynum;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getCredits() {
			return credits;
		}

		public void setCredits(String credits) {
			this.credits = credits;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public List<UserTag> getTags() {
			return tags;
		}

		public void setTags(List<UserTag> tags) {
			this.tags = tags;
		}

		public List<UserAttentionWeapons> getWeapons() {
			return weapons;
		}

		public void setWeapons(List<UserAttentionWeapons> weapons) {
			this.weapons = weapons;
		}

		/**
		 * The same value as getUserid().
		 */
		@Override
		public String getUserId() {
			return userid;
		}

		@Override
		public void setUserId(String userId) {
			this.userid = userId;
		}

		/**
		 * The same value as getUsername().
		 */
		@Override
		public String getAcc() {
			return username;
		}

		@Override
		public void setAcc(String acc) {
			this.username = acc;
		}

		/**
		 * One tag on the user's profile. Inner class: created with userInfoResult.new UserTag().
		 */
		public class UserTag implements Serializable {

			private static final long serialVersionUID = 1L;
			private String tagid;
			private String tagname;

			public String getTagid() {
				return tagid;
			}

			public void setTagid(String tagid) {
				this.tagid = tagid;
			}

			public String getTagname() {
				return tagname;
			}

			public void setTagname(String tagname) {
				this.tagname = tagname;
			}
		}

		/**
		 * One weapon the user follows. Inner class: created with
		 * userInfoResult.new UserAttentionWeapons().
		 */
		public class UserAttentionWeapons implements Serializable {

			private static final long serialVersionUID = 1L;
			private String weaponid;
			private String weaponname;

			public String getWeaponid() {
				return weaponid;
			}

			public void setWeaponid(String weaponid) {
				this.weaponid = weaponid;
			}

			public String getWeaponname() {
				return weaponname;
			}

			public void setWeaponname(String weaponname) {
				this.weaponname = weaponname;
			}
		}
	}
}
