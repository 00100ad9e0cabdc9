package com.example.estewardslib.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" dialog of BaseActivity and the fragments: shown while a request runs.
 */
public class WaitProgressDialog extends ProgressDialog {

	public WaitProgressDialog(Context context) {
		super(context);
		setMessage("请稍等...");
		setCanceledOnTouchOutside(false);
	}
}
