/*
 * Drives the practice tab and the SAT and ACT paper screens under Robolectric against the
 * ApiServer, with a freshly registered and logged-in user per test. practiceTab and openPaper
 * reach the list of papers and a paper through MainActivity. tabs walks each section pager,
 * reading each tab's first row and exercising its pull-down. The rest cover word rows, sentence
 * grids, detail screens and the results those details hand back. Every wait goes through
 * Api.until, which idles the main looper until a condition holds, so replies from the server are
 * handled before assertions run.
 */
package com.example.cbapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.PraWord;
import com.example.bean.Practice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The practice tab, SAT and ACT practice papers, words, sentences and translations. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	@Before
	public void setUp() throws Exception {
		// Must come before loggedIn, whose registration reads the server's SMS code.
		Api.start();
		// Last eight digits of nanoTime, e.g. 123456789 gives "13623456789", so each run registers
		// a new phone.
		Api.loggedIn("136" + System.nanoTime() % 100000000, "secret1");
	}

	private static String title(ListView list, int i) {
		// Reads the adapter's item, not the row view, so no row has to be drawn.
		return ((Practice) list.getAdapter().getItem(i)).getTitle();
	}

	private static ListView practiceTab(MainActivity main) {
		main.findViewById(R.id.piactice_linear).performClick();
		// The tab creates the list and then sets its adapter after a reply, so both are awaited.
		Api.until(() -> main.findViewById(R.id.practice_listview) != null
				&& ((ListView) main.findViewById(R.id.practice_listview)).getAdapter() != null);
		return (ListView) main.findViewById(R.id.practice_listview);
	}

	@Test
	public void tabSwitchesExamsRefreshesAndPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = practiceTab(main);
		assertEquals(0xff29b1e5, ((TextView) main.findViewById(R.id.tv_piactice)).getCurrentTextColor());
		// The first SAT page holds 15 papers.
		assertEquals(15, list.getAdapter().getCount());
		main.findViewById(R.id.btn_act2).performClick();
		// The same ListView is reused; switching exams reloads it, so the test waits for the first
		// title to change.
		Api.until(() -> title(list, 0).startsWith("ACT"));
		assertEquals(2, list.getAdapter().getCount());
		main.findViewById(R.id.btn_sat2).performClick();
		Api.until(() -> title(list, 0).startsWith("SAT"));
		// 15 rows, a pull up loads to 17, a second pull up reports no more, a pull down goes back
		// to 15.
		Api.pageAndRefresh(list, 17);
		assertEquals("SAT Practice 1", title(list, 0));
		// The failed pull up keeps the next page, so the real pull up still reaches 17.
		Api.pullUpAfterAFailedReply(list, 17);
		Api.pullDownAfterAFailedReply(list);
	}

	/**
	 * The caller's variable type picks T; Api.next casts the resolved activity to it unchecked.
	 */
	private static <T extends Activity> T openPaper(boolean act) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = practiceTab(main);
		if (act) {
			main.findViewById(R.id.btn_act2).performClick();
			Api.until(() -> title(list, 0).startsWith("ACT"));
		}
		// The click is on a fresh row view from the adapter, so the row's own listener opens the
		// paper.
		list.getAdapter().getView(0, null, list).performClick();
		return Api.next(main);
	}

	/** The first row's text of each tab of a section's pager. */
	private static void tabs(Activity paper, int pagerId, int[] tabs, int[] lists, String[] first) {
		ViewPager pager = (ViewPager) paper.findViewById(pagerId);
		// One header per tab: the pager's page count must match.
		assertEquals(tabs.length, pager.getAdapter().getCount());
		for (int i = 0; i < tabs.length; i++) {
			paper.findViewById(tabs[i]).performClick();
			// Clicking header i must select page i.
			assertEquals(i, pager.getCurrentItem());
			ListView list = Api.list(pager, i, lists[i]);
			View row = list.getAdapter().getView(0, null, list);
			// Row layouts differ by tab; the first of word, tv_passage or tv_tran the row has
			// supplies its title.
			TextView title = (TextView) (row.findViewById(R.id.word) != null ? row.findViewById(R.id.word)
					: row.findViewById(R.id.tv_passage) != null ? row.findViewById(R.id.tv_passage) : row.findViewById(R.id.tv_tran));
			assertEquals(first[i], title.getText().toString());
			// Each tab's list must empty on a failed pull and refill on the next.
			Api.pullDownAfterAFailedReply(list);
		}
	}

	@Test
	public void satPaperShowsReadingAndGrammar() throws Exception {
		Pra_SATactivity paper = openPaper(false);
		assertEquals("SAT Practice 1", Api.text(paper, R.id.tv_pra_sat_title));
		tabs(paper, R.id.pra_read_vp, new int[] { R.id.linear_word, R.id.linear_sen, R.id.linear_tran },
				new int[] { R.id.listview_word, R.id.listview_sen, R.id.listview_tran }, new String[] { "abundant", "The Lighthouse", "The Lighthouse" });
		paper.findViewById(R.id.btn_gramar).performClick();
		// The grammar pager may not exist until the click has been handled on the looper.
		Api.until(() -> paper.findViewById(R.id.pra_grammar_vp) != null);
		tabs(paper, R.id.pra_grammar_vp, new int[] { R.id.linear_act, R.id.linear_act2 }, new int[] { R.id.lv_word, R.id.lv_sen },
				new String[] { "concise", "Parallel Structure" });
		paper.findViewById(R.id.btn_read).performClick();
		// Switching back shows reading and hides grammar.
		Api.until(() -> paper.findViewById(R.id.pra_read_vp).isShown() && !paper.findViewById(R.id.pra_grammar_vp).isShown());
	}

	@Test
	public void actPaperShowsItsThreeSections() throws Exception {
		Pra_ACTactivity paper = openPaper(true);
		assertEquals("ACT Practice 1", Api.text(paper, R.id.tv_pra_act_title));
		tabs(paper, R.id.pra_act_en_vp, new int[] { R.id.linear_act, R.id.linear_act2 }, new int[] { R.id.listview_word, R.id.lv_sen },
				new String[] { "concise", "Concise Writing" });
		paper.findViewById(R.id.btn_read2).performClick();
		Api.until(() -> paper.findViewById(R.id.pra_act_read_vp) != null);
		tabs(paper, R.id.pra_act_read_vp, new int[] { R.id.linear_word_act, R.id.linear_sen_act, R.id.linear_tran_act },
				new int[] { R.id.listview_word, R.id.listview_sen, R.id.listview_tran }, new String[] { "abundant", "A Scientist's Career", "The Lighthouse" });
		paper.findViewById(R.id.btn_sci).performClick();
		Api.until(() -> paper.findViewById(R.id.pra_act_sci_vp) != null);
		tabs(paper, R.id.pra_act_sci_vp, new int[] { R.id.linear_word2, R.id.linear_tran2 }, new int[] { R.id.listview_word, R.id.listview_tran },
				new String[] { "hypothesis", "Photosynthesis" });
		paper.findViewById(R.id.btn_en).performClick();
		Api.until(() -> paper.findViewById(R.id.pra_act_en_vp).isShown());
	}

	@Test
	public void sectionScreensComeBackWhenRecreated() throws Exception {
		// Built straight from an intent carrying the extras id and title, without going through
		// the list.
		ActivityController<Pra_SATactivity> sat = Robolectric.buildActivity(Pra_SATactivity.class,
				new Intent().putExtra("id", 1).putExtra("title", "SAT Practice 1")).setup();
		sat.get().findViewById(R.id.btn_gramar).performClick();
		// Recreation after switching to grammar: the test expects the screen back on its reading
		// section with its two words.
		sat.recreate();
		Api.until(() -> ((ListView) sat.get().findViewById(R.id.listview_word)).getCount() == 2);
		assertTrue(sat.get().findViewById(R.id.pra_read_vp).isShown());
		ActivityController<Pra_ACTactivity> act = Robolectric.buildActivity(Pra_ACTactivity.class,
				new Intent().putExtra("id", 101).putExtra("title", "ACT Practice 1")).setup();
		act.get().findViewById(R.id.btn_sci).performClick();
		// Likewise the ACT screen comes back on its first section after moving to science.
		act.recreate();
		Api.until(() -> ((ListView) act.get().findViewById(R.id.listview_word)).getCount() > 0);
		assertTrue(act.get().findViewById(R.id.pra_act_en_vp).isShown());
	}

	@Test
	public void wordsShowTranslationsAndCollect() throws Exception {
		Pra_SATactivity paper = openPaper(false);
		ViewPager pager = (ViewPager) paper.findViewById(R.id.pra_read_vp);
		ListView list = Api.list(pager, 0, R.id.listview_word);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("candid", Api.text(row, R.id.word));
		assertEquals("/ˈkændɪd/", Api.text(row, R.id.yinbiao));
		assertEquals("adj.坦率的", Api.text(row, R.id.cixin_1));
		assertEquals("n.偷拍的照片", Api.text(row, R.id.cixin_2));
		// The row's fourth line stays hidden for this word.
		assertEquals(View.GONE, row.findViewById(R.id.linear_4).getVisibility());

		row.findViewById(R.id.iv_n).performClick();
		// The control does not change on the click itself; it changes only after the reply is
		// handled.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_n).getVisibility());
		Api.until(() -> row.findViewById(R.id.iv_s).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, row.findViewById(R.id.iv_n).getVisibility());
		// A fresh view of the same position shows the collected state, so the adapter's data
		// changed, not only the drawn row.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_s).getVisibility());
		View pull = Api.page(pager, 0).findViewById(R.id.abPullToRefreshView);
		Api.pull(pull, true);
		// A pull down reloads from the server; getCollect() of 1 shows the collect was stored.
		Api.until(() -> list.getAdapter().getCount() == 2 && ((PraWord) list.getAdapter().getItem(1)).getCollect() == 1);

		View again = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_s).getVisibility());
		again.findViewById(R.id.iv_s).performClick();
		Api.until(() -> again.findViewById(R.id.iv_n).getVisibility() == View.VISIBLE);
		Api.pull(pull, true);
		// After uncollecting, the reloaded item reports 0.
		Api.until(() -> list.getAdapter().getCount() == 2 && ((PraWord) list.getAdapter().getItem(1)).getCollect() == 0);
	}

	/** Collects the open detail, returns it, then uncollects it; the results it hands back say so. */
	private static void collectAndUncollect(Activity detail, int n, int s, int back) {
		// n and s are the not-collected and collected controls, back the back button.
		detail.findViewById(n).performClick();
		Api.until(() -> detail.findViewById(s).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.findViewById(n).getVisibility());
		detail.findViewById(s).performClick();
		Api.until(() -> detail.findViewById(n).getVisibility() == View.VISIBLE);
		detail.findViewById(back).performClick();
		assertTrue(detail.isFinishing());
		// Back finishes the detail with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// The default -1 tells a missing extra apart from 0, which means not collected after the
		// round trip.
		assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("collect", -1));
	}

	@Test
	public void sentencesOpenTheirGridAndDetail() throws Exception {
		Pra_SATactivity paper = openPaper(false);
		ViewPager pager = (ViewPager) paper.findViewById(R.id.pra_read_vp);
		pager.setCurrentItem(1);
		ListView list = Api.list(pager, 1, R.id.listview_sen);
		View passage = list.getAdapter().getView(0, null, list);
		passage.performClick();
		// Clicking the passage row opens its grid with the show-all control.
		assertEquals(View.VISIBLE, passage.findViewById(R.id.relative_gird2).getVisibility());
		assertEquals(View.VISIBLE, passage.findViewById(R.id.linear_down).getVisibility());
		GridView rest = (GridView) passage.findViewById(R.id.grid_main2);
		// Four of the eight sentence buttons show before show-all.
		assertEquals(4, rest.getAdapter().getCount());
		passage.findViewById(R.id.btn_total).performClick();
		assertEquals(View.GONE, passage.findViewById(R.id.btn_total).getVisibility());
		// Show-all hides itself and fills the grid to eight.
		assertEquals(8, rest.getAdapter().getCount());

		View short_ = list.getAdapter().getView(1, null, list);
		short_.performClick();
		assertEquals(View.VISIBLE, short_.findViewById(R.id.relative_gird).getVisibility());
		// Opening another row's grid closes the passage's grid, so only one is open at a time.
		assertEquals(View.GONE, passage.findViewById(R.id.relative_gird2).getVisibility());
		short_.performClick();
		// A second click on the same row closes its grid.
		assertEquals(View.GONE, short_.findViewById(R.id.relative_gird).getVisibility());
		passage.performClick();
		assertEquals(View.VISIBLE, passage.findViewById(R.id.relative_gird2).getVisibility());
		// Clicked again so the grid holds all eight items for position 7 below.
		passage.findViewById(R.id.btn_total).performClick();

		View line = rest.getAdapter().getView(7, null, rest);
		// The grid's last button, position 7, is labelled "13".
		assertEquals("13", Api.text(line, R.id.gird_btn));
		line.findViewById(R.id.gird_btn).performClick();
		// The detail is started by the paper activity, not by the list.
		Pra_SenDetailActivity detail = Api.next(paper);
		Api.until(() -> Api.text(detail, R.id.yuanwen).equals("The Lighthouse, sentence 13."));
		assertEquals("SAT Practice 1", Api.text(detail, R.id.tv_pra_sendetail));
		assertTrue(Api.text(detail, R.id.fenxin).startsWith("Sentence 13"));
		assertEquals("《The Lighthouse》第13句的译文。", Api.text(detail, R.id.yiwen));
		collectAndUncollect(detail, R.id.sen_n, R.id.sen_s, R.id.sendetail_back);
	}

	@Test
	public void translationsOpenTheirDetail() throws Exception {
		Pra_SATactivity paper = openPaper(false);
		ViewPager pager = (ViewPager) paper.findViewById(R.id.pra_read_vp);
		pager.setCurrentItem(2);
		ListView list = Api.list(pager, 2, R.id.listview_tran);
		list.getAdapter().getView(1, null, list).performClick();
		Pra_TranDetailActivity detail = Api.next(paper);
		Api.until(() -> Api.text(detail, R.id.tv_tran_detail).equals("City Libraries"));
		assertEquals("开放到很晚的图书馆服务于上班族。", Api.text(detail, R.id.tv_content));
		// Reads what was handed to the WebView through the shadow, since no page is rendered.
		assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.webv_tran)).getLastLoadDataWithBaseURL().data
				.contains("Libraries that stay open late"));
		collectAndUncollect(detail, R.id.tran_n, R.id.tran_s, R.id.trantail_back);
	}
}
