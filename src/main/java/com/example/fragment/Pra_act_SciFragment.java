/*
 * Shows a word page and a translation page for one paper in a ViewPager, with two tab labels and
 * an underline that slides beneath them. Clicking a label moves the pager, page selection
 * recolours the labels and stores currentIndex, and scroll offsets move the underline, whose width
 * is half the screen. paper_id and title are read from the fragment's arguments and handed to the
 * child pages.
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
 * Takes its arguments through the constructor and keeps them in the fragment's arguments, from
 * which the framework restores them.
 */
@SuppressLint("ValidFragment")
public class Pra_act_SciFragment extends BaseFragment2 implements View.OnClickListener{
	
	private View mView;
	private TextView mTvWord,mTvTran;
	private LinearLayout mWordLinear,mTranLinear;
	private List<Fragment> mFragmentList;
	private Pra_act_Sci_WordFragment mWordFragment;
	private Pra_act_Sci_TranFragment mTranFragment;
	private FragmentAdapter mFragmentAdapter;
	private ViewPager mViewPager;
	private int currentIndex;// 辅助滑块使用
	private ImageView mTabLineIv;
	/**
	 * Set by initTabLineWidth and used by onPageScrolled to place the underline; it is zero until
	 * initTabLineWidth runs.
	 */
	private int screenWidth;
	private int paper_id;
	private String title;
	/** For the system, which rebuilds the fragment with the arguments it was given. */
	public Pra_act_SciFragment() {
	}

	public Pra_act_SciFragment(int paper_id,String title) {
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
		// Reading from the arguments, not the fields, also covers an instance the system made with
		// the no-argument constructor.
		paper_id = getArguments().getInt("paper_id");
		title = getArguments().getString("title");
		mView = inflater.inflate(R.layout.pra_act_sci_fragment,null);
		initView ();
		initlistener();
		return mView;
	}
	private void initView() {
		mTvWord=(TextView) mView.findViewById(R.id.tv_word2);
		mTvTran=(TextView) mView.findViewById(R.id.tv_sen2);
		mWordLinear=(LinearLayout) mView.findViewById(R.id.linear_word2);
		mTranLinear=(LinearLayout) mView.findViewById(R.id.linear_tran2);
		mTabLineIv=(ImageView) mView.findViewById(R.id.id_tab_line_iv3);
		mViewPager=(ViewPager) mView.findViewById(R.id.pra_act_sci_vp);
		
		mFragmentList=new ArrayList<Fragment>();
		// Both child pages are built again on every onCreateView; the word page takes only
		// paper_id, while the translation page also takes the title.
		mWordFragment=new Pra_act_Sci_WordFragment(paper_id);
		mTranFragment =new Pra_act_Sci_TranFragment(paper_id,title);
		mFragmentList.add(mWordFragment);
		mFragmentList.add(mTranFragment);
		
		// The list order fixes the page indices: 0 is the word page and 1 the translation page,
		// matching the cases in onPageSelected and onClick.
		mFragmentAdapter=new FragmentAdapter(getActivity().getSupportFragmentManager(), mFragmentList);
		mViewPager.setAdapter(mFragmentAdapter);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			/**
			 * position :当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比
			 * offsetPixels:当前页面偏移的像素位置
			 */
			@Override
			public void onPageScrolled(int position, float offset,
					int offsetPixels) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv
						.getLayoutParams();

				Log.e("offset:", offset + "");
				/**
				 * 利用currentIndex(当前所在页面)和position以及offset来
				 * 设置mTabLineIv的左边距, 两个页面分别为0,1
				 */

				if (currentIndex == 0 && position == 0)// 0->1
				{
					// Example: screenWidth 1080, swiping from page 0 with offset 0.5 gives
					// leftMargin 0.5 × 540 + 0 = 270, halfway under the second label.
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				} else if (currentIndex == 1 && position == 0) // 1->0
				{
					// Example: on page 1 swiping back, position is 0 and offset 0.25, so
					// leftMargin = −0.75 × 540 + 540 = 135; when position is 1 neither branch runs
					// and the margin stays as it was.
					lp.leftMargin = (int) (-(1 - offset)
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				} 
				mTabLineIv.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageSelected(int position) {
				resetTextView();
				switch (position) {
				case 0:
					mTvWord.setTextColor(Color.parseColor("#29b1e5"));
					break;
				case 1:
					mTvTran.setTextColor(Color.parseColor("#29b1e5"));
					break;
				}
				currentIndex = position;

			}
		});

		// Runs after the listener is set; it also fixes screenWidth, which the offset formulas
		// need.
		initTabLineWidth();
	}
	private void resetTextView() {
		   mTvWord.setTextColor(Color.parseColor("#999999"));
		   mTvTran.setTextColor(Color.parseColor("#999999"));
	    }
	private void initlistener() {
		mWordLinear.setOnClickListener(this);
		mTranLinear.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_word2:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.linear_tran2:
			mViewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		// Example: a screen 1080 pixels wide gives an underline 540 pixels wide, one label's
		// width.
		lp.width = screenWidth / 2;
		mTabLineIv.setLayoutParams(lp);
	}
}
