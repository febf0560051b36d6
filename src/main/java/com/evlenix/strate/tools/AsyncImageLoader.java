/*
 * Loads images by URL through a soft-reference memory cache shared by every instance. A cache hit
 * returns a Bitmap at once. A miss returns null and starts a thread that downloads through
 * HttpClient.loadImageFromUrl, caches the result, and posts it to a Handler. The Handler is
 * created on the calling thread, so callers need a Looper thread such as the UI thread. That
 * Handler refreshes PhotoBodyActivity.adapter, if one is set, before calling the callback.
 */
package com.evlenix.strate.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.evlenix.strate.activity.PhotoBodyActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncImageLoader {
    // 对应当前的类
    private final String TAG = AsyncImageLoader.class.getSimpleName();

    // 软引用图片内存缓存
    private static HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

    // 远程获取图片
    public Bitmap loadDrawable(final Context ctx, final String imageUrl, final ImageView imageView, final ImageCallback imageCallback)
    {
        // 如果地址无效，打印日志，直接返回
        if ("".equals(imageUrl) || "null".equals(imageUrl)) {
            Log.i(TAG, "sorry,image's address is null");
            return null;
        }

        // 如果缓存过就从缓存中取出数据
        SoftReference<Drawable> softReference;
        // The map is static and written by download threads, so every access locks on it.
        synchronized (imageCache) {
            softReference = imageCache.get(imageUrl);
        }
        if (softReference != null) {
            Drawable drawable = softReference.get();
            if (drawable != null) {
                // drawableToBitmap casts, so cached entries must be BitmapDrawable instances.
                return  ImageTool.drawableToBitmap(drawable);
            }
        }

        // handler 更新UI图片，每次请求各用一个
        final Handler handler = new Handler() {
            // Runs on the thread that called loadDrawable, so the adapter refresh and the callback
            // happen there.
            @Override
            public void handleMessage(Message message) {
            	if(PhotoBodyActivity.adapter!=null)
            		PhotoBodyActivity.adapter.notifyDataSetChanged();
            	
            	imageCallback.imageLoaded((Drawable) message.obj, imageView, imageUrl);
            }
        };

        // 建立新一个新的线程下载图片
        new Thread() {
            @Override
            public void run() {
                Drawable drawable = null;
                try {
                    // 网络获取
                     drawable = HttpClient.loadImageFromUrl(ctx, imageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed download caches a reference to null. The reference is then found but
                // yields null, so the next call downloads again; the callback receives null.
                synchronized (imageCache) {
                    imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                }
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }
        }.start();
        // On a miss the image arrives only through the callback, never as the return value.
        return null;
    }

    // 回调借口
    public interface ImageCallback {
        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl);
    }
}
