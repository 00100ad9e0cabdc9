/*
 * Routes taps to the password-change and about screens, or logs out. Logout clears the stored user
 * info, calls ActivityManager's exitAll over the activities that registered in getLayoutId, and
 * starts LoginActivity.
 */
package com.example.cbapp;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.estewardslib.base.BaseActivity;
import com.example.util.ActivityManager;
import com.example.util.SharedPreferencesUtil;

/**
 * Settings: change the password, about the app, and log out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBack;
	private LinearLayout mPassword, mAbout;
	private Button mExit;

	@Override
	protected int getLayoutId() {
		// Registers here so that the exitAll below also covers this screen.
		ActivityManager.getInstance().add(this);
		return R.layout.mine_setting;
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.back_set);
		mPassword = (LinearLayout) findViewById(R.id.linear_mima);
		mAbout = (LinearLayout) findViewById(R.id.linear_about);
		mExit = (Button) findViewById(R.id.btn_exit);
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
		mPassword.setOnClickListener(this);
		mAbout.setOnClickListener(this);
		mExit.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_set:
			finish();
			break;
		case R.id.linear_mima:
			startActivity(new Intent(this, Setting_PassChangeActivity.class));
			break;
		case R.id.linear_about:
			startActivity(new Intent(this, Setting_AboutUsActivity.class));
			break;
		case R.id.btn_exit:
			// The stored user info is removed first; other screens read the uid from it through
			// SharedPreferencesUtil.readUserInfo.
			SharedPreferencesUtil.removeUserInfo(context);
			ActivityManager.getInstance().exitAll();
			// LoginActivity is started after exitAll, so the login screen is not among those
			// closed.
			startActivity(new Intent(this, LoginActivity.class));
			break;
		}
	}
}
