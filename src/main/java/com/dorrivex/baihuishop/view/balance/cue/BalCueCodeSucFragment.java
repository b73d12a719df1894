/*
 * Shows the withdrawal success screen, and its button closes the whole host activity instead of
 * going back one fragment.
 */
package com.dorrivex.baihuishop.view.balance.cue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;

public class BalCueCodeSucFragment extends BaseFragment {
    @ViewInject(R.id.cue_code_price)
    private EditText cue_code_price;

    @OnClick(R.id.cue_code_lbtn)
    public void onCue(View v) {
        // Finishing the activity ends the flow and drops the list and amount screens beneath it.
        baseActivity.finish();
    }

    @ViewInject(R.id.cue_code_name)
    private TextView cue_code_name;
    @ViewInject(R.id.cue_code_num)
    private TextView cue_code_num;

    @Override
    protected int getContentView() {
        return R.layout.fragment_cue_success;
    }

}
