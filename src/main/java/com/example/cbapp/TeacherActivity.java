/*
 * Shows a teacher's page with three swipeable tabs (introduction, handouts, courses), each a
 * fragment built with the same teacher id from the intent. A ViewPager holds them through
 * FragmentAdapter. Tapping a tab's layout only sets the pager page; the page-change listener then
 * recolors the titles and moves an underline image. currentIndex is written in onPageSelected and
 * read in onPageScrolled. screenWidth, set by initTabLineWidth at the end of initView, gives the
 * underline one third of the screen.
 */
package com.example.cbapp;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.adapter.FragmentAdapter;
import com.example.estewardslib.base.Base1Activity;
import com.example.fragment.Tea_Coursesfragment;
import com.example.fragment.Tea_Handoutfragment;
import com.example.fragment.Tea_Introducefragment;
import com.example.util.ActivityManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 读讲义详情，听精选详情中老师的个人介绍，讲义和课程被点击后的界面跳转
 */
public class TeacherActivity extends Base1Activity implements View.OnClickListener {
	// 简历课程讲义的linerout
	private LinearLayout mIntroduceLinear;
	private LinearLayout mHandoutLinear;
	private LinearLayout mCoursesLinear;
	// tab
	private ImageView mTabLineIv;
	/**
	 * Index of the last page reported by onPageSelected, starting at 0; onPageScrolled uses it to
	 * tell the swipe direction.
	 */
	private int currentIndex;
	/**
	 * Only pages 0 and 1 have named constants; page 2 is matched by its literal in onPageSelected.
	 */
	private static final int PAGE_INTRODUCE = 0;
	private static final int PAGE_HANDOUT = 1;
	// viewpager
	private ViewPager mViewPager;
	private FragmentAdapter mFragmentAdapter;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	// 三个fragment
	private Tea_Introducefragment introduce_fragment;
	private Tea_Handoutfragment handout_fragment;
	private Tea_Coursesfragment course_fragment;
	// 标题
	private TextView mIntroduce;
	private TextView mHandout;
	private TextView mCourses;
	private ImageView back;
	private ImageView headImageView;
	private TextView tv_name;
	/**
	 * Pixel width of the default display; it stays 0 until initTabLineWidth runs, so margins
	 * computed before then are 0.
	 */
	private int screenWidth;
	private int id;

	@Override
	protected void initView() {
		Intent intent=getIntent();
		headImageView=(ImageView)findViewById(R.id.headimage2);
		// The icon and name extras are applied only when present; otherwise the layout's defaults
		// stay.
		if(intent.getStringExtra("icon")!=null){
		String url=intent.getStringExtra("icon");
		ImageLoader.getInstance().displayImage(url, headImageView);
		}
		// A missing "id" extra falls back to 1, and all three fragments receive this same value.
		id=intent.getIntExtra("id", 1);
		tv_name=(TextView)findViewById(R.id.tea_name);
		if(intent.getStringExtra("name")!=null){
			tv_name.setText(intent.getStringExtra("name"));
		}
		mViewPager = (ViewPager) findViewById(R.id.pra_read_vp2);
		mIntroduceLinear = (LinearLayout) findViewById(R.id.linear_jianjie);
		mHandoutLinear = (LinearLayout) findViewById(R.id.linear_jiangyi);
		mCoursesLinear = (LinearLayout) findViewById(R.id.linear_kecheng);
		back = (ImageView) findViewById(R.id.back_tea);
		mHandout = (TextView) findViewById(R.id.tv_jiangyi);
		mIntroduce = (TextView) findViewById(R.id.tv_jianjie);
		mCourses = (TextView) findViewById(R.id.tv_kecheng);
		mTabLineIv = (ImageView) findViewById(R.id.line_tea);
		introduce_fragment = new Tea_Introducefragment(id);
		handout_fragment = new Tea_Handoutfragment(id);
		course_fragment = new Tea_Coursesfragment(id);
		// Add order fixes the page indices: 0 introduction, 1 handouts, 2 courses. The tab clicks
		// and title colors below rely on this order.
		mFragmentList.add(introduce_fragment);
		mFragmentList.add(handout_fragment);
		mFragmentList.add(course_fragment);
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
				mFragmentList);
		mViewPager.setAdapter(mFragmentAdapter);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float offset,
					int offsetPixels) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv
						.getLayoutParams();
				Log.e("offset:", offset + "");
				/**
				 * 利用currentIndex(当前所在页面)和position(下一个页面)以及offset来
				 * 设置mTabLineIv的左边距
				 */

				if (currentIndex == 0 && position == 0)// 0->1
				{
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				} else if (currentIndex == 1 && position == 0) // 1->0
				{
					// Going back from page 1, offset falls from 1 toward 0, so -(1 - offset) pulls
					// the line left of page 1's slot. At offset 0.25 with width 1080: -0.75*360 +
					// 1*360 = 90.
					lp.leftMargin = (int) (-(1 - offset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				} else if (currentIndex == 1 && position == 1) // 1->2
				{
					// The whole-slot term uses integer division and the fractional term does not.
					// For width 1081 that is 360 versus 360.33, a sub-pixel gap.
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				} else if (currentIndex == 2 && position == 1) // 2->1
				{
					lp.leftMargin = (int) (-(1 - offset)
							* (screenWidth * 1.0 / 3) + currentIndex
							* (screenWidth / 3));

				}
				// Pairs not listed above, such as currentIndex 0 with position 1, leave leftMargin
				// unchanged; the params are written back either way.
				mTabLineIv.setLayoutParams(lp);
			}

			@Override
			public void onPageSelected(int position) {
				// All three titles turn grey first and then the selected one turns blue, so
				// exactly one stays highlighted.
				resetTextView();
				switch (position) {
				case PAGE_INTRODUCE:
					mIntroduce.setTextColor(Color.parseColor("#29b1e5"));
					break;
				case PAGE_HANDOUT:
					mHandout.setTextColor(Color.parseColor("#29b1e5"));
					break;
				case 2:
					mCourses.setTextColor(Color.parseColor("#29b1e5"));
					break;
				}
				// currentIndex changes only after the recolor, and the next swipe's margin math
				// depends on it.
				currentIndex = position;
			}
		});
        initTabLineWidth();
	}

	/**
	 * 重置颜色
	 */
	private void resetTextView() {
		mIntroduce.setTextColor(Color.parseColor("#999999"));
		mCourses.setTextColor(Color.parseColor("#999999"));
		mHandout.setTextColor(Color.parseColor("#999999"));
	}

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.tea_content;
	}

	@Override
	protected void setListener() {
		mIntroduceLinear.setOnClickListener(this);
		mHandoutLinear.setOnClickListener(this);
		mCoursesLinear.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tea:
			finish();
			break;
		case R.id.linear_jianjie:
			// Tab clicks only move the pager; highlighting and the underline follow from the
			// listener callbacks.
			mViewPager.setCurrentItem(0);
			break;

		case R.id.linear_jiangyi:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.linear_kecheng:
			mViewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化移动条的长度
	 */
	private void initTabLineWidth() {
		// getMetrics fills dpMetrics with the default display's size in pixels. For example, 1080
		// wide gives a 360 px underline, the same slot width onPageScrolled uses.
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		lp.width = screenWidth / 3;
		mTabLineIv.setLayoutParams(lp);
	}
}
