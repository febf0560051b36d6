/*
 * Models a response with a result string, an error string and a data object holding a list of
 * entries, where every field of an entry is a plain string with a getter and a setter. The nested
 * classes are inner, not static, so each entry is tied to an enclosing NewsData and that in turn
 * to an enclosing HuoDong. All three are Serializable, so the tree serializes as one.
 */
package com.evlenix.strate.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 新闻列表JavaBean
 */
public class HuoDong implements Serializable{

	 /**
	  * Declared explicitly, so adding or removing fields does not change the serialization id on
	  * its own.
	  */
	 private static final long serialVersionUID = 1L;
	    private String result;
	    private String error;
	    private NewsData data;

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

	    public NewsData getData() {
	        return data;
	    }

	    public void setData(NewsData data) {
	        this.data = data;
	    }

	    /**
	     * Being Serializable matters for an inner class: it also carries a hidden reference to its
	     * HuoDong, which must serialize with it.
	     */
	    public class NewsData implements Serializable{

	    	private static final long serialVersionUID = 1L;
	    	/**
	    	 * Starts as an empty list, so getLists returns non-null unless setLists is passed
	    	 * null.
	    	 */
	    	private List<Lists> lists = new ArrayList<Lists>();
	    	
			public List<Lists> getLists() {
				return lists;
			}
	
			public void setLists(List<Lists> lists) {
				this.lists = lists;
	    	}
	    	
	    	/**
	    	 * Each entry feeds one row of huodongAdapter, which also forwards newsid, htmlurl,
	    	 * title, img_large and subhead to the content screen.
	    	 */
	    	public class Lists implements Serializable{

	    		private static final long serialVersionUID = 1L;
	        
	    		private String newsid;
	    		private String img_large;
	    		private String title;
	    		private String gmdate;
	    		private String htmlurl;
                private String lasttime;
                /**
                 * Stored as a string; the adapter displays it by concatenating it with an empty
                 * string.
                 */
                private String usernum;
                private String subhead;
                
			public String getNewsid() {
	    			return newsid;
	    		}
	    		public void setNewsid(String newsid) {
	    			this.newsid = newsid;
	    		}
                
                public String getSubhead() {
                    return subhead;
                }
                public void setSubhead(String subhead) {
                    this.subhead = subhead;
                }
	    		public String getHtmlurl() {
					return htmlurl;
				}
				public void setHtmlurl(String htmlurl) {
					this.htmlurl = htmlurl;
				}
				public String getTitle() {
	    			return title;
	    		}
	    		public void setTitle(String title) {
	    			this.title = title;
	    		}
	    		public String getImg_large() {
	    			return img_large;
	    		}
	    		public void setImg_large(String img_large) {
	    			this.img_large = img_large;
	    		}
	    		public String getGmdate() {
					return gmdate;
				}
				public void setGmdate(String gmdate) {
					this.gmdate = gmdate;
				}
                public String getLasttime() {
                    return lasttime;
                }
                public void setLasttime(String lasttime) {
                    this.lasttime = lasttime;
                }
                public String getUsernum() {
                    return usernum;
                }
                public void setUsernum(String usernum) {
                    this.usernum = usernum;
                }
	    	}
	    }
}
