/*
 * Models a response with a result string, an error string and a data object that groups four
 * lists: news entries, pictures, conference entries and pk entries, each entry a small class of
 * string fields with accessors. All four lists start empty, so a fresh NewsData returns non-null
 * lists until a setter replaces one with null. The nested classes are inner, not static, so each
 * item belongs to an enclosing NewsData, which belongs to an enclosing ShouChangNewsInfo. Every
 * level is Serializable.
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
public class ShouChangNewsInfo implements Serializable{

    /**
     * Explicit id, so adding or removing fields does not change it on its own.
     */
    private static final long serialVersionUID = 1L;
    private String result;
    private String error;
    /**
     * Null until setData is called; all four lists live only under this object.
     */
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
     * Every level must be Serializable because an inner instance also serializes its hidden
     * reference to the enclosing object.
     */
    public class NewsData implements Serializable {

        private static final long serialVersionUID = 1L;
        private List<news> lists = new ArrayList<news>();
        private List<pic> focus = new ArrayList<pic>();
        /**
         * The field and its type share the name conference; in List<conference> the name resolves
         * to the inner class, while a bare conference in code refers to the field.
         */
        private List<conference> conference = new ArrayList<conference>();
        /**
         * Same sharing of one name between the field and its type as with conference.
         */
        private List<pk> pk = new ArrayList<pk>();

        public List<news> getLists() {
            return lists;
        }

        public void setLists(List<news> lists) {
            this.lists = lists;
        }
        
        public List<pic> getFocus() {
            return focus;
        }

        public void setFocus(List<pic> focus) {
            this.focus = focus;
        }
         /**
          * Setters store the given list as is, so passing null makes the matching getter return
          * null.
          */
         public void setConference(List<conference> conference) {
                this.conference = conference;
            }
         
         public List<conference> getConference() {
             return conference;
        }
         public void setPk(List<pk> pk) {
             this.pk = pk;
        }
         public List<pk> getPk(){
             return pk;
         }
        /**
         * One news item: an id, an image URL, a title, the date text and a user count.
         */
        public class news implements Serializable {
            private static final long serialVersionUID = 1L;
            private String newsid;
            private String img_large;
            private String title;
            private String gmdate;
            private String usernum;

            public String getNewsid() {
                return newsid;
            }

            public void setNewsid(String newsid) {
                this.newsid = newsid;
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

            public String getUsernum() {
                return usernum;
            }

            public void setUsernum(String usernum) {
                this.usernum = usernum;
            }
        }
            /**
             * A picture item keyed by picid rather than newsid, carrying only an image and a title
             * besides.
             */
            public class pic implements Serializable {
                private static final long serialVersionUID = 1L;

                private String picid;
                private String img_large;
                private String title;

                public void setPicid(String picid) {
                    this.picid = picid;
                }

                public String getPicid() {
                    return picid;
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
            
        }
            /**
             * A conference item keyed by conferenceid; its issue is stored as text, like every
             * other field.
             */
            public class conference implements Serializable {
                private static final long serialVersionUID = 1L;

                private String conferenceid;
                private String img_large;
                private String issue;
                private String title;

                public void setConferenceid(String conferenceid) {
                    this.conferenceid = conferenceid;
                }

                public String getConferenceid() {
                    return conferenceid;
                }
                public String getTitle() {
                    return title;
                }

                public void setIssue(String issue) {
                    this.issue = issue;
                }
                
                public String getIssue() {
                    return issue;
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
            
        }
            /**
             * A pk item keyed by pkid, carrying the same title, issue, user count and image fields
             * as PKListResult but no collect flag.
             */
            public class pk implements Serializable {
                private static final long serialVersionUID = 1L;

                private String pkid;
                private String img_large;
                private String usernum;
                private String title;
                private String issue;
                public void setPkid(String pkid) {
                    this.pkid = pkid;
                }

                public String getPkid() {
                    return pkid;
                }
                public void setUsernum(String usernum) {
                    this.usernum = usernum;
                }

                public String getUsernum() {
                    return usernum;
                }
                public String getTitle() {
                    return title;
                }

                public void setIssue(String issue) {
                    this.issue = issue;
                }
                
                public String getIssue() {
                    return issue;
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
            
        }
}
}
