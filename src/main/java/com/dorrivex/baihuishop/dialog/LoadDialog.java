package com.dorrivex.baihuishop.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivex.baihuishop.R;

/**
 * 〈加载中弹窗〉 Blocks the screen while a request runs; it cannot be cancelled by the user.
 */
public class LoadDialog extends DialogFragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent, the root layout's layout_ attributes are ignored.
		return inflater.inflate(R.layout.view_load_dialog, null);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A ColorDrawable with no color is transparent, so only the layout's own background shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
	}

	/**
	 * Shows a new loading dialog; nothing is shown when the activity is finishing.
	 */
	public static LoadDialog show(FragmentActivity activity) {
		LoadDialog loadDialog = new LoadDialog();
		// Theme 0 keeps the default dialog theme for this style.
		loadDialog.setStyle(STYLE_NO_TITLE, 0);
		loadDialog.setCancelable(false);
		if (!activity.isFinishing()) {
			// State loss is allowed: a request may start while the activity is being stopped.
			activity.getSupportFragmentManager().beginTransaction().add(loadDialog, null).commitAllowingStateLoss();
		}
		// Returned even when nothing was added; dismiss() covers that case.
		return loadDialog;
	}

	@Override
	public void dismiss() {
		// No fragment manager means the dialog was never shown or its activity is gone.
		if (getFragmentManager() != null) {
			// Allowing state loss means a request that ends after onSaveInstanceState does not
			// throw.
			dismissAllowingStateLoss();
		}
	}
}
