package com.example.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Joins a ViewPager to its tab bar: a tap on a tab shows its page, the chosen page's label is
 * coloured, and the underline (in a RelativeLayout) follows the pager.
 */
public class PagerTabs implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager pager;
	private View[] tabs;
	private TextView[] labels;
	private ImageView line;
	private int tabWidth;

	public PagerTabs(Activity activity, ViewPager pager, View[] tabs, TextView[] labels, ImageView line) {
		this.pager = pager;
		this.tabs = tabs;
		this.labels = labels;
		this.line = line;
		DisplayMetrics dpMetrics = new DisplayMetrics();
		activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		tabWidth = dpMetrics.widthPixels / tabs.length;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
		lp.width = tabWidth;
		line.setLayoutParams(lp);
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
		pager.setOnPageChangeListener(this);
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				pager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
		lp.leftMargin = (int) ((position + offset) * tabWidth);
		line.setLayoutParams(lp);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < labels.length; i++) {
			labels[i].setTextColor(Color.parseColor(i == position ? "#29b1e5" : "#999999"));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
