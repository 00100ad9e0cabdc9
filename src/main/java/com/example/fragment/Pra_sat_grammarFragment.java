/*
 * Hosts two pages in a ViewPager, a word grammar page and a sentence grammar page, both built for
 * the same paper. Tapping a tab label or swiping changes the page. An indicator line half the
 * screen wide slides under the labels, and the label of the selected page takes the highlight
 * colour. initView builds both child fragments, the adapter and the page listener, then
 * initTabLineWidth sets screenWidth. onPageScrolled reads screenWidth to place the line, and
 * onPageSelected records the new page in currentIndex.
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
 * Takes paper_id and title through the constructor, hence the ValidFragment suppression; the
 * word page gets paper_id, the sentence page paper_id and title.
 */
@SuppressLint("ValidFragment")
public class Pra_sat_grammarFragment extends BaseFragment2 implements
		View.OnClickListener {
	private View mView;
	private LinearLayout mWordLinear, mSenLinear;
	private TextView mTvWord, mTvSen;
	private ImageView mTabLineIv;
	private ViewPager mViewPager;
	private List<Fragment> mFragmentList;
	private FragmentAdapter mFragmentAdapter;
	/**
	 * Page last reported by onPageSelected, 0 until then. Together with position it tells which
	 * way a swipe runs.
	 */
	private int currentIndex;
	// 屏幕宽度
	private int screenWidth;
	private Pra_sat_grammar_WordFragment mWordFragment;
	private Pra_sat_grammar_SenFragment mSenFragment;
	private int paper_id;
	private String title;

	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_sat_grammarFragment() {
	}

	public Pra_sat_grammarFragment(int paper_id,String title) {
		this.paper_id = paper_id;
		this.title=title;
		Bundle args = new Bundle();
		args.putInt("paper_id", paper_id);
		args.putString("title", title);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		paper_id = getArguments().getInt("paper_id");
		title = getArguments().getString("title");
		// Inflated with no parent on every call, so each new view gets a new pager and new child
		// fragments.
		mView = inflater.inflate(R.layout.pra_sat_grammar_fragment, null);
		initView();
		initlistener();
		return mView;
	}

	private void initView() {
		mTvWord = (TextView) mView.findViewById(R.id.tv_act);
		mTvSen = (TextView) mView.findViewById(R.id.tv_act2);
		mWordLinear = (LinearLayout) mView.findViewById(R.id.linear_act);
		mSenLinear = (LinearLayout) mView.findViewById(R.id.linear_act2);
		mTabLineIv = (ImageView) mView.findViewById(R.id.id_tab_act);

		mViewPager = (ViewPager) mView.findViewById(R.id.pra_grammar_vp);
		mFragmentList = new ArrayList<Fragment>();

		mWordFragment = new Pra_sat_grammar_WordFragment(paper_id);
		mSenFragment = new Pra_sat_grammar_SenFragment(paper_id, title);

		mFragmentList.add(mWordFragment);
		mFragmentList.add(mSenFragment);

		// The pages are held by the activity's support FragmentManager.
		mFragmentAdapter = new FragmentAdapter(getActivity()
				.getSupportFragmentManager(), mFragmentList);

		mViewPager.setAdapter(mFragmentAdapter);
		// This runs before the page listener is set, so the labels start with the colours from the
		// layout.
		mViewPager.setCurrentItem(0);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			/**
			 * position :当前的页面，即你点击滑动的页面 offset:当前页面偏移的百分比
			 * offsetPixels:当前页面偏移的像素位置
			 */
			@Override
			public void onPageScrolled(int position, float offset,
					int offsetPixels) {
				// With two pages, position is 0 during any drag between them, so the branches
				// below tell the direction from currentIndex.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();

				Log.e("offset:", offset + "");
				/**
				 * <pre>
				 * 利用currentIndex(当前所在页面)和position(下一个页面)以及offset来
				 * 设置mTabLineIv的左边距 滑动场景：
				 * 2个标签,从左到右分别为0,1
				 * 0->1; 1->0
				 * </pre>
				 */

				if (currentIndex == 0 && position == 0)// 0->1
				{
					// Example with screenWidth 1080, dragging from page 0 at offset 0.5: 0.5 × 540
					// + 0 × 540 gives leftMargin 270.
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				} else if (currentIndex == 1 && position == 0) // 1->0
				{
					// Example with screenWidth 1080, dragging back from page 1 at offset 0.25:
					// −0.75 × 540 + 1 × 540 gives leftMargin 135. At offset 1 this reaches 540.
					lp.leftMargin = (int) (-(1 - offset)
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				}

				mTabLineIv.setLayoutParams(lp);
			}

			@Override
			public void onPageSelected(int position) {
				resetTextView();
				// Both labels are greyed first, and then only the label of the new page is
				// highlighted.
				switch (position) {
				case 0:
					mTvWord.setTextColor(Color.parseColor("#29b1e5"));
					break;

				case 1:
					mTvSen.setTextColor(Color.parseColor("#29b1e5"));
					break;

				}
				// Updated after recolouring, so the next drag is measured from the newly selected
				// page.
				currentIndex = position;
			}
		});

		initTabLineWidth();
	}

	/**
	 * 标签颜色恢复初始值
	 */
	private void resetTextView() {
		mTvWord.setTextColor(Color.parseColor("#999999"));
		mTvSen.setTextColor(Color.parseColor("#999999"));
	}

	private void initlistener() {
		mWordLinear.setOnClickListener(this);
		mSenLinear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// setCurrentItem makes the pager call onPageScrolled and onPageSelected, so a tap moves
		// the line and the colours just as a swipe does.
		case R.id.linear_act:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.linear_act2:
			mViewPager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * 设置滑动条的宽度为屏幕的1/2
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		// Display width in pixels. The line width and every offset are halves of it, for example
		// 540 when the width is 1080.
		screenWidth = dpMetrics.widthPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
		lp.width = screenWidth / 2;
		mTabLineIv.setLayoutParams(lp);
	}

}
