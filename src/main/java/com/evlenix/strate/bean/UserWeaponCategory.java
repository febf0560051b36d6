package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the weapon categories (Tool.url_get_weapon_category): the countries and the categories,
 * each category with its types, from which a user picks weapons to follow.
 */
public class UserWeaponCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Outcome of the request: "1" means success.
	 */
	private String result;
	/**
	 * Message to show when result is not a success.
	 */
	private String error;
	private UserWeaponCategoryResult data;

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

	public UserWeaponCategoryResult getData() {
		return data;
	}

	public void setData(UserWeaponCategoryResult data) {
		this.data = data;
	}

	/**
	 * The "data" object: countries and categories.
	 */
	public static class UserWeaponCategoryResult implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<Countries> countries = new ArrayList<Countries>();
		/**
		 * Starts as an empty list, so the getter is non-null unless the setter is given null.
		 */
		private List<Categories> categories = new ArrayList<Categories>();

		public List<Countries> getCountries() {
			return countries;
		}

		public void setCountries(List<Countries> countries) {
			this.countries = countries;
		}

		public List<Categories> getCategories() {
			return categories;
		}

		public void setCategories(List<Categories> categories) {
			this.categories = categories;
		}

		/**
		 * One country.
		 */
		public static class Countries implements Serializable {

			private static final long serialVersionUID = 1L;

			private String countryid;
			private String countryname;

			public String getCountryid() {
				return countryid;
			}

			public void setCountryid(String countryid) {
				this.countryid = countryid;
			}

			public String getCountryname() {
				return countryname;
			}

			public void setCountryname(String countryname) {
				this.countryname = countryname;
			}
		}

		/**
		 * One category: the "category" object and its "type" list.
		 */
		public static class Categories implements Serializable {

			private static final long serialVersionUID = 1L;

			private Category category;
			/**
			 * Starts as an empty list, so the getter is non-null unless the setter is given null.
			 */
			private List<Type> type = new ArrayList<Type>();

			public Category getCategory() {
				return category;
			}

			public void setCategory(Category category) {
				this.category = category;
			}

			public List<Type> getType() {
				return type;
			}

			public void setType(List<Type> type) {
				this.type = type;
			}

			/**
			 * Id and name of a category.
			 */
			public static class Category implements Serializable {

				private static final long serialVersionUID = 1L;

				private String categoryid;
				private String categoryname;

				public String getCategoryid() {
					return categoryid;
				}

				public void setCategoryid(String categoryid) {
					this.categoryid = categoryid;
				}

				public String getCategoryname() {
					return categoryname;
				}

				public void setCategoryname(String categoryname) {
					this.categoryname = categoryname;
				}
			}

			/**
			 * One type of weapon within a category.
			 */
			public static class Type implements Serializable {

				private static final long serialVersionUID = 1L;

				private String typeid;
				private String typename;

				public String getTypeid() {
					return typeid;
				}

				public void setTypeid(String typeid) {
					this.typeid = typeid;
				}

				public String getTypename() {
					return typename;
				}

				public void setTypename(String typename) {
					this.typename = typename;
				}
			}
		}
	}
}
