package com.example.cbapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.TiKu;
import com.example.bean.UserInfoYY;
import com.example.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Guide pages, log in, the main screen and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	@Before
	public void setUp() throws Exception {
		Api.start();
	}

	@Test
	public void guidePagesLeadToLoginAndAreShownOnce() throws Exception {
		YinDaoYe guide = Robolectric.buildActivity(YinDaoYe.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		Api.until(() -> pager.getChildCount() > 0);
		assertFalse(guide.isFinishing());
		// The last child is taken to be page 3. Its click must finish the guide and start
		// LoginActivity.
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		assertTrue(guide.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Login is opened once, as after the click. After that the guide must finish on start and
		// send the user straight to login.
		Robolectric.buildActivity(LoginActivity.class).setup();

		YinDaoYe again = Robolectric.buildActivity(YinDaoYe.class).setup().get();
		assertTrue(again.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginChecksFieldsAndPasswordThenOpensMain() throws Exception {
		Api.register("13800000001", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView phone = (TextView) login.findViewById(R.id.phone);
		TextView pass = (TextView) login.findViewById(R.id.upass);
		login.findViewById(R.id.btn_login).performClick();
		// The empty-field toasts are asserted at once, so these checks must not wait for a reply.
		// The wrong password is awaited.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		phone.setText("13800000001");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		pass.setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		Api.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());

		pass.setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		// A saved token marks a login that worked. "Tester" is the name given back with it.
		Api.until(() -> SharedPreferencesUtil.readUserInfo(login).getToken() != null);
		UserInfoYY user = SharedPreferencesUtil.readUserInfo(login);
		assertEquals("13800000001", user.getPhone());
		assertEquals("Tester", user.getuName());
		MainActivity main = Api.next(login);
		assertNotNull(main.findViewById(R.id.tiku_linear));
	}

	@Test
	public void storedUserGoesStraightToMain() throws Exception {
		// A stored user with a token makes login start main by action, so the action is compared,
		// not the class.
		UserInfoYY user = new UserInfoYY();
		user.setUid(5);
		user.setPhone("13800000002");
		user.setToken("t");
		SharedPreferencesUtil.saveUserInfo(user, org.robolectric.RuntimeEnvironment.getApplication());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("com.example.main", shadowOf(login).getNextStartedActivity().getAction());
	}

	@Test
	public void mainOpensOnQuestionBankWithFirstSatPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(0xff29b1e5, ((TextView) main.findViewById(R.id.tv_tiku)).getCurrentTextColor());
		assertEquals(0xff999999, ((TextView) main.findViewById(R.id.tv_mine)).getCurrentTextColor());
		ListView list = (ListView) main.findViewById(R.id.listview);
		Api.until(() -> list.getAdapter() != null);
		assertEquals(15, list.getAdapter().getCount());
		assertEquals("SAT Practice Test 1", ((TiKu) list.getAdapter().getItem(0)).getTitle());
		assertEquals("SAT Practice Test 15", ((TiKu) list.getAdapter().getItem(14)).getTitle());
	}

	@Test
	public void recreatedMainShowsOneTab() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// After switching tabs and recreating, exactly one child of content may be visible.
		main.get().findViewById(R.id.piactice_linear).performClick();
		main.recreate();
		android.view.ViewGroup content = (android.view.ViewGroup) main.get().findViewById(R.id.content);
		int shown = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	@Test
	public void backTwiceFinishesEveryActivity() throws Exception {
		// Login is opened before main, so leaving main must finish it too.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent("com.example.main")).setup();
		main.get().onBackPressed();
		// The first back press only warns. The second press, right after, finishes everything.
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.get().isFinishing());
		main.get().onBackPressed();
		assertTrue(main.get().isFinishing());
		assertTrue(login.isFinishing());
	}
}
