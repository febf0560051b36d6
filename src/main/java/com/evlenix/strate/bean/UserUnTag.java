package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the tag list (Tool.url_user_get_tags): data is the list of tags a user can pick.
 */
public class UserUnTag implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Outcome of the request: "1" means success.
	 */
	private String result;
	/**
	 * Message to show when result is not a success.
	 */
	private String error;
	/**
	 * Starts as an empty list, so the getter is non-null unless the setter is given null.
	 */
	private List<TagData> data = new ArrayList<TagData>();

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

	public List<TagData> getData() {
		return data;
	}

	public void setData(List<TagData> data) {
		this.data = data;
	}

	/**
	 * One tag.
	 */
	public static class TagData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String tagid;
		private String tagname;
		/**
		 * "true" while the tag is picked on the profile screen. Not sent by the server; it starts as
		 * "false".
		 */
		private String flag = "false";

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

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}
	}
}
