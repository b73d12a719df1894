/*
 * Creates one Volley ImageLoader on first use, sharing RequestManager's queue, with an in-memory
 * LRU bitmap cache.
 */
package com.dorrivex.baihuishop.helper;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.http.RequestManager;
import com.android.volley.toolbox.ImageLoader;

/**
 * 全局唯一的图片加载器，带内存缓存
 */
public class ImageLoaderHelper {

	private static ImageLoader imageLoader;

	public static ImageLoader getInstance() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(RequestManager.getInstance().getRequestQueue(), new BitmapCache());
		}
		return imageLoader;
	}

	private static class BitmapCache implements ImageLoader.ImageCache {
		/**
		 * The limit is in bytes because sizeOf returns each bitmap's byte count: 4 * 1024 * 1024 =
		 * 4194304, so a 500x500 bitmap at 4 bytes per pixel (1000000 bytes) fits about four times.
		 */
		private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};

		@Override
		public Bitmap getBitmap(String url) {
			return cache.get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			cache.put(url, bitmap);
		}
	}
}
