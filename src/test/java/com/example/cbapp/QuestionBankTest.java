package com.example.cbapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.TiKu;
import com.example.bean.TiKu_Content;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The question-bank tab, SAT and ACT papers, question details, collecting and essays. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

	/**
	 * Runs before every test, so each test starts with the API started and a logged-in user of its
	 * own.
	 */
	@Before
	public void setUp() throws Exception {
		Api.start();
		// "137" plus nanoTime modulo 100000000: 12345678 gives "13712345678", but 1234567 gives
		// only ten digits. The number changes each run, so a question collected in one test is not
		// already collected in another.
		Api.loggedIn("137" + System.nanoTime() % 100000000, "secret1");
	}

	private static String title(ListView list, int i) {
		return ((TiKu) list.getAdapter().getItem(i)).getTitle();
	}

	@Test
	public void tabSwitchesExamsRefreshesAndPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.listview);
		// The first page holds 15 papers, SAT Practice Test 1 to 15.
		Api.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
		main.findViewById(R.id.btn_act).performClick();
		// Waits on the first title, not the row count, because the ACT list replaces the SAT one.
		// The ACT list has 3 rows.
		Api.until(() -> title(list, 0).startsWith("ACT"));
		assertEquals(3, list.getAdapter().getCount());
		// The exam button that is picked shows white text.
		assertEquals(0xffffffff, ((TextView) main.findViewById(R.id.btn_act)).getCurrentTextColor());
		main.findViewById(R.id.btn_sat).performClick();
		Api.until(() -> title(list, 0).startsWith("SAT"));

		// After paging on and refreshing, row 0 must again be the first SAT paper.
		Api.pageAndRefresh(list, 17);
		assertEquals("SAT Practice Test 1", title(list, 0));
		Api.pullUpAfterAFailedReply(list, 17);
		Api.pullDownAfterAFailedReply(list);
	}

	/**
	 * Any row above 0 only switches to ACT first. Position 0 is always the row clicked. T is
	 * whatever the caller assigns, so a screen of the wrong type fails there with a
	 * ClassCastException.
	 */
	private <T extends Activity> T openPaper(int row) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.listview);
		Api.until(() -> list.getAdapter() != null);
		if (row > 0) {
			main.findViewById(R.id.btn_act).performClick();
			Api.until(() -> title(list, 0).startsWith("ACT"));
		}
		// The click goes to a fresh row view that is not attached. It therefore relies on a
		// listener set on the row itself, not on the ListView's item click.
		list.getAdapter().getView(0, null, list).performClick();
		return Api.next(main);
	}

	/**
	 * Also checks that the row shows its item's answer. Returns the position label and the answer,
	 * e.g. "第1题 B".
	 */
	private static String row(ListView list, int i) {
		TiKu_Content q = (TiKu_Content) list.getAdapter().getItem(i);
		View v = list.getAdapter().getView(i, null, list);
		assertEquals(q.getAnswer(), Api.text(v, R.id.tv_answer));
		return ((TextView) v.findViewById(R.id.tv_position)).getText() + " " + q.getAnswer();
	}

	private static void tab(Activity a, int tab, int label, ViewPager pager, int page) {
		a.findViewById(tab).performClick();
		assertEquals(page, pager.getCurrentItem());
		// The picked tab label turns 0xff29b1e5. Labels that are not picked stay 0xff999999.
		assertEquals(0xff29b1e5, ((TextView) a.findViewById(label)).getCurrentTextColor());
	}

	@Test
	public void satPaperShowsEachSection() throws Exception {
		Tiku_SATactivity paper = openPaper(0);
		assertEquals("SAT Practice Test 1", Api.text(paper, R.id.title_tiku));
		ViewPager pager = (ViewPager) paper.findViewById(R.id.pager_tiku);
		ListView reading = Api.list(pager, 0, R.id.listview_read);
		assertEquals(3, reading.getAdapter().getCount());
		assertEquals("第1题 B", row(reading, 0));
		Api.pullDownAfterAFailedReply(reading);
		Api.tapRow(reading, 0);
		TikuDetailActivity question = Api.next(paper);
		Api.until(() -> Api.text(question, R.id.answer).equals("B"));

		// Pages 1 and 2 are opened in turn. Page 2 holds the math questions, which open
		// Tiku_methDetailActivity.
		tab(paper, R.id.id_tab_friend_ll, R.id.id_friend_tv, pager, 1);
		tab(paper, R.id.id_tab_contacts_ll, R.id.id_contacts_tv, pager, 2);
		assertEquals("第2题 2", row(Api.list(pager, 2, R.id.listview_read), 1));
		Api.pullDownAfterAFailedReply(Api.list(pager, 2, R.id.listview_read));
		Api.tapRow(Api.list(pager, 2, R.id.listview_read), 1);
		Tiku_methDetailActivity math = Api.next(paper);
		Api.until(() -> Api.text(math, R.id.answer2).equals("2"));
		// Page 1 is read again after leaving it, so it must still be built.
		assertEquals("第1题 D", row(Api.list(pager, 1, R.id.listview_read), 0));
		Api.pullDownAfterAFailedReply(Api.list(pager, 1, R.id.listview_read));
		tab(paper, R.id.id_tab_composition_ll, R.id.id_composition_tv, pager, 3);
		// Page 3 may not be built yet. The test waits for it and for the analysis text to arrive
		// before it reads the essay fields.
		Api.until(() -> Api.page(pager, 3).findViewById(R.id.fenxi) != null && ((TextView) paper.findViewById(R.id.fenxi)).getText().length() > 0);
		assertTrue(Api.text(paper, R.id.fanwen).startsWith("In her essay"));
		assertTrue(Api.text(paper, R.id.dinpiang).startsWith("The model essay"));
		// The chat tab is never picked and keeps the grey label.
		assertEquals(0xff999999, ((TextView) paper.findViewById(R.id.id_chat_tv)).getCurrentTextColor());
	}

	@Test
	public void emptySectionShowsItsPlaceholder() throws Exception {
		// Paper 2 has no questions on page 1, which is what makes the placeholder show.
		Tiku_SATactivity paper = Robolectric.buildActivity(Tiku_SATactivity.class,
				new android.content.Intent("com.example.tiku").putExtra("id", 2).putExtra("title", "SAT Practice Test 2")).setup().get();
		ViewPager pager = (ViewPager) paper.findViewById(R.id.pager_tiku);
		// Moving to page 1 makes the pager build it.
		pager.setCurrentItem(1);
		View grammar = Api.page(pager, 1);
		Api.until(() -> grammar.findViewById(R.id.none3).getVisibility() == View.VISIBLE);
		// With nothing to show, the pull-to-refresh list is hidden, not left empty.
		assertEquals(View.GONE, grammar.findViewById(R.id.abPullToRefreshView).getVisibility());
	}

	@Test
	public void actPaperShowsFiveSections() throws Exception {
		Tiku_ACTactivity paper = openPaper(1);
		assertEquals("ACT Practice Test 1", Api.text(paper, R.id.tike_act_title));
		ViewPager pager = (ViewPager) paper.findViewById(R.id.pager_tiku_act);
		// Each row holds a tab, its label and its list. Index i is also the pager page.
		int[][] tabs = { { R.id.linear_en, R.id.en_tv, R.id.listview_en }, { R.id.linear_meth, R.id.meth_tv, R.id.listview_meth2 },
				{ R.id.linear_read, R.id.read_tv, R.id.listview_read2 }, { R.id.linear_sci, R.id.sci_tv, R.id.listview_sci } };
		String[] first = { "第1题 B", "第1题 12", "第1题 D", "第1题 B" };
		for (int i = 0; i < tabs.length; i++) {
			tab(paper, tabs[i][0], tabs[i][1], pager, i);
			assertEquals(first[i], row(Api.list(pager, i, tabs[i][2]), 0));
			Api.pullDownAfterAFailedReply(Api.list(pager, i, tabs[i][2]));
		}
		// Page 4 holds only the model essay and has no list.
		tab(paper, R.id.linear_composition, R.id.composition_tv, pager, 4);
		TextView model = (TextView) Api.page(pager, 4).findViewById(R.id.tv_fanwen_act);
		Api.until(() -> model.getText().toString().startsWith("Automation"));
	}

	@Test
	public void paperScreensComeBackWhenRecreated() throws Exception {
		ActivityController<Tiku_SATactivity> sat = Robolectric.buildActivity(Tiku_SATactivity.class,
				new Intent("com.example.tiku").putExtra("id", 1).putExtra("title", "SAT Practice Test 1")).setup();
		((ViewPager) sat.get().findViewById(R.id.pager_tiku)).setCurrentItem(2);
		// After recreate, the pager page must be kept and its list loaded again.
		sat.recreate();
		assertEquals(2, ((ViewPager) sat.get().findViewById(R.id.pager_tiku)).getCurrentItem());
		Api.until(() -> ((ListView) sat.get().findViewById(R.id.listview_read)).getCount() > 0);
		ActivityController<Tiku_ACTactivity> act = Robolectric.buildActivity(Tiku_ACTactivity.class,
				new Intent("com.example.tikuact").putExtra("id", 101).putExtra("title", "ACT Practice Test 1")).setup();
		act.recreate();
		Api.until(() -> ((ListView) act.get().findViewById(R.id.listview_en)).getCount() == 2);
	}

	private static TikuDetailActivity reading(String id) {
		return Robolectric.buildActivity(TikuDetailActivity.class, new android.content.Intent("com.example.tikudetail")
				.putExtra("id", id).putExtra("paper_type", 0)).setup().get();
	}

	@Test
	public void readingDetailStepsThroughItsSection() throws Exception {
		// Question 1002 is the second question of its section. 1001 (answer B) comes before it and
		// a question with answer A comes after.
		TikuDetailActivity detail = reading("1002");
		Api.until(() -> Api.text(detail, R.id.answer).equals("C"));
		assertEquals("SAT Practice Test 1", Api.text(detail, R.id.tiku_detail));
		assertEquals("词义题", Api.text(detail, R.id.type));
		assertEquals("词汇", Api.text(detail, R.id.structure));
		assertEquals("In context \"plain\" means clear.", Api.text(detail, R.id.analysis));
		detail.findViewById(R.id.btn_next).performClick();
		Api.until(() -> Api.text(detail, R.id.answer).equals("A"));
		assertEquals(View.GONE, detail.findViewById(R.id.linear_tiku_kaodian).getVisibility());
		detail.findViewById(R.id.btn_next).performClick();
		// Asserted at once, not awaited, so the end-of-section check must not wait for a reply.
		assertEquals("当前已是最后一题", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.btn_up).performClick();
		Api.until(() -> Api.text(detail, R.id.answer).equals("C"));
		detail.findViewById(R.id.btn_up).performClick();
		Api.until(() -> Api.text(detail, R.id.answer).equals("B"));
		detail.findViewById(R.id.btn_up).performClick();
		assertEquals("当前已是第一题", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mathDetailShowsHtmlAnalysisAndSteps() throws Exception {
		Tiku_methDetailActivity detail = Robolectric.buildActivity(Tiku_methDetailActivity.class,
				new android.content.Intent("com.example.tikudetail_meth").putExtra("id", "1201").putExtra("paper_type", 0)).setup().get();
		Api.until(() -> Api.text(detail, R.id.answer2).equals("5"));
		assertEquals("SAT Practice Test 1", Api.text(detail, R.id.tiku_methdetail));
		android.webkit.WebView web = (android.webkit.WebView) detail.findViewById(R.id.webv_detail);
		// The analysis is loaded as HTML, so markup such as <b> must reach the WebView unescaped.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>x = 5</b>"));
		detail.findViewById(R.id.btn_up2).performClick();
		assertEquals("当前已是第一题", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.btn_next2).performClick();
		Api.until(() -> Api.text(detail, R.id.answer2).equals("2"));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("m = <b>2</b>"));
		detail.findViewById(R.id.btn_next2).performClick();
		assertEquals("当前已是最后一题", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectAndUncollectAQuestion() throws Exception {
		TikuDetailActivity detail = reading("1001");
		View n = detail.findViewById(R.id.tiku_n), s = detail.findViewById(R.id.tiku_s);
		Api.until(() -> Api.text(detail, R.id.answer).equals("B"));
		assertEquals(View.VISIBLE, n.getVisibility());
		n.performClick();
		// Right after the click tiku_n still shows. It changes to tiku_s only once the reply comes
		// back.
		assertEquals(View.VISIBLE, n.getVisibility());
		Api.until(() -> s.getVisibility() == View.VISIBLE && n.getVisibility() == View.GONE);

		// A new screen for the same question must read the collected state.
		TikuDetailActivity again = reading("1001");
		Api.until(() -> Api.text(again, R.id.answer).equals("B") && again.findViewById(R.id.tiku_s).getVisibility() == View.VISIBLE);
		again.findViewById(R.id.tiku_s).performClick();
		Api.until(() -> again.findViewById(R.id.tiku_n).getVisibility() == View.VISIBLE);
		again.findViewById(R.id.tikudetail_back).performClick();
		assertTrue(again.isFinishing());
		// Going back after uncollecting returns RESULT_OK with collect = 0.
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals(0, shadowOf(again).getResultIntent().getIntExtra("collect", -1));

		TikuDetailActivity third = reading("1001");
		Api.until(() -> Api.text(third, R.id.answer).equals("B"));
		// The uncollect has held, so a third opening shows tiku_n again.
		assertEquals(View.VISIBLE, third.findViewById(R.id.tiku_n).getVisibility());
	}
}
