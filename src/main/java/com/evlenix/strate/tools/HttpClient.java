/*
 * Static HTTP helpers: string GET and form POST, plus image downloads. Image downloads are cached
 * as files under external storage, and any existing file is reused. getInputStream opens
 * connections, and saveStream copies the body to disk for loadImageFromUrl and loadImage. Errors
 * are logged and turned into null, or into a string for HttpPost, instead of being thrown.
 */
package com.evlenix.strate.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.evlenix.strate.db.DBhelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpClient {
	public static final String TAG = "HttpClient";
	/**
	 * Both values are milliseconds, 300000 being five minutes. This one is the connect timeout in
	 * getInputStream; timeoutSocket is the read timeout in HttpPost.
	 */
	private static int timeoutConnection = 300000;
	private static int timeoutSocket = 300000;
	
	private static String webContext;

	private static DBhelper db;
	
	public String getWebContext() {
		return webContext;
	}

	public static void setWebContext(String context) {
		
	}
	
	//from server get data 
	public static String HttpGet(String uri){
		// Stays null if connecting, reading or any other step throws.
		String result = null;
		try {
			URL url= new URL(uri);  
            HttpURLConnection con=(HttpURLConnection)url.openConnection();  
            con.setRequestMethod("GET");  
            con.setConnectTimeout(10000);  
            InputStream is =con.getInputStream();  
            try {
            byte[] bt5 = read(is);  
            // Decodes the bytes with the platform default charset.
            result=new String(bt5);
            } finally {
                is.close();
                con.disconnect();
            }
            Log.e("tag1", "AccessService result="+result);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1, and closes the stream itself.
	 */
	public static byte[] read(InputStream inputStream) throws IOException { //从输入流中获取数据  
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();  
        byte[] buffer = new byte[1024];  
        int len = 0;  
        while((len = inputStream.read(buffer)) != -1){  
            outputStream.write(buffer, 0, len);  
        }  
        inputStream.close();  
        return outputStream.toByteArray();  
    }  
	
	// to serverget data
	public static String HttpPost(String url, String[] key, String[] value) {
		// Keys and values are paired by index, so value must be at least as long as key.
		HttpPost httpRequest = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String strResult = "";
		for (int i = 0; i < key.length; i++) {
			params.add(new BasicNameValuePair(key[i], value[i]));
		}
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeoutSocket);
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = httpClient
					.execute(httpRequest);
			// Any non-200 status returns "Error Response" plus the status line, and an exception
			// returns "". Callers must check the text, not null.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				System.out.println(strResult);
			} else {
				strResult = "Error Response"
						+ httpResponse.getStatusLine().toString();
				System.out.println(strResult);
			}
		} catch (Exception e) {
			 Log.e(TAG, e.toString());
		} finally {
			// Each call builds and shuts down its own client, so no connection is reused.
			httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}

	/**
	 * The caller owns the returned stream and must close it; only a connect timeout is set.
	 */
	public static InputStream getInputStream(String path)throws Exception{  
		    URL myURL = new URL(path);  
		    URLConnection conn = myURL.openConnection();  
		    conn.setConnectTimeout(timeoutConnection);  
		    conn.connect();  
		    InputStream is = conn.getInputStream();  
		    return is;  
	    }
	
	// get the picture from server(web)
	public static Drawable loadImageFromUrl(Context ctx,String imageUrl) {
		InputStream i = null;
		Drawable drawable = null;
		try {
			
			int dot = imageUrl.lastIndexOf(".");
			String  fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1,
					dot > imageUrl.lastIndexOf("/") ? dot : imageUrl.length());
			// The directory is not created here; if it is missing, opening the output file throws
			// and the method returns null.
			String  SdFile = android.os.Environment.getExternalStorageDirectory()+ "/evlenix/";
		   File  f=new File(SdFile,fileName);
		   // An existing file is reused as is, with no check against the server.
		   if(!f.exists())
		   {
			   try {
					i = getInputStream(imageUrl);
				} catch (Exception e) {
					return null;
				}
		        saveStream(i, f);
		    }
		    // Decodes from the file in every case, so a fresh download is read back from disk.
		    FileInputStream fis = new FileInputStream(f);
		    try {
		        drawable = Drawable.createFromStream(fis, "src");
		    } finally {
		        fis.close();
		    }
		} catch (Exception e) {
			Log.e(TAG, "download image io erro!" + e.toString());
			return null;
		}
		
		return drawable;
	}
	
	
	/**
	 * Copies the stream into the file and closes the stream. A copy cut short deletes the file, so
	 * a later call downloads again instead of reading a partial image.
	 */
	private static void saveStream(InputStream i, File f) throws IOException {
		try {
			FileOutputStream fos = new FileOutputStream(f);
			boolean complete = false;
			try {
				byte[] buf = new byte[512];
				while (true) {
					int numread = i.read(buf);
					// read returns -1 at the end of the stream; 0 is not expected with a non-empty
					// buffer, so <= 0 ends the loop.
					if (numread <= 0) {
						break;
					}
					fos.write(buf, 0, numread);
				}
				// The close comes before the flag, so a failing close also deletes the file.
				fos.close();
				complete = true;
			} finally {
				if (!complete) {
					f.delete();
					fos.close();
				}
			}
		} finally {
			i.close();
		}
	}

	//下载原图到本地，方便下载时查询。
	public static String loadImage(String imageUrl){
		
		try {
			// Unlike loadImageFromUrl, the extension is kept: ".../a/pic.jpg" is stored as
			// "pic.jpg" under "/ACG/".
			String  fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1,imageUrl.length());
			String  SdFile = android.os.Environment.getExternalStorageDirectory()+ "/ACG/";
		   File  f=new File(SdFile,fileName);
		   if(!f.exists())
		   {
			   InputStream i = null;
			   try {
					i = getInputStream(imageUrl);
				} catch (Exception e) {
					return null;
				}
		        saveStream(i, f);
		    }
		    // Returns the directory path, not the file path; callers add the file name themselves.
		    return SdFile;
		} catch (Exception e) {
			Log.e(TAG, "download image io erro!" + e.toString());
			return null;
		}
	}
	
	/**
	 * Returns null if the URL or the connection fails, or if the data is not a decodable image.
	 */
	public final static Bitmap imageUrl2BitMap(String url)
    {  
        Bitmap bitmap = null;
        URL myFileUrl;
         try 
         {  
             myFileUrl = new URL( url );
               
             HttpURLConnection conn = (HttpURLConnection)myFileUrl .openConnection();
             conn.setDoInput( true );  
             conn.connect();  
             InputStream is = conn.getInputStream();  
             try {
                 bitmap = BitmapFactory.decodeStream( is );
             } finally {
                 is.close();
                 conn.disconnect();
             }
       } catch (MalformedURLException e)  
       {  
             e.printStackTrace();
       } catch (IOException e) 
       {  
             e.printStackTrace();
       } 
       return  bitmap;
    }
}
