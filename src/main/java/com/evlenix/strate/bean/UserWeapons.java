package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the weapon list for a country, category and type (Tool.url_get_weapons).
 */
public class UserWeapons implements Serializable {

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
	private List<UserWeaponsResult> data = new ArrayList<UserWeaponsResult>();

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

	public List<UserWeaponsResult> getData() {
		return data;
	}

	public void setData(List<UserWeaponsResult> data) {
		this.data = data;
	}

	/**
	 * One weapon.
	 */
	public static class UserWeaponsResult implements Serializable {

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
