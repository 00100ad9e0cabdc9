/*
 * Finishes a sign-up begun on an earlier screen by collecting a nickname, a sex, an email and an
 * optional avatar, then posting them with the phone, password and SMS code taken from the
 * launching intent. initView reads those extras and builds two bottom popups: one picks the avatar
 * source and the other picks the sex. The avatar passes through onActivityResult from the camera
 * or gallery to the system crop screen. The cropped bitmap is saved, shown and uploaded, and the
 * upload reply sets faceUrl, which the later register request sends. Both network calls go through
 * OptData.readData: callData builds and posts the request and returns the reply text, and showData
 * handles the parsed bean.
 */
package com.example.cbapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.UserBaseYY;
import com.example.bean.UserImage;
import com.example.bean.UserImageYY;
import com.example.bean.UserInfoYY;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.http.Urls;
import com.example.util.ActivityManager;
import com.example.util.SharedPreferencesUtil;
import com.example.util.StringUtil;
import com.example.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request codes that onActivityResult uses to tell which step of the avatar flow (pick,
	 * capture, crop) has returned.
	 */
	protected static final int CHOOSE_PICTURE = 0;
	protected static final int TAKE_PICTURE = 1;
	private static final int CROP_SMALL_PICTURE = 2;

	/**
	 * Last image Uri sent to the crop screen; static, so it is shared by every instance.
	 */
	protected static Uri tempUri;

	private ImageView mBack;
	private ImageView mHead;
	private EditText mNiChen;
	private LinearLayout mChoose_sex;
	private EditText mEmail;
	private String mEmailContent;
	private Button mComplete;
	private PopupWindow pop;
	private LinearLayout ll_popup;

	private TextView mSex;
	/**
	 * SHA-1 of password; callData computes it and showData stores it, since it must exist before
	 * the reply is handled.
	 */
	private String pass;
	private String phone;
	private String password;
	private String smsCode;
	// 头像图片上传的网络路径
	private String faceUrl;

	/**
	 * Static counter that names the local avatar copies head1.jpg, head2.jpg, and so on; it keeps
	 * counting across instances.
	 */
	public static int i = 0;
	// 文件路径
	private String imagePath;
	private File file;
	private PopupWindow popImage;
	/**
	 * Camera output target, named once in initView, so every photo taken on this screen overwrites
	 * the same file.
	 */
	File tempFile;

	// 创建目录
	String path = Environment.getExternalStorageDirectory() + "//cbapp//image";
	/**
	 * Backdrop view made visible while a popup is open; each popup button hides it again.
	 */
	private View iv;
	private RelativeLayout parentview;

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.person;
	}

	@Override
	protected void initView() {
		// 设置路径和文件名称
		File dir = new File(path);
		if (!dir.exists()) {
			// 创建目录
			dir.mkdirs();
		}
		// The name has the form IMG_yyyyMMdd_HHmmss.jpg, fixed when the screen is built.
		tempFile = new File(dir, getPhotoFileName());
		Intent intent = getIntent();
		// These extras come from the launching screen and are null if it did not supply them; they
		// are sent unchanged in the register request.
		phone = intent.getStringExtra("phone");
		password = intent.getStringExtra("password");
		smsCode = intent.getStringExtra("smsCode");

		mBack = (ImageView) findViewById(R.id.back_person);
		mHead = (ImageView) findViewById(R.id.iv_head);
		mNiChen = (EditText) findViewById(R.id.edit_nichen);
		mChoose_sex = (LinearLayout) findViewById(R.id.choose_sex);
		mEmail = (EditText) findViewById(R.id.edit_email);
		mEmail.getText().toString();
		mComplete = (Button) findViewById(R.id.complete);
		parentview = (RelativeLayout) findViewById(R.id.parent);
		mSex = (TextView) findViewById(R.id.tv_sex);
		iv = findViewById(R.id.iv);
		// 选择头像
		chooseheadimage();
		// 选择性别
		choosesex();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		mComplete.setOnClickListener(this);
		mHead.setOnClickListener(this);
		mChoose_sex.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 返回键
		case R.id.back_person:
			finish();
			break;
		// 更换头像
		case R.id.iv_head:
			// Both popup cases animate ll_popup, which after initView holds the sex popup's panel
			// (see choosesex).
			iv.setVisibility(View.VISIBLE);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.activity_translate_in));
			popImage.showAtLocation(parentview, Gravity.BOTTOM, 0, 0);
			break;
		// 选择性别
		case R.id.choose_sex:
			iv.setVisibility(View.VISIBLE);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.activity_translate_in));
			pop.showAtLocation(parentview, Gravity.BOTTOM, 0, 0);
			break;
		// 完成
		case R.id.complete:
			// Checks run in this order and the first failure shows its toast and stops: empty
			// nickname, nickname over 20 characters, no sex chosen, empty email, then bad email
			// format.
			if (mNiChen.length() == 0) {
				Toast.makeText(PersonActivity.this, "昵称不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (mNiChen.length() > 20) {
				Toast.makeText(PersonActivity.this, "昵称过长",
						Toast.LENGTH_SHORT).show();
			} else if (mSex.length() == 0) {
				Toast.makeText(PersonActivity.this, "性别不能为空",
						Toast.LENGTH_SHORT).show();
			} else if (mEmail.length() == 0) {
				Toast.makeText(PersonActivity.this, "邮箱不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				if (!StringUtil.isEmail(mEmail.getText().toString())) {
					Toast.makeText(PersonActivity.this, "邮箱格式不正确",
							Toast.LENGTH_SHORT).show();
				} else {

					// callData returns the raw reply text and showData receives it as a
					// UserBaseYY; when each runs is up to OptData.
					new OptData<UserBaseYY>(PersonActivity.this).readData(
							new QueryData<UserBaseYY>() {

								@Override
								public void showData(final UserBaseYY t) {
									// A null result is ignored with no message.
									if (t != null) {
										if (t.isok()) {
											UserInfoYY userInfo = t.getData();
											// pass was set by callData for this same request, so
											// it matches what the server received.
											userInfo.setPassword(pass);
											userInfo.setPhone(phone);
											SharedPreferencesUtil
													.saveUserInfo(userInfo, context);
											// 隐式跳转到首页面
											Intent intent1 = new Intent();
											// Implicit intent; it only resolves if some activity
											// declares the com.example.main action.
											intent1.setAction("com.example.main");
											startActivity(intent1);
										} else {
											Toast.makeText(PersonActivity.this,
													t.getrMsg(),
													Toast.LENGTH_SHORT).show();
										}
									}
								}

								@Override
								public String callData() {
									pass = Urls.getSha1(password);
									HttpNetRequest request = new HttpNetRequest();

									// If the avatar upload has not yet replied, faceUrl is null,
									// and JSONObject.put with a null value removes the key, so
									// faceUrl is simply left out of the request.
									JSONObject json = new JSONObject();
									try {
										json.put("platform", "and");
										json.put("appid", "YOUR_APP_ID");
										json.put("phone", phone);
										json.put("sha1Pwd", pass);
										json.put("smsCode", smsCode);
										json.put("email", mEmail.getText()
												.toString());
										json.put("nickName", mNiChen.getText()
												.toString());
										// Sex is sent as 2 for 女 and 1 for any other text, so 男
										// becomes 1.
										json.put(
												"sex",
												mSex.getText().toString()
														.equals("女") ? 2 : 1);
										// 头像URL
										json.put("faceUrl", faceUrl);
										json.put("deviceId", "andId");

										json.put(
												"deviceInfo",
												"[model]:iPhone . [systemName]:and . [systemVersion]:10.0.1 . [jailbroken]:NO . [pirated]:NO");

									} catch (JSONException e) {
										e.printStackTrace();
									}
									// "false" is returned when the post throws; a JSONException
									// above leaves the request with only the fields set before it.
									String returnData = "false";
									try {
										returnData = request.JsonPost(
												"https://api.registry.example/app/v1/register",
												Urls.putjson(json));
										System.out.println("注册回来时的数据"
												+ returnData);

									} catch (NoSuchAlgorithmException e) {
										e.printStackTrace();
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}

									return returnData;
								}

							}, UserBaseYY.class);
				}
			}
			break;

		default:
			break;
		}

	}

	// 选择头像
	public void chooseheadimage() {
		// Builds the avatar popup once; onClick only shows it.
		popImage = new PopupWindow(PersonActivity.this);
		View view2 = getLayoutInflater().inflate(
				R.layout.item_chooseheadimage, null);
		ll_popup = (LinearLayout) view2.findViewById(R.id.ll_popup_image);

		popImage.setWidth(LayoutParams.MATCH_PARENT);
		popImage.setHeight(LayoutParams.WRAP_CONTENT);
		// An empty background drawable together with outside-touchable lets a tap outside the
		// popup dismiss it.
		popImage.setBackgroundDrawable(new BitmapDrawable());
		popImage.setFocusable(true);
		popImage.setOutsideTouchable(true);
		popImage.setContentView(view2);
		Button takePhoto = (Button) view2.findViewById(R.id.item_takePhoto);
		Button picture = (Button) view2.findViewById(R.id.item_picture);
		Button cancel = (Button) view2.findViewById(R.id.item__cancel_image);

		// 拍照
		takePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popImage.dismiss();
				iv.setVisibility(View.INVISIBLE);
				ll_popup.clearAnimation();
				// EXTRA_OUTPUT makes the camera write the full image to tempFile, which is why the
				// TAKE_PICTURE branch reads tempFile rather than the result intent.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的存储路径
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tempFile));
				startActivityForResult(intent, TAKE_PICTURE);
			}
		});
		// 图库
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popImage.dismiss();
				iv.setVisibility(View.INVISIBLE);
				ll_popup.clearAnimation();
				// The gallery result carries the chosen image's content Uri in getData.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, CHOOSE_PICTURE);
			}
		});
		// 取消
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popImage.dismiss();
				iv.setVisibility(View.INVISIBLE);
				ll_popup.clearAnimation();
			}
		});

	}

	// 选择性别
	public void choosesex() {
		// 实例化popupwindow
		pop = new PopupWindow(PersonActivity.this);
		// 获得popupwindow的视图
		// 男和女以及取消按钮的父控件
		View view = getLayoutInflater().inflate(R.layout.item_choosesex, null);

		// Shares the ll_popup field with chooseheadimage; because this runs second, the field ends
		// up holding this popup's panel.
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		// 设置PopupWindow的宽和高
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow的背景
		pop.setBackgroundDrawable(new BitmapDrawable());
		// 设置popupwindow可以获得焦点
		pop.setFocusable(true);
		// 设置点击外部可关闭popupwindow
		pop.setOutsideTouchable(true);
		// 为该popupwindow绑定视图

		pop.setContentView(view);

		Button male = (Button) view.findViewById(R.id.item_male);
		Button female = (Button) view.findViewById(R.id.item_female);
		Button cancel = (Button) view.findViewById(R.id.item__cancel);

		// The text set here is what the empty check in onClick tests and what callData maps to 1
		// or 2.
		male.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				mSex.setText("男");
				iv.setVisibility(View.INVISIBLE);
				ll_popup.clearAnimation();
			}
		});
		female.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				mSex.setText("女");
				iv.setVisibility(View.INVISIBLE);
				ll_popup.clearAnimation();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				iv.setVisibility(View.INVISIBLE);
				ll_popup.clearAnimation();
			}
		});

	}

	// 选择图片结果回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Each step feeds the next: a pick or a capture starts the crop, and the crop result is
		// shown and uploaded.
		switch (requestCode) {
		case CHOOSE_PICTURE:
			if (data != null) {

				Uri pickedUri = data.getData();

				startPhotoZoom(pickedUri);

			}
			break;
		case TAKE_PICTURE:
			// The camera wrote to tempFile, so its Uri is cropped, not the returned data.
			startPhotoZoom(Uri.fromFile(tempFile));
			break;
		case CROP_SMALL_PICTURE:
			if (data != null) {
				setImageToView(data);
			}
			break;
		}
	}

	// 显示裁剪后的图片并上传
	protected void setImageToView(Intent data) {
		// Because the crop intent asked for return-data, the cropped bitmap comes back in the
		// "data" extra.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// Saved locally first, then shown, then uploaded, which also writes it out again.
			saveMyBitmap(photo);
			mHead.setImageBitmap(photo);
			// 上传头像
			uploadPic(photo);
		}
	}

	// 裁剪图片
	protected void startPhotoZoom(Uri uri) {
		// A null Uri, for example from a gallery result with no data, ends the flow with only a
		// log line.
		if (uri == null) {
			Log.i("tag", "The uri is not exist.");
			return;
		}
		tempUri = uri;
		System.out.println("wwwwwwwwwwwwwwwwwww" + tempUri.toString());
		// Asks the system crop activity for a square (1:1) crop scaled to 150 by 150 and returned
		// inline, which keeps the bitmap small enough for the extras bundle.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_SMALL_PICTURE);

	}

	/**
	 * Loads the full image from the Uri instead of the "data" extra, but still does nothing unless
	 * the result has extras.
	 */
	private void setImageToView(Intent picdata, Uri uri) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			try {
				Bitmap photo = MediaStore.Images.Media.getBitmap(
						getApplicationContext().getContentResolver(), uri);
				// 设置图片
				mHead.setImageBitmap(photo);
				// 保存本地
				saveMyBitmap(photo);
				// 上传头像
				uploadPic(photo);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	// 上传图片
	private void uploadPic(Bitmap bitmap) {
		// 通过传入的bitmap保存图片并获取图片的路径
		imagePath = Utils.savePhoto(bitmap, Environment
				.getExternalStorageDirectory().getAbsolutePath(),
				String.valueOf(System.currentTimeMillis()));

		Log.e("imagePath", imagePath + "");
		System.out.println("hhhhhhhhhhhhhhhhhh" + imagePath);
		// The path is kept in shared preferences only when savePhoto returned one.
		if (imagePath != null) {
			// 保存这个路径
			SharedPreferencesUtil.saveStringPath(imagePath, this);
		}

		// A second copy is written, and the returned File is what gets uploaded; both copies are
		// named from the current milliseconds, so the two names can differ.
		file = Utils.savePhoto2(bitmap, Environment
				.getExternalStorageDirectory().getAbsolutePath(),
				String.valueOf(System.currentTimeMillis()));

		// With no file there is no upload and faceUrl keeps its previous value.
		if (file != null) {
			// 存储为本地文件 上传多媒体文件
			new OptData<UserImageYY>(PersonActivity.this).readData(
					new QueryData<UserImageYY>() {

						@Override
						public void showData(final UserImageYY t) {
							if (t != null) {
								if (t.isok()) {
									UserImage image = t.getData();
									// Sets the URL that the register request later reads; a
									// register request sent before this runs goes without it.
									faceUrl = image.getFileUrl();

								} else {
									Toast.makeText(PersonActivity.this,
											t.getrMsg(), Toast.LENGTH_SHORT)
											.show();
								}
							}
						}

						@Override
						public String callData() {

							new HttpNetRequest();

							JSONObject json = new JSONObject();
							try {
								json.put("platform", "and");
								json.put("appid", "YOUR_APP_ID");
								// FileName is the text after the last slash of the file path, so
								// /a/b/c.png gives c.png.
								json.put(
										"FileName",
										file.toString()
												.substring(
														file.toString()
																.lastIndexOf(
																		"/") + 1));
								json.put("FileType", "png");
								json.put("FileSize", file.length());

								// The signature is the MD5 of name|png|size|key|, for example
								// "c.png|png|2048|" followed by the key and a final "|". The name
								// and size must match the FileName and FileSize fields above.
								String FileSigkey = Urls.MD5(file
										.toString()
										.substring(
												file.toString().lastIndexOf("/") + 1)
										+ "|" + "png" + "|" + file.length()
										+ "|" + "YOUR_SIGN_KEY" + "|");

								json.put("FileSigkey", FileSigkey);

							} catch (JSONException e) {

								e.printStackTrace();
							}
							String returnData = "false";
							try {
								System.out.println("上传头像请求的json"
										+ Urls.putjson(json)
										+ "BBBBBBBBBBBBBBBBBBBBB");
								// post2 sends the JSON along with the file itself; any exception
								// leaves returnData as "false".
								returnData = HttpNetRequest.post2(
										"https://api.registry.example/app/v1/uploadFile",
										Urls.putjson(json), file);
								System.out.println("上传头像回来时的数据" + returnData);
								System.out.println("file>>>>>" + file);
							} catch (NoSuchAlgorithmException e) {
								e.printStackTrace();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

							return returnData;
						}

					}, UserImageYY.class);

		} else {
			Toast.makeText(PersonActivity.this, "文件为空", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * The quoted 'IMG' is a literal in the pattern, so only the date and time parts vary; the
	 * pattern has no locale-dependent text.
	 */
	private String getPhotoFileName() {

		Date date = new Date(System.currentTimeMillis());

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss", Locale.CHINA);

		String pic = dateFormat.format(date) + ".jpg";

		return pic;

	}

	/**
	 * Writes the bitmap as a quality-100 JPEG into a shangchuan/image folder; the local path
	 * shadows the field. i is incremented first, so the first file is head1.jpg.
	 */
	public void saveMyBitmap(Bitmap mBitmap) {
		i++;
		String path = Environment.getExternalStorageDirectory() + "//shangchuan//image";
		// 创建目录
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			// 创建目录
			dirFile.mkdirs();
			System.out.println("fffffffffff");
		}
		File f = new File(path, "head" + i + ".jpg");
		Log.i("路径", f.getPath());
		Log.i("绝对路径", f.getAbsolutePath());
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// If the stream could not be opened, the method returns quietly and the counter stays
		// advanced.
		if (fOut == null) {
			return;
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Close is in its own try, so it is still attempted when flush fails.
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
