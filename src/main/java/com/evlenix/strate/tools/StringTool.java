/*
 * Static helpers for strings and files. They join article paragraphs, strip spaces and face
 * markup, format byte sizes, measure folders, convert lists to and from #-joined strings, extract
 * file names, format timestamps and build image-loader options. Only newsContent keeps state, a
 * shared StringBuilder reused across calls.
 */
package com.evlenix.strate.tools;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StringTool {
	/**
	 * Shared by every newsContent call and cleared at the start of each one, so it holds only the
	 * latest result.
	 */
	private static StringBuilder sb = new StringBuilder();

	/**
	 * 功能：连接新闻正文
	 * 
	 * @param content
	 * @return 连接后的新闻正文字符串
	 */
	public static final String newsContent(String[] content, int startIndex) {
		// Joins content from startIndex to the end, following each element with a blank line. For
		// example, ["a","b","c"] from index 1 gives b\r\n\r\nc\r\n\r\n, and a startIndex at or
		// past the end gives an empty string.
		if (sb != null) {
			sb.delete(0, sb.length());
		}
		for (int i = startIndex; i < content.length; i++) {
			sb.append(content[i]).append("\r\n\r\n");
		}
		return sb.toString();
	}

	/**
	 * 去掉一个字符串的空格
	 * 
	 * @param str
	 * @return
	 */
	public static final String delStrSpace(String str) {
		return str.replace(" ", "");
	}

	public static String deleltFace(String comment) {
		String str = comment;
		// Replaces everything from the first < to the last > inclusive with one (表情) marker, so
		// hi<a><b>! becomes hi(表情)!. Text between separate tags is removed with them, and input
		// without a > after its first < is returned unchanged.
		int startIndex = str.indexOf("<");
		int endIndex = str.lastIndexOf(">");

		if (str.length() > 0) {
			if (startIndex != -1 && endIndex > startIndex) {
				StringBuffer stringBuffer = new StringBuffer(str);
				stringBuffer.replace(startIndex, endIndex + 1, "(表情)");
				str = stringBuffer.toString();
			}
		}
		return str;
	}

	/*
	 * 转换文件大小, 以KB或M表示
	 */
	public static String setFileSize(long len) {
		DecimalFormat df = new DecimalFormat("###.##");
		// Sizes under 1 MB are shown in KB and the rest in M, with at most two decimals and
		// trailing zeros dropped: 512000 gives 500KB and 1572864 gives 1.5M.
		float f = (float) len / (1024 * 1024);
		String ret = "";
		if (f < 1.0) {
			String s = String.valueOf(df.format(new Float((float) len / 1024).doubleValue()));
			ret = new StringBuilder(s).append("KB").toString();
		} else {
			String s = String.valueOf(df.format(new Float(f).doubleValue()));
			ret = new StringBuilder(s).append("M").toString();
		}
		return ret;
	}

	/**
	 * 递归求取目录大小, 单位M
	 */
	public static long getFolderSize(File f) throws Exception {
		// Integer division truncates to whole megabytes, so a 1.9 MB folder reports 1.
		return getFolderBytes(f) / (1024 * 1024);
	}

	private static long getFolderBytes(File f) {
		long size = 0;
		// listFiles returns null for a plain file or an unreadable directory, which then
		// contributes 0; subdirectories are summed recursively.
		File flist[] = f.listFiles();
		for (int i = 0; flist != null && i < flist.length; i++) {
			size += flist[i].isDirectory() ? getFolderBytes(flist[i]) : flist[i].length();
		}
		return size;
	}

	/*
	 * 将ArrayList<String> 转换成字符串 , 拼接 ，用 ＃ 号链接
	 */
	public static String stringList2String(ArrayList<String> strList) {
		int list_length = strList.size();
		StringBuilder strBuilder = new StringBuilder();
		for (int i = 0; i < list_length; i++) {
			strBuilder.append(strList.get(i)).append("#");
		}
		String str = strBuilder.toString();
		// Removes the final # separator, so [a, b] gives a#b; an empty list yields an empty
		// string.
		if (str.length() == 0) {
			return str;
		}
		return str.substring(0, str.length() - 1);
	}

	/*
	 * 将字符串 转换成 ArrayList<String>
	 * 字符串，以＃ 链接的方式将字符串分配到ArrayList中
	 */
	public static ArrayList<String> string2StringList(String url) {
		// split drops trailing empty pieces, so a#b# gives [a, b], while an empty string gives a
		// one-element list holding an empty string.
		String[] picUrl = url.split("#");
		int length = picUrl.length;
		ArrayList<String> picsUrls = new ArrayList<String>();
		for (int i = 0; i < length; i++) {
			picsUrls.add(picUrl[i]);
		}
		return picsUrls;
	}

	/**
	 * @Description: 类似于"http://img.example/image2012/07/55.jpg" 截取文件名
	 *               :55.jpg
	 * @param imageUrl
	 * @return
	 */
	public static String getImageUrl2FileName(String imageUrl) {
		// When there is no slash, lastIndexOf gives -1 and the whole string is returned.
		int start = imageUrl.lastIndexOf("/") + 1;
		int end = imageUrl.length();
		return imageUrl.substring(start, end);
	}

	/**
	 * @Description: 获取当前系统时间, 格式yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getCruernTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currernTime = formatter.format(new Date());
		return currernTime;
	}

	/**
	 * @Description: DisplayImageOptions mOptions
	 * @param resource
	 * @return
	 */
	public static DisplayImageOptions ImageLoad(int resource) {
		// The same drawable is shown while loading, on failure and for an empty address. Images
		// are cached in memory and on disk and downscaled by powers of two.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageOnLoading(resource)
				.showImageOnFail(resource).showImageForEmptyUri(resource).cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		return mOptions;
	}

}
