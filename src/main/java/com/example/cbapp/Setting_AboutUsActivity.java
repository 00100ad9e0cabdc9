/*
 * Shows the app's version on an about screen and closes it from a back image. initView reads this
 * app's own package record once and writes a fixed prefix plus its versionName into the version
 * view.
 */
package com.example.cbapp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.util.ActivityManager;

/**
 * 关于我们
 */
public class Setting_AboutUsActivity extends BaseActivity implements View.OnClickListener{
	private TextView version_name;
	private ImageView mBack;
	@Override
	protected void initView() {
		version_name=(TextView)findViewById(R.id.verson);
		 mBack = (ImageView) findViewById(R.id.back_about);
		PackageManager pm=getPackageManager();
		try {
			// Flags 0 asks only for the basic package record. If the lookup throws
			// NameNotFoundException, the trace is printed and the version view keeps the layout's
			// text.
			PackageInfo pinfo=pm.getPackageInfo(getPackageName(), 0);
			version_name.setText("考呗V"+pinfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected int getLayoutId() {
		// getLayoutId also registers this activity with ActivityManager as a side effect, before
		// returning the layout id.
		ActivityManager.getInstance().add(this);
		return R.layout.mine_aboutus;
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_about:
			finish();
			break;

		default:
			break;
		}
	}
}
