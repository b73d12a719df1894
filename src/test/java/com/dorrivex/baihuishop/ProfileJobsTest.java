/*
 * Drives the profile page under Robolectric. Each test signs in, opens pages from the side menu,
 * then acts on the profile, the avatar picker or the password screen, and checks both the toast
 * and the row the server holds for user 101. Photos is registered under the MediaStore authority,
 * so the gallery lists whatever files photo() writes. The tests pass each activity result on by
 * hand: the gallery's result code and intent go to the main screen through its shadow. The helpers
 * build on each other: passwords() calls page(), and change() fills the form that passwords()
 * opens.
 */
package com.dorrivex.baihuishop;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorrivex.baihuishop.other.getlocalphoto.activity.GalleryFileActivity;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.view.info.UpdatePwdActivity;
import com.dorrivex.baihuishop.view.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J05-J09: profile, avatar from the gallery, login and pay password changes, pay password reset by SMS
 * (menu item 0) against the server replacement.
 */
public class ProfileJobsTest extends AppTestBase {

	/** The host's photo library: the rows MediaStore answers with. */
	public static class Photos extends ContentProvider {
		/**
		 * Absolute file paths in the order they were added; query returns them in this order,
		 * which is the order the gallery receives them.
		 */
		List<String> paths = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the uri, selection, arguments and sort order and answers every query with
			// one row per path. Each row holds a single value, so the projection must name exactly
			// one column or MatrixCursor.addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String path : paths) {
				cursor.addRow(new Object[]{path});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true lets Robolectric.setupContentProvider create the provider; the write
			// methods below change nothing.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Signs in and opens the menu items given, the last one the page shown. */
	private NewMainActivity page(int... items) throws Exception {
		// Each menu row is clicked with its index as both position and id, so getChildAt(item)
		// needs that row already laid out. The 300 ms idle lets the page switch settle before the
		// next click. Example: page(2, 0) shows item 2, then item 0, leaving the profile page in
		// front.
		NewMainActivity main = signIn();
		ListView menu = (ListView) main.findViewById(R.id.menu_lv);
		for (int item : items) {
			menu.performItemClick(menu.getChildAt(item), item, item);
			idleFor(300);
		}
		return main;
	}

	/** Profile → change password → the chooser's button given. */
	private UpdatePwdActivity passwords(int button) throws Exception {
		// Menu item 0 is the profile page, which holds the change-password entry.
		NewMainActivity main = page(0);
		click(main, R.id.info_update_pwd);
		UpdatePwdActivity pwd = next(UpdatePwdActivity.class);
		// The button chooses the login or the pay password form; the 10 ms idle lets the form
		// appear before typing.
		click(pwd, button);
		idleFor(10);
		return pwd;
	}

	/**
	 * Fills old, new and confirm in that order, submits, and returns the resulting toast. Fields
	 * keep their text between calls, so a test can retype one field and submit again.
	 */
	private String change(UpdatePwdActivity pwd, String old, String neu, String confirm) throws Exception {
		type(pwd, R.id.update_pwd_old, old);
		type(pwd, R.id.update_pwd_new, neu);
		type(pwd, R.id.update_pwd_cif, confirm);
		click(pwd, R.id.lo_btn_ensure);
		return toast(pwd);
	}

	/** Puts an image file where the photo library says it is. */
	private File photo(Photos photos, String dir, String name) throws Exception {
		// Writes a real 40×40 JPEG at quality 90, so the gallery can decode and crop it, then
		// registers the path with the provider. The returned File lets a test compare it with the
		// crop intent's data uri.
		File file = new File(Environment.getExternalStoragePublicDirectory(dir), name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		photos.paths.add(file.getAbsolutePath());
		return file;
	}

	private GalleryFileActivity openGallery(NewMainActivity main) throws Exception {
		// Tapping the header image opens the gallery picker; next() fetches it so the test can
		// drive its grid.
		click(main, R.id.info_header_iv);
		GalleryFileActivity gallery = next(GalleryFileActivity.class);
		idleFor(10);
		return gallery;
	}

	/**
	 * Clicks the image inside a laid-out cell; in these tests position 0 is the camera cell and
	 * the photos follow.
	 */
	private void tapCell(GalleryFileActivity gallery, int position) {
		((GridView) gallery.findViewById(R.id.gallery_gridview)).getChildAt(position).findViewById(R.id.child_image).performClick();
	}

	@Test
	public void profileShowsSignedInShop() throws Exception {
		// The expected name, address, phone and header path are the server's values for the
		// signed-in shop; the image url is the server base joined with the stored relative path.
		NewMainActivity main = page(0);
		assertEquals("基本资料", text(main, R.id.text_titlebar_title));
		assertEquals("老王快餐", text(main, R.id.info_name));
		assertEquals("幸福路88号", text(main, R.id.info_address));
		assertEquals("13800000000", text(main, R.id.info_phone));
		assertEquals(server.getBaseUrl() + "/img/shop_head.png",
				((NetworkImageView) main.findViewById(R.id.info_header_iv)).getImageURL());
	}

	@Test
	public void avatarPickedFromAFolderIsCroppedUploadedAndShown() throws Exception {
		// There are three photos in two folders, and shop.jpg is the only one under Pictures.
		Photos photos = Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
		photo(photos, Environment.DIRECTORY_DCIM, "a.jpg");
		File shop = photo(photos, Environment.DIRECTORY_PICTURES, "shop.jpg");
		photo(photos, Environment.DIRECTORY_DCIM, "b.jpg");
		// another page first: the picker's result must still reach the profile page
		NewMainActivity main = page(2, 0);
		GalleryFileActivity gallery = openGallery(main);
		GridView grid = (GridView) gallery.findViewById(R.id.gallery_gridview);
		// Three photos plus the camera cell make 4.
		assertEquals(4, grid.getCount());
		// 拍照格和照片格都是完整的正方形
		for (int i = 0; i < 2; i++) {
			View cell = grid.getChildAt(i);
			assertEquals(cell.getWidth(), cell.getHeight());
			assertEquals(cell.getHeight(), cell.findViewById(R.id.child_image).getHeight());
		}
		click(gallery, R.id.gallery_paterpath);
		ListView folders = (ListView) gallery.findViewById(R.id.gallery_listview);
		idleFor(10);
		// There is one folder per directory holding photos, so DCIM and Pictures make 2, and row 1
		// is Pictures.
		assertEquals(2, folders.getCount());
		assertEquals(Environment.DIRECTORY_PICTURES, ((TextView) folders.getChildAt(1).findViewById(R.id.paterpath_tv_name)).getText());
		folders.performItemClick(folders.getChildAt(1), 1, 1);
		idleFor(10);
		// Filtered to Pictures, the grid holds the camera cell and shop.jpg, so cell 1 is
		// shop.jpg.
		assertEquals(2, grid.getCount());
		tapCell(gallery, 1);
		// Choosing a photo does not return it at once: it starts the crop action on a file uri to
		// that photo.
		IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(shop), crop.intent.getData());

		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The crop result carries a 150×150 bitmap in the "data" extra; receiving it finishes the
		// gallery.
		shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(gallery.isFinishing());
		// The gallery's result code and intent are handed to the main screen's pending picker
		// request.
		IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(picker.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		assertEquals("修改成功", toast(main));
		// After the upload the server row keeps a relative path, and the signed-in user holds it
		// joined to the base url.
		String url = server.getBaseUrl() + server.row("users", "id", "101").get("header_img").getAsString();
		assertEquals(url, GlobalParams.currUser.header_img);
		// assertSame proves the profile header and the menu header both show the very bitmap from
		// the crop, not a reloaded copy.
		assertSame(cropped, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.info_header_iv)).getDrawable()).getBitmap());
		assertSame(cropped, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.user_header_iv)).getDrawable()).getBitmap());
	}

	@Test
	public void cameraPhotoGoesToCropAndCancelsChangeNothing() throws Exception {
		// No photos are registered, so the grid holds only the camera cell.
		Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
		NewMainActivity main = page(0);
		GalleryFileActivity gallery = openGallery(main);
		assertEquals(1, ((GridView) gallery.findViewById(R.id.gallery_gridview)).getCount());
		tapCell(gallery, 0);
		IntentForResult camera = shadowOf(gallery).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The capture intent names the output file. The test writes a JPEG there, as a camera
		// would, then returns RESULT_OK with no data intent.
		Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(shot.getPath());
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(gallery).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
		// The crop then runs on that same file uri.
		assertEquals(shot, crop.intent.getData());
		// crop cancelled: the gallery stays; then the gallery is left
		shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		assertFalse(gallery.isFinishing());
		gallery.onBackPressed();
		// The main screen receives the gallery's result code with no intent; after the idle, the
		// server still holds the seeded header path.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(gallery).getResultCode(), null);
		idleFor(100);
		assertEquals("/img/shop_head.png", server.row("users", "id", "101").get("header_img").getAsString());
	}

	@Test
	public void loginPasswordChangeSignsOutAndOnlyTheNewOneWorks() throws Exception {
		UpdatePwdActivity pwd = passwords(R.id.update_pwd_login);
		// A confirm that differs from the new password is refused before any change, so the server
		// still has 123456.
		assertEquals("两次输入的密码不一致", change(pwd, "123456", "654321", "654320"));
		assertEquals("123456", server.row("users", "id", "101").get("password").getAsString());
		// Only the confirm field is retyped; old and new keep their text.
		type(pwd, R.id.update_pwd_cif, "654321");
		click(pwd, R.id.lo_btn_ensure);
		assertEquals("密码修改成功，请重新登录", toast(pwd));
		assertEquals("654321", server.row("users", "id", "101").get("password").getAsString());
		assertTrue(pwd.isFinishing());
		// The saved password becomes an empty string, so it can no longer be used to sign in.
		assertEquals("", pwd.getPreferences().getString("user_info_pwd", null));

		// On the login screen the old password is refused and the new one opens the main screen,
		// which is started from the application context.
		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.login_uname_ed, "13800000000");
		type(login, R.id.login_pwd_ed, "123456");
		click(login, R.id.login_btn);
		assertEquals("错误的密码", toast(login));
		type(login, R.id.login_uname_ed, "13800000000");
		type(login, R.id.login_pwd_ed, "654321");
		click(login, R.id.login_btn);
		assertEquals("登录成功！", toast(login));
		assertEquals(NewMainActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void payPasswordChangeClosesTheScreen() throws Exception {
		// Gives user 101 a pay password; in the reset tests the row holds an empty one.
		server.row("users", "id", "101").addProperty("pay_password", "112233");
		UpdatePwdActivity pwd = passwords(R.id.update_pwd_ban);
		click(pwd, R.id.update_pwd_ban);
		idleFor(10);
		// Reusing the old pay password as the new one is refused.
		assertEquals("新密码不能与原密码相同", change(pwd, "112233", "112233", "112233"));
		assertEquals("支付密码修改成功", change(pwd, "112233", "445566", "445566"));
		assertTrue(pwd.isFinishing());
		assertEquals("445566", server.row("users", "id", "101").get("pay_password").getAsString());
	}

	@Test
	public void passwordChecksStopBeforeTheServerAndServerRefusalsShow() throws Exception {
		server.row("users", "id", "101").addProperty("pay_password", "112233");
		UpdatePwdActivity pwd = passwords(R.id.update_pwd_login);
		// With every field empty, the toast has one line per field, each ending in a newline, in
		// the order old, new, confirm.
		assertEquals("请输入原密码\n请输入新密码\n请再次输入新密码\n", change(pwd, "", "", ""));
		// A wrong old password passes the local checks and is refused by the server, which keeps
		// 123456.
		assertEquals("错误的旧密码", change(pwd, "111111", "654321", "654321"));
		assertEquals("123456", server.row("users", "id", "101").get("password").getAsString());
		// Going back leaves the form but not the activity, which is still not finishing at the
		// end, so the pay form opens on the same screen.
		pwd.onBackPressed();
		click(pwd, R.id.update_pwd_ban);
		idleFor(10);
		click(pwd, R.id.update_pwd_ban);
		idleFor(10);
		assertEquals("两次输入的密码不一致", change(pwd, "112233", "445566", "445567"));
		assertEquals("错误的支付密码", change(pwd, "000000", "445566", "445566"));
		assertEquals("112233", server.row("users", "id", "101").get("pay_password").getAsString());
		assertFalse(pwd.isFinishing());
	}

	@Test
	public void payPasswordResetBySmsCodeClosesTheScreen() throws Exception {
		UpdatePwdActivity pwd = passwords(R.id.update_pwd_ban);
		click(pwd, R.id.update_pwd_ban_forget);
		idleFor(10);
		// A seven-digit number is refused and the code button stays enabled.
		type(pwd, R.id.forget_pwd_phone_ed, "1380000");
		click(pwd, R.id.forget_pwd_btn);
		assertEquals("请输入正确的手机号", toast(pwd));
		assertTrue(pwd.findViewById(R.id.forget_pwd_btn).isEnabled());
		type(pwd, R.id.forget_pwd_phone_ed, "13800000000");
		click(pwd, R.id.forget_pwd_btn);
		assertEquals("获取验证码成功！", toast(pwd));
		// After a successful request the code button is disabled.
		assertFalse(pwd.findViewById(R.id.forget_pwd_btn).isEnabled());
		// Types the last code the server issued for this phone.
		type(pwd, R.id.forget_pwd_code_ed, server.lastVerify("13800000000"));
		type(pwd, R.id.forget_pwd_ed, "778899");
		click(pwd, R.id.lo_btn_ensure);
		// The reset finishes the screen asynchronously, so the test waits for it.
		waitFor(() -> pwd.isFinishing());
		assertEquals("778899", server.row("users", "id", "101").get("pay_password").getAsString());
	}

	@Test
	public void payPasswordResetNeedsAllFieldsAPhoneAndTheRightCode() throws Exception {
		UpdatePwdActivity pwd = passwords(R.id.update_pwd_ban);
		click(pwd, R.id.update_pwd_ban_forget);
		idleFor(10);
		click(pwd, R.id.lo_btn_ensure);
		// Submitting an empty form lists phone, code and new password, each on its own line.
		assertEquals("请输入手机号\n请输入验证码\n请输入新密码\n", toast(pwd));
		type(pwd, R.id.forget_pwd_phone_ed, "1380000");
		type(pwd, R.id.forget_pwd_code_ed, "123456");
		type(pwd, R.id.forget_pwd_ed, "778899");
		click(pwd, R.id.lo_btn_ensure);
		// A short phone is refused even when the code and password are filled in.
		assertEquals("请输入正确的手机号", toast(pwd));
		type(pwd, R.id.forget_pwd_phone_ed, "13800000000");
		click(pwd, R.id.forget_pwd_btn);
		// Reads the code request's toast without checking it.
		toast(pwd);
		// Picks a code sure to differ from the issued one: if the server issued 000000 it types
		// 111111, otherwise 000000.
		type(pwd, R.id.forget_pwd_code_ed, "000000".equals(server.lastVerify("13800000000")) ? "111111" : "000000");
		click(pwd, R.id.lo_btn_ensure);
		assertEquals("错误的验证码", toast(pwd));
		// The refused reset leaves the empty pay password in place and the screen open.
		assertEquals("", server.row("users", "id", "101").get("pay_password").getAsString());
		assertFalse(pwd.isFinishing());
	}
}
