/*
 * Abstract base for FragmentActivity screens. onCreate hides the title bar and soft keyboard,
 * applies the layout from getLayoutId, then calls initView, initData and setListener in that
 * order, so data loading can rely on views already being bound. Helpers run work on a shared
 * thread pool, build OptData bound to this activity, create a Header, hide the keyboard when the
 * screen is touched, and show a wait dialog that is created once.
 */
package com.example.estewardslib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.ThreadPoolFactory;
import com.example.estewardslib.util.WaitProgressDialog;

import java.util.ArrayList;

public  abstract class Base1Activity extends FragmentActivity  {
	public static int dialog_pos;
	public Dialog aler_Dialog;
	public Activity act;
	public Button btqd;
	public String spinner;
	public Dialog dialog;
	InputMethodManager manager;
	public Header mHeader;
	public Context context;
	private WaitProgressDialog waiting_dialog;
	
	Dialog dialogViews = null; 
	protected final String waiting_txt = "请稍等..."; 

	/**
	 * 设置当前布局资源ID
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化视图,尽量使用id绑定到activity上
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 设置监听
	 */
	protected abstract void setListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView below, because Android throws if a
		// window feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);    //默认隐藏软键盘
		int layoutId = getLayoutId();
		// A layout ID of 0 skips setContentView, which leaves the subclass to provide its own
		// content.
		if (layoutId != 0) {
			// 设置显示内容的view
			setContentView(layoutId);
		}
		manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// act and context are assigned only here, so showProgressBar and other helpers that use
		// context depend on onCreate having run.
		act = this;
		context = act;
		// 初始化视图和数据
		initView();
		initData();
		setListener();
	}

	public void threadExecute(Runnable r) {
		ThreadPoolFactory factory = ThreadPoolFactory.getInstance();
		factory.execute(r);
	}

	public <T> OptData<T> getOptData() {
		return new OptData<T>(this);
	}

	protected void hideDialog() {
		if (dialogViews != null) {
			dialogViews.dismiss();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This only sees touch-downs that no child view consumed. It closes the keyboard of
		// whichever view has focus, as long as that view has a window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	protected void initHeader() {
		mHeader = new Header(this,this);
	}
	protected void initTitle(ArrayList<Activity> activities) {
		mHeader = new Header(this,this,activities);
	}

	public void showProgressBar(){
		// The dialog is built on first use and kept. hideProgressBar hides it rather than
		// dismissing it, so the same instance is shown again next time.
		if(waiting_dialog == null){
			waiting_dialog = new WaitProgressDialog(context);
		}
		waiting_dialog.show();
	}
	
	public void hideProgressBar(){
		if(waiting_dialog!=null)waiting_dialog.hide();
	}
}
