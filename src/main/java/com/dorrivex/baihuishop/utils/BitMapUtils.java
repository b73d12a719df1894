/*
 * Releases bitmaps held by image views and writes images to JPEG files, optionally as Base64 text.
 * The recycle helpers pass a view's drawable to its BitmapDrawable and then to its Bitmap,
 * stopping at any null. Both getCompressImgFile variants write to the external storage root, or to
 * the app files directory when it is not mounted, under a millisecond-timestamp name at JPEG
 * quality 80. The File variant first decodes at a reduced size chosen from the file length.
 * imgToBase64 writes the bitmap this way, reads the file back and encodes its bytes.
 */
package com.dorrivex.baihuishop.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Base64;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BitMapUtils {
	// 回收ImageView中的Bitmap
	private static void recycleImageViewBitMap(ImageView imageview) {
		if (imageview != null) {
			BitmapDrawable bd = (BitmapDrawable) imageview.getDrawable();
			recycleBitmapDrawable(bd);
		}
	}

	public static void recycleBackgroundBitMap(ImageView imageview) {
		if (imageview != null) {
			// The background must be a BitmapDrawable; a null background passes through the cast
			// and is skipped in recycleBitmapDrawable.
			BitmapDrawable bd = (BitmapDrawable) imageview.getBackground();
			recycleBitmapDrawable(bd);
		}
	}

	// 回收bitmapdrawable
	private static void recycleBitmapDrawable(BitmapDrawable bitmapDrawable) {
		if (bitmapDrawable != null) {
			Bitmap bitmap = bitmapDrawable.getBitmap();
			recycleBitmap(bitmap);
		}
	}

	// 回收bitmap
	private static void recycleBitmap(Bitmap bitmap) {
		// The isRecycled check makes a second call on the same bitmap do nothing.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
	/**
	 * 压缩选中图片
	 * @param img
	 * @return 压缩后的图片文件，失败时返回null
	 */
	
	public static File getCompressImgFile(File img){
		String timestamp = String.valueOf(System.currentTimeMillis());
		BitmapFactory.Options opts = new BitmapFactory.Options();
		LogUtils.i("oidimgsize:"+img.length());
		// 按文件大小选择采样率
		if (img.length() >=750*1024){
			opts.inSampleSize = 5;
		}else if(img.length()>=480*1024){
			opts.inSampleSize = 4;
		}else if(img.length()>=270*1024){
			opts.inSampleSize = 3;
		}else if(img.length()>=120*1024){
			opts.inSampleSize = 2;
		}else{
			opts.inSampleSize = 1;
		}
		// decodeFile gives null for an unreadable image; compress then throws, and the catch below
		// returns null.
		Bitmap bitmap = BitmapFactory.decodeFile(img.getPath(), opts);
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";// 获得SD卡的路径
		String imageName = null;
		// Only the directory changes here; the file name is built the same way on either storage.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// SD卡未挂载时使用内部存储
			path = UIUtils.getContext().getFilesDir().getAbsolutePath() + "/";
		}
		imageName = timestamp+"abs.jpg";
		File file = new File(path, imageName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// 压缩fos到响应的文件
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			LogUtils.i("newimgsize:"+file.length());
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still closes the stream before this null reaches the caller.
			return null;
		}finally {
			IOUtils.close(fos);
		}
		
		return file;
	}
	
	/**
	 * 压缩选中图片
	 * @param img
	 * @return 压缩后的图片文件，失败时返回null
	 */
	
	public static File getCompressImgFile(Bitmap img){
		// Unlike the File variant, the bitmap is written at its full size with no sampling.
		String timestamp = String.valueOf(System.currentTimeMillis());
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";// 获得SD卡的路径
		String imageName = null;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// SD卡未挂载时使用内部存储
			path = UIUtils.getContext().getFilesDir().getAbsolutePath() + "/";
		}
		imageName = timestamp+"abs.jpg";
		File file = new File(path, imageName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// 压缩fos到响应的文件
			img.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			LogUtils.i("newimgsize:"+file.length());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
			IOUtils.close(fos);
		}
		
		return file;
	}
	
	public static String imgToBase64(Bitmap photo){
		// If this returns null, opening the stream throws and the empty string below is returned.
		File photoFile = getCompressImgFile(photo);
		FileInputStream fis = null;
		String photoBase64 = "";
		try {
			fis = new FileInputStream(photoFile);
			
			byte[] bytes = IOUtils.getByteArrayFromInputStream(fis);// 返回保存图片tobyte[]
			// 对字节数组Base64编码
			photoBase64 = Base64.encodeToString(bytes,Base64.DEFAULT);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			IOUtils.close(fis);
		}
		// An empty string means a step failed; otherwise it holds the encoded JPEG bytes.
		return photoBase64;
		
	}
}
