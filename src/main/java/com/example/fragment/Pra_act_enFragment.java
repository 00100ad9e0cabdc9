/*
 * Hosts two swipeable tabs for one paper: a word fragment and a sentence fragment, both given the
 * paper id, with the title also passed to the sentence one. Tapping a tab header sets the
 * ViewPager page. Selecting a page recolors the two header texts and records currentIndex. While a
 * swipe is in progress, onPageScrolled moves an underline image, whose width initTabLineWidth sets
 * to half the screen width.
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

/**
 * @ClassName: Pra_act_enFragment
 * @Description: 用于英语练习内部句子某一专项切换
 * 
 */
@SuppressLint("ValidFragment")
public class Pra_act_enFragment extends BaseFragment2 implements View.OnClickListener {

	/** 展示View */
	private View mView;
	/** 单词 **/
	private TextView mTvWord;
	/** 句子 **/
	private TextView mTvSen;
	/** 选项卡容器 **/
	private LinearLayout mWordLinear;
	private LinearLayout mSenLinear;
	/*** 选项卡ViewPager ***/
	private ViewPager mViewPager;
	/** 选项卡集合 **/
	private List<Fragment> mFragmentList;
	/** 碎片适配器 **/
	private FragmentAdapter mFragmentAdapter;
	/** 下划线 **/
	private ImageView mTabLineIv;
	/** 英语单词碎片 **/
	private Pra_act_en_WordFragment mWordFragment;
	private int paper_id;
	/** 分辨率宽度 **/
	private int screenWidth;
	/** 选项卡编号 **/
	private int currentIndex;
	private String title;
	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_act_enFragment() {
	}

	/**
	 * Takes the paper id and title as given; the ViewPager gets the word and the sentence
	 * fragments for this paper id.
	 */
	public Pra_act_enFragment(int paper_id,String title) {
		this.paper_id = paper_id;
		this.title = title;
		Bundle args = new Bundle();
		args.putInt("paper_id", paper_id);
		args.putString("title", title);
		setArguments(args);
	}

	/** 重写onCreateView方法 **/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		paper_id = getArguments().getInt("paper_id");
		title = getArguments().getString("title");
		// The view is inflated without a parent each time, so every call builds new views and,
		// through initView, new child fragments.
		mView = inflater.inflate(R.layout.pra_act_en_fragment, null);
		initView();
		initlistener();
		return mView;
	}

	/**
	 * 初始化组件
	 */
	private void initView() {

		mTvWord = (TextView) mView.findViewById(R.id.tv_act);
		mTvSen = (TextView) mView.findViewById(R.id.tv_act2);

		mWordLinear = (LinearLayout) mView.findViewById(R.id.linear_act);

		mSenLinear = (LinearLayout) mView.findViewById(R.id.linear_act2);

		mTabLineIv = (ImageView) mView.findViewById(R.id.id_tab_act);
		mViewPager = (ViewPager) mView.findViewById(R.id.pra_act_en_vp);
		mFragmentList = new ArrayList<Fragment>();
			mWordFragment = new Pra_act_en_WordFragment(paper_id);
			mFragmentList.add(mWordFragment);
			mFragmentList.add(new Pra_act_en_SenFragment(paper_id, title));
		mFragmentAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), mFragmentList);
		mViewPager.setAdapter(mFragmentAdapter);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
				Log.e("offset:", offset + "");
				// Both branches give offset times half the screen width, one counting up from the
				// left tab and one counting down from the right tab. With a 1080-pixel screen and
				// offset 0.25, the first gives 0.25*540 + 0 = 135 and the second gives -0.75*540 +
				// 540 = 135. When position is 1, neither branch runs and the margin stays where it
				// was.
				if (currentIndex == 0 && position == 0) {
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex* (screenWidth / 2));
				} else if (currentIndex == 1 && position == 0) {
					lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 2) +currentIndex * (screenWidth / 2));
				}
				mTabLineIv.setLayoutParams(lp);
			}

			@Override
			public void onPageSelected(int position) {
				// Both headers go back to grey first, so only the selected tab keeps the highlight
				// color.
				resetTextView();
				switch (position) {
				case 0:
					mTvWord.setTextColor(Color.parseColor("#29b1e5"));
					break;
				case 1:
					mTvSen.setTextColor(Color.parseColor("#29b1e5"));
					break;
				default:
					break;
				}
				currentIndex = position;
			}
		});
		// screenWidth stays 0 until this call, and both the underline width and the scroll margins
		// depend on it.
		initTabLineWidth();
	}

	/**
	 * 描述：重置选项卡文字
	 */
	private void resetTextView() {
		mTvWord.setTextColor(Color.parseColor("#999999"));
		mTvSen.setTextColor(Color.parseColor("#999999"));

	}

	/**
	 * 初始化监听
	 */
	private void initlistener() {
		mWordLinear.setOnClickListener(this);
		mSenLinear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Header clicks only change the page; the color and currentIndex updates come from
		// onPageSelected when the page actually changes.
		case R.id.linear_act:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.linear_act2:
			mViewPager.setCurrentItem(1);
			break;
		default:
			break;

		}
	}

	/**
	 * 描述：初始化下划线宽度
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
		// Two tabs share the screen, so the underline is half its width; on a 1080-pixel screen it
		// is 540 wide.
		lp.width = screenWidth / 2;
		mTabLineIv.setLayoutParams(lp);
	}
}
