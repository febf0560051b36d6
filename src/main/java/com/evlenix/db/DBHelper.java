/*
 * Keeps the app's local SQLite store in one database: news channel caches stored as id/JSON rows,
 * PK lists and details that carry a collect marker, saved favourites, and image list JSON keyed by
 * id and flag. SQLiteOpenHelper calls onCreate to build all nineteen tables when the database is
 * first created, and it calls onUpgrade to drop and rebuild each of them after DATABASE_VERSION
 * rises. The channel, content and PK methods share the db field. They reopen it when it is null or
 * closed, run their statements and close it again, while the methods that return a Cursor leave it
 * open so the rows can still be read. The favourite and image list methods use a local handle from
 * the helper instead. No table declares a key, so inserting an id that is already present adds a
 * second row.
 */
package com.evlenix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlenix.strate.bean.Collect;
import com.evlenix.strate.bean.ContentInfo;
import com.evlenix.strate.bean.NewsInfo;
import com.evlenix.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every CREATE string below is an instance field, so each is set once the constructor returns; the
 * superclass constructor opens nothing, so the strings are ready before onCreate or onUpgrade can
 * run.
 */
public class DBHelper extends SQLiteOpenHelper {
	// 表名
	public static String TABLE_NEWS1 = "evlenix_news_mishi";
	/**
	 * Each name must match the literal table name in its CREATE string and in onUpgrade's DROP
	 * statement. If only the constant is renamed, the methods point at a table that onCreate never
	 * made.
	 */
	public static String TABLE_NEWS = "evlenix_news_home";
	public static String TABLE_NEWS18 = "evlenix_news_baitai";
	public static String TABLE_NEWS5 = "evlenix_news_pingLun";
	public static String TABLE_NEWS6 = "evlenix_news_JingHuaLun";
	public static String TABLE_NEWS7 = "evlenix_news_bowen";
	public static String TABLE_NEWS8 = "evlenix_news_lunjian";
	public static String TABLE_NEWS9 = "evlenix_news_rewen";
	public static String TABLE_NEWS10 = "evlenix_news_guancha";
	public static String TABLE_NEWS11 = "evlenix_news_dahua";
	public static String TABLE_NEWS2 = "evlenix_news_other";
	public static String TABLE_NEWS4 = "evlenix_news_JunShi";
	public static String TABLE_NEWS3 = "evlenix_news_content";
    /**
     * TABLE_PK_LISTS holds id/JSON rows, while TABLE_PK_LIST, without the trailing s, has one
     * column per PK field plus iscollect.
     */
    public static String TABLE_PK_LISTS = "evlenix_pk_lists";
    public static String TABLE_PK_DETAIL = "evlenix_pk_detail";
    public static String TABLE_PK_LIST = "evlenix_pk_list";
	// 字段名称
	private static String ID = "id";
	/**
	 * Each id/json cache table has exactly these two columns in this order, and the positional
	 * INSERT ... VALUES (?, ?) statements rely on that order.
	 */
	private static String JSON = "json";

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open of an existing
	 * database.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "evlenix_db";

	/**
	 * queryCollect, queryCollect_huodong, isCollect and deleteCollect spell this table name as a
	 * literal instead of using the constant, so a rename must change them as well.
	 */
	private static final String TABLE_COLLECT = "chinaiss_collect";
	private static final String TABLE_IMAGE_LIST = "evlenix_image_list";
	private static final String TABLE_IMAGE_huodong = "evlenix_image_huodong";

	/**
	 * Handle shared by the methods that check it for null or closed before use. When one method
	 * closes it, the next caller reopens it through the helper.
	 */
	private SQLiteDatabase db;

	/**
	 * Only the name and version are recorded here. The file is created or upgraded on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * flag separates kinds of favourite. insertCollectArticle always writes "1", the other save
	 * methods take flag from the caller, and every query filters on it. num and ptime hold
	 * whatever each save method puts there, which differs between methods.
	 */
	private final String COLLECTION = "CREATE TABLE  " + TABLE_COLLECT
			+ " ( id text, title text, picurl text, num text, ptime text, issue text, info text, flag varchar(10))";
	/**
	 * The channel tables differ only in name. None declares a key or index, so a repeated insert
	 * duplicates rows and each lookup by id scans the whole table.
	 */
	String home = "CREATE TABLE evlenix_news_home(" + ID + " text, "
			+ JSON + " text );";
	String junShi = "CREATE TABLE evlenix_news_JunShi(" + ID
			+ " text, " + JSON + " text );";
	// 评论
	String pingLun = "CREATE TABLE evlenix_news_pingLun(" + ID
			+ " text, " + JSON + " text );";
	// 精华论
	String JingHuaLun = "CREATE TABLE evlenix_news_JingHuaLun(" + ID
			+ " text, " + JSON + " text );";
	// 专栏博文
	String bowen = "CREATE TABLE evlenix_news_bowen(" + ID + " text, "
			+ JSON + " text );";
	// 论剑
	String lunjian = "CREATE TABLE evlenix_news_lunjian(" + ID
			+ " text, " + JSON + " text );";
	// 热文
	String rewen = "CREATE TABLE evlenix_news_rewen(" + ID + " text, "
			+ JSON + " text );";
	// 观察
	String guancha = "CREATE TABLE evlenix_news_guancha(" + ID
			+ " text, " + JSON + " text );";
	// 大话
	String dahua = "CREATE TABLE evlenix_news_dahua(" + ID
			+ " text, " + JSON + " text );";
	String mishi = "CREATE TABLE evlenix_news_mishi(" + ID + " text, "
			+ JSON + " text );";
	String baitai = "CREATE TABLE evlenix_news_baitai(" + ID
			+ " text, " + JSON + " text );";
	String other = "CREATE TABLE evlenix_news_other(" + ID + " text, "
			+ JSON + " text );";
	String content = "CREATE TABLE evlenix_news_content(" + ID
			+ " text, " + JSON + " text );";
	String pkLists = "CREATE TABLE " + DBHelper.TABLE_PK_LISTS + "(" + ID
			+ " text, " + JSON + " text);";
	/**
	 * Column order here is the order of insertPKDetail's fifteen arguments, because its INSERT
	 * names no columns. Adding a column means adding a matching placeholder and argument there
	 * too.
	 */
	String pkDetail = "CREATE TABLE "
			+ DBHelper.TABLE_PK_DETAIL
			+ "(pkid text ,title text,commentnum text,issue text,square text,opposition text,agreevote text,opposevote text,contents text,wapurl text,img_large text ,usernum text,flag text,iscollect text,share_pic text);";

	/**
	 * Column order matches insertPKListNew's six positional values: pkid, title, issue, usernum,
	 * img_large, iscollect.
	 */
	String pklist = "CREATE TABLE "
			+ DBHelper.TABLE_PK_LIST
			+ "(pkid text ,title text,issue text,usernum text,img_large text,iscollect text);";

	/**
	 * SQLite does not enforce the varchar(20) length. The pair id and flag is what saveList,
	 * deleteList and queryList use to pick rows.
	 */
	String lists = "CREATE TABLE " + TABLE_IMAGE_LIST + " ( " + ID
			+ " varchar(20) , json text, flag text)";
	String huodong = "CREATE TABLE " + TABLE_IMAGE_huodong + " ( " + ID
			+ " varchar(20) , json text, flag text)";

	/**
	 * Runs only when the database has no stored version yet. The plain CREATE TABLE statements
	 * would fail if a table already existed, which is why onUpgrade drops each table before
	 * recreating it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(home);
		db.execSQL(junShi);
		db.execSQL(pingLun);
		db.execSQL(rewen);
		db.execSQL(guancha);
		db.execSQL(dahua);
		db.execSQL(lunjian);
		db.execSQL(JingHuaLun);
		db.execSQL(bowen);
		db.execSQL(mishi);
		db.execSQL(baitai);
		db.execSQL(other);
		db.execSQL(content);
		db.execSQL(pkLists);
		db.execSQL(pkDetail);
		db.execSQL(pklist);
		db.execSQL(COLLECTION);
		db.execSQL(lists);
		db.execSQL(huodong);

	}


//	*********************** 首页Begin *****************************************
	/** 删除本地首页缓存。 */
	public void deleAllhome() {
		// Empties the home cache. Errors are printed and swallowed, so the caller cannot tell
		// whether the table was cleared.
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 首页
	public void inserthome(ContentValues contentValues, String tblName) {
		// Inserts into whichever table tblName names, not just the home table. There is no
		// try/catch, so a failure to open the database reaches the caller, but a rejected row only
		// makes insert return -1, and that value is dropped.
		if (null == db || !db.isOpen()) {
			db = getWritableDatabase();
		}
		db.insert(tblName, null, contentValues);
		db.close();
	}

	/** 删除本地精华论缓存。 */
	public void deleAllJingHuaLun() {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS6, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one id/json row. Call deleAllJingHuaLun first to replace the cache rather than let
	 * it grow.
	 */
	public void insertJingHuaLun(String id, String json) {
		try {
			if (null == db || !db.isOpen()) {
				// The write goes through getReadableDatabase, which hands back the writable
				// database unless the file can only be opened read-only. In that case the INSERT
				// throws and is caught below.
				db = getReadableDatabase();
			}
			// The placeholders bind by position, so id must come first to land in the id column.
			db.execSQL("INSERT INTO " + TABLE_NEWS6 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除本地专栏博文缓存。 */
	public void deleAllbowen() {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS7, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the bowen table with the same id-then-json binding. deleAllbowen is the matching
	 * clear.
	 */
	public void insertbowen(String id, String json) {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.execSQL("INSERT INTO " + TABLE_NEWS7 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除本地论剑缓存。 */
	public void deleAlllunjian() {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS8, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the lunjian table. Repeating an id adds another row, because the table has no
	 * key.
	 */
	public void insertlunjian(String id, String json) {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.execSQL("INSERT INTO " + TABLE_NEWS8 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除本地热文缓存。 */
	public void deleAllrewen() {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS9, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the rewen table, with the same binding order and swallowed errors as the other
	 * channel inserts.
	 */
	public void insertrewen(String id, String json) {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.execSQL("INSERT INTO " + TABLE_NEWS9 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除本地大话缓存。 */
	public void deleAlldahua() {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS11, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the dahua table, which deleAlldahua clears.
	 */
	public void insertdahua(String id, String json) {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.execSQL("INSERT INTO " + TABLE_NEWS11 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除本地观察缓存。 */
	public void deleAllguancha() {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS10, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the guancha table, which deleAllguancha clears.
	 */
	public void insertguancha(String id, String json) {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.execSQL("INSERT INTO " + TABLE_NEWS10 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除本地评论缓存。 */
	public void deleAllpingLun() {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS5, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the pingLun table, which deleAllpingLun clears.
	 */
	public void insertpingLun(String id, String json) {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.execSQL("INSERT INTO " + TABLE_NEWS5 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除本地军事缓存。 */
	public void deleAlljunShi() {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS4, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the JunShi table, which deleAlljunShi clears.
	 */
	public void insertjunShi(String id, String json) {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.execSQL("INSERT INTO " + TABLE_NEWS4 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除本地密史缓存。 */
	public void deleAllMiShi() {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS1, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the mishi table, which deleAllMiShi clears.
	 */
	public void insertMiShi(String id, String json) {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.execSQL("INSERT INTO " + TABLE_NEWS1 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除本地掰歪缓存。 */
	public void deleAllBaTai() {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS18, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the baitai table, which deleAllBaTai clears.
	 */
	public void insertBaTai(String id, String json) {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.execSQL("INSERT INTO " + TABLE_NEWS18 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除本地other缓存。 */
	public void deleAllOther() {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.delete(TABLE_NEWS2, null, null);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends to the other table, which deleAllOther clears.
	 */
	public void insertOther(String id, String json) {
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.execSQL("INSERT INTO " + TABLE_NEWS2 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns every row and column of the named table and leaves the shared handle open. The
	 * caller owns the Cursor and must close it. An empty table gives an empty Cursor, not null.
	 */
	public Cursor query(String tbl_name) {
		if (null == db || !db.isOpen()) {
			db = getReadableDatabase();
		}
		Cursor c = db.query(tbl_name, null, null, null, null, null, null);
		return c;
	}
//	*********************** 首页End *****************************************

	/*** 根据ID删除内容页的缓存 ***/
	public void delContentById(String tbl_name, String id) {
		// Deletes every row with this id, duplicates included, from the given table, which must
		// have an id column. There is no try/catch, so errors reach the caller.
		if (null == db || !db.isOpen()) {
			db = getWritableDatabase();
		}
		db.delete(tbl_name, "id=?", new String[]{id});
		db.close();
	}

	/*** 存储内容页的缓存 ***/
	public void insertContent(String id, String json) {
		// Writes only to the content table, whereas delContentById and queryContentById take the
		// table from the caller. Without a delContentById for the same id first, a second insert
		// leaves two rows, and queryContentById returns both.
		try {
			if (null == db || !db.isOpen()) {
				db = getReadableDatabase();
			}
			db.execSQL("INSERT INTO " + TABLE_NEWS3 + " VALUES (?, ?)",
					new Object[] { id, json });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*** 根据ID查询内容页的缓存 ***/
	public Cursor queryContentById(String tbl_name, String id) {
		// Returns a Cursor of the rows whose id matches, with zero rows when nothing is cached.
		// The shared handle stays open for it.
		if (null == db || !db.isOpen()) {
			db = getWritableDatabase();
		}
		Cursor c = db.query(tbl_name, null, "id=?",
				new String[] { id }, null, null, null);
		return c;
	}

	/**pk首页开始***/
    public void  insertPKList(String id,String json)
    {
        // Appends to the JSON PK list table. deleteCache empties this table completely, unlike the
        // two column-based PK tables.
        try {
            if (null == db || !db.isOpen()) {
                db = getWritableDatabase();
            }
            db.execSQL("INSERT INTO " + TABLE_PK_LISTS + " VALUES (?, ?)",
                    new Object[] { id, json });
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void delePKList() {
        try {
            if (null == db || !db.isOpen()) {
                db = getWritableDatabase();
            }
            db.delete(TABLE_PK_LISTS,null,null);
            db .close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Values bind by position in the pkDetail column order. For example, the eighth argument,
     * opposevote, lands in the eighth column, opposevote. Swapping two arguments of the same
     * String type still compiles but stores them in the wrong columns.
     */
    public void insertPKDetail(String pkid,String title,String commentnum,String issue,String square,String opposition,String agreevote,String opposevote,String contents,String wapurl,String img_large,String usernum,String flag,String iscollect,String share_pic)
    {
        try {
            if (null == db || !db.isOpen()) {
                db = getWritableDatabase();
            }
            db.execSQL("INSERT INTO " + TABLE_PK_DETAIL + " VALUES (?, ?, ?, ?, ?,?, ?, ?, ?, ?,?,? ,?,?,?)",
                    new Object[] {pkid,title,commentnum,issue,square,opposition,agreevote,opposevote,contents,wapurl,img_large,usernum,flag,iscollect,share_pic });
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertPKListNew(String pkid,String title,String issue,String usernum,String img_large,String iscollect)
    {
        try {
            if (null == db || !db.isOpen()) {
                db = getWritableDatabase();
            }
            // The six values bind in the pklist column order, so iscollect must be the last
            // argument.
            db.execSQL("INSERT INTO " + TABLE_PK_LIST + " VALUES (?,?,?,?,?,?)",
                    new Object[] {pkid,title,issue,usernum,img_large,iscollect });
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties TABLE_PK_LIST of every row, collected or not. TABLE_PK_DETAIL is left unchanged.
     */
    public void delePKDetail() {
        try {
            if (null == db || !db.isOpen()) {
                db = getWritableDatabase();
            }
            db.delete(TABLE_PK_LIST,null,null);
            db .close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sets iscollect on every PK list and PK detail row with this pkid. deleteCache keeps rows
     * whose iscollect is not "0".
     */
    public void updateIsCollectPKDetail( String iscollect,String pkid) {
        // The two updates run without a transaction. If the second throws, the list table keeps
        // the new value and the detail table keeps the old one.
        try {
            if (null == db || !db.isOpen()) {
                db = getWritableDatabase();
            }

            db.execSQL("update " + TABLE_PK_LIST+ " set iscollect=? "+ " where pkid=?",
                    new Object[] {iscollect, pkid });
            db.execSQL("update " + TABLE_PK_DETAIL + " set iscollect=? where pkid=?",
                    new Object[] {iscollect, pkid });

            Log.e("DBHelper","xiugailema");
            db .close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Filters on pkid, so it works on either column-based PK table but not on the id/json tables.
     * The returned Cursor must be closed by the caller.
     */
    public Cursor queryPKDetailByPKID(String tbl_name, String pkid) {
        if (null == db || !db.isOpen()) {
            db = getReadableDatabase();
        }
        Cursor c = db.query(tbl_name, null, "pkid=?",
                new String[] { pkid }, null, null, null);
        return c;
    }

    /**
     * Matches iscollect as exact text. For example, passing "0" selects the rows that deleteCache
     * removes from that table.
     */
    public Cursor queryPKIsCollect(String tbl_name,String iscollect) {
        if (null == db || !db.isOpen()) {
            db = getWritableDatabase();
        }
        Cursor c = db.query(tbl_name, null, "iscollect=?",
                new String[] { iscollect }, null, null, null);
        return c;
    }
    /**pk首页结束***/
	/**
	 * 保存收藏记录
	 *
	 * @param object
	 *            收藏对象
	 * @param json
	 *            图集json
	 * @param saveTime
	 *            保存时间
	 * @return 插入结果，失败为 -1
	 */
	public long insertCollectArticle(Object object, String json, String saveTime) {
		// This local variable hides the shared field, so this method never reads or resets it.
		SQLiteDatabase db;
		long i = -1;
		try {
			db = this.getWritableDatabase();

			ContentValues cv = new ContentValues();
			// A null object or an empty json returns -1 before anything is written.
			if (object == null || Utils.isNullOrEmpty(json))
				return i;
			// Only ContentInfo.Data is stored, and any other object type returns -1. The category
			// name goes into num and the save time into ptime. flag is fixed at "1", the value
			// updateCollectArticl matches.
			if (object instanceof ContentInfo.Data) {
				cv.put("id", ((ContentInfo.Data) object).getNewsid());
				cv.put("title", ((ContentInfo.Data) object).getTitle());
				cv.put("picurl", ((ContentInfo.Data) object).getImg_large());
				cv.put("ptime", saveTime);
				cv.put("num", ((ContentInfo.Data) object).getCatename());
				cv.put("info", json);
				cv.put("flag", "1");
				// The result is the new row id, or -1 when SQLite rejects the row.
				long inserted = db.insert(TABLE_COLLECT, null, cv);
				db.close();
				i = inserted;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 获取指定标签的全部收藏记录
	 *
	 * @return 收藏记录列表
	 */
	public List<Collect> queryCollect(String type) {
		// Builds one Collect per row whose flag equals type, in the order SQLite returns them; no
		// match gives an empty list. Each bean's flag is copied from the argument, which equals
		// the stored value because of the filter.
		List<Collect> dataList = new ArrayList<Collect>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("chinaiss_collect", null, " flag = ?",
				new String[] { type }, null, null, null);
		Collect bean = null;
		if (null != cursor) {
			while (cursor.moveToNext()) {
				bean = new Collect();
				bean.setFlag(type);
				bean.setId(cursor.getString(cursor.getColumnIndex("id")));
				bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				bean.setPicurl(cursor.getString(cursor.getColumnIndex("picurl")));
				bean.setTime(cursor.getString(cursor.getColumnIndex("ptime")));
				bean.setNum(cursor.getString(cursor.getColumnIndex("num")));
				bean.setIssue(cursor.getString(cursor.getColumnIndex("issue")));
				bean.setInfo(cursor.getString(cursor.getColumnIndex("info")));
				dataList.add(bean);
			}
			cursor.close();
		}
		db.close();

		return dataList;
	}

	/**
	 * Same query and mapping as queryCollect. Only the type argument decides which favourites come
	 * back.
	 */
	public List<Collect> queryCollect_huodong(String type) {
		List<Collect> dataList = new ArrayList<Collect>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("chinaiss_collect", null, " flag = ?",
				new String[] { type }, null, null, null);
		Collect bean = null;
		if (null != cursor) {
			while (cursor.moveToNext()) {
				bean = new Collect();
				bean.setFlag(type);
				bean.setId(cursor.getString(cursor.getColumnIndex("id")));
				bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				bean.setPicurl(cursor.getString(cursor.getColumnIndex("picurl")));
				bean.setTime(cursor.getString(cursor.getColumnIndex("ptime")));
				bean.setNum(cursor.getString(cursor.getColumnIndex("num")));
				bean.setIssue(cursor.getString(cursor.getColumnIndex("issue")));
				bean.setInfo(cursor.getString(cursor.getColumnIndex("info")));
				dataList.add(bean);
			}
			cursor.close();
		}
		db.close();

		return dataList;
	}

	/**
	 * 查询是否已经收藏
	 *
	 * @param id
	 *            图集ID
	 * @param flag
	 *            标签
	 * @return true 收藏过 false 未收藏过
	 */
	public boolean isCollect(String id, String flag) {
		// True once any row matches both id and flag, so duplicate favourites make no difference
		// to the answer.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("chinaiss_collect", null,
				"id = ? and flag = ? ", new String[] { id, flag }, null, null,
				null);
		System.out.println(cursor.getCount() + "=============");
		if (cursor != null && cursor.moveToNext()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * For a Lists item, copies its user count into num for favourites with that news id and flag
	 * "1". The unquoted 1 still matches the stored text "1", because SQLite applies the column's
	 * text affinity to the literal. Types other than Lists and Focus update nothing.
	 */
	public void updateCollectArticl(Object object) {
		SQLiteDatabase db;
		try {
			db = this.getWritableDatabase();

			ContentValues cv = new ContentValues();

			if (object instanceof NewsInfo.NewsData.Lists) {
				cv.put("num", ((NewsInfo.NewsData.Lists) object).getUsernum());
				db.update(TABLE_COLLECT, cv, "id = ? and flag = 1",
						new String[] { ((NewsInfo.NewsData.Lists) object).getNewsid() });
			} else if (object instanceof NewsInfo.NewsData.Focus) {
				db.update(TABLE_COLLECT, cv, "id = ? and flag = 1",
						new String[] { ((NewsInfo.NewsData.Focus) object).getNewsid() });

			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除收藏记录
	 *
	 * @param id
	 *            图集ID
	 * @param flag
	 *            标签
	 */
	public int deleteCollect(String id, String flag) {
		// Returns the number of rows removed, duplicates included. It returns 0 both when nothing
		// matched and when the delete threw.
		SQLiteDatabase db;
		int i = 0;
		try {
			db = this.getWritableDatabase();
			i = db.delete("chinaiss_collect", "id = ? and flag = ? ",
					new String[] { id, flag });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 保存列表记录
	 *
	 * @param id
	 *            编号
	 * @param json
	 *            json数据
	 * @param flag
	 *            标签
	 * @return long 保存结果
	 */
	public long saveList(String id, String json, String flag) {
		// Appends even when the same id and flag are already stored, and queryList then reads only
		// one of them. Returns the row id, or -1 on failure.
		SQLiteDatabase db;
		long i = -1;
		try {
			db = this.getWritableDatabase();

			ContentValues cv = new ContentValues();

			cv.put("id", id);
			cv.put("json", json);
			cv.put("flag", flag);
			i = db.insert(TABLE_IMAGE_LIST, null, cv);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			i = -1;
		}
		return i;
	}

	/**
	 * 删除列表记录
	 *
	 * @param id
	 *            编号
	 * @param flag
	 *            标签
	 * @return long 删除结果
	 */
	public int deleteList(String id, String flag) {
		SQLiteDatabase db;
		// -1 marks an exception, which is distinct from 0 when no row matched.
		int i = -1;
		try {
			db = this.getWritableDatabase();
			i = db.delete(TABLE_IMAGE_LIST, "id = ? and flag = ? ",
					new String[] { id, flag });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			i = -1;
		}
		return i;
	}

	/**
	 * 列表查询
	 *
	 * @param id
	 *            编号
	 * @param flag
	 *            标签
	 * @return string 查询结果
	 */
	public String queryList(String id, String flag) {
		// Returns the json of the first matching row, or "" when none matches or reading fails, so
		// a miss and an error look the same. With two rows saved for the same id and flag, only
		// the one SQLite returns first is read.
		SQLiteDatabase db;
		String json = "";
		Cursor cursor;
		try {
			db = this.getReadableDatabase();

			cursor = db.query(TABLE_IMAGE_LIST, null, "id = ? and flag = ?",
					new String[] { id, flag }, null, null, null);
			if (null != cursor && cursor.moveToFirst()) {
				json = cursor.getString(cursor.getColumnIndex("json"));
			}
			if (null != cursor) {
				cursor.close();
			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			json = "";
		}
		return json;
	}

	/**
	 * 文章收藏记录
	 *
	 * @param id
	 *            编号
	 * @param title
	 *            标题
	 * @param picurl
	 *            图片路径
	 * @param issue
	 *            栏目
	 * @param json
	 *            json数据
	 * @param flag
	 *            标签
	 * @return long 保存结果
	 */
	public long saveCollect(String id, String title, String picurl,
			String issue, String json, String flag) {
		// The same json is stored in both info and num, and issue is stored in ptime. issue also
		// goes into its own column, but only when it is non-empty; otherwise that column stays
		// null. Returns the new row id, or -1 on failure.
		SQLiteDatabase db;
		long i = -1;
		try {
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();

			cv.put("id", id);
			cv.put("title", title);
			cv.put("picurl", picurl);
			cv.put("info", json);
			cv.put("flag", flag);
			cv.put("num", json);
			cv.put("ptime", issue);

			if (!Utils.isNullOrEmpty(issue)) {
				cv.put("issue", issue);
			}
			i = db.insert(TABLE_COLLECT, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 活动收藏记录
	 *
	 * @param id
	 *            编号
	 * @param title
	 *            标题
	 * @param picurl
	 *            图片路径
	 * @param issue
	 *            栏目
	 * @param json
	 *            json数据
	 * @param flag
	 *            标签
	 * @return long 保存结果
	 */
	public long saveCollect_huodong(String id, String title, String picurl,
			String issue, String json, String flag) {
		// Unlike saveCollect, this leaves num and ptime null, so the Collect beans read back for
		// these rows have a null num and time.
		SQLiteDatabase db;
		long i = -1;
		try {
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();

			cv.put("id", id);
			cv.put("title", title);
			cv.put("picurl", picurl);
			cv.put("info", json);
			cv.put("flag", flag);
			if (!Utils.isNullOrEmpty(issue)) {
				cv.put("issue", issue);
			}

			i = db.insert(TABLE_COLLECT, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	//清除全部本地缓存
	public void deleteCache(){
		// Deletes run one after another with no transaction, so an exception stops at the failing
		// table and leaves the later tables untouched. The favourites table is not cleared.
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			//图集
			db.delete(TABLE_IMAGE_LIST, null,null);
			db.delete(TABLE_IMAGE_huodong, null,null);
			//资讯
			db.delete(TABLE_NEWS,null,null);
			db.delete(TABLE_NEWS1,null,null);
			db.delete(TABLE_NEWS3,null,null);
			db.delete(TABLE_NEWS4,null,null);
			db.delete(TABLE_NEWS5,null,null);
			db.delete(TABLE_NEWS6,null,null);
			db.delete(TABLE_NEWS7,null,null);
			db.delete(TABLE_NEWS8,null,null);
			db.delete(TABLE_NEWS9,null,null);
			db.delete(TABLE_NEWS10,null,null);
			db.delete(TABLE_NEWS11,null,null);
			db.delete(TABLE_NEWS18,null,null);
			db.delete(TABLE_NEWS2,null,null);
			db.delete(TABLE_PK_LISTS,null,null);
			// A row whose iscollect is null is kept as well, because null never equals "0".
			db.delete(TABLE_PK_DETAIL,"iscollect = ?",new String[] {"0"});
			db.delete(TABLE_PK_LIST,"iscollect = ?", new String[]{"0"});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * oldVersion and newVersion are not read. Every upgrade rebuilds the same nineteen tables, so
	 * any rise in version clears every cache.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// SQLite table names are case-insensitive, so "pinglun" here drops the table created as
		// evlenix_news_pingLun.
		db.execSQL("DROP TABLE IF EXISTS evlenix_news_pinglun");
		// Each table is dropped just before its CREATE runs again. IF EXISTS lets the drop pass
		// when a table is missing.
		db.execSQL(pingLun);

		db.execSQL("DROP TABLE IF EXISTS evlenix_news_guancha");
		db.execSQL(guancha);

		db.execSQL("DROP TABLE IF EXISTS evlenix_news_dahua");
		db.execSQL(dahua);

		db.execSQL("DROP TABLE IF EXISTS evlenix_news_rewen");
		db.execSQL(rewen);

		db.execSQL("DROP TABLE IF EXISTS evlenix_news_baitai");
		db.execSQL(baitai);

		db.execSQL("DROP TABLE IF EXISTS evlenix_news_lunjian");
		db.execSQL(lunjian);

		db.execSQL("DROP TABLE IF EXISTS evlenix_news_bowen");
		db.execSQL(bowen);

		db.execSQL("DROP TABLE IF EXISTS evlenix_news_JingHuaLun");
		db.execSQL(JingHuaLun);

		db.execSQL("DROP TABLE IF EXISTS evlenix_news_home");
		db.execSQL(home);

		// Same case rule: "junShi" matches the table created as evlenix_news_JunShi.
		db.execSQL("DROP TABLE IF EXISTS evlenix_news_junShi");
		db.execSQL(junShi);

		db.execSQL("DROP TABLE IF EXISTS evlenix_news_mishi");
		db.execSQL(mishi);

		db.execSQL("DROP TABLE IF EXISTS evlenix_news_other");
		db.execSQL(other);

		db.execSQL("DROP TABLE IF EXISTS evlenix_news_content");
		db.execSQL(content);

		db.execSQL("DROP TABLE IF EXISTS evlenix_pk_lists");
		db.execSQL(pkLists);

		db.execSQL("DROP TABLE IF EXISTS evlenix_pk_list");
		db.execSQL(pklist);

		db.execSQL("DROP TABLE IF EXISTS evlenix_pk_detail");
		db.execSQL(pkDetail);

		// Favourites go through the same drop and create, so saved items are lost on upgrade too.
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_COLLECT);
		db.execSQL(COLLECTION);

		db.execSQL("DROP TABLE IF EXISTS "+TABLE_IMAGE_LIST);
		db.execSQL(lists);

		db.execSQL("DROP TABLE IF EXISTS "+TABLE_IMAGE_huodong);
		db.execSQL(huodong);

	}



}
