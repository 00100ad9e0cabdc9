package com.example.cbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.adapter.FragmentAdapter;
import com.example.bean.UserBaseYY;
import com.example.bean.UserInfoYY;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.http.Urls;
import com.example.stub.ApiServer;
import com.example.util.SharedPreferencesUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test helper: the API stand-in, waiting on the main looper, and opening the next screen. */
public class Api {

	/**
	 * Shared by every test in the JVM: start() builds it once and later calls reuse the same
	 * instance.
	 */
	public static ApiServer server;

	/** Starts the stand-in once and points api.server at it. */
	public static ApiServer start() throws Exception {
		if (server == null) {
			server = new ApiServer(new File("stubs"), 0);
		}
		// Set on every call, not just the first, so a test begins at the live address even if an
		// earlier offline() never restored it.
		System.setProperty("api.server", server.address());
		return server;
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	public static void until(BooleanSupplier condition) {
		// Wall-clock deadline of 10000 ms, because the replies being waited on arrive from other
		// threads.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs pending main-looper work before each check, so a condition that the work makes
			// true returns without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so the last idle still counts. fail throws, which ends
			// the loop.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				// Gives worker threads time to post their replies to the main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Rethrown unchecked so callers of until need not declare InterruptedException.
				throw new RuntimeException(e);
			}
		}
	}

	/** The activity that from started last, resolved through the PackageManager and built with its intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// opened only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("nothing handles " + intent, info);
		// The class comes from the manifest entry that the intent resolves to, not from the
		// intent's component.
		Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
		// The activity gets a copy. The original is kept for returnTo.
		T next = Robolectric.buildActivity(type, new Intent(intent)).setup().get();
		// Only activities opened by next have an entry here. Any other child gives receiveResult a
		// null intent.
		starts.put(next, intent);
		return next;
	}

	private static final Map<Activity, Intent> starts = new HashMap<Activity, Intent>();

	/** Hands the result that the finished child set back to the activity that started it. */
	public static void returnTo(Activity parent, Activity child) {
		// Precondition: the child has already called finish, for example through its back button.
		assertTrue(child.isFinishing());
		// Passes the same intent the parent started, so Robolectric can match it to its request
		// code.
		shadowOf(parent).receiveResult(starts.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Waits until from has started another activity, then opens it as next does. */
	public static <T extends Activity> T awaitNext(Activity from) throws Exception {
		// peek leaves the intent in place for next to take.
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from);
	}

	/** A pull on a pull-to-refresh view: down from its top, or up from its end. */
	public static void pull(View view, boolean down) {
		long t = SystemClock.uptimeMillis();
		// A 390-pixel vertical drag at x = 50: 10 to 400 going down, 400 to 10 going up.
		float from = down ? 10 : 400, to = down ? 400 : 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		// The first move is at the midpoint, (10 + 400) / 2 = 205. The four events are spread over
		// 150 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, to, 0));
	}

	/**
	 * Pages a list of 15 rows in its pull-to-refresh view: a pull up at its end adds the rest up to
	 * total, the next says there is no more, and a pull down at its top reloads the first page.
	 */
	public static void pageAndRefresh(ListView list, int total) {
		// Precondition: the list's direct parent is the pull-to-refresh view.
		View pull = (View) list.getParent();
		// Row 14 is the last row of a 15-row first page. The wait makes sure the pull-up starts at
		// the true end.
		list.setSelection(14);
		until(() -> !list.canScrollVertically(1));
		pull(pull, false);
		// For example, a total of 17 is the first 15 rows plus 2 from the second page.
		until(() -> list.getAdapter().getCount() == total);
		list.setSelection(total - 1);
		until(() -> !list.canScrollVertically(1));
		pull(pull, false);
		// The app's toast for a pull past the last page. This pull must add no rows.
		until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(total, list.getAdapter().getCount());
		list.setSelection(0);
		until(() -> !list.canScrollVertically(-1));
		pull(pull, true);
		// A pull down goes back to a single first page of 15 rows.
		until(() -> list.getAdapter().getCount() == 15);
	}

	/**
	 * Pulls down a list while the stand-in is out of reach, then once it is back: the failed pull
	 * still empties the list and tells its adapter, and leaves the pull view free for the next.
	 */
	public static void pullDownAfterAFailedReply(ListView list) {
		View pull = (View) list.getParent();
		// The count expected after the refresh. For example, 2 collected rows give 2, and 16 rows
		// give 15.
		int rows = Math.min(list.getCount(), 15);
		list.setSelection(0);
		until(() -> !list.canScrollVertically(-1));
		offline(() -> pull(pull, true));
		// Rule under test: a failed refresh empties the list rather than keeping the old rows.
		assertEquals(0, list.getCount());
		pull(pull, true);
		until(() -> list.getCount() == rows);
	}

	/** Pulls up a list of 15 rows of total as above: the failed pull keeps its page for the next. */
	public static void pullUpAfterAFailedReply(ListView list, int total) {
		View pull = (View) list.getParent();
		list.setSelection(14);
		until(() -> !list.canScrollVertically(1));
		// The failed pull-up must not advance the page, so the next pull still fetches the rows
		// from 16 to total.
		offline(() -> pull(pull, false));
		pull(pull, false);
		until(() -> list.getCount() == total);
	}

	/** Runs a step with api.server at a closed port, until its failed replies have been handled. */
	public static void offline(Runnable step) {
		// Saved so it can be put back after the step.
		String server = System.getProperty("api.server");
		System.setProperty("api.server", "http://127.0.0.1:1");
		step.run();
		// Waits until no dialog is showing before restoring, so no request still in flight reaches
		// the live address.
		until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
		System.setProperty("api.server", server);
	}

	/** Taps the row at position of a list. */
	public static void tapRow(ListView list, int position) {
		// A null convertView builds a fresh row. The position is passed as the id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Registers a user and stores it as logged in, as the login screen does. */
	public static UserInfoYY loggedIn(String phone, String password) throws Exception {
		UserInfoYY user = new Gson().fromJson(register(phone, password), UserBaseYY.class).getData();
		user.setPhone(phone);
		// Stored as the same SHA-1 hash that register sends as sha1Pwd.
		user.setPassword(Urls.getSha1(password));
		SharedPreferencesUtil.saveUserInfo(user, RuntimeEnvironment.getApplication());
		return user;
	}

	/** The view of the pager's page, once its fragment has made it. */
	public static View page(ViewPager pager, int i) {
		// The fragment's view exists only once the pager has built that page. Callers select the
		// page first.
		Api.until(() -> ((FragmentAdapter) pager.getAdapter()).getItem(i).getView() != null);
		return ((FragmentAdapter) pager.getAdapter()).getItem(i).getView();
	}

	/**
	 * The adapter is set only after the page's first load, so this waits for it.
	 */
	public static ListView list(ViewPager pager, int i, int id) {
		ListView list = (ListView) page(pager, i).findViewById(id);
		Api.until(() -> list.getAdapter() != null);
		return list;
	}

	/** The text of the TextView id in v, or in the activity's window. */
	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Registers a user on the stand-in through its own paths; returns the reply's text. */
	public static String register(String phone, String password) throws Exception {
		JSONObject send = new JSONObject().put("phone", phone);
		// The code must be requested first so that server.smsCode has one for this phone.
		new HttpNetRequest().JsonPost(Urls.url_sendcode, Urls.putjson(send));
		JSONObject reg = new JSONObject().put("phone", phone).put("sha1Pwd", Urls.getSha1(password))
				.put("smsCode", server.smsCode(phone)).put("nickName", "Tester").put("sex", 1).put("email", "t@example.com")
				.put("faceUrl", server.address() + "/files/teacher.png");
		return new HttpNetRequest().JsonPost(Urls.url_register_yy, Urls.putjson(reg));
	}
}
