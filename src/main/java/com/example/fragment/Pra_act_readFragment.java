package com.example.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.adapter.FragmentAdapter;
import com.example.cbapp.R;
import com.example.estewardslib.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Pra_act_readFragment extends BaseFragment2 implements
		View.OnClickListener{

	private View mView;

	private FragmentAdapter mFragmentAdapter;
	private List<Fragment> mFragmentList; // Fragment的集合

	private Pra_act_read_SenFragment mSenFragment; // 句子
	private Pra_act_read_WordFragment mWordFragment; // 单词
	private ImageView mTabLineIv; // 横线
	private TextView mTvWord, mTvSen, mTvTran;
	private LinearLayout mWordLinear, mSenLinear, mTranLinear;
	private ViewPager mViewPager;
	private int currentIndex;// 当前下标索引
	private int screenWidth;// 屏幕宽度
	private int paper_id;
	private String title;
	
	
	public Pra_act_readFragment(int paper_id,String title)
	{
		this.paper_id=paper_id;
		this.title=title;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		// This view is inflated without a parent and rebuilt on every onCreateView, together with
		// the pager and both child fragments.
		mView = inflater.inflate(R.layout.pra_act_read_fragment, null);
		initView();
	    initlistener();
		return mView;
	}

	

	private void initView() {
		mTvWord = (TextView) mView.findViewById(R.id.tv_word_act);
		mTvSen = (TextView) mView.findViewById(R.id.tv_sen_act);
		mTvTran = (TextView) mView.findViewById(R.id.tv_tran_act);

		mWordLinear = (LinearLayout) mView.findViewById(R.id.linear_word_act);
		mSenLinear = (LinearLayout) mView.findViewById(R.id.linear_sen_act);
		mTranLinear = (LinearLayout) mView.findViewById(R.id.linear_tran_act);

		mTabLineIv = (ImageView) mView.findViewById(R.id.id_tab_line_iv2_act);

		mViewPager = (ViewPager) mView.findViewById(R.id.pra_act_read_vp);
		
		
		 // 初始化Fragment
        mFragmentList = new ArrayList<Fragment>();
        // The order of insertion fixes the pager positions: 0 is the word page and 1 is the
        // sentence page.
        mWordFragment=new Pra_act_read_WordFragment(paper_id);
        mSenFragment=new Pra_act_read_SenFragment(paper_id,title);
		mFragmentList.add(mWordFragment);
		mFragmentList.add(mSenFragment);

		// 注意使用的事getSupportFragmentManager
		mFragmentAdapter = new FragmentAdapter(
				getActivity().getSupportFragmentManager(), mFragmentList);
		mViewPager.setAdapter(mFragmentAdapter);
		mViewPager.setCurrentItem(0);
		// 给ViewPager添加页面动态监听器
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 设置滑动时调用
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffSetPixels) {
				// 将滑块、由于setLayoutParams的参数为LayoutParams;
				// 所以将之转化为ResativeLayout.LayoutParams
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
				Log.e("offset:", positionOffset + "");
				/**
				 * 利用currentIndex(当前所在页面)和position(下一个页面)以及offset来设置mTabLineIv的左边距
				 */
				if (currentIndex == 0 && position == 0)// 0 - 1
				{
					// The indicator is half the screen wide. Swiping forward from page 0 with
					// width 1080 and offset 0.5 gives leftMargin 0.5*540 + 0 = 270.
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				} else if (currentIndex == 1 && position == 0) // 1 - 0
				{
					// Swiping back from page 1 reports position 0 while the offset falls from 1 to
					// 0. With width 1080 and offset 0.5, this gives -0.5*540 + 540 = 270. Other
					// cases leave the margin unchanged.
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				}

				mTabLineIv.setLayoutParams(lp);
			}

			// 设置 跳转时 被调用
			@Override
			public void onPageSelected(int position) {
				// All titles are greyed out first so that only the selected one keeps the
				// highlight colour.
				resetTextView();// 将textView都设置为默认颜色、这里是灰色
				switch (position) {
				case 0:
					mTvWord.setTextColor(Color.parseColor("#29b1e5"));
					break;
				case 1:
					mTvSen.setTextColor(Color.parseColor("#29b1e5"));
					break;
				case 2:
					mTvTran.setTextColor(Color.parseColor("#29b1e5"));
					break;
				}
				// currentIndex is updated only after the page settles, so the scroll math uses the
				// page the swipe started from.
				currentIndex = position; // 更新currentIndex

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// screenWidth stays 0 until this runs, and both margin formulas depend on it, so it must
		// be set before any swipe.
		initTabLineWidth();
	}

	private void resetTextView() {
		mTvWord.setTextColor(Color.parseColor("#999999"));
		mTvSen.setTextColor(Color.parseColor("#999999"));
		mTvTran.setTextColor(Color.parseColor("#999999"));
	}

	private void initlistener() {
		mWordLinear.setOnClickListener(this);
		mSenLinear.setOnClickListener(this);
		mTranLinear.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_word_act:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.linear_sen_act:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.linear_tran_act:
			mViewPager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * 初始化页卡滑动时的那条横线的宽度
	 * 
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		// Two tabs share the width, so the indicator spans half the screen, for example 540 of
		// 1080 pixels.
		lp.width = screenWidth / 2;
		mTabLineIv.setLayoutParams(lp);
	}

}
