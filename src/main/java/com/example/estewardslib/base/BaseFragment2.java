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
	private WaitProgressDialog waiting_dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	public void showProgressBar(){
		if(waiting_dialog == null){
			waiting_dialog = new WaitProgressDialog(context);
		}
		waiting_dialog.show();
	}

	public void hideProgressBar(){
		if(waiting_dialog!=null)waiting_dialog.hide();
	}
}
