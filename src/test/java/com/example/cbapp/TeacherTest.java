package com.example.cbapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.Teacher;
import com.example.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The teachers tab, a teacher's introduction, handouts and courses. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

	/**
	 * Kept to build the expected handout URL from its address.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Api.start();
		// "135" plus the last eight digits of nanoTime gives a number of its own, so state does
		// not carry over from another test.
		Api.loggedIn("135" + System.nanoTime() % 100000000, "secret1");
	}

	private static String name(ListView list, int i) {
		return ((Teacher) list.getAdapter().getItem(i)).getName();
	}

	/**
	 * The teacher list exists only after its tab is opened, so the test waits for the view and for
	 * its adapter.
	 */
	private static ListView teachers(MainActivity main) {
		main.findViewById(R.id.teacher_linear).performClick();
		Api.until(() -> main.findViewById(R.id.teacher_listview) != null
				&& ((ListView) main.findViewById(R.id.teacher_listview)).getAdapter() != null);
		return (ListView) main.findViewById(R.id.teacher_listview);
	}

	@Test
	public void tabListsTeachersSwitchesExamsAndPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = teachers(main);
		assertEquals(15, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("张老师", Api.text(row, R.id.tv_name));
		assertEquals("SAT名师", Api.text(row, R.id.tv_title));
		assertEquals("数学", Api.text(row, R.id.tv_object));
		// The head image arrives later. A BitmapDrawable means it has loaded.
		Api.until(() -> ((ImageView) row.findViewById(R.id.headimage)).getDrawable() instanceof BitmapDrawable);

		main.findViewById(R.id.btn_act3).performClick();
		// Checks the count and the first name together, so the old SAT list cannot pass.
		Api.until(() -> list.getAdapter().getCount() == 3 && name(list, 0).equals("郭老师"));
		main.findViewById(R.id.btn_sat3).performClick();
		Api.until(() -> name(list, 0).equals("王老师"));
		// The same paging and refresh rules as the question-bank list.
		Api.pageAndRefresh(list, 17);
		assertEquals("王老师", name(list, 0));
		Api.pullUpAfterAFailedReply(list, 17);
		Api.pullDownAfterAFailedReply(list);
	}

	/**
	 * Always opens row 0, 王老师.
	 */
	private static TeacherActivity openFirst() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = teachers(main);
		list.getAdapter().getView(0, null, list).performClick();
		return Api.next(main);
	}

	@Test
	public void teacherShowsIntroductionAndMovesBetweenTabs() throws Exception {
		TeacherActivity teacher = openFirst();
		View screen = teacher.getWindow().getDecorView();
		assertEquals("王老师", Api.text(screen, R.id.tea_name));
		Api.until(() -> ((ImageView) teacher.findViewById(R.id.headimage2)).getDrawable() instanceof BitmapDrawable);
		ViewPager pager = (ViewPager) teacher.findViewById(R.id.pra_read_vp2);
		View intro = Api.page(pager, 0);
		Api.until(() -> Api.text(intro, R.id.kemu).equals("阅读"));
		assertEquals("讲解清晰，重视方法。", Api.text(intro, R.id.fenge));
		assertEquals("王老师 has taught SAT for 5 years.", Api.text(intro, R.id.jianjie));
		Api.until(() -> ((ImageView) intro.findViewById(R.id.code)).getDrawable() instanceof BitmapDrawable);

		// A tab click moves the pager and recolors the labels.
		teacher.findViewById(R.id.linear_kecheng).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(0xff29b1e5, ((TextView) teacher.findViewById(R.id.tv_kecheng)).getCurrentTextColor());
		assertEquals(0xff999999, ((TextView) teacher.findViewById(R.id.tv_jianjie)).getCurrentTextColor());
		// A swipe, not a click, must also recolor the labels.
		pager.setCurrentItem(1);
		assertEquals(0xff29b1e5, ((TextView) teacher.findViewById(R.id.tv_jiangyi)).getCurrentTextColor());
		teacher.findViewById(R.id.linear_jianjie).performClick();
		assertEquals(0, pager.getCurrentItem());
		teacher.findViewById(R.id.back_tea).performClick();
		assertTrue(teacher.isFinishing());
	}

	@Test
	public void teacherScreenComesBackWhenRecreatedAndAfterAFailedReply() throws Exception {
		Intent intent = new Intent("com.example.teacher").putExtra("id", 1).putExtra("name", "王老师");
		// The first screen gets a failed reply. The second, opened normally, must not be affected
		// by it.
		Api.offline(() -> Robolectric.buildActivity(TeacherActivity.class, intent).setup());
		ActivityController<TeacherActivity> teacher = Robolectric.buildActivity(TeacherActivity.class, intent).setup();
		((ViewPager) teacher.get().findViewById(R.id.pra_read_vp2)).setCurrentItem(2);
		teacher.recreate();
		Api.until(() -> ((ListView) teacher.get().findViewById(R.id.listview_han)).getCount() == 2);
		Api.until(() -> ((ListView) teacher.get().findViewById(R.id.listview_cou)).getCount() == 2);
	}

	@Test
	public void handoutOpensItsFile() throws Exception {
		TeacherActivity teacher = openFirst();
		ViewPager pager = (ViewPager) teacher.findViewById(R.id.pra_read_vp2);
		pager.setCurrentItem(1);
		ListView list = Api.list(pager, 1, R.id.listview_han);
		assertEquals(2, list.getAdapter().getCount());
		Api.pullDownAfterAFailedReply(list);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("阅读讲义 第二讲", Api.text(row, R.id.tv_han));
		row.performClick();
		WebView_PDF pdf = Api.next(teacher);
		assertEquals("阅读讲义 第二讲", Api.text(pdf, R.id.tv_pdf_title));
		// Row 1 is the second handout. Its file is read from the API address plus
		// /files/handout2.pdf.
		assertEquals(server.address() + "/files/handout2.pdf", shadowOf((WebView) pdf.findViewById(R.id.webv2)).getLastLoadedUrl());
		pdf.findViewById(R.id.back_pdf_webview).performClick();
		assertTrue(pdf.isFinishing());
	}

	@Test
	public void courseOpensItsDetail() throws Exception {
		TeacherActivity teacher = openFirst();
		ViewPager pager = (ViewPager) teacher.findViewById(R.id.pra_read_vp2);
		pager.setCurrentItem(2);
		ListView list = Api.list(pager, 2, R.id.listview_cou);
		assertEquals(2, list.getAdapter().getCount());
		Api.pullDownAfterAFailedReply(list);
		list.getAdapter().getView(0, null, list).performClick();
		Tea_cou_detailActivity course = Api.next(teacher);
		assertEquals("阅读精讲班", Api.text(course, R.id.title_detail));
		assertTrue(shadowOf((WebView) course.findViewById(R.id.textview)).getLastLoadDataWithBaseURL().data.contains("十次课"));
		// With checkActivities(true), starting an intent that no activity handles throws
		// ActivityNotFoundException. That is what the QQ check below meets.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		course.findViewById(R.id.btn_chat).performClick();
		assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
		course.findViewById(R.id.teadetail_back).performClick();
		assertTrue(course.isFinishing());
	}
}
