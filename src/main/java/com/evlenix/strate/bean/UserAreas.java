package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One province with its cities. UserDetailActivity builds these by hand from the "data" array of
 * the areas call, each item {"province":"...","city":["...",...]}.
 */
public class UserAreas implements Serializable {

	private static final long serialVersionUID = 1L;

	private String province;
	/**
	 * Starts as an empty list, so the getter is non-null unless the setter is given null.
	 */
	private List<City> city = new ArrayList<City>();

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<City> getCity() {
		return city;
	}

	public void setCity(List<City> city) {
		this.city = city;
	}

	/**
	 * One city name. Inner class: created with area.new City().
	 */
	public class City implements Serializable {

		private static final long serialVersionUID = 1L;

		private String city;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}
}
