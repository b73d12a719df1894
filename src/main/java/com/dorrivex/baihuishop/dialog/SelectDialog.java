package com.dorrivex.baihuishop.dialog;

import android.support.v4.app.DialogFragment;

/**
 * 〈选择弹窗〉
 */
public class SelectDialog extends DialogFragment {

}
