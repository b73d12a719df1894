/*
 * Shows a message dialog with no buttons, whose text comes from a string resource id. The static
 * show method creates the fragment, stores the id in its arguments and shows it through a new
 * transaction of the activity's support fragment manager. Once the fragment's view exists,
 * onActivityCreated reads the id back, sets the text, makes the window background transparent and
 * makes any tap on the content dismiss the dialog.
 */
package com.dorrivex.baihuishop.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivex.baihuishop.R;

/**
 * 〈提示弹窗〉
 */
public class NoTBDialog extends DialogFragment {

    /**
     * A string resource id; show() also puts it in the arguments, so a recreated dialog reads it
     * back.
     */
    private int msgid;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the dialog's window hosts the view.
        return inflater.inflate(R.layout.view_prompt_dialog_nobtn, null);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        // A ColorDrawable made without a color is transparent, so only the layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        TextView tv = (TextView) getView().findViewById(R.id.text_message);
        // With no buttons, a tap anywhere on the content view is the way to close the dialog.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        msgid = getArguments().getInt("msgid");
        // setText(int) treats msgid as a string resource id, so it must name a real string.
        tv.setText(msgid);
    }


    public static void show(FragmentActivity activity, int mid) {
        NoTBDialog noTBDialog = new NoTBDialog();
        noTBDialog.msgid = mid;
        Bundle args = new Bundle();
        args.putInt("msgid", mid);
        noTBDialog.setArguments(args);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // DialogFragment.show(transaction, tag) adds the fragment and commits the transaction; the
        // tag is null.
        noTBDialog.show(fragmentTransaction, null);
    }
}
