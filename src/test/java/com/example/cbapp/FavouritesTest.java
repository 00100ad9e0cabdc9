/*
 * Drives the favourites screen under Robolectric against the ApiServer that Api.start runs. Each
 * test registers and logs in a fresh user, collects items over HTTP with that user's uid, then
 * opens the favourites activity from the main activity's mine tab. From there it checks lists,
 * detail screens and pull-to-refresh behaviour. Api.next records the intent that started each
 * detail screen, so Api.returnTo can hand the detail's result back to the favourites activity that
 * waits for it.
 */
package com.example.cbapp;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.UserInfoYY;
import com.example.http.Urls;
import com.example.util.HttpNetRequest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The favourites: the SAT and ACT sides and their collected questions, words, sentences and translations. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/**
	 * Replaced in setUp for every test; collect and the words test pass its uid as the user
	 * argument of their requests.
	 */
	private UserInfoYY user;

	@Before
	public void setUp() throws Exception {
		// Must run before loggedIn: registration reads the SMS code the server issued for the
		// phone.
		Api.start();
		// A per-run phone number from the last eight digits of nanoTime, e.g. 123456789 gives
		// "13423456789", so repeated runs register new users.
		user = Api.loggedIn("134" + System.nanoTime() % 100000000, "secret1");
	}

	/** Collects an item through the learning API, as a detail screen does. */
	private void collect(int type, int paperType, Object id) {
		// In these tests type equals the favourites tab index (0 questions, 1 words, 2 sentences,
		// 3 translations); id is Object because question ids are strings and the rest are ints.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", type);
		map.put("paper_type", paperType);
		map.put("object_id", id);
		// Checks the raw reply text for "code":0, so a rejected collect fails the test before any
		// screen opens.
		assertTrue(new HttpNetRequest().connects(Urls.url_addCollection, map, user.getUid() + "").contains("\"code\":0"));
	}

	private static CollectionActivity open() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mine_linear).performClick();
		// The mine tab builds its view when the looper runs, so the collection entry may not exist
		// until then.
		Api.until(() -> main.findViewById(R.id.linear_collection) != null);
		main.findViewById(R.id.linear_collection).performClick();
		return Api.next(main);
	}

	/** The list of a tab of the SAT side, once loaded. */
	private static ListView tab(CollectionActivity favourites, int tab, int listId) {
		ViewPager pager = (ViewPager) favourites.findViewById(R.id.pager_collection);
		// Selected first, because Api.list waits on that page's fragment view and then its
		// adapter.
		pager.setCurrentItem(tab);
		return Api.list(pager, tab, listId);
	}

	@Test
	public void opensOnSatAndSwitchesToAct() throws Exception {
		CollectionActivity favourites = open();
		ViewPager sat = (ViewPager) favourites.findViewById(R.id.pager_collection);
		assertEquals(4, sat.getAdapter().getCount());
		favourites.findViewById(R.id.col_linear3).performClick();
		// The third header selects pager index 2.
		assertEquals(2, sat.getCurrentItem());
		assertEquals(0xff29b1e5, ((TextView) favourites.findViewById(R.id.tv_sen3)).getCurrentTextColor());
		favourites.findViewById(R.id.col_act).performClick();
		// The null check comes first because the ACT pager may not be in the layout yet.
		Api.until(() -> favourites.findViewById(R.id.pager_collection2) != null && favourites.findViewById(R.id.pager_collection2).isShown());
		assertFalse(sat.isShown());
		assertEquals(0xffffffff, ((TextView) favourites.findViewById(R.id.col_act)).getCurrentTextColor());
		favourites.findViewById(R.id.col_sat).performClick();
		Api.until(() -> sat.isShown() && !favourites.findViewById(R.id.pager_collection2).isShown());
		favourites.findViewById(R.id.back_col).performClick();
		assertTrue(favourites.isFinishing());
	}

	@Test
	public void collectedQuestionsOpenByTypeAndLeaveWhenUncollected() throws Exception {
		collect(0, 0, "1201");
		collect(0, 0, "1002");
		CollectionActivity favourites = open();
		ListView list = tab(favourites, 0, R.id.col_tiku);
		// Both collected questions are listed.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("If 3x + 5 = 20, what is x?", Api.text(list.getAdapter().getView(0, null, list), R.id.tv_collect_title));
		Api.tapRow(list, 0);
		// The two rows open different detail activities; this row is the math one.
		Tiku_methDetailActivity math = Api.next(favourites);
		Api.until(() -> Api.text(math, R.id.answer2).equals("5"));
		// Finished without returnTo, so the list is not told and keeps both rows.
		math.finish();

		Api.tapRow(list, 1);
		TikuDetailActivity reading = Api.next(favourites);
		// tiku_s shows once the detail has loaded its collected state; clicking it uncollects and
		// tiku_n replaces it.
		Api.until(() -> reading.findViewById(R.id.tiku_s).getVisibility() == View.VISIBLE);
		reading.findViewById(R.id.tiku_s).performClick();
		Api.until(() -> reading.findViewById(R.id.tiku_n).getVisibility() == View.VISIBLE);
		reading.findViewById(R.id.tikudetail_back).performClick();
		Api.returnTo(favourites, reading);
		// The result reloads the list; only 1201 remains, so 1002 was the row just uncollected.
		Api.until(() -> list.getAdapter().getCount() == 1);
		assertEquals("1201", ((com.example.bean.Collect_TiKu) list.getAdapter().getItem(0)).getId());
		// With one row, rows there is min(1, 15) = 1.
		Api.pullDownAfterAFailedReply(list);
	}

	@Test
	public void collectedWordsShowTranslationsAndCanBeRemoved() throws Exception {
		collect(1, 0, 2);
		collect(1, 0, 11);
		CollectionActivity favourites = open();
		ListView list = tab(favourites, 1, R.id.collection_word);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("candid", Api.text(row, R.id.collect_word));
		assertEquals("adj.坦率的", Api.text(row, R.id.collect_cixin_1));
		assertEquals("n.偷拍的照片", Api.text(row, R.id.collect_cixin_2));
		// The row's own control uncollects without opening a detail.
		row.findViewById(R.id.iv_s2).performClick();
		Api.until(() -> list.getAdapter().getCount() == 1);
		assertEquals("concise", Api.text(list.getAdapter().getView(0, null, list), R.id.collect_word));
		Api.pullDownAfterAFailedReply(list);
		// Asks the server for page 1 of collected words, showing the removal was stored and not
		// only drawn.
		assertFalse(new HttpNetRequest().connect(Urls.url_collection, "?paper_type=0&type=1&page=1&size=15", user.getUid() + "")
				.contains("candid"));
	}

	/** Opens row 0 of the list, uncollects it in the detail and comes back. */
	private static void uncollectRow0(CollectionActivity favourites, ListView list, int n, int s, int back) throws Exception {
		// n and s are the detail's not-collected and collected controls; back is its back button.
		Api.tapRow(list, 0);
		Activity detail = Api.next(favourites);
		// Waiting for s means the detail has loaded the collected state before the click.
		Api.until(() -> detail.findViewById(s).getVisibility() == View.VISIBLE);
		detail.findViewById(s).performClick();
		Api.until(() -> detail.findViewById(n).getVisibility() == View.VISIBLE);
		detail.findViewById(back).performClick();
		// Delivers the detail's result so the favourites list reloads.
		Api.returnTo(favourites, detail);
	}

	/** Opens row 0 of the tab, uncollects it in the detail, comes back, and sees the list empty. */
	private void uncollectFromDetail(CollectionActivity favourites, int tab, int listId, int n, int s, int back, int placeholder) throws Exception {
		ListView list = tab(favourites, tab, listId);
		// Exactly one row is expected, so after removal the tab must be empty.
		assertEquals(1, list.getAdapter().getCount());
		uncollectRow0(favourites, list, n, s, back);
		View page = Api.page((ViewPager) favourites.findViewById(R.id.pager_collection), tab);
		// The empty tab shows its placeholder instead of the list.
		Api.until(() -> page.findViewById(placeholder).getVisibility() == View.VISIBLE);
	}

	@Test
	public void collectedSentencesAndTranslationsOpenTheirDetails() throws Exception {
		collect(2, 0, 106);
		collect(3, 0, 2);
		CollectionActivity favourites = open();
		ListView sentences = tab(favourites, 2, R.id.collection_sen);
		assertEquals("6", Api.text(sentences.getAdapter().getView(0, null, sentences), R.id.collect_title_sen));
		uncollectFromDetail(favourites, 2, R.id.collection_sen, R.id.sen_n, R.id.sen_s, R.id.sendetail_back, R.id.linear_collect_sen);
		ListView translations = tab(favourites, 3, R.id.collection_tran);
		assertEquals("City Libraries", Api.text(translations.getAdapter().getView(0, null, translations), R.id.tv_tran));
		uncollectFromDetail(favourites, 3, R.id.collection_tran, R.id.tran_n, R.id.tran_s, R.id.trantail_back, R.id.linear_collect_tran);
	}

	@Test
	public void uncollectingOnTheSecondPageReloadsFromTheFirst() throws Exception {
		// Sixteen sentences: one more than a page of 15, so the second page holds one row.
		for (int id : new int[] { 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 121, 122, 123 }) {
			collect(2, 0, id);
		}
		CollectionActivity favourites = open();
		ListView list = tab(favourites, 2, R.id.collection_sen);
		// Ends with all 16 rows loaded.
		Api.pullUpAfterAFailedReply(list, 16);
		uncollectRow0(favourites, list, R.id.sen_n, R.id.sen_s, R.id.sendetail_back);
		// Uncollecting reloads from the first page: 15 sentences remain and a page holds 15.
		Api.until(() -> list.getCount() == 15);
		Api.pullDownAfterAFailedReply(list);
	}

	@Test
	public void nothingCollectedShowsPlaceholders() throws Exception {
		CollectionActivity favourites = open();
		ViewPager pager = (ViewPager) favourites.findViewById(R.id.pager_collection);
		int[] placeholders = { R.id.linear_collect_tiku, R.id.linear_collect_word, R.id.linear_collect_sen, R.id.linear_collect_tran };
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i);
			View page = Api.page(pager, i);
			// Copied into a local because the lambda cannot capture the changing i.
			int id = placeholders[i];
			Api.until(() -> page.findViewById(id).getVisibility() == View.VISIBLE);
			// An empty tab also hides its pull-to-refresh view.
			assertEquals(View.GONE, page.findViewById(R.id.abPullToRefreshView).getVisibility());
		}
	}
}
