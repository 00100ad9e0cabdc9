package com.example.cbapp;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adapter.FragmentAdapter;
import com.example.estewardslib.base.Base1Activity;
import com.example.fragment.Tiku_act_composition_fragment;
import com.example.fragment.Tiku_act_en_fragment;
import com.example.fragment.Tiku_act_meth_fragment;
import com.example.fragment.Tiku_act_read_fragment;
import com.example.fragment.Tiku_act_sci_fragment;
import com.example.util.ActivityManager;
import com.example.util.PagerTabs;

import java.util.ArrayList;
import java.util.List;

/**
 * An ACT question-bank paper: its English, math, reading, science and essay sections in a pager.
 */
public class Tiku_ACTactivity extends Base1Activity implements View.OnClickListener {

	private ImageView mBack;
	private ViewPager mViewPager;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.tiku_actactivity;
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		int paper_id = intent.getIntExtra("id", 1);
		String title = intent.getStringExtra("title");
		((TextView) findViewById(R.id.tike_act_title)).setText(title);
		mBack = (ImageView) findViewById(R.id.back);
		mViewPager = (ViewPager) findViewById(R.id.pager_tiku_act);
		mFragmentList.add(new Tiku_act_en_fragment(paper_id, title));
		mFragmentList.add(new Tiku_act_meth_fragment(paper_id, title));
		mFragmentList.add(new Tiku_act_read_fragment(paper_id, title));
		mFragmentList.add(new Tiku_act_sci_fragment(paper_id, title));
		mFragmentList.add(new Tiku_act_composition_fragment(paper_id));
		mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentList));
		new PagerTabs(this, mViewPager,
				new View[] { findViewById(R.id.linear_en), findViewById(R.id.linear_meth), findViewById(R.id.linear_read),
						findViewById(R.id.linear_sci), findViewById(R.id.linear_composition) },
				new TextView[] { (TextView) findViewById(R.id.en_tv), (TextView) findViewById(R.id.meth_tv),
						(TextView) findViewById(R.id.read_tv), (TextView) findViewById(R.id.sci_tv),
						(TextView) findViewById(R.id.composition_tv) },
				(ImageView) findViewById(R.id.tab_iv));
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
