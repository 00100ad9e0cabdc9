/*
 * Switches between two favourites fragments in one container through a two-button toggle. The SAT
 * fragment is added in initView. The ACT fragment is created on the first col_act tap and then
 * kept, so later taps only hide one fragment and show the other. Both fragments are added under
 * tags, so initView can pick up fragments the manager restored instead of adding duplicates.
 */
package com.example.cbapp;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.estewardslib.base.Base1Activity;
import com.example.fragment.Collection_ACTFragment;
import com.example.fragment.Collection_SATFragment;
import com.example.util.ActivityManager;

/**
 * The favourites: the SAT side, and the ACT side behind col_act. The sides are hidden and shown,
 * not replaced, because their pager pages live in this activity's fragment manager.
 */
public class CollectionActivity extends Base1Activity implements View.OnClickListener {

	private ImageView mBack;
	private Button mSAT, mACT;
	private FragmentManager fm;
	private Collection_SATFragment fragment_sat;
	private Collection_ACTFragment fragment_act;

	@Override
	protected int getLayoutId() {
		// Registers with ActivityManager so that a later exitAll, as on logout, can close this
		// screen.
		ActivityManager.getInstance().add(this);
		return R.layout.collection;
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.back_col);
		mSAT = (Button) findViewById(R.id.col_sat);
		mACT = (Button) findViewById(R.id.col_act);
		fm = getSupportFragmentManager();
		// After a recreation the restored sides are found by tag, so none is added twice.
		fragment_sat = (Collection_SATFragment) fm.findFragmentByTag("sat");
		fragment_act = (Collection_ACTFragment) fm.findFragmentByTag("act");
		if (fragment_sat == null) {
			fragment_sat = new Collection_SATFragment();
			fm.beginTransaction().add(R.id.collet_content, fragment_sat, "sat").commit();
		} else if (fragment_act != null) {
			fm.beginTransaction().hide(fragment_act).show(fragment_sat).commit();
		}
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
		mSAT.setOnClickListener(this);
		mACT.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.back_col:
			finish();
			break;
		case R.id.col_sat:
			// fragment_act stays null until ACT is opened once, so there may be nothing to hide.
			if (fragment_act != null) {
				transaction.hide(fragment_act);
			}
			transaction.show(fragment_sat).commit();
			// The checked drawable and white text mark the active button; the other button gets
			// the plain drawable and blue text.
			mSAT.setBackgroundResource(R.drawable.switch_button_left_checked);
			mACT.setBackgroundResource(R.drawable.switch_button_right);
			mSAT.setTextColor(Color.parseColor("#ffffff"));
			mACT.setTextColor(Color.parseColor("#29b1e5"));
			break;
		case R.id.col_act:
			transaction.hide(fragment_sat);
			if (fragment_act != null) {
				transaction.show(fragment_act);
			} else {
				// On the first visit to ACT, the fragment is created and added under "act" so that
				// a recreation finds it by tag.
				fragment_act = new Collection_ACTFragment();
				transaction.add(R.id.collet_content, fragment_act, "act");
			}
			transaction.commit();
			mSAT.setBackgroundResource(R.drawable.switch_button_left);
			mACT.setBackgroundResource(R.drawable.switch_button_right_checked);
			mSAT.setTextColor(Color.parseColor("#29b1e5"));
			mACT.setTextColor(Color.parseColor("#ffffff"));
			break;
		}
	}
}
