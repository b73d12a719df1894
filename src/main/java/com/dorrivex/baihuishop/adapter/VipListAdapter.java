/*
 * List adapter for VipItem consumption and top-up records, creating a new VipHolder for each
 * position.
 */
package com.dorrivex.baihuishop.adapter;

import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.VipItem;
import com.dorrivex.baihuishop.holder.VipHolder;

import java.util.List;

//会员消费/充值记录列表
public class VipListAdapter extends BaseListAdapter<VipItem> {
	public VipListAdapter(List<VipItem> data) {
		super(data);
	}

	@Override
	public BaseHolder<VipItem> getHolder(int position) {
		return new VipHolder();
	}
}
