/*
 * Hosts three reading sub-pages in a ViewPager with tappable tab headers and a sliding underline.
 * initView builds the child fragments from paper_id and title, wires the pager, and sizes the
 * underline to a third of the screen width. Page callbacks keep currentIndex, which onPageScrolled
 * uses to move the underline by the swipe offset and onPageSelected uses after recolouring the
 * headers. Tapping a header just switches the pager page.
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
public class Pra_sat_readFragment extends BaseFragment2 implements View.OnClickListener{

	private TextView mTvWord,mTvSen,mTvTran;
	private LinearLayout mWordLinear,mSenLinear,mTranLinear;
	private ImageView mTabLineIv;
	private ViewPager mViewPager;
	private FragmentAdapter mFragmentAdapter;
	private Pra_sat_read_WordFragment mWordFragment;
	private Pra_sat_read_SenFragment mSenFragment;
	private Pra_sat_read_TranFragment mTranFragment;
	
	/**
	 * The order here fixes the tab indices: 0 word list, 1 sentences, 2 translation, matching
	 * onClick and onPageSelected.
	 */
	private List<Fragment> mFragmentList;
	/**
	 * currentIndex is the last selected page, starting at 0 like the pager; screenWidth is set by
	 * initTabLineWidth before any swipe can report.
	 */
	private int currentIndex,screenWidth;
	private View mView;
	
	private int paper_id;
	private String title;
	
	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_sat_readFragment() {
	}

	public Pra_sat_readFragment(int paper_id,String title) {
		this.paper_id = paper_id;
		this.title = title;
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
		// Unlike the list fragments, the view and child fragments are rebuilt on every call; with
		// a null root the layout's own root layout parameters are not applied against container.
		mView = inflater.inflate(R.layout.pra_sat_read_fragment, null);
		initView();
		initlistener();
		return mView;
	}


	private void initView() {
		
		mTvWord = (TextView) mView.findViewById(R.id.tv_word);
		mTvSen = (TextView) mView.findViewById(R.id.tv_sen);
		mTvTran = (TextView) mView.findViewById(R.id.tv_tran);
		
		mWordLinear = (LinearLayout) mView.findViewById(R.id.linear_word);
		mSenLinear = (LinearLayout) mView.findViewById(R.id.linear_sen);
		mTranLinear = (LinearLayout) mView.findViewById(R.id.linear_tran);
		
		mTabLineIv = (ImageView) mView.findViewById(R.id.id_tab_line_iv2);
		mViewPager = (ViewPager) mView.findViewById(R.id.pra_read_vp);
		
		mFragmentList = new ArrayList<Fragment>();
		mWordFragment = new Pra_sat_read_WordFragment(paper_id);
		mSenFragment = new Pra_sat_read_SenFragment(paper_id, title);
		mTranFragment = new Pra_sat_read_TranFragment(paper_id, title);
		
		mFragmentList.add(mWordFragment);
		mFragmentList.add(mSenFragment);
		mFragmentList.add(mTranFragment);
		 
		// The children are managed by the activity's fragment manager.
		mFragmentAdapter = new FragmentAdapter(
				getActivity().getSupportFragmentManager(), mFragmentList);
		mViewPager.setAdapter(mFragmentAdapter);
		mViewPager.setCurrentItem(0);
		mViewPager
		.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float offset,
					int offsetPixels) {

				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv
						.getLayoutParams();
				Log.e("offset:", offset + "");
				// 与动画结合
				if (currentIndex == 0 && position == 0)// 0->1
				{
					lp.leftMargin = (int) (offset
							* (screenWidth * 1.0 / 3) + (currentIndex)
							* (screenWidth / 3));

				} else if (currentIndex == 1 && position == 0) // 1->0
				{
					lp.leftMargin = (int) (-(1 - offset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				} else if (currentIndex == 1 && position == 1) // 1->2
				{
					lp.leftMargin = (int) (offset
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				} else if (currentIndex == 2 && position == 1) // 2->1
				{
					lp.leftMargin = (int) (-(1 - offset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));
				}

				mTabLineIv.setLayoutParams(lp);

			}

			@Override
			public void onPageSelected(int position) {
				// All headers are greyed first so only the newly selected one keeps the highlight
				// colour.
				resetTextView();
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
				default:
					break;
				}
				// Updated last so later scroll callbacks measure from the new page.
				currentIndex = position;
			}
		});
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
		switch (v.getId())
		{
		case R.id.linear_word:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.linear_sen:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.linear_tran:
			mViewPager.setCurrentItem(2);
			break;

		}
	}
	
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		// Each tab is a third of the display width, e.g. 1080 gives 360; the underline assumes the
		// pager spans the whole screen.
		lp.width = screenWidth / 3;
		mTabLineIv.setLayoutParams(lp);
	}

}
