/*
 * Hosts the password screens in a single frame. It starts on UpdatePwdFragment, and its child
 * fragments swap in the next screen through showFragment. The back button goes through
 * onBackPressed.
 */
package com.dorrivex.baihuishop.view.info;

import android.view.View;
import android.widget.FrameLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.TitleBaseActivity;

public class UpdatePwdActivity extends TitleBaseActivity {
    @ViewInject(R.id.framelayout)
    private FrameLayout frameLayout;

    @Override
    protected int getContentView() {
        return R.layout.layout_frame;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setBackButton(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        replaceFragment(new UpdatePwdFragment(), R.id.framelayout, false);
    }


    /**
     * Called by UpdatePwdFragment and UpdatePwdBanFragment. Each screen goes into R.id.framelayout
     * and replaces the one that is there.
     */
    public void showFragment(BaseFragment fragment) {
        replaceFragment(fragment, null, R.id.framelayout);
    }
}
