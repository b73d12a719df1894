/*
 * Form that submits a single "errand" value for the current shop to /shops/setFee/. The click
 * handler refuses to send when the shop id is empty or "0", or when the field is empty, and shows
 * an error toast in each case. Otherwise it posts id, shopid and errand. On success it clears the
 * field, shows the new value as the hint and stores it in currUser.errand.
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

public class SetLegworkFragment extends BaseFragment {

	@ViewInject(R.id.Legwork_ed)
	public EditText Legwork_ed;

	@Override
	protected int getContentView() {
		return R.layout.fragment_legwork;
	}

	@OnClick(R.id.dialog_submit)
	public void setLegWork(View v) {
		// Read before validation and sent exactly as typed; only emptiness is checked, not the
		// format.
		final String errand = Legwork_ed.getText().toString();
		// The shop check comes first, so with no shop the empty-field error never shows.
		if (StringUtils.isEmpty(GlobalParams.currUser.shopid) || GlobalParams.currUser.shopid.equals("0")) {
			ToastDialog.showError(baseActivity, R.string.dialog_err_shop);
			return;
		}
		if (StringUtils.isEmpty(errand)) {
			ToastDialog.showError(baseActivity, R.string.Legwork_err);
			return;
		}

		JSONObject object = new JSONObject();
		try {
			object.put("id", GlobalParams.currUser.id);
			object.put("shopid", GlobalParams.currUser.shopid);
			object.put("errand", errand);
			HttpHelper.post("/shops/setFee/", object, new BaseCallBack(baseActivity) {
				@Override
				public void onSuccess(JSONObject result) {
					// Clearing the text and setting the hint together leave the saved value as a
					// grey placeholder. Example: submitting 3 leaves an empty field with hint 3.
					Legwork_ed.setText("");
					NoTBDialog.show(baseActivity, R.string.dialog_submit_success);
					GlobalParams.currUser.errand = errand;
					Legwork_ed.setHint(errand);
				}
			});
		} catch (JSONException e) {
			// If building the body fails, the error is only printed and no request is sent.
			e.printStackTrace();
		}
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The last saved value is shown as a hint, so the field starts empty.
		Legwork_ed.setHint(GlobalParams.currUser.errand);
	}

}
