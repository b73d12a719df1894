/*
 * Image picker: loadImages reads every image path from MediaStore, newest first, and groups the
 * paths into folders. The grid starts with all images, and choosing a folder from the list swaps
 * in that folder's paths, each list led by an empty path for the camera cell. takePicture and
 * startPhotoZoom start system activities whose answers return in onActivityResult. There a photo
 * is sent on to cropping, and a crop result goes back to the caller.
 */
package com.dorrivex.baihuishop.other.getlocalphoto.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.TitleBaseActivity;
import com.dorrivex.baihuishop.other.getlocalphoto.ChridImageAdapter;
import com.dorrivex.baihuishop.other.getlocalphoto.ImageFolder;
import com.dorrivex.baihuishop.other.getlocalphoto.PaterPathAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 图库: 按文件夹显示本机图片, 第一格为拍照; 单张模式(gallyeyfile_action=2)点图片后裁剪, 裁剪结果返回给调用者
 */
public class GalleryFileActivity extends TitleBaseActivity {
	/**
	 * Request codes that tell the camera answer from the crop answer in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ZOOM = 2;

	@ViewInject(R.id.gallery_gridview)
	private GridView gallery_gridview;
	@ViewInject(R.id.gallery_listview)
	private ListView gallery_listview;
	@ViewInject(R.id.gallery_paterpath)
	private TextView gallery_paterpath;

	private ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>();
	private ChridImageAdapter chridAdapter;
	/** 拍照保存的文件 */
	private File cameraFile;

	@Override
	protected int getContentView() {
		return R.layout.activity_galleryfile;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Defaults to 1 when the caller sets no "gallyeyfile_action"; the value goes to the grid
		// adapter unchanged.
		int action = getIntent().getIntExtra("gallyeyfile_action", 1);

		// 默认显示全部图片, 第一格为拍照
		ArrayList<String> all = loadImages();
		chridAdapter = new ChridImageAdapter(withCamera(all), this, this, 1, action);
		gallery_gridview.setAdapter(chridAdapter);

		gallery_listview.setAdapter(new PaterPathAdapter(folders, this));
		gallery_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// folders and the list adapter share one list, in the order loadImages filled it.
				ImageFolder folder = folders.get(position);
				gallery_paterpath.setText(folder.name);
				// Rebuilt with a new camera cell, so position 0 stays the camera in every folder
				// view.
				chridAdapter.setDatas(withCamera(folder.chridspath));
				gallery_listview.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 查询本机图片(新的在前), 并按所在文件夹分组到 folders
	 */
	private ArrayList<String> loadImages() {
		ArrayList<String> all = new ArrayList<String>();
		// A LinkedHashMap keeps folders in the order their first image appears; with newest-first
		// rows /a/1.jpg, /b/2.jpg, /a/3.jpg, folder a gets two paths and comes before b with one,
		// while all holds three.
		LinkedHashMap<String, ImageFolder> map = new LinkedHashMap<String, ImageFolder>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// 没有图片库时 query 返回 null
		if (cursor == null) {
			return all;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			File parent = new File(path).getParentFile();
			ImageFolder folder = map.get(parent.getAbsolutePath());
			if (folder == null) {
				folder = new ImageFolder();
				folder.name = parent.getName();
				folder.path = parent.getAbsolutePath();
				map.put(folder.path, folder);
			}
			folder.chridspath.add(path);
			folder.chridcount = folder.chridspath.size();
			all.add(path);
		}
		cursor.close();
		folders.addAll(map.values());
		return all;
	}

	/** 空路径为拍照格 */
	private ArrayList<String> withCamera(ArrayList<String> paths) {
		ArrayList<String> datas = new ArrayList<String>();
		// The empty string takes index 0, so image i of paths sits at position i + 1.
		datas.add("");
		datas.addAll(paths);
		return datas;
	}

	/**
	 * 显示或隐藏文件夹列表
	 */
	@OnClick(R.id.gallery_paterpath)
	public void showFolders(View view) {
		gallery_listview.setVisibility(gallery_listview.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * 调用系统相机拍照, 照片存到 cameraFile
	 */
	public void takePicture() {
		// A timestamped name in the app's external cache gives each photo its own file; the field
		// keeps it for the crop step in onActivityResult.
		cameraFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * 调用系统裁剪, 裁成正方形的头像, 图片放在返回数据的 "data" 里
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Asks for a 1:1 area scaled to 150 by 150 pixels.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_ZOOM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or crop ends here, leaving the picker open.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			// The camera writes to cameraFile rather than to the result intent, so the crop reads
			// from that file's URI.
			startPhotoZoom(Uri.fromFile(cameraFile));
		} else if (requestCode == REQUEST_ZOOM) {
			// 把裁剪好的图片交给调用者
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
