/*
 * Models a response carrying a result string, an error string and one detail record, plus a
 * separate list-item shape, all with only string fields and accessors. Unlike HuoDong and
 * ShouChangNewsInfo, none of these classes implements Serializable. Both nested classes are inner
 * rather than static, so each instance needs an enclosing PKDetailInfo. Two fields in each nested
 * class default to "0" until set.
 */
package com.evlenix.strate.bean;

public class PKDetailInfo {
	
    private String result;
    private String error;
    /**
     * Holds the single detail record; it stays null until setData is called.
     */
    private PKDetailInfoResult data;
    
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

    public PKDetailInfoResult getData() {
        return data;
    }

    public void setData(PKDetailInfoResult data) {
        this.data = data;
    }

    /**
     * Every field is a String, and only flag and iscollect start with a non-null value.
     */
    public class PKDetailInfoResult {
    	
		private String pkid;
		private String title;
		private String contents;
		/**
		 * These values are kept exactly as set; nothing in this class converts, parses or
		 * validates them.
		 */
		private String commentnum;
		private String issue;
		private String square;
		private String opposition;
		private String agreevote;
		private String opposevote;
		/**
		 * Defaults to "0", so getFlag returns that text rather than null when nothing sets it.
		 */
		private String flag = "0";
		/**
		 * Same "0" default: getIscollect returns null only if setIscollect was given null.
		 */
		private String iscollect = "0";
		private String wapurl;
		private String img_large;
		private String h5url;
        private String usernum;
        /**
         * The share image and the share URL are independent fields, and setting one does not touch
         * the other.
         */
        private String share_pic;
        private String shareurl;
		public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public String getIscollect() {
			return iscollect;
		}

		public void setIscollect(String iscollect) {
			this.iscollect = iscollect;
		}

		public String getUsernum() {
            return usernum;
        }

        public void setUsernum(String usernum) {
            this.usernum = usernum;
        }

        public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public String getPkid() {
			return pkid;
		}

		public void setPkid(String pkid) {
			this.pkid = pkid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCommentnum() {
			return commentnum;
		}

		public void setCommentnum(String commentnum) {
			this.commentnum = commentnum;
		}

		public String getIssue() {
			return issue;
		}

		public void setIssue(String issue) {
			this.issue = issue;
		}

		public String getSquare() {
			return square;
		}

		public void setSquare(String square) {
			this.square = square;
		}

		public String getOpposition() {
			return opposition;
		}

		public void setOpposition(String opposition) {
			this.opposition = opposition;
		}

		public String getAgreevote() {
			return agreevote;
		}

		public void setAgreevote(String agreevote) {
			this.agreevote = agreevote;
		}

		public String getOpposevote() {
			return opposevote;
		}

		public void setOpposevote(String opposevote) {
			this.opposevote = opposevote;
		}
		
		public String getContents() {
			return contents;
		}

		public void setContents(String contents) {
			this.contents = contents;
		}
		
		public String getWapurl() {
			return wapurl;
		}

		public void setWapurl(String wapurl) {
			this.wapurl = wapurl;
		}
		
		public String getImg_large() {
			return img_large;
		}

		public void setImg_large(String img_large) {
			this.img_large = img_large;
		}
		
		public String getH5url() {
            return h5url;
        }

        public void setH5url(String h5url) {
            this.h5url = h5url;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
	}
    
    /**
     * A separate shape holding a subset of the detail fields (id, title, issue, user count, image
     * and collect flag), and nothing in this class links it to PKDetailInfoResult or to data.
     */
    public class PKListResult {

        private String pkid;
        private String title;
        private String issue;
        private String usernum;
        private String img_large;
        /**
         * Same "0" default as in the detail record, so an unset item reads as "0" here too.
         */
        private String iscollect = "0";

        public String getPkid() {
            return pkid;
        }

        public void setPkid(String pkid) {
            this.pkid = pkid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public String getUsernum() {
            return usernum;
        }

        public void setUsernum(String usernum) {
            this.usernum = usernum;
        }

        public String getImg_large() {
            return img_large;
        }

        public void setImg_large(String img_large) {
            this.img_large = img_large;
        }

        public String getIscollect() {
            return iscollect;
        }

        public void setIscollect(String iscollect) {
            this.iscollect = iscollect;
        }
    }
}
