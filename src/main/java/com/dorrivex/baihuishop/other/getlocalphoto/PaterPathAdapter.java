/*
 * List adapter showing one row per ImageFolder: a thumbnail of its first image, the number of
 * image paths it holds and its name. Rows reuse inflated views through the MyImageFolderHolder
 * kept in each view's tag.
 */
package com.dorrivex.baihuishop.other.getlocalphoto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorrivex.baihuishop.R;

import java.util.ArrayList;

/*
 *这里用来加载图片的数量 和title显示数量，及文件夹名
 */
public class PaterPathAdapter extends BaseAdapter {
	private ArrayList<ImageFolder> datas;
	private Context context;
	private final BitmapUtils bitmapUtils;

	public PaterPathAdapter(ArrayList<ImageFolder> datas, Context context) {
		this.datas = datas;
		this.context = context;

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
		MyImageFolderHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_paterpath, null);

			holder = new MyImageFolderHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.paterpath_iv_icon);
			holder.tv_count = (TextView) convertView.findViewById(R.id.paterpath_tv_count);
			holder.tv_name = (TextView) convertView.findViewById(R.id.paterpath_tv_name);

			convertView.setTag(holder);
		} else {
			holder = (MyImageFolderHolder) convertView.getTag();
		}

		ImageFolder paterPath = datas.get(position);

		// Each folder must hold at least one path, since get(0) on an empty chridspath throws.
		bitmapUtils.display(holder.iv_icon, paterPath.chridspath.get(0));
		// The count comes from the list size, not from chridcount; appending the empty string
		// turns the int into text, so setText does not take it as a resource id.
		holder.tv_count.setText(paterPath.chridspath.size() + "");
		holder.tv_name.setText(paterPath.name);

		return convertView;
	}

	public class MyImageFolderHolder {

		ImageView iv_icon;
		TextView tv_count;
		TextView tv_name;

	}
}
