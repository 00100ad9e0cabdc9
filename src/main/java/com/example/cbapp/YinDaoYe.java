/*
 * Shows a three-page image welcome pager, and goes to LoginActivity when the welcome preferences
 * hold flag true. Each page is inflated from one layout with a bitmap decoded from the pics array.
 * Tapping the last page opens LoginActivity and closes this screen.
 */
package com.example.cbapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.adapter.ViewPagerAdapter;
import com.example.estewardslib.base.BaseActivity;
import com.example.util.BottomPointView;

import java.io.InputStream;
import java.util.ArrayList;

public class YinDaoYe extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

    /** 定义ViewPager类 */
	private ViewPager viewpager;
    private BottomPointView pointView;
    /** 定义ArrayList */
    private ArrayList<View> list;
    /** 需要的图片资源 */
    private final static int pics[] = { R.drawable.first, R.drawable.second, R.drawable.last};
    /** 当前页面的编号 */
    private int currentIndex;
    /**
     * Number of pages, set from pics.length (3); setCurView rejects positions outside 0 to
     * length-1.
     */
    private int length = 0;
    private ImageView[] dots;
    private ViewPagerAdapter pagerAdapter;
	@Override
	protected void initView() {
		SharedPreferences preferences = getSharedPreferences("welcome",
				MODE_PRIVATE);
		// A missing flag reads as false, so the guide pages are shown.
		boolean flag = preferences.getBoolean("flag", false);
		if (flag) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
		
		list = new ArrayList<View>();
 
       
        length = pics.length;
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
 
        for (int i = 0; i < length; i++) {
            View view = getLayoutInflater().inflate(R.layout.viewpager, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.ay_welcomeImageView);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving each page
            // bitmap's memory at the cost of transparency.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            InputStream is = getResources().openRawResource(pics[i]);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
            imageView.setImageBitmap(bitmap);
            list.add(view);
        }
        viewpager = (ViewPager)findViewById(R.id.viewpager);
        pagerAdapter = new ViewPagerAdapter(list);
        viewpager.setOnPageChangeListener(this);
        viewpager.setAdapter(pagerAdapter);
        // Only the last page gets a click listener, so tapping earlier pages does nothing; with
        // three pictures that is index 2.
        View lastPage=list.get(pics.length-1);
        lastPage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(YinDaoYe.this, LoginActivity.class));
				finish();
				
			}
		});
        
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yindaoye;
	}

	@Override
	protected void setListener() {

	}
	
	@Override
	protected void initData() {
	
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Stops the parent from intercepting touches while a page is being dragged, so horizontal
		// swipes stay with the pager.
		viewpager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public void onPageSelected(int position) {

		setCurDot(position);
	}
	
    private void setCurDot(int position) {
    }
    
    /**
     * 设置当前view
     */
    private void setCurView(int position) {
        // Out-of-range positions are ignored: with 3 pages, -1 or 3 returns without moving the
        // pager.
        if (position < 0 || position >= length) {
            return;
        }

        viewpager.setCurrentItem(position);
    }

}
