package com.example.cbapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.http.Urls;
import com.example.stub.ApiServer;
import com.example.stub.MediaStoreProvider;
import com.example.util.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Register, forgotten password, the Mine tab, personal info, feedback and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Api.start();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void toast(String text) {
		Api.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void popupClick(int id) {
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(id).performClick();
	}

	/** Sends a code, waits for the count-down, and types a wrong one; returns the right one. */
	private String code(Activity a, int getCode, int codeField, String phone) {
		String before = server.smsCode(phone);
		click(a, getCode);
		Api.until(() -> server.smsCode(phone) != null && !server.smsCode(phone).equals(before)
				&& !a.findViewById(getCode).isEnabled());
		String code = server.smsCode(phone);
		type(a, codeField, code.equals("000000") ? "000001" : "000000");
		return code;
	}

	private MainActivity logIn(String phone, String password) throws Exception {
		SharedPreferencesUtil.removeUserInfo(RuntimeEnvironment.getApplication());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, phone);
		type(login, R.id.upass, password);
		click(login, R.id.btn_login);
		return Api.awaitNext(login);
	}

	@Test
	public void registerWithProfileAndAvatarThenLogIn() throws Exception {
		String phone = "13900000001";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_register);
		RegisterActivity reg = Api.next(login);
		click(reg, R.id.register_next);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.register_phone, phone);
		type(reg, R.id.register_upass, "secret1");
		type(reg, R.id.register_upasses, "secret1");
		String code = code(reg, R.id.btn_getcode, R.id.edit_code, phone);
		assertFalse(((TextView) reg.findViewById(R.id.btn_getcode)).isEnabled());
		click(reg, R.id.register_next);
		toast("验证码错误");
		type(reg, R.id.edit_code, code);
		type(reg, R.id.register_upasses, "secret2");
		click(reg, R.id.register_next);
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.register_upasses, "secret1");
		click(reg, R.id.register_next);
		PersonActivity person = Api.awaitNext(reg);

		click(person, R.id.complete);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		type(person, R.id.edit_nichen, "Newcomer");
		click(person, R.id.choose_sex);
		popupClick(R.id.item_female);
		assertEquals("女", Api.text(person, R.id.tv_sex));
		type(person, R.id.edit_email, "not-an-email");
		click(person, R.id.complete);
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		type(person, R.id.edit_email, "new@example.com");

		click(person, R.id.iv_head);
		popupClick(R.id.item_picture);
		Intent pick = shadowOf(person).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(person).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// A file where the local copy's folder would go: that copy can't be written, the rest goes on.
		assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "shangchuan").createNewFile());
		shadowOf(person).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Api.until(() -> ReflectionHelpers.getField(person, "faceUrl") != null);

		click(person, R.id.complete);
		MainActivity main = Api.awaitNext(person);
		assertNotNull(main);
		JsonObject user = server.user(phone);
		assertEquals("Newcomer", user.get("nickName").getAsString());
		assertEquals(2, user.get("sex").getAsInt());
		assertEquals("new@example.com", user.get("email").getAsString());
		assertTrue(user.get("faceUrl").getAsString().startsWith(server.address() + "/uploads/"));
		assertEquals("Newcomer", SharedPreferencesUtil.readUserInfo(main).getuName());

		assertNotNull(logIn(phone, "secret1"));
	}

	@Test
	public void forgottenPasswordSetsANewOne() throws Exception {
		String phone = "13900000002";
		Api.register(phone, "oldpass1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tv_forget);
		ForgetPassActivity forget = Api.next(login);
		click(forget, R.id.forget_next);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.forget_phone, phone);
		String code = code(forget, R.id.forget_getcode, R.id.forget_code, phone);
		click(forget, R.id.forget_next);
		toast("验证码错误");
		type(forget, R.id.forget_code, code);
		click(forget, R.id.forget_next);
		ForgetPass2Activity forget2 = Api.awaitNext(forget);
		type(forget2, R.id.forget_pass, "newpass1");
		type(forget2, R.id.forget_conpass, "newpass2");
		click(forget2, R.id.forget_con);
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
		type(forget2, R.id.forget_conpass, "newpass1");
		click(forget2, R.id.forget_con);
		Api.until(forget2::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(again, R.id.phone, phone);
		type(again, R.id.upass, "oldpass1");
		click(again, R.id.btn_login);
		toast("密码错误");
		assertNotNull(logIn(phone, "newpass1"));
	}

	private MainActivity mine(String phone) throws Exception {
		Api.loggedIn(phone, "secret1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.mine_linear);
		Api.until(() -> main.findViewById(R.id.nickname) != null);
		return main;
	}

	@Test
	public void mineTabShowsNicknameAndAvatar() throws Exception {
		MainActivity main = mine("13900000003");
		TextView nickname = (TextView) main.findViewById(R.id.nickname);
		ImageView avatar = (ImageView) main.findViewById(R.id.icanbuy_headimage);
		Api.until(() -> "Tester".equals(nickname.getText().toString()) && avatar.getDrawable() instanceof BitmapDrawable);
		assertEquals(0xff29b1e5, ((TextView) main.findViewById(R.id.tv_mine)).getCurrentTextColor());
	}

	@Test
	public void personalInfoChangesReachTheServerAndMine() throws Exception {
		String phone = "13900000004";
		MainActivity main = mine(phone);
		click(main, R.id.linear_person);
		Person_ChangActivity info = Api.next(main);
		TextView nick = (TextView) info.findViewById(R.id.tv_nichen_change);
		TextView sex = (TextView) info.findViewById(R.id.sex);
		TextView email = (TextView) info.findViewById(R.id.tv_email);
		Api.until(() -> "Tester".equals(nick.getText().toString()));
		assertEquals("男", sex.getText().toString());
		assertEquals("t@example.com", email.getText().toString());

		click(info, R.id.linear_nichen);
		Person_NichenChangActivity nickScreen = Api.next(info);
		type(nickScreen, R.id.edit_nichen2, "Renamed");
		click(nickScreen, R.id.btn_nichen);
		Api.until(nickScreen::isFinishing);
		Api.returnTo(info, nickScreen);
		assertEquals("Renamed", nick.getText().toString());

		click(info, R.id.linear_email);
		Person_EmailChangActivity mailScreen = Api.next(info);
		type(mailScreen, R.id.edit_email2, "bad");
		click(mailScreen, R.id.btn_email);
		assertNotNull(ShadowToast.getTextOfLatestToast());
		type(mailScreen, R.id.edit_email2, "renamed@example.com");
		click(mailScreen, R.id.btn_email);
		Api.until(mailScreen::isFinishing);
		Api.returnTo(info, mailScreen);
		assertEquals("renamed@example.com", email.getText().toString());

		click(info, R.id.linear_sex);
		popupClick(R.id.item_female);
		Api.until(() -> "女".equals(sex.getText().toString()));

		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		click(info, R.id.headimage);
		popupClick(R.id.item_takePhoto);
		Intent camera = shadowOf(info).getNextStartedActivity();
		assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("file", crop.getData().getScheme());
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		Api.until(() -> server.user(phone).get("faceUrl").getAsString().contains("/uploads/"));

		JsonObject user = server.user(phone);
		assertEquals("Renamed", user.get("nickName").getAsString());
		assertEquals("renamed@example.com", user.get("email").getAsString());
		assertEquals(2, user.get("sex").getAsInt());

		click(info, R.id.back_person2);
		Api.returnTo(main, info);
		ImageView avatar = (ImageView) main.findViewById(R.id.icanbuy_headimage);
		Api.until(() -> avatar.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void feedbackIsRequiredThenKept() throws Exception {
		MainActivity main = mine("13900000005");
		click(main, R.id.relative_yijian);
		OpinionActivity opinion = Api.next(main);
		click(opinion, R.id.btn_op);
		assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
		type(opinion, R.id.edit_op, "More ACT papers, please");
		click(opinion, R.id.btn_op);
		toast("提交成功");
		assertTrue(server.feedback().contains("More ACT papers, please"));
	}

	@Test
	public void settingsChangePasswordAboutAndLogOut() throws Exception {
		String phone = "13900000006";
		MainActivity main = mine(phone);
		click(main, R.id.relative_shezhi);
		SettingActivity settings = Api.next(main);

		click(settings, R.id.linear_mima);
		Setting_PassChangeActivity change = Api.next(settings);
		type(change, R.id.edit_yuan, "wrong11");
		type(change, R.id.edit_new, "abc");
		click(change, R.id.btn_com);
		assertEquals("密码至少为六位数", ShadowToast.getTextOfLatestToast());
		type(change, R.id.edit_new, "secret2");
		type(change, R.id.edit_com, "secret3");
		click(change, R.id.btn_com);
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
		type(change, R.id.edit_com, "secret2");
		click(change, R.id.btn_com);
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
		type(change, R.id.edit_yuan, "secret1");
		click(change, R.id.btn_com);
		Api.awaitNext(change);
		assertEquals(Urls.getSha1("secret2"), server.user(phone).get("sha1Pwd").getAsString());

		click(settings, R.id.linear_about);
		Setting_AboutUsActivity about = Api.next(settings);
		assertTrue(Api.text(about, R.id.verson).endsWith("V1.0"));

		click(settings, R.id.btn_exit);
		assertTrue(settings.isFinishing());
		assertTrue(main.isFinishing());
		assertNull(SharedPreferencesUtil.readUserInfo(settings).getPhone());
		assertNotNull((LoginActivity) Api.next(settings));
	}
}
