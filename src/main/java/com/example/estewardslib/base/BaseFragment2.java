package com.example.estewardslib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.estewardslib.util.WaitProgressDialog;

/**
 * Base of the support.v4.app.Fragment screens: context is the activity from onCreate on, and the
 * progress dialog works as BaseActivity's does.
 */
public class BaseFragment2 extends Fragment {
	public Context context;
	private WaitProgressDialog wating_dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	public void showProgressBar(){
		if(wating_dialog == null){
			wating_dialog = new WaitProgressDialog(context);
		}
		wating_dialog.show();
	}

	public void hideProgressBar(){
		if(wating_dialog!=null)wating_dialog.hide();
	}
}
