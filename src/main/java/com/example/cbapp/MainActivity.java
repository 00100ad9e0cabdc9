/*
 * Hosts four bottom tabs, each a LinearLayout with a label and two stacked icons, one selected and
 * one normal. Each tab shows its own fragment in R.id.content. A fragment is created only on its
 * tab's first tap and added under a tag. After that, tabs are switched by hiding every existing
 * fragment and showing the chosen one, so a fragment is never replaced. changeColor and
 * changeImage first reset all four tabs, then highlight one. initView selects the first tab, and
 * back needs a double press within two seconds to close every registered activity.
 */
package com.example.cbapp;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.base.BaseActivity;
import com.example.fragment.Fragment_mine;
import com.example.fragment.Fragment_practice;
import com.example.fragment.Fragment_teacher;
import com.example.fragment.Fragment_tiku;
import com.example.util.ActivityManager;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout mTiKu, mPractice, mTeacher, mMine;
	/**
	 * Each fragment field stays null until its tab is first tapped or it is found by tag after
	 * recreation.
	 */
	private Fragment_tiku mFragment_tiku;
	private Fragment_practice mFragment_practice;
	private Fragment_teacher mFragment_teacher;
	private Fragment_mine mFragment_mine;
	/**
	 * Kept so each click can begin its own transaction.
	 */
	private FragmentManager fm;
	private ImageView mIvTiKu_n, mIvTiKu_s;
	private ImageView mIvPractice_n, mIvPractice_s;
	private ImageView mIvTeacher_n, mIvTeacher_s;
	private ImageView mIvMine_n, mIvMine_s;
	private TextView mTvTiku, mTvPractice, mTvTeacher, mTvMine;

	private long exitTime = 0;

	@Override
	protected void initView() {

		mTiKu = (LinearLayout) findViewById(R.id.tiku_linear);
		mPractice = (LinearLayout) findViewById(R.id.piactice_linear);
		mTeacher = (LinearLayout) findViewById(R.id.teacher_linear);
		mMine = (LinearLayout) findViewById(R.id.mine_linear);

		mIvTiKu_n = (ImageView) findViewById(R.id.tn);
		mIvTiKu_s = (ImageView) findViewById(R.id.ts);

		mIvPractice_n = (ImageView) findViewById(R.id.ln);
		mIvPractice_s = (ImageView) findViewById(R.id.ls);

		mIvTeacher_n = (ImageView) findViewById(R.id.mn);
		mIvTeacher_s = (ImageView) findViewById(R.id.ms);

		mIvMine_n = (ImageView) findViewById(R.id.pn);
		mIvMine_s = (ImageView) findViewById(R.id.ps);

		mTvTiku = (TextView) findViewById(R.id.tv_tiku);
		mTvPractice = (TextView) findViewById(R.id.tv_piactice);
		mTvTeacher = (TextView) findViewById(R.id.tv_teacher);
		mTvMine = (TextView) findViewById(R.id.tv_mine);

		// The first tab is highlighted before any fragment transaction runs, matching the fragment
		// shown below.
		changeColor(mTvTiku);
		changeImage(mIvTiKu_s, mIvTiKu_n);

		fm = getFragmentManager();
		// After a recreation the restored tabs are found by tag and hidden, so none is added twice.
		mFragment_tiku = (Fragment_tiku) fm.findFragmentByTag("tiku");
		mFragment_practice = (Fragment_practice) fm.findFragmentByTag("practice");
		mFragment_teacher = (Fragment_teacher) fm.findFragmentByTag("teacher");
		mFragment_mine = (Fragment_mine) fm.findFragmentByTag("mine");
		FragmentTransaction ft = fm.beginTransaction();
		// Hides every restored fragment before the first tab's fragment is shown or added.
		hidefragment(ft);
		if (mFragment_tiku != null) {
			ft.show(mFragment_tiku);
		} else {
			mFragment_tiku = new Fragment_tiku();
			// The tag must equal the string used in findFragmentByTag, or a recreated activity
			// would add a second copy.
			ft.add(R.id.content, mFragment_tiku, "tiku");
		}
		ft.commit();
	}

	// 隐藏所有的Fragment
	public void hidefragment(FragmentTransaction transaction) {
		// Null fields belong to tabs never opened and are skipped, so a caller can add a new
		// fragment to the same transaction afterwards.
		if (mFragment_tiku != null) {
			transaction.hide(mFragment_tiku);
		}
		if (mFragment_practice != null) {
			transaction.hide(mFragment_practice);
		}
		if (mFragment_mine != null) {
			transaction.hide(mFragment_mine);
		}
		if (mFragment_teacher != null) {
			transaction.hide(mFragment_teacher);
		}
	}

	@Override
	protected int getLayoutId() {
		// Registration sits in the layout lookup so that exitAll on back can close this activity.
		ActivityManager.getInstance().add(this);
		return R.layout.activity_main;
	}

	@Override
	protected void setListener() {
		mTiKu.setOnClickListener(this);
		mPractice.setOnClickListener(this);
		mTeacher.setOnClickListener(this);
		mMine.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onBackPressed() {
		// Same double-press rule as the login screen: a second press within 2000 ms exits, a later
		// one shows the hint again.
		if (System.currentTimeMillis() - exitTime > 2000) {
			Toast.makeText(this, "再按一次退出", 1000).show();
			exitTime = System.currentTimeMillis();
		} else {
			ActivityManager.getInstance().exitAll();
		}
	}

	@Override
	public void onClick(View v) {
		// A new transaction is begun for every click; it is committed only in the four tab cases.
		FragmentTransaction transaction = fm.beginTransaction();
		switch (v.getId()) {
		// Each case follows the same order: hide all, show or lazily add, commit, then restyle the
		// tab. Example: the first tap adds a new fragment with its tag, and a later tap only shows
		// it.
		case R.id.tiku_linear:
			hidefragment(transaction);
			if (mFragment_tiku != null) {
				transaction.show(mFragment_tiku);
			} else {
				mFragment_tiku = new Fragment_tiku();
				transaction.add(R.id.content, mFragment_tiku, "tiku");
			}
			transaction.commit();
			// The restyling does not depend on the transaction, so the highlight changes even when
			// the tab was already selected.
			changeColor(mTvTiku);
			changeImage(mIvTiKu_s, mIvTiKu_n);
			break;

		case R.id.piactice_linear:
			hidefragment(transaction);
			if (mFragment_practice != null) {
				transaction.show(mFragment_practice);
			} else {
				mFragment_practice = new Fragment_practice();
				transaction.add(R.id.content, mFragment_practice, "practice");
			}
			transaction.commit();
			changeColor(mTvPractice);
			changeImage(mIvPractice_s, mIvPractice_n);
			break;

		case R.id.teacher_linear:
			hidefragment(transaction);
			if (mFragment_teacher != null) {
				transaction.show(mFragment_teacher);
			} else {
				mFragment_teacher = new Fragment_teacher();
				transaction.add(R.id.content, mFragment_teacher, "teacher");
			}
			transaction.commit();
			changeColor(mTvTeacher);
			changeImage(mIvTeacher_s, mIvTeacher_n);
			break;

		case R.id.mine_linear:
			hidefragment(transaction);
			if (mFragment_mine != null) {
				transaction.show(mFragment_mine);
			} else {
				mFragment_mine = new Fragment_mine();
				transaction.add(R.id.content, mFragment_mine, "mine");
			}
			transaction.commit();
			changeColor(mTvMine);
			changeImage(mIvMine_s, mIvMine_n);
			break;
		}
	}

	/**
	 * All four labels go grey and then the given one turns blue; tv must be one of the four fields
	 * for exactly one tab to stay highlighted.
	 */
	private void changeColor(TextView tv) {
		mTvTiku.setTextColor(Color.parseColor("#999999"));
		mTvPractice.setTextColor(Color.parseColor("#999999"));
		mTvTeacher.setTextColor(Color.parseColor("#999999"));
		mTvMine.setTextColor(Color.parseColor("#999999"));
		tv.setTextColor(Color.parseColor("#29b1e5"));
	}

	/**
	 * The selected icon must come first; passing the pair in reverse would leave the tab showing
	 * its normal icon.
	 */
	private void changeImage(ImageView iv_s, ImageView iv_n) {
		mIvTiKu_s.setVisibility(View.GONE);
		mIvPractice_s.setVisibility(View.GONE);
		mIvTeacher_s.setVisibility(View.GONE);
		mIvMine_s.setVisibility(View.GONE);
		mIvTiKu_n.setVisibility(View.VISIBLE);
		mIvPractice_n.setVisibility(View.VISIBLE);
		mIvTeacher_n.setVisibility(View.VISIBLE);
		mIvMine_n.setVisibility(View.VISIBLE);
		// After the reset, only the chosen tab swaps, showing its selected icon and hiding its
		// normal one.
		iv_s.setVisibility(View.VISIBLE);
		iv_n.setVisibility(View.GONE);
	}

	protected void onResume() {
		super.onResume();
		// Page tracking is paired with onPause under the same page name.
		MobclickAgent.onPageStart("MainActivity");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainActivity");
		MobclickAgent.onPause(this);
	}
}
