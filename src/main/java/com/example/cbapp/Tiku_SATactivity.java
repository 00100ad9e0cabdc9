package com.example.cbapp;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adapter.FragmentAdapter;
import com.example.estewardslib.base.Base1Activity;
import com.example.fragment.Tiku_sat_composition_fragment;
import com.example.fragment.Tiku_sat_grammar_fragment;
import com.example.fragment.Tiku_sat_meth_fragment;
import com.example.fragment.Tiku_sat_read_fragment;
import com.example.util.ActivityManager;
import com.example.util.PagerTabs;

import java.util.ArrayList;
import java.util.List;

/**
 * A SAT question-bank paper: its reading, grammar, math and essay sections in a pager.
 */
public class Tiku_SATactivity extends Base1Activity implements View.OnClickListener {

	private ImageView mBack;
	private ViewPager mViewPager;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.tiku_satactivity;
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		int paper_id = intent.getIntExtra("id", 1);
		String title = intent.getStringExtra("title");
		((TextView) findViewById(R.id.title_tiku)).setText(title);
		mBack = (ImageView) findViewById(R.id.back);
		mViewPager = (ViewPager) findViewById(R.id.pager_tiku);
		mFragmentList.add(new Tiku_sat_read_fragment(paper_id, title));
		mFragmentList.add(new Tiku_sat_grammar_fragment(paper_id, title));
		mFragmentList.add(new Tiku_sat_meth_fragment(paper_id, title));
		mFragmentList.add(new Tiku_sat_composition_fragment(paper_id));
		mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentList));
		new PagerTabs(this, mViewPager,
				new View[] { findViewById(R.id.id_tab_chat_ll), findViewById(R.id.id_tab_friend_ll),
						findViewById(R.id.id_tab_contacts_ll), findViewById(R.id.id_tab_composition_ll) },
				new TextView[] { (TextView) findViewById(R.id.id_chat_tv), (TextView) findViewById(R.id.id_friend_tv),
						(TextView) findViewById(R.id.id_contacts_tv), (TextView) findViewById(R.id.id_composition_tv) },
				(ImageView) findViewById(R.id.id_tab_line_iv));
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
