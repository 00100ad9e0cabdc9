/*
 * Shows four collection pages, the TiKu, Word, Sen and Tran fragments, in a ViewPager under a row
 * of tabs. Tapping a tab's LinearLayout moves the pager. While a page is dragged, an underline
 * image a quarter of the screen wide slides with it, and selecting a page recolors the tab labels.
 * currentIndex is set in onPageSelected and read by the scroll handler to decide whether the line
 * moves forward or back from the tab it rests on.
 */
package com.example.fragment;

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

public class Collection_ACTFragment extends BaseFragment2 implements View.OnClickListener{
	private View mView;
	// 【ViewPager】 
	private ViewPager mViewPager;
	
	// 【FragmentPagerAdapter】 
	private FragmentAdapter mFragmentAdapter;
	
	// 【Fragment】 
	private Collection_ACT_TiKuFragment  tiku_fragment;
	private Collection_ACT_WordFragment word_fragment;
	private Collection_ACT_SenFragment sen_fragment;
	private Collection_ACT_TranFragment tran_fragment;
	private List<Fragment> mFragmentList;
	
	// 【显示文字】
	private TextView mWord , mSen , mTran,mTiKu;
	//定义线布局,容纳线
	private LinearLayout mTiKuLinear,mWordLinear,mSenLinear,mTranLinear;
	
	// 【动画图片】 
	private ImageView mTabLineIv;
	
	// 【当前页索引】 
	private int currentIndex;
	
	// 【屏幕宽度】 
	private int screenWidth;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its root layout params are not applied. A
		// new view is built on every onCreateView call.
		mView = inflater.inflate(R.layout.collection_fragment2,
				null);
		initView();
		initlistener();
		return mView;
	}

	/**
	 * 【功能】初始化控件
	 */
	private void initView(){
		mViewPager = (ViewPager) mView.findViewById(R.id.pager_collection2);
		mTiKuLinear=(LinearLayout) mView.findViewById(R.id.col_linear1);
		mWordLinear=(LinearLayout) mView.findViewById(R.id.col_linear2);
		mSenLinear=(LinearLayout) mView.findViewById(R.id.col_linear3);
		mTranLinear=(LinearLayout) mView.findViewById(R.id.col_linear4);
		mFragmentList = new ArrayList<>();
		mWord = (TextView) mView.findViewById(R.id.tv_word3);
		mTiKu = (TextView) mView.findViewById(R.id.tv_tiku);
		mSen = (TextView) mView.findViewById(R.id.tv_sen3);
		mTran = (TextView) mView.findViewById(R.id.tv_yiwen3);
		mTabLineIv = (ImageView) mView.findViewById(R.id.line_iv);
	
		
		tiku_fragment=new Collection_ACT_TiKuFragment();
		word_fragment = new Collection_ACT_WordFragment();
		sen_fragment = new Collection_ACT_SenFragment();
		tran_fragment = new Collection_ACT_TranFragment();
		
		// Insertion order fixes the page indexes: 0 is TiKu, 1 Word, 2 Sen and 3 Tran. onClick and
		// onPageSelected use the same numbers.
		mFragmentList.add(tiku_fragment);
		mFragmentList.add(word_fragment);
		mFragmentList.add(sen_fragment);
		mFragmentList.add(tran_fragment);
		
		// The adapter is given the activity's fragment manager, not this fragment's child manager.
		mFragmentAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), mFragmentList);
		mViewPager.setAdapter(mFragmentAdapter);
		mViewPager.setCurrentItem(0);	

		// 这里实现了ViewPager的手动滑动
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// position is the leftmost page on screen and offset is its 0 to 1 progress toward
				// the next page. position equal to currentIndex means a drag forward from the
				// current tab. position one below currentIndex means a drag back, where offset
				// runs down from 1. Example on a 1080 px screen, with a quarter of 270:
				// currentIndex 1, position 0, offset 0.4 gives -(0.6)*270 + 270 = 108.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
				Log.e("offset:", offset + "");
				// 【currentIndex】之前在顶部取值为0
				if (currentIndex == 0 && position == 0) 
				{
					// 【offset】取值为0-1之间的值(实质是滑动切换的偏移量算法)
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 4) + currentIndex * (screenWidth / 4));
				} 
				else if (currentIndex == 1 && position == 0)
				{
					lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 4 ) + currentIndex
							* (screenWidth / 4));
				} 
				else if (currentIndex == 1 && position == 1) 
				{
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 4) + currentIndex * (screenWidth / 4));

				}
				 
				else if (currentIndex == 2 && position == 1)
				{
					lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 4) + currentIndex
							* (screenWidth / 4));
				}
				else if (currentIndex == 2 && position == 2)
				{
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 4) + currentIndex * (screenWidth / 4));

				}
				else if (currentIndex == 3 && position == 2)
				{
					lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 4) + currentIndex
							* (screenWidth / 4));
				}
				
				// A pair of currentIndex and position not listed above leaves leftMargin
				// unchanged, but the params are still set again.
				mTabLineIv.setLayoutParams(lp);
			}
			
			@Override
			public void onPageSelected(int position) {
				// Every label is turned grey first, so only the selected page's label ends up
				// highlighted.
				resetTextView();
				switch (position) {
				case 0:
					mTiKu.setTextColor(Color.parseColor("#29b1e5"));
					
					break;
				case 1:
					mWord.setTextColor(Color.parseColor("#29b1e5"));
					
					break;
				case 2:
					mSen.setTextColor(Color.parseColor("#29b1e5"));
					
					break;
				case 3:
					mTran.setTextColor(Color.parseColor("#29b1e5"));
					
					break;

				default:
					break;
				}
				// Set after recoloring. The scroll handler treats this as the tab the underline
				// currently rests on.
				currentIndex = position;
			}
		});
		// 初始化动画图片宽度
		initTabLineWidth();
	}
	/**
	 * 【功能】设置字体颜色初始化
	 */
	private void resetTextView(){
		mTiKu.setTextColor(Color.parseColor("#999999"));
		mSen.setTextColor(Color.parseColor("#999999"));
		mWord.setTextColor(Color.parseColor("#999999"));
		mTran.setTextColor(Color.parseColor("#999999"));
	}
	

	
	/**
	 * 【功能】添加监听
	 */
	private void  initlistener(){
		mTiKuLinear.setOnClickListener(this);
		mWordLinear.setOnClickListener(this);
		mSenLinear.setOnClickListener(this);
		mTranLinear.setOnClickListener(this);
	}
	
	/**
	 * 【功能】判断点击是那个线布局,从而实现跳转
	 */
	@Override
	public void onClick(View v) {
		// Each tab maps to the page index used in mFragmentList. Moving the pager fires its page
		// callbacks, which then shift the underline and the label colors.
		switch (v.getId()) {
		case R.id.col_linear1:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.col_linear2:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.col_linear3:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.col_linear4:
			mViewPager.setCurrentItem(3);
			break;

		default:
			break;
		}
	}
	/**
	 * 【功能】初始化设置线宽度
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		// screenWidth is the default display's width in pixels. It stays 0 until this runs at the
		// end of initView.
		getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
		// The line covers one of four tabs, so a 1080 px screen gives a width of 270.
		lp.width = screenWidth / 4;
		mTabLineIv.setLayoutParams(lp);
	}
	
}
