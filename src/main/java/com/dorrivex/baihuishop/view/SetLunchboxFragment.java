/*
 * Form that submits a single "box_fee" value for the current shop to /shops/setFee/. The click
 * handler refuses to send when the shop id is empty or "0", or when the field is empty, and shows
 * an error toast in each case. Otherwise it posts id, shopid and box_fee. On success it clears the
 * field, shows the new value as the hint and stores it in currUser.box_fee.
 */
package com.dorrivex.baihuishop.view;

import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.dialog.NoTBDialog;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.helper.HttpHelper;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLunchboxFragment extends BaseFragment {

	@ViewInject(R.id.lunchbox_ed)
	public EditText lunchbox_ed;

	@Override
	protected int getContentView() {
		return R.layout.fragment_lunchbox;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The field starts empty, with the last saved fee as a grey hint.
		lunchbox_ed.setHint(GlobalParams.currUser.box_fee);
	}

	@OnClick(R.id.dialog_submit)
	public void subimt(View v) {
		// Sent exactly as typed; only emptiness is checked, so any text passes.
		final String box_fee = lunchbox_ed.getText().toString();
		// The shop check runs first, so with no shop the lunchbox_err message never shows.
		if (StringUtils.isEmpty(GlobalParams.currUser.shopid) || GlobalParams.currUser.shopid.equals("0")) {
			ToastDialog.showError(baseActivity, R.string.dialog_err_shop);
			return;
		}
		if (StringUtils.isEmpty(box_fee)) {
			ToastDialog.showError(baseActivity, R.string.lunchbox_err);
			return;
		}

		JSONObject object = new JSONObject();
		try {
			object.put("id", GlobalParams.currUser.id);
			object.put("shopid", GlobalParams.currUser.shopid);
			object.put("box_fee", box_fee);
			HttpHelper.post("/shops/setFee/", object, new BaseCallBack(baseActivity) {
				@Override
				public void onSuccess(JSONObject result) {
					// Example: after submitting 2 the field is empty with hint 2, and later
					// screens read "2" from currUser.box_fee.
					lunchbox_ed.setText("");
					NoTBDialog.show(baseActivity, R.string.dialog_submit_success);
					lunchbox_ed.setHint(box_fee);
					GlobalParams.currUser.box_fee = box_fee;
				}
			});
		} catch (JSONException e) {
			// If building the body fails, the error is only printed and no request is sent.
			e.printStackTrace();
		}
	}
}
