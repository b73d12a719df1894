/*
 * Frameless message dialog: show fills the message, the success flag and an optional close
 * listener on a new instance and adds it to the activity. Once the view exists, the text is set on
 * a success or error colored background. A tap closes it, and so does a delayed task after
 * SHOW_TIME. onDestroyView drops the pending task, and onDismiss passes the close to the listener.
 */
package com.dorrivex.baihuishop.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivex.baihuishop.R;

/**
 * 〈提示弹窗〉 A toast-like message that closes itself after a short time or on a tap.
 */
public class ToastDialog extends DialogFragment {

	/**
	 * Milliseconds before the dialog closes itself.
	 */
	private static final long SHOW_TIME = 1500;

	private String message;
	private boolean isSuccess;
	private OnCloseListener listener;

	private final Runnable closeRunnable = new Runnable() {
		@Override
		public void run() {
			// Both the tap and the timer run this; it acts only while the fragment is added, so a
			// run after it has been removed does nothing.
			if (isAdded()) {
				dismissAllowingStateLoss();
			}
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_toast_dialog, null);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An empty ColorDrawable is transparent, so only the layout's own background shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
		View view = getView();
		TextView text_content = (TextView) view.findViewById(R.id.text_content);
		text_content.setText(message);
		text_content.setBackgroundResource(isSuccess ? R.color.toast_success_bg : R.color.toast_error_bg);
		// 点击关闭
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeRunnable.run();
			}
		});
		view.postDelayed(closeRunnable, SHOW_TIME);
	}

	@Override
	public void onDestroyView() {
		// Removes the delayed close so it cannot fire after the view is gone.
		getView().removeCallbacks(closeRunnable);
		super.onDestroyView();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The listener is called once, when the dialog closes.
		if (listener != null) {
			// The field is cleared before the call, which keeps the listener to one call even if
			// onDismiss runs again.
			OnCloseListener l = listener;
			listener = null;
			l.onClose();
		}
	}

	/**
	 * The error variants pass false, giving the error background, and take no listener; only the
	 * showSuccess overload with an OnCloseListener sets one.
	 */
	public static void showError(FragmentActivity activity, int messageResId) {
		show(activity, activity.getString(messageResId), false, null);
	}

	public static void showError(FragmentActivity activity, String message) {
		show(activity, message, false, null);
	}

	public static void showSuccess(FragmentActivity activity, int messageResId) {
		show(activity, activity.getString(messageResId), true, null);
	}

	public static void showSuccess(FragmentActivity activity, String message) {
		show(activity, message, true, null);
	}

	public static void showSuccess(FragmentActivity activity, int messageResId, OnCloseListener listener) {
		show(activity, activity.getString(messageResId), true, listener);
	}

	private static void show(FragmentActivity activity, String message, boolean isSuccess, OnCloseListener listener) {
		ToastDialog toastDialog = new ToastDialog();
		toastDialog.message = message;
		toastDialog.isSuccess = isSuccess;
		toastDialog.listener = listener;
		toastDialog.setStyle(STYLE_NO_FRAME, 0);
		// An answer may arrive while the activity is being stopped, so state loss is allowed; a
		// finishing activity shows nothing.
		if (!activity.isFinishing()) {
			activity.getSupportFragmentManager().beginTransaction().add(toastDialog, null).commitAllowingStateLoss();
		}
	}

	public interface OnCloseListener {

		void onClose();
	}
}
