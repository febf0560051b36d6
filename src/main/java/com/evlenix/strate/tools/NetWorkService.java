/*
 * Fetches a URL by GET and reads a stream fully into memory; callers pass getRequest's stream to
 * readInputStream, which closes it.
 */
package com.evlenix.strate.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络读取：GET 请求取得输入流，读出全部字节。
 */
public class NetWorkService {

	/**
	 * GET 请求，返回响应的输入流；响应码不是 200 时返回 null。
	 */
	public static InputStream getRequest(String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		// Any other status returns null, so callers must check before passing the stream on.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		return null;
	}

	/**
	 * 读出输入流的全部内容并关闭它。
	 */
	public static byte[] readInputStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Copies up to 1024 bytes at a time until read returns -1 at end of stream.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		return outStream.toByteArray();
	}
}
