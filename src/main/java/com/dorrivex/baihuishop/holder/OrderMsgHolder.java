/*
 * Binds one order message row (its text, a formatted time and an unread dot) plus two server
 * actions through OrderMsgEngine. A long press asks the server to delete the message and, on
 * success, removes it from the list adapter. A tap on an unread row asks the server to mark it
 * read and then hides the dot. Both callbacks act on the item captured when the row was bound.
 */
package com.dorrivex.baihuishop.holder;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseActivity;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.OrderMsgItem;
import com.dorrivex.baihuishop.engine.OrderMsgEngine;
import com.dorrivex.baihuishop.utils.StringUtils;

import org.json.JSONObject;

public class OrderMsgHolder extends BaseHolder<OrderMsgItem> {

	@ViewInject(R.id.msg_info)
	private TextView msg_info;
	@ViewInject(R.id.msg_time)
	private TextView msg_time;
	@ViewInject(R.id.msg_read_iv)
	public ImageView msg_read_iv;

	public OrderMsgHolder(BaseActivity activity) {
		super(activity);
	}

	/**
	 * The adapter given here is the one whose removeData drops a message after a successful
	 * delete.
	 */
	public OrderMsgHolder(FragmentActivity activity,
			BaseListAdapter<OrderMsgItem> adapter) {
		super(activity, adapter);
	}

	@Override
	protected void refresh(final OrderMsgItem data) {
		// The long-press listener is set on every bind whatever the read state, so both read and
		// unread messages can be deleted.
		rootView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				OrderMsgEngine engine = EngineFactory
						.getEngine(OrderMsgEngine.class);
				engine.deleteMsg(data.id, new BaseCallBack(activity) {

					@Override
					public void onSuccess(JSONObject result) {
						adapter.removeData(data);
					}
				});
				// Returning true consumes the long press, so Android does not also deliver it as a
				// tap.
				return true;
			}
		});
		msg_info.setText(data.content);
		msg_time.setText(StringUtils.TimeStamp2Date(data.time));
		// Read messages hide the dot and drop a tap handler left from an earlier unread item on a
		// reused row.
		if (data.read_status == 1) {
			msg_read_iv.setVisibility(View.GONE);
			rootView.setOnClickListener(null);
		} else {
			msg_read_iv.setVisibility(View.VISIBLE);
			rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					OrderMsgEngine engine = EngineFactory
							.getEngine(OrderMsgEngine.class);
					engine.setNewsStatus(data.id, new BaseCallBack(activity) {

						@Override
						public void onSuccess(JSONObject result) {
							// The item is marked read too, so a later rebind keeps the dot hidden.
							data.read_status = 1;
							msg_read_iv.setVisibility(View.GONE);
						}
					});
				}
			});
		}
	}

	@Override
	public int getContentView() {
		return R.layout.item_msg;
	}

}
