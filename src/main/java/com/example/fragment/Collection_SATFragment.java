/*
 * Shows the four fragments Collection_SAT_TiKuFragment, Collection_SAT_WordFragment,
 * Collection_SAT_SenFragment and Collection_SAT_TranFragment as pages 0 to 3 of a ViewPager, below
 * a row of four tab layouts with a sliding underline image. onCreateView inflates the layout,
 * initView builds the pages, the adapter and the page listener and sizes the underline, and
 * initlistener wires the tab clicks. A tab click only calls setCurrentItem. The pager's callbacks
 * do the rest: onPageScrolled slides the underline by quarters of the screen, and onPageSelected
 * recolors the labels and records currentIndex. currentIndex and screenWidth are shared between
 * these callbacks.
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

public class Collection_SATFragment extends BaseFragment2 implements View.OnClickListener {
	private View mView;  //缓存Fragment view  
	
	/**
	 * Page the underline last settled on, starting at 0. onPageScrolled compares it with the
	 * scroll position to tell a forward swipe from a backward one.
	 */
	private int currentIndex;  
    private ViewPager mViewPager;  
    private ImageView mTabLineIv;//页卡动画图片
    private LinearLayout mTiKuLinear,mWordLinear,mSenLinear,mTranLinear;  
    /**
     * Display width in pixels, set by initTabLineWidth. The underline and each tab step are a
     * quarter of it.
     */
    private int screenWidth;  
    private List<Fragment> mFragmentList;  
    private FragmentAdapter mFragmentAdapter;  
    private Collection_SAT_TiKuFragment tiku_fragment;
    private Collection_SAT_WordFragment word_fragment;
    private Collection_SAT_SenFragment sen_fragment;
    private Collection_SAT_TranFragment tran_fragment;
    private TextView mWord,mTiKu,mSen,mTran;  
	
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
         mView = inflater.inflate(R.layout.collection_fragment, null);  
         initView();
       //添加监听事件
         initlistener();
        return mView;  
    }  
    private void initView(){
    	mViewPager=(ViewPager) mView.findViewById(R.id.pager_collection);
    	mTiKuLinear = (LinearLayout) mView.findViewById(R.id.col_linear1);  
        mWordLinear= (LinearLayout) mView.findViewById(R.id.col_linear2);  
        mSenLinear = (LinearLayout) mView.findViewById(R.id.col_linear3); 
        mTranLinear = (LinearLayout) mView.findViewById(R.id.col_linear4); 
        
        mFragmentList=new ArrayList<Fragment>();
		
		mWord = (TextView) mView.findViewById(R.id.tv_word3);  
        mTiKu = (TextView) mView.findViewById(R.id.tv_tiku);  
        mSen = (TextView) mView.findViewById(R.id.tv_sen3);  
        mTran=(TextView) mView.findViewById(R.id.tv_yiwen3);  
		mTabLineIv = (ImageView) mView.findViewById(R.id.line_iv);
		//获取Fragment
		tiku_fragment=new Collection_SAT_TiKuFragment();
		word_fragment=new Collection_SAT_WordFragment();
		sen_fragment=new Collection_SAT_SenFragment();
		tran_fragment=new Collection_SAT_TranFragment();
		
		// The order of these adds fixes the page indexes, 0 to 3, that onClick and onPageSelected
		// rely on.
		mFragmentList.add(tiku_fragment);
		mFragmentList.add(word_fragment);
		mFragmentList.add(sen_fragment);
		mFragmentList.add(tran_fragment);
		
		mFragmentAdapter=new FragmentAdapter(getActivity().getSupportFragmentManager(), mFragmentList);
		mViewPager.setAdapter(mFragmentAdapter);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
				// The left margin follows the pager's position between two pages. In forward
				// cases, where position equals currentIndex, offset quarters are added to the
				// current tab's start. In backward cases, where position is one below
				// currentIndex, (1 - offset) quarters are subtracted. With screenWidth 1080 a
				// quarter is 270. currentIndex 0, position 0, offset 0.5 gives 135. currentIndex
				// 1, position 0, offset 0.3 gives -0.7*270+270 = 81. Pairs not listed keep the
				// margin as it was.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
				Log.e("offset:", positionOffset + "");
				//两个页卡之间过渡的情况
				if(currentIndex==0 && position==0){
					//当滑动到第一个页卡切换到第二个页卡
					lp.leftMargin=(int) (positionOffset*(screenWidth*1.0/4)+currentIndex*(screenWidth/4));  
					
				}else if(currentIndex==1 && position==0){
					//0-1  
					lp.leftMargin=(int) (-(1-positionOffset)*(screenWidth*1.0/4)+currentIndex*(screenWidth/4));
				}else if(currentIndex==1 && position==1){
					//1-2
					lp.leftMargin=(int) (positionOffset*(screenWidth*1.0/4)+currentIndex*(screenWidth/4)); 
				}else if(currentIndex==2 && position==1){
					//1-2
					lp.leftMargin=(int) (-(1-positionOffset)*(screenWidth*1.0/4)+currentIndex*(screenWidth/4)); 
				}else if(currentIndex==2 && position==2){
					//2-3
					lp.leftMargin=(int) (positionOffset*(screenWidth*1.0/4)+currentIndex*(screenWidth/4)); 
				}else if(currentIndex==3 && position==2){
					//2-3
					lp.leftMargin=(int) (-(1-positionOffset)*(screenWidth*1.0/4)+currentIndex*(screenWidth/4)); 
				}
				mTabLineIv.setLayoutParams(lp);  
			}

			public void onPageSelected(int position) {
				// All four labels are grayed first, so only the selected one ends up in the
				// highlight color.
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
		        // Set after the recolor; onPageScrolled uses it as the base tab for the next
		        // swipe.
		        currentIndex = position;  
			}
			
		});	
		initTabLineWidth(); //初始化动画
    }
    
    /**
     * 重置颜色
     */  
    private void resetTextView() {  
        mTiKu.setTextColor(Color.parseColor("#999999"));    
        mSen.setTextColor(Color.parseColor("#999999"));  
        mWord.setTextColor(Color.parseColor("#999999"));  
        mTran.setTextColor(Color.parseColor("#999999"));    
    }  
	//初始化监听事件
    private void initlistener(){
    	// The four tabs share this fragment as their click listener, and onClick tells them apart
    	// by view id.
    	mTiKuLinear.setOnClickListener(this);  
        mWordLinear.setOnClickListener(this);  
        mSenLinear.setOnClickListener(this);  
        mTranLinear.setOnClickListener(this);  
    }
	@Override
	public void onClick(View v) {
		// Each tab layout id maps to its page. setCurrentItem then drives onPageScrolled and
		// onPageSelected, which move the underline and recolor the labels.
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
	
	//初始化滑动动画的长度
	private void initTabLineWidth(){
		DisplayMetrics dpMetrics = new DisplayMetrics();  
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);  
        screenWidth = dpMetrics.widthPixels;  
          
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
        // This is integer division: a 1080-pixel screen gives a 270-pixel underline, and 1081
        // gives 270 as well.
        lp.width = screenWidth /4;  
        mTabLineIv.setLayoutParams(lp);  
	}
}
