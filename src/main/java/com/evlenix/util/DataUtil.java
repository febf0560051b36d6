/*
 * Date helpers. StringData formats the current moment as date, Chinese weekday and time joined by
 * commas. getDataIntCha1 counts the whole minutes between two timestamps and turns any parse
 * failure into Integer.MAX_VALUE, so a caller comparing the result against a limit sees it as
 * expired. Each call builds its own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.evlenix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具（验证码的有效期判断用）。
 */
public class DataUtil {

	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

	/**
	 * 当前时间，格式 "yyyy-MM-dd,星期X,HH:mm:ss"：
	 * 用逗号分开后 [0] 是日期、[1] 是星期、[2] 是时间。
	 */
	public static String StringData() {
		Calendar c = Calendar.getInstance();
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
		String time = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(c.getTime());
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes WEEKS 0 to
		// 6.
		return date + "," + WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1] + "," + time;
	}

	/**
	 * 两个 "yyyy-MM-dd HH:mm:ss" 时间相差的分钟数（end - start，不足一分钟舍去）。
	 * 开始时间解析不了时（比如还没获取过验证码）视为已超时，返回 Integer.MAX_VALUE。
	 */
	public static int getDataIntCha1(String start, String end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			Date d1 = format.parse(start);
			Date d2 = format.parse(end);
			// Integer division truncates toward zero: 90 seconds gives 1, and an end 90 seconds
			// before the start gives -1. An unparseable end also lands in the catch below.
			return (int) ((d2.getTime() - d1.getTime()) / (60 * 1000));
		} catch (ParseException e) {
			return Integer.MAX_VALUE;
		}
	}
}
