/*
 * Shows the logged-in shop's profile from GlobalParams.currUser and lets the user change the
 * header image or open the password screens. Tapping the header opens GalleryFileActivity. The
 * cropped bitmap comes back through onActivityResult and is uploaded as Base64. On success it
 * becomes the new header URL and is shown both here and in the side MenuFragment.
 */
package com.dorrivex.baihuishop.view.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.MenuFragment;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.UserDao;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.engine.UserEngine;
import com.dorrivex.baihuishop.helper.ImageLoaderHelper;
import com.dorrivex.baihuishop.other.getlocalphoto.activity.GalleryFileActivity;
import com.dorrivex.baihuishop.utils.BitMapUtils;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.LogUtils;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.widget.RoundedImageView;

import org.json.JSONObject;

public class InfoFragment extends BaseFragment {
    /**
     * Shared by updateHeader and onActivityResult. Results that arrive with any other request code
     * are ignored here.
     */
    public static final int REQUEST_UPDATEHEAD = 700;
    @ViewInject(R.id.info_header_iv)
    public RoundedImageView info_header_iv;
    @ViewInject(R.id.info_name)
    private TextView info_name;
    @ViewInject(R.id.info_address)
    private TextView info_address;
    @ViewInject(R.id.info_phone)
    private TextView info_phone;

    @ViewInject(R.id.info_update_pwd)
    private TextView info_update_pwd;

    @ViewInject(R.id.update_btn_next)
    private ImageView update_btn_next;


    /**
     * Holds the bitmap from the last gallery result so the upload callback can show it once the
     * server answers.
     */
    private Bitmap photo;

    @Override
    protected int getContentView() {
        return R.layout.fragment_info;
    }

    @OnClick({
            R.id.info_update_pwd,
    })
    public void updatePwd(View view) {
        // Opens UpdatePwdActivity, which starts on UpdatePwdFragment.
        UIUtils.startActivity(UpdatePwdActivity.class);
    }

    @OnClick({
            R.id.info_header_iv,
    })
    public void updateHeader(View view) {
        LogUtils.i("打开图库");
        Intent intent = new Intent(baseActivity, GalleryFileActivity.class);
        intent.putExtra("gallyeyfile_action", 2);
        // Started through the pager's parent, ContentFragment, which gets the result and hands it to
        // page 0; a fragment nested in the pager gets its own results sent to a wrong fragment.
        getParentFragment().startActivityForResult(intent, REQUEST_UPDATEHEAD);
    }

    /**
     * 图库裁剪好的头像: 上传, 成功后显示在资料页和侧边菜单
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled gallery leaves the header
        // unchanged.
        if (requestCode == REQUEST_UPDATEHEAD && resultCode == Activity.RESULT_OK) {
            // The cropped image comes back as a Parcelable Bitmap under the extra key data.
            photo = data.getParcelableExtra("data");
            UserEngine engine = EngineFactory.getEngine(UserEngine.class);
            // The change reaches the views and the menu only inside onSuccess, so a failed upload
            // leaves the old image in place everywhere.
            engine.updateHeadPicture(BitMapUtils.imgToBase64(photo), new BaseCallBack(baseActivity) {
                @Override
                public void onSuccess(JSONObject result) {
                    // data holds the new header image URL
                    GlobalParams.currUser.header_img = result.optString("data");
                    // The local bitmap is shown directly instead of being reloaded from the
                    // returned URL.
                    info_header_iv.setImageBitmap(photo);
                    // NewMainActivity puts the side menu in R.id.menu_frame.
                    MenuFragment menu = (MenuFragment) baseActivity.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
                    // Updating the menu header here keeps it in step with this page without a
                    // reload.
                    menu.setHeaderImg(photo);
                    ToastDialog.showSuccess(baseActivity, R.string.dialog_update_success);
                }
            });
        }
    }

    @Override
    protected void initialize() {
        super.initialize();
        // With no current user, the fields keep whatever the layout sets.
        UserDao user = GlobalParams.currUser;
        if (user != null) {
            info_header_iv.setImageUrl(user.header_img, ImageLoaderHelper.getInstance());
            info_name.setText(user.shopname);
            info_address.setText(user.shopaddress);
            info_phone.setText(user.phone);
        }
    }
}
