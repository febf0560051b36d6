/*
 * Keeps a local SQLite store, through Android's SQLiteOpenHelper, for news items, a separate set
 * of news ids, photos, debates, chambers and a table of id, vote, num and des rows. onCreate
 * builds all six tables with only text columns and no keys, so the same id can be inserted more
 * than once. Each public method first opens the database through getReadableDatabase into the
 * shared static db field, then runs one parameterized statement. The sel methods read by id or
 * list every row into bean objects, the insert methods write one positional row, and the delet
 * methods remove all rows with a matching id.
 */
package com.evlenix.strate.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlenix.strate.bean.Chamber;
import com.evlenix.strate.bean.Debate;
import com.evlenix.strate.bean.News;
import com.evlenix.strate.bean.PhotoData;
import com.evlenix.strate.tools.StringTool;

import java.util.ArrayList;

public class DBhelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "evlenix_db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NEWS = "evlenix_news";
	private static final String TABLE_NEWS_COLOR = "evlenix_news_color";
	private static final String TABLE_PK = "evlenix_pk";
	private static final String TABLE_PHOTO = "evlenix_photo";
	private static final String TABLE_DEBATE = "evlenix_debate";
	private static final String TABLE_CHAMBER = "evlenix_chamber";
	/**
	 * Shared by every instance and every method; each method reassigns it from getReadableDatabase
	 * before use, so no method depends on a handle left by another call.
	 */
	private static SQLiteDatabase db;

	private static String _ID = "_id";
	private static String NEWS_ID = "newsid";
	private static String NEWS_LONG = "longtitle";
	private static String NEWS_SHORT = "shorttitle";
	private static String NEWS_SOURCE = "source";
	private static String NEWS_TIME = "time";
	private static String NEWS_PUBDATE = "pubdate";
	private static String NEWS_IMAGE = "image";
	private static String NEWS_SYNOPSIS = "synopsis";
	private static String NEWS_WAPURL = "wapurl";
	private static String NEWS_TYPE = "type";

	private static String PHOTO_ID = "picid";
	private static String PHOTO_PICURL = "picurl";
	private static String PHOTO_TITLE = "title";
	private static String PHOTO_PICTIME = "pictime";
	private static String PHOTO_WAPURL = "wapurl";

	private static String DEBATE_ID = "debateid";
	private static String DEBATE_ISSUE = "issue";
	private static String DEBATE_TITLE = "title";
	private static String DEBATE_IMGURL = "imgurl";
	private static String DEBATE_PUBDATE = "pubdate";
	private static String DEBATE_AGREEVOTE = "agreevote";
	private static String DEBATE_OPPOSEVOTE = "opposevote";
	private static String DEBATE_SYNOPSIS = "synopsis";
	private static String DEBATE_SQUARE = "square";
	private static String DEBATE_OPPOSITION = "opposition";
	private static String DEBATE_TIME = "time";
	private static String DEBATE_COMMENTNUM = "commentnum";
	private static String DEBATE_WAPURL = "wapurl";

	private static String CHAMBER_ID = "chamberid";
	private static String CHAMBER_ISSUE = "issue";
	private static String CHAMBER_TIME = "time";
	private static String CHAMBER_PUBDATE = "pubdate";
	private static String CHAMBER_TITLE = "title";
	private static String CHAMBER_SECTITLE = "sectitle";
	private static String CHAMBER_SOURCE = "source";
	private static String CHAMBER_COMMENTNUM = "commentnum";
	private static String CHAMBER_CONTENT = "content";

	/**
	 * Column names for TABLE_PK; insertPk and selPk map Num0 and Num1 to the agree and oppose
	 * counts, and Des0 and Des1 to square and opposition.
	 */
	private static String Id = "id";
	private static String Vote = "vote";
	private static String Num0 = "num0";
	private static String Des0 = "des0";
	private static String Num1 = "num1";
	private static String Des1 = "des1";

	// The name, factory and version arguments are ignored; fixed values are used.
	public DBhelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// A null factory makes SQLite use its default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs once, when the helper opens a database file that does not yet exist. Every column is
	 * text, so vote counts and comment numbers are stored as strings. The insert methods use
	 * VALUES without column lists, so the column order here must match the order of their argument
	 * arrays.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql_news = "CREATE TABLE " + TABLE_NEWS + "( " + NEWS_ID
				+ " text, " + NEWS_LONG + " text, " + NEWS_SHORT + " text, "
				+ NEWS_SOURCE + " text, " + NEWS_TIME + " text, "
				+ NEWS_PUBDATE + " text, " + NEWS_IMAGE + " text, "
				+ NEWS_SYNOPSIS + " text, " + NEWS_WAPURL + " text, "
				+ NEWS_TYPE + " text )";
		db.execSQL(sql_news);

		String sql_PK = "CREATE TABLE " + TABLE_PK + "( " + Id + " text, "
				+ Num0 + " text, " + Des0 + " text, " + Num1 + " text, " + Des1
				+ " text, " + Vote + " text )";
		db.execSQL(sql_PK);

		String sql_news_text = "CREATE TABLE " + TABLE_NEWS_COLOR + "( "
				+ NEWS_ID + " text )";
		db.execSQL(sql_news_text);

		String sql_photo = "Create table " + TABLE_PHOTO + "(" + PHOTO_ID
				+ " text, " + PHOTO_PICURL + " text," + PHOTO_TITLE + " text,"
				+ PHOTO_PICTIME + " text," + PHOTO_WAPURL + " text );";
		db.execSQL(sql_photo);

		String sql_debate = "Create table " + TABLE_DEBATE + "(" + DEBATE_ID
				+ " text, " + DEBATE_ISSUE + " text, " + DEBATE_TITLE
				+ " text," + DEBATE_IMGURL + " text," + DEBATE_PUBDATE
				+ " text," + DEBATE_AGREEVOTE + " text," + DEBATE_OPPOSEVOTE
				+ " text," + DEBATE_SYNOPSIS + " text," + DEBATE_SQUARE
				+ " text," + DEBATE_OPPOSITION + " text," + DEBATE_TIME
				+ " text," + DEBATE_COMMENTNUM + " text," + DEBATE_WAPURL
				+ " text );";
		db.execSQL(sql_debate);

		String sql_chamber = "Create table " + TABLE_CHAMBER + "("
				+ CHAMBER_ID + " text, " + CHAMBER_ISSUE + " text,"
				+ CHAMBER_TIME + " text," + CHAMBER_PUBDATE + " text,"
				+ CHAMBER_TITLE + " text," + CHAMBER_SECTITLE + " text,"
				+ CHAMBER_SOURCE + " text," + CHAMBER_COMMENTNUM + " text,"
				+ CHAMBER_CONTENT + " text );";
		db.execSQL(sql_chamber);
	}

	/**
	 * Invoked only when DATABASE_VERSION is raised above the version recorded in the file; with an
	 * empty body such a bump leaves every table as onCreate built it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {

	}

	/**
	 * Returns null when no TABLE_PK row has the given id; otherwise only the first matching row is
	 * read. The Debate gets the stored vote in the slot where selDebateList puts the vote total,
	 * the id in the debateid slot, and empty strings for every other field.
	 */
	public Debate selPk(String newsid) {
		String agreevote, opposevote, vote, square, opposition;
		Debate debate = null;
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_PK + " WHERE " + Id
				+ " = ?", new String[] { newsid });
		if (c.moveToFirst()) {
			vote = c.getString(c.getColumnIndex(Vote));
			agreevote = c.getString(c.getColumnIndex(Num0));
			opposevote = c.getString(c.getColumnIndex(Num1));
			square = c.getString(c.getColumnIndex(Des0));
			opposition = c.getString(c.getColumnIndex(Des1));

			debate = new Debate("", "", "", "", agreevote, opposevote, vote,
					newsid, "", square, opposition, "", "", "");
			c.close();
		}
		return debate;
	}

	/**
	 * Argument order differs from column order: agreevote goes to Num0, square to Des0, opposevote
	 * to Num1, opposition to Des1 and vote last. A second row with the same id can be added; selPk
	 * then returns whichever matching row SQLite yields first.
	 */
	public void insertPk(String id, String vote, String agreevote,
			String opposevote, String square, String opposition) {
		db = this.getReadableDatabase();
		// Column order: id, num0, des0, num1, des1, vote
		db.execSQL("INSERT INTO " + TABLE_PK + " VALUES (?, ?, ?, ?, ?, ?)",
				new Object[] { id, agreevote, square, opposevote, opposition,
						vote });
	}

	/**
	 * Returns "" when no row matches, otherwise the stored newsid of the first match, which equals
	 * the argument.
	 */
	public String selNews(String newsid) {
		String id = "";
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NEWS + " WHERE "
				+ NEWS_ID + " = ?", new String[] { newsid });
		if (c.moveToFirst()) {
			id = c.getString(c.getColumnIndex(NEWS_ID));
			c.close();
		}
		return id;
	}

	/**
	 * The type argument fills the tenth column; it comes from the caller, not from the News bean.
	 */
	public void insertNews(News news, String type) {
		db = this.getReadableDatabase();
		db.execSQL(
				"INSERT INTO " + TABLE_NEWS
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { news.getNewsid(), news.getLongtitle(),
						news.getShorttitle(), news.getSource(), news.getTime(),
						news.getPubdate(), news.getImage(), news.getSynopsis(),
						news.getWapurl(), type });
	}

	/**
	 * Removes every row with this newsid, including duplicates left by repeated inserts.
	 */
	public void deletNews(String newsid) {
		db = this.getReadableDatabase();
		db.execSQL("DELETE FROM " + TABLE_NEWS + "  WHERE " + NEWS_ID
				+ " = ?", new String[] { newsid });
	}

	/**
	 * Builds one News per row in the order SQLite returns them; an empty table yields an empty
	 * list, not null.
	 */
	public ArrayList<News> selNewsList() {
		ArrayList<News> newsList = new ArrayList<News>();
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NEWS, null);

		while (c.moveToNext()) {
			String newsid = c.getString(c.getColumnIndex(NEWS_ID));
			String longtitle = c.getString(c.getColumnIndex(NEWS_LONG));
			String shorttitle = c.getString(c.getColumnIndex(NEWS_SHORT));
			String source = c.getString(c.getColumnIndex(NEWS_SOURCE));
			String time = c.getString(c.getColumnIndex(NEWS_TIME));
			String pubdate = c.getString(c.getColumnIndex(NEWS_PUBDATE));
			String image = c.getString(c.getColumnIndex(NEWS_IMAGE));
			String synopsis = c.getString(c.getColumnIndex(NEWS_SYNOPSIS));
			String wapurl = c.getString(c.getColumnIndex(NEWS_WAPURL));
			String type = c.getString(c.getColumnIndex(NEWS_TYPE));
			News news = new News(newsid, longtitle, shorttitle, source, time,
					pubdate, image, synopsis, wapurl, type);
			newsList.add(news);
		}
		c.close();
		return newsList;
	}

	/**
	 * True only if a matching row exists and its stored id is neither null nor empty; a missing
	 * row and a row holding null both give false.
	 */
	public boolean selNewsColor(String newsid) {
		String id;
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NEWS_COLOR + " WHERE "
				+ NEWS_ID + " = ?", new String[] { newsid });

		if (c.moveToFirst()) {
			id = c.getString(c.getColumnIndex(NEWS_ID));
			if (id == null || "".equals(id)) {
				c.close();
				return false;
			} else {
				c.close();
				return true;
			}
		}
		c.close();
		return false;
	}

	/**
	 * Any exception from the insert is caught and ignored, and the finally block closes the shared
	 * database either way. Later methods still work because each calls getReadableDatabase again
	 * before use.
	 */
	public void insertNewsColor(String newsid) {
		try {
			db = this.getReadableDatabase();
			db.execSQL("INSERT INTO " + TABLE_NEWS_COLOR + " VALUES (?)",
					new Object[] { newsid });
		} catch (Exception e) {
		} finally {
			db.close();
		}
	}

	/**
	 * Returns the stored picid of the first matching photo row, or "" when none matches.
	 */
	public String selImagePath(String picid) {
		String id = "";
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_PHOTO + " WHERE "
				+ PHOTO_ID + " = ?", new String[] { picid });
		if (c.moveToFirst()) {
			id = c.getString(c.getColumnIndex(PHOTO_ID));
			c.close();
		}
		return id;
	}

	/**
	 * A null PhotoData inserts nothing and raises no error, though the database is still opened.
	 */
	public void insertImage(PhotoData data) {
		db = this.getReadableDatabase();
		if (data != null) {
			db.execSQL("INSERT INTO " + TABLE_PHOTO
					+ " VALUES (?, ?, ?, ?, ?)", new Object[] {
					data.getPicid(), data.getPicurl(), data.getTitle(),
					data.getPictime(), data.getWapurl() });
		}
	}

	/**
	 * The argument is matched against PHOTO_ID, and every matching photo row is removed.
	 */
	public void deletImage(String newsid) {
		db = this.getReadableDatabase();
		db.execSQL("DELETE FROM " + TABLE_PHOTO + "  WHERE " + PHOTO_ID
				+ " = ?", new String[] { newsid });
	}

	/**
	 * PhotoData takes title before picurl, unlike the table's column order, so the reads below
	 * must keep the constructor's argument order.
	 */
	public ArrayList<PhotoData> selImageList() {
		ArrayList<PhotoData> debateList = new ArrayList<PhotoData>();
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_PHOTO, null);
		while (c.moveToNext()) {
			String debateid = c.getString(c.getColumnIndex(PHOTO_ID));
			String imgurl = c.getString(c.getColumnIndex(PHOTO_PICURL));
			String title = c.getString(c.getColumnIndex(PHOTO_TITLE));
			String pubdate = c.getString(c.getColumnIndex(PHOTO_PICTIME));
			String wapurl = c.getString(c.getColumnIndex(PHOTO_WAPURL));
			PhotoData debate = new PhotoData(debateid, title, imgurl, pubdate,
					wapurl);
			debateList.add(debate);
		}
		c.close();
		return debateList;
	}

	/**
	 * Returns the first matching debateid or "" when absent; the cursor is closed on both
	 * branches.
	 */
	public String selDebateid(String debateid) {
		String id = "";
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_DEBATE + " WHERE "
				+ DEBATE_ID + " = ?", new String[] { debateid });
		if (c.moveToFirst()) {
			id = c.getString(c.getColumnIndex(DEBATE_ID));
			c.close();
		} else {
			c.close();
		}
		return id;
	}

	/**
	 * Writes the whole Debate as thirteen values in table column order. agreevote and opposevote
	 * must be integer text, or selDebateList cannot read the row back.
	 */
	public void insertDebateid(Debate debate) {
		db = this.getReadableDatabase();
		db.execSQL(
				"INSERT INTO " + TABLE_DEBATE
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { debate.getDebateid(), debate.getIssue(),
						debate.getTitle(), debate.getImgurl(),
						debate.getPubdate(), debate.getAgreevote(),
						debate.getOpposevote(), debate.getSynopsis(),
						debate.getSquare(), debate.getOpposition(),
						debate.getTime(), debate.getCommentnum(),
						debate.getWapurl() });
	}

	/**
	 * Removes every debate row whose DEBATE_ID equals the argument.
	 */
	public void deletDebate(String debateid) {
		db = this.getReadableDatabase();
		db.execSQL("DELETE FROM " + TABLE_DEBATE + "  WHERE " + DEBATE_ID
				+ " = ?", new String[] { debateid });
	}

	/**
	 * Builds one Debate per stored row; an empty table gives an empty list.
	 */
	public ArrayList<Debate> selDebateList() {
		ArrayList<Debate> debateList = new ArrayList<Debate>();
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_DEBATE, null);
		while (c.moveToNext()) {
			String debateid = c.getString(c.getColumnIndex(DEBATE_ID));
			String issue = c.getString(c.getColumnIndex(DEBATE_ISSUE));
			String title = c.getString(c.getColumnIndex(DEBATE_TITLE));
			String imgurl = c.getString(c.getColumnIndex(DEBATE_IMGURL));
			String pubdate = c.getString(c.getColumnIndex(DEBATE_PUBDATE));
			String agreevote = c.getString(c.getColumnIndex(DEBATE_AGREEVOTE));
			String opposevote = c
					.getString(c.getColumnIndex(DEBATE_OPPOSEVOTE));
			String synopsis = c.getString(c.getColumnIndex(DEBATE_SYNOPSIS));
			String square = c.getString(c.getColumnIndex(DEBATE_SQUARE));
			String opposition = c
					.getString(c.getColumnIndex(DEBATE_OPPOSITION));
			String time = c.getString(c.getColumnIndex(DEBATE_TIME));
			String commentnum = c
					.getString(c.getColumnIndex(DEBATE_COMMENTNUM));
			String wapurl = c.getString(c.getColumnIndex(DEBATE_WAPURL));
			// The total is recomputed from the two stored counts, not read from a column. For
			// agreevote "12" and opposevote "30" it is 42, passed on as "42". A null or
			// non-numeric count makes parseInt throw NumberFormatException, which ends the whole
			// listing.
			int votes = Integer.parseInt(agreevote)
					+ Integer.parseInt(opposevote);
			Debate debate = new Debate(issue, title, imgurl, pubdate,
					agreevote, opposevote, votes + "", debateid, synopsis,
					square, opposition, time, commentnum, wapurl);
			debateList.add(debate);
		}
		c.close();
		return debateList;
	}

	/**
	 * Returns the first matching chamberid or "" when no row matches.
	 */
	public String selChamber(String chamberid) {
		String id = "";
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_CHAMBER + " WHERE "
				+ CHAMBER_ID + " = ?", new String[] { chamberid });
		if (c.moveToFirst()) {
			id = c.getString(c.getColumnIndex(CHAMBER_ID));
			c.close();
		}
		return id;
	}

	public void insertChamber(Chamber chamber) {
		// The content list is flattened into one string by StringTool so it fits the single text
		// column. selChamberList turns it back with string2StringList, so the two helpers must
		// stay paired.
		String content = StringTool.stringList2String(chamber.getContents());
		db = this.getReadableDatabase();
		db.execSQL(
				"INSERT INTO " + TABLE_CHAMBER
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { chamber.getChamberid(), chamber.getIssue(),
						chamber.getTime(), chamber.getPubdate(),
						chamber.getTitle(), chamber.getSectitle(),
						chamber.getSource(), chamber.getCommentnum(), content });
	}

	/**
	 * Removes every chamber row with this id.
	 */
	public void deletChamber(String chamberid) {
		db = this.getReadableDatabase();
		db.execSQL("DELETE FROM " + TABLE_CHAMBER + "  WHERE " + CHAMBER_ID
				+ " = ?", new String[] { chamberid });
	}

	/**
	 * Builds one Chamber per row, rebuilding each content list from its stored string; an empty
	 * table yields an empty list.
	 */
	public ArrayList<Chamber> selChamberList() {
		ArrayList<Chamber> chamberList = new ArrayList<Chamber>();
		db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_CHAMBER, null);
		while (c.moveToNext()) {
			String chamberid = c.getString(c.getColumnIndex(CHAMBER_ID));
			String issue = c.getString(c.getColumnIndex(CHAMBER_ISSUE));
			String time = c.getString(c.getColumnIndex(CHAMBER_TIME));
			String pubdate = c.getString(c.getColumnIndex(CHAMBER_PUBDATE));
			String title = c.getString(c.getColumnIndex(CHAMBER_TITLE));
			String sectitle = c.getString(c.getColumnIndex(CHAMBER_SECTITLE));
			String source = c.getString(c.getColumnIndex(CHAMBER_SOURCE));
			String commentnum = c
					.getString(c.getColumnIndex(CHAMBER_COMMENTNUM));
			String contents = c.getString(c.getColumnIndex(CHAMBER_CONTENT));
			ArrayList<String> contentList = StringTool
					.string2StringList(contents);
			Chamber chamber = new Chamber(chamberid, issue, time, pubdate,
					title, sectitle, source, commentnum, contentList);
			chamberList.add(chamber);
		}
		c.close();
		return chamberList;
	}

}
