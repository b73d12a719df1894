/*
 * Grid adapter for a list of local image paths in which an empty string marks the take-photo cell.
 * Other cells show the image and a checkbox; ticked paths collect in selects, capped at photoNum,
 * and the owning GalleryFileActivity reads them through getSelects. When currAciton is 2 the
 * checkbox is hidden and tapping an image asks the activity to crop it instead.
 */
package com.dorrivex.baihuishop.other.getlocalphoto;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.other.getlocalphoto.activity.GalleryFileActivity;

import java.io.File;
import java.util.ArrayList;

public class ChridImageAdapter extends BaseAdapter {
	private ArrayList<String> datas;
	/**
	 * Kept across setDatas calls, so paths chosen before the list changes stay chosen.
	 */
	private ArrayList<String> selects = new ArrayList<String>();
	private Context context;
	private GalleryFileActivity activity;
	private final BitmapUtils bitmapUtils;
	public int photoNum = 3;
	public int currAciton = 1;

	public ChridImageAdapter(ArrayList<String> datas, Context context,
			GalleryFileActivity activity, int photoNum, int ActionCode) {
		this.currAciton = ActionCode;
		this.datas = datas;
		this.context = context;
		this.activity = activity;
		this.photoNum = photoNum;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String url = datas.get(position);

		MyItemHolder holder;

		// The camera cell always inflates a fresh view rather than reusing convertView.
		if ("".equals(url)) {
			// 为拍照功能设置布局
			convertView = View.inflate(activity, R.layout.grid_child_item, null);

			holder = new MyItemHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.child_image);
			holder.cbx = (CheckBox) convertView
					.findViewById(R.id.child_checkbox);

			// 隐藏 多选按钮,设置默认图片
			holder.iv.setImageResource(R.drawable.takephoto);
			holder.cbx.setOnCheckedChangeListener(null);
			holder.cbx.setVisibility(View.GONE);

			// 添加点击事件
			holder.iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 启动调用系统的启动拍摄界面
					activity.takePicture();
				}
			});
			convertView.setTag(holder);
		} else {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.grid_child_item,
						null);

				holder = new MyItemHolder();
				holder.iv = (ImageView) convertView
						.findViewById(R.id.child_image);
				holder.cbx = (CheckBox) convertView
						.findViewById(R.id.child_checkbox);
				convertView.setTag(holder);
			} else {
				holder = (MyItemHolder) convertView.getTag();
			}

			bitmapUtils.display(holder.iv, url);
			// Detached before setChecked so that restoring the saved state on a recycled view does
			// not fire the old listener and alter selects.
			holder.cbx.setOnCheckedChangeListener(null);

			holder.cbx.setVisibility(View.VISIBLE);
			holder.cbx.setChecked(selects.contains(url));

			// The listener takes the path from this tag.
			holder.cbx.setTag(url);

			// Clears the camera click handler that a recycled take-photo view would still carry.
			holder.iv.setOnClickListener(null);
			holder.cbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					String url = (String) buttonView.getTag();
					if (isChecked) {

						// With photoNum 3 and three paths chosen, ticking a fourth fails the size
						// test and unticks the box; that fires this listener again with false, and
						// remove finds nothing to drop.
						if (selects.size() < photoNum) {
							selects.add(url);
						} else {
							buttonView.setChecked(false);
						}
					} else {
						selects.remove(url);
					}
				}
			});

			// 单张模式: 隐藏多选按钮,点击图片进行裁剪
			if (currAciton == 2) {
				holder.cbx.setVisibility(View.GONE);
				holder.iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.startPhotoZoom(Uri.fromFile(new File(url)));
					}
				});
			}

		}
		return convertView;
	}

	/**
	 * Returns the live list itself, so changes made by the caller show up in later checkbox
	 * states.
	 */
	public ArrayList<String> getSelects() {
		return selects;
	}

	public void setDatas(ArrayList<String> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public class MyItemHolder {
		ImageView iv;
		CheckBox cbx;
	}

}
