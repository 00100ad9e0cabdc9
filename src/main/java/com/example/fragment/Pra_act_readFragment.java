/*
 * Hosts three practice pages (word, sentence and translation) in a ViewPager, under a row of tab
 * labels with a sliding underline. onCreateView inflates the layout, and initView builds the child
 * fragments for the paper from the arguments. initView also wires up the pager and its page-change
 * listener, then sizes the underline through initTabLineWidth. Tapping a tab in onClick switches
 * the pager. onPageSelected recolours the labels and stores currentIndex, which onPageScrolled
 * combines with the scroll offset to place the underline.
 */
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
	private Pra_act_read_TranFragment mTranFragment; // 翻译
	private ImageView mTabLineIv; // 横线
	private TextView mTvWord, mTvSen, mTvTran;
	private LinearLayout mWordLinear, mSenLinear, mTranLinear;
	private ViewPager mViewPager;
	private int currentIndex;// 当前下标索引
	private int screenWidth;// 屏幕宽度
	private int paper_id;
	private String title;
	
	
	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_act_readFragment() {
	}

	public Pra_act_readFragment(int paper_id,String title)
	{
		this.paper_id=paper_id;
		this.title=title;
		Bundle args = new Bundle();
		args.putInt("paper_id", paper_id);
		args.putString("title", title);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs arguments that hold paper_id and title; both are passed on to the child pages.
		paper_id = getArguments().getInt("paper_id");
		title = getArguments().getString("title");


		// Inflated anew on every call with no parent, so the pager and its child fragments are
		// rebuilt each time.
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
        // The order of insertion fixes the pager positions: 0 is the word page, 1 the sentence
        // page and 2 the translation page.
        mWordFragment=new Pra_act_read_WordFragment(paper_id);
        mSenFragment=new Pra_act_read_SenFragment(paper_id,title);
        mTranFragment=new Pra_act_read_TranFragment(paper_id,title);
		mFragmentList.add(mWordFragment);
		mFragmentList.add(mSenFragment);
		mFragmentList.add(mTranFragment);

		// 注意使用的事getSupportFragmentManager
		mFragmentAdapter = new FragmentAdapter(
				getActivity().getSupportFragmentManager(), mFragmentList);
		// The adapter receives the activity's fragment manager, not this fragment's child manager.
		mViewPager.setAdapter(mFragmentAdapter);
		// Page 0 matches currentIndex's default of 0, which onPageScrolled depends on before any
		// page has been selected.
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
				// Logs every scroll offset at error level while the pager moves.
				Log.e("offset:", positionOffset + "");
				/**
				 * 利用currentIndex(当前所在页面)和position(下一个页面)以及offset来设置mTabLineIv的左边距
				 */
				if (currentIndex == 0 && position == 0)// 0 - 1
				{
					// The indicator is a third of the screen wide. Swiping forward from page 0
					// with width 1080 and offset 0.5 gives leftMargin 0.5*360 + 0 = 180.
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				} else if (currentIndex == 1 && position == 0) // 1 - 0
				{
					// Swiping back from page 1 reports position 0 while the offset falls from 1 to
					// 0. With width 1080 and offset 0.5, this gives -0.5*360 + 360 = 180.
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				} else if (currentIndex == 1 && position == 1) // 1 - 2
				{
					// The same forward formula starting from page 1: with width 1080 and offset
					// 0.5 this gives 180 + 360 = 540.
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				} else if (currentIndex == 2 && position == 1) // 2 - 1
				{
					// Swiping back from page 2: with width 1080 and offset 0.5 this gives -180 +
					// 720 = 540.
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				}

				// Any pairing that matches no branch, such as currentIndex 0 with position 1,
				// reapplies the margin unchanged.
				mTabLineIv.setLayoutParams(lp);
			}

			// 设置 跳转时 被调用
			@Override
			public void onPageSelected(int position) {
				// Every label is greyed first, so only the selected tab keeps the highlight
				// colour.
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
				// This is the only place currentIndex is updated; onPageScrolled reads it to know
				// which page the swipe started from.
				currentIndex = position; // 更新currentIndex

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Runs last, and screenWidth stays 0 until it does, so the underline offsets in
		// onPageScrolled depend on this call.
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
		// Each tab row maps to the pager position set by the insertion order in initView.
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
		// Width in pixels of the default display, taken from the activity's window manager.
		screenWidth = dpMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		// Three tabs share the width, so the indicator spans a third of the screen, for example
		// 360 of 1080 pixels.
		lp.width = screenWidth / 3;
		mTabLineIv.setLayoutParams(lp);
	}

}
