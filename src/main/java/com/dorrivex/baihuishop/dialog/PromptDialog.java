/*
 * Builds one configurable dialog that can show a title, a message, an optional text input and OK
 * and cancel buttons. Every public show, showPrompt and showEdit overload fills in defaults and
 * calls the private show. That method stores the settings in the new fragment's fields and shows
 * it in a fresh transaction. onActivityCreated then reads those fields to set each view's
 * visibility and text, and wires the two buttons to the caller's OnClickListener. Prompt mode
 * hides both buttons. Edit mode shows the input and blocks OK while it is empty; getEditContent
 * returns what was typed.
 */
package com.dorrivex.baihuishop.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.baihuishop.R;

public class PromptDialog extends DialogFragment {

	public static final int MSG_SIZE_MIDDLE = 1;
	public static final int MSG_SIZE_BIG = 2;
	public static final int MSG_SIZE_SMALL = 3;

	private int titleResId;
	private String message;
	/**
	 * May be null; both button handlers check it before calling it.
	 */
	private OnClickListener listener;
	/**
	 * When true, dialog_br, the cancel layout and the OK button are all hidden.
	 */
	private boolean isPrompt;
	/**
	 * When true, the input field is shown and OK refuses empty input.
	 */
	private boolean isEdit;
	private boolean isPassword;
	private String defaultValue;// 输入型弹屏，默认填充字段
	private String hintValue;// 输入型弹屏，提示文字
	private int type;

	private TextView text_title;
	private TextView text_message;
	/**
	 * Found in onActivityCreated, so getEditContent must not be called before that runs.
	 */
	private EditText edit_context;
	private boolean isNoButton;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_prompt_dialog, null);
	}

	/**
	 * All view setup happens here, after the view exists, using the fields the private show
	 * assigned before the fragment was shown.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
		// A ColorDrawable made without a color is transparent, so only the inflated layout's own
		// background shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());

		View view = getView();

		text_title = (TextView) view.findViewById(R.id.text_title);
		// showPrompt(activity, messageResId) passes 0 here, which leaves the title empty.
		if (titleResId != 0)
			text_title.setText(titleResId);

		text_message = (TextView) view.findViewById(R.id.text_message);
		// For example, showEdit(activity, titleResId, listener) passes a null message, so the
		// message view is GONE and only the title and the input remain.
		text_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		text_message.setText(message);

		edit_context = (EditText) view.findViewById(R.id.edit_context);
		// Password masking is applied only on request; otherwise the layout's own input type
		// stays.
		if (isPassword)
			edit_context.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		edit_context.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		edit_context.setText(defaultValue);
		// Puts the cursor after any default text: "abc" gives position 3, and null gives 0.
		edit_context.setSelection(defaultValue == null ? 0 : defaultValue.length());
		edit_context.setHint(hintValue);

		// Prompt mode hides dialog_br and the cancel layout, together with the OK button set
		// below.
		view.findViewById(R.id.dialog_br).setVisibility(isPrompt ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.layout_cancel).setVisibility(isPrompt ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel reports BUTTON_NEGATIVE and then dismisses the dialog, whether or not a
				// listener was given.
				if (listener != null) {
					listener.onClick(PromptDialog.this, DialogInterface.BUTTON_NEGATIVE);
				}
				dismiss();
			}

		});

		view.findViewById(R.id.text_ok).setVisibility(isPrompt ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.text_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In edit mode, empty input shows an error toast and leaves the dialog open
				// without calling the listener. Spaces count as content, because TextUtils.isEmpty
				// only checks for null or length 0.
				if (isEdit && TextUtils.isEmpty(getEditContent())) {
					ToastDialog.showError(getActivity(), R.string.toast_content_space);
				} else {
					if (listener != null) {
						// The listener runs before dismiss, so it can still read getEditContent
						// from the live view.
						listener.onClick(PromptDialog.this, DialogInterface.BUTTON_POSITIVE);
					}
					dismiss();
				}
			}

		});

	}

	public static void show(FragmentActivity activity, int titleResId, int messageResId, OnClickListener listener) {
		// The message resource is resolved at call time with the activity's getString.
		show(activity, titleResId, activity.getString(messageResId), false, false, null, null, false, listener);
	}

	public static void show(FragmentActivity activity, int titleResId, String message, OnClickListener listener) {
		// Plain confirm dialog: no input, both buttons, and the message shown only if it is
		// non-empty.
		show(activity, titleResId, message, false, false, null, null, false, listener);
	}

	/**
	 * Uses title id 0, so the dialog shows no title; see onActivityCreated.
	 */
	public static void showPrompt(FragmentActivity activity, int messageResId) {
		show(activity, 0, activity.getString(messageResId), true, false, null, null, false, null);
	}

	public static void showPrompt(FragmentActivity activity, int titleResId, int messageResId, OnClickListener listener) {
		show(activity, titleResId, activity.getString(messageResId), true, false, null, null, false, listener);
	}

	public static void showPrompt(FragmentActivity activity, int titleResId, String message, OnClickListener listener) {
		show(activity, titleResId, message, true, false, null, null, false, listener);
	}

	/**
	 * No showEdit overload turns on prompt mode, so OK and cancel always show for the input.
	 */
	public static void showEdit(FragmentActivity activity, int titleResId, boolean isPassword, OnClickListener listener) {
		show(activity, titleResId, null, false, true, null, null, isPassword, listener);
	}

	public static void showEdit(FragmentActivity activity, int titleResId, OnClickListener listener) {
		show(activity, titleResId, null, false, true, null, null, false, listener);
	}

	public static void showEdit(FragmentActivity activity, int titleResId, String message, boolean isPassword, OnClickListener listener) {
		show(activity, titleResId, message, false, true, null, null, isPassword, listener);
	}

	public static void showEdit(FragmentActivity activity, int titleResId, String message, OnClickListener listener) {
		show(activity, titleResId, message, false, true, null, null, false, listener);
	}

	/**
	 * Two String arguments select this overload, and they fill the input. For example, showEdit(a,
	 * t, "x", "y", l) sets default text "x" and hint "y", while showEdit(a, t, "x", l) matches the
	 * message overload instead.
	 */
	public static void showEdit(FragmentActivity activity, int titleResId, String defaultValue, String hintValue, OnClickListener listener) {
		show(activity, titleResId, null, false, true, defaultValue, hintValue, false, listener);
	}

	public static void showEdit(FragmentActivity activity, int titleResId, String defaultValue, String hintValue, boolean isPassword, OnClickListener listener) {
		show(activity, titleResId, null, false, true, defaultValue, hintValue, isPassword, listener);
	}

	public static void showEdit(FragmentActivity activity, int titleResId, String message, String defaultValue, String hintValue, boolean isPassword, OnClickListener listener) {
		show(activity, titleResId, message, false, true, defaultValue, hintValue, isPassword, listener);
	}

	public static void showEdit(FragmentActivity activity, int titleResId, String message, String defaultValue, String hintValue, OnClickListener listener) {
		show(activity, titleResId, message, false, true, defaultValue, hintValue, false, listener);
	}

	/**
	 * Like the other showEdit overloads, this one sets isPrompt to false, so the OK and cancel
	 * buttons appear.
	 */
	public static void showEdit(FragmentActivity activity, int titleResId, int messageResId, String defaultValue, int hintValueResId, boolean isPassword, OnClickListener listener) {
		// Both ids must name string resources. getString throws Resources.NotFoundException for an
		// unknown id, and it does so before anything is shown.
		String message = activity.getString(messageResId);
		String hintValue = activity.getString(hintValueResId);
		show(activity, titleResId, message, false, true, defaultValue, hintValue, isPassword, listener);
	}

	/**
	 * The settings are written straight into the new instance's fields. The dialog is then shown
	 * with a null tag through a new transaction, which DialogFragment.show commits.
	 */
	private static void show(FragmentActivity activity, int titleResId, String message, boolean isPrompt, boolean isEdit, String defaultValue, String hintValue, boolean isPassword, OnClickListener listener) {
		PromptDialog promptDialog = new PromptDialog();
		promptDialog.titleResId = titleResId;
		promptDialog.message = message;
		promptDialog.listener = listener;
		promptDialog.isPrompt = isPrompt;
		promptDialog.isEdit = isEdit;
		promptDialog.defaultValue = defaultValue;
		promptDialog.hintValue = hintValue;
		promptDialog.isPassword = isPassword;

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		promptDialog.show(fragmentTransaction, null);
	}

	/**
	 * Callback for both buttons; which is DialogInterface.BUTTON_NEGATIVE for cancel or
	 * BUTTON_POSITIVE for OK.
	 */
	public interface OnClickListener {

		void onClick(PromptDialog dialog, int which);
	}

	public String getEditContent() {
		// Reads the input's current text. The EditText is found in every mode, so this works even
		// when the input is hidden, but only after onActivityCreated has set edit_context.
		return edit_context.getText().toString();
	}
}
