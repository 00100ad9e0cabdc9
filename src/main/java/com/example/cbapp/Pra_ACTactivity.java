/*
 * Shows a practice paper as three switchable sections (en, read, sci) that share the container
 * pcontent2. The paper id and title from the Intent are passed to each section fragment. Each
 * fragment is created on first use and afterwards only shown or hidden, so a section keeps its
 * state when the user switches away and back. Every tab tap runs one transaction: hidefragment
 * hides all existing sections, then the chosen one is shown or added. change() resets all three
 * buttons before the chosen one is highlighted.
 */
package com.example.cbapp;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.Base1Activity;
import com.example.fragment.Pra_act_SciFragment;
import com.example.fragment.Pra_act_enFragment;
import com.example.fragment.Pra_act_readFragment;
import com.example.util.ActivityManager;

/**
 * 练习的ACT
 */
public class Pra_ACTactivity extends Base1Activity implements View.OnClickListener{
	private ImageView mBack;
	/**
	 * Comes from the "id" extra, defaulting to 1 when the extra is absent; passed to every section
	 * fragment.
	 */
	private int paper_id;
	private String title;
	private TextView tv_title;
	private Button mEn;
	private Button mRead;
	private Button mSci;
	/**
	 * Set in initView and used by every onClick to begin a transaction.
	 */
	private FragmentManager fm;
	private Pra_act_enFragment fragment_en;
	private Pra_act_readFragment fragment_read;
	private Pra_act_SciFragment fragment_sci;
	@Override
	protected void initView() {
		Intent intent=getIntent();
		paper_id=intent.getIntExtra("id", 1);
		// May be null when no "title" extra was sent; it is still shown and passed to the
		// fragments.
		title=intent.getStringExtra("title");
		tv_title=(TextView)findViewById(R.id.tv_pra_act_title);
		tv_title.setText(title);
		mBack=(ImageView)findViewById(R.id.pra_act_back);
		mEn=(Button)findViewById(R.id.btn_en);
		mRead=(Button)findViewById(R.id.btn_read2);
		mSci=(Button)findViewById(R.id.btn_sci);
		// 获取Fragment管理者
		fm = getSupportFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		// The en fragment is added at start so a section is shown before any tab is tapped, and
		// the en tab is then the one already created.
		// After a recreation the restored sections are found by tag and hidden, so none is added
		// twice.
		fragment_en = (Pra_act_enFragment) fm.findFragmentByTag("en");
		fragment_read = (Pra_act_readFragment) fm.findFragmentByTag("read");
		fragment_sci = (Pra_act_SciFragment) fm.findFragmentByTag("sci");
		// Hides every section found by tag, so the show or add below leaves exactly en visible.
		hidefragment(ft);
		if (fragment_en != null) {
			ft.show(fragment_en);
		} else {
			fragment_en = new Pra_act_enFragment(paper_id,title);
			ft.add(R.id.pcontent2, fragment_en, "en");
		}
		ft.commit();
	}
	/**
	 * Null-safe: sections not yet created are skipped, so it can run before any of them exist.
	 */
	public void hidefragment(FragmentTransaction transaction) {
		if (fragment_en != null) {
			transaction.hide(fragment_en);
		}
		if (fragment_read != null) {
			transaction.hide(fragment_read);
		}
		if (fragment_sci != null) {
			transaction.hide(fragment_sci);
		}
	}
	@Override
	protected int getLayoutId() {
		// Registers this activity with the ActivityManager singleton when the base class asks for
		// the layout.
		ActivityManager.getInstance().add(this);
		return R.layout.pra_act_activity;
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
		mEn.setOnClickListener(this);
		mRead.setOnClickListener(this);
		mSci.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}
	
	@Override
	public void onClick(View v) {
		// Begun for every click, including the back button.
		FragmentTransaction transaction=fm.beginTransaction();
		switch (v.getId()) {
		case R.id.pra_act_back:
			finish();
			break;
		case R.id.btn_en:
			hidefragment(transaction);
			if (fragment_en != null) {
				transaction.show(fragment_en);
			} else {
				fragment_en = new Pra_act_enFragment(paper_id,title);
				// The tag "en" must match the one looked up in initView, or a recreated screen
				// would add a second copy.
				transaction.add(R.id.pcontent2, fragment_en, "en");
			}
			transaction.commit();
			// Must come before the highlight below, since change() resets all three buttons to the
			// unselected style.
			change();
			mEn.setBackgroundResource(R.drawable.button2);
			mEn.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.btn_read2:
			hidefragment(transaction);
			if (fragment_read != null) {
				transaction.show(fragment_read);
			} else {
				fragment_read = new Pra_act_readFragment(paper_id,title);
				// Same container as the other sections; only hide/show decides which one is
				// visible.
				transaction.add(R.id.pcontent2,
						fragment_read, "read");
			}
			transaction.commit();
			change();
			mRead.setBackgroundResource(R.drawable.button2);
			mRead.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.btn_sci:
			hidefragment(transaction);
			if (fragment_sci != null) {
				transaction.show(fragment_sci);
			} else {
				fragment_sci = new Pra_act_SciFragment(paper_id,title);
				transaction.add(R.id.pcontent2,
						fragment_sci, "sci");
			}
			transaction.commit();
			change();
			mSci.setBackgroundResource(R.drawable.button2);
			mSci.setTextColor(Color.parseColor("#ffffff"));
			
			break;
		}
	}
	
	/**
	 * Applies the unselected look (button8, text #29b1e5) to all three tabs; callers then restyle
	 * the chosen tab with button2 and white text.
	 */
	public void change(){
		mEn.setBackgroundResource(R.drawable.button8);
		mEn.setTextColor(Color.parseColor("#29b1e5"));
		mRead.setBackgroundResource(R.drawable.button8);
		mRead.setTextColor(Color.parseColor("#29b1e5"));
		mSci.setBackgroundResource(R.drawable.button8);
		mSci.setTextColor(Color.parseColor("#29b1e5"));
	}
}
