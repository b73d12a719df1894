/*
 * Fills one member row: an avatar loaded from header_img into a NetworkImageView through the
 * shared ImageLoaderHelper instance, the name, and the timestamp converted to a date string.
 */
package com.dorrivex.baihuishop.holder;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.dao.VipItem;
import com.dorrivex.baihuishop.helper.ImageLoaderHelper;
import com.dorrivex.baihuishop.utils.StringUtils;

public class VipHolder extends BaseHolder<VipItem> {

	@ViewInject(R.id.vip_name)
	private TextView vip_name;
	@ViewInject(R.id.vip_header_iv)
	private NetworkImageView imageView;
	@ViewInject(R.id.vip_time)
	private TextView vip_time;

	@Override
	protected void refresh(VipItem data) {
		// The URL is set on each bind, so Volley's NetworkImageView replaces any image left by a
		// reused row with the one for this item.
		imageView.setImageUrl(data.header_img, ImageLoaderHelper
				.getInstance());
		vip_name.setText(data.name);
		vip_time.setText(StringUtils.TimeStamp2Date(data.time));
	}

	@Override
	public int getContentView() {
		return R.layout.item_vip;
	}

}
