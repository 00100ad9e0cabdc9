/*
 * Lets the signed-in user view and edit a profile: initData fetches nickname, sex, email and
 * avatar, and onClick opens two bottom popups or starts separate nickname and email screens. An
 * avatar change goes from camera or gallery to a square crop and then to setImageToView, which
 * saves, shows and uploads the bitmap. A successful upload stores faceUrl and posts message 1 to
 * the handler, which writes that URL into the profile. userInfo, loaded in initView, supplies the
 * uid, phone and token for every request, and the back button returns faceUrl and the new nickname
 * to the caller.
 */
package com.example.cbapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.UserImage;
import com.example.bean.UserImageYY;
import com.example.bean.UserInfoYY;
import com.example.bean.UserYY;
import com.example.bean.User_GetUserBaseYY;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.imageload.ImageLoader;
import com.example.http.Urls;
import com.example.util.ActivityManager;
import com.example.util.SharedPreferencesUtil;
import com.example.util.Utils;
import com.umeng.analytics.MobclickAgent;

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

/**
 * 修改个人信息
 */
public class Person_ChangActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack, mHead;
    private LinearLayout mNiChen, mEmail, mChoose_sex;
    private TextView tv_nichen, tv_email;
    private TextView mSex;
    /**
     * Folder under external storage where the camera writes the full-size capture; initView
     * creates it if absent and names tempFile inside it.
     */
    String path = Environment.getExternalStorageDirectory() + "//cbapp//image";
    /**
     * Server URL of the uploaded avatar. It stays null until an upload succeeds, so until then the
     * handler skips its update and the back button returns null.
     */
    private String faceUrl;
    /**
     * Request codes that onActivityResult switches on; startPhotoZoom passes the literal 2, which
     * equals CROP_SMALL_PICTURE, so crop results land in that case.
     */
    protected static final int TAKE_PICTURE = 1;
    protected static final int CHOOSE_PICTURE = 0;
    private static final int CROP_SMALL_PICTURE = 2;
    /**
     * Overlay view shown while either popup is open; every popup button hides it again.
     */
    private View iv;
    private RelativeLayout parentview;
    private PopupWindow pop, popImage;
    private LinearLayout ll_popup;
    /**
     * Target file for the camera, named once in initView, so every capture during one visit to
     * this screen writes to the same file.
     */
    File tempFile;
    /**
     * imagePath and file come from the two save helpers in uploadPic; file is the one described in
     * the upload request and posted with it.
     */
    private String imagePath;
    private File file;
    /**
     * Stored login data read in initView; its uid, phone and token go into every request body.
     */
    private UserInfoYY userInfo;
    protected static Uri tempUri;
    /**
     * New nickname from the nickname screen, handed back to the caller on back; null if it was not
     * changed during this visit.
     */
    private String nicheng;
    /**
     * Runs the second step of an avatar change. Message 1 is posted from the upload callback once
     * faceUrl is set, and here that URL is written into the profile.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 如果头像的url不为空的话就发送请求更换头像
                    if (faceUrl != null) {
                        new OptData<User_GetUserBaseYY>(Person_ChangActivity.this).readData(
                                new QueryData<User_GetUserBaseYY>() {

                                    @Override
                                    public void showData(User_GetUserBaseYY t) {
                                        if (t != null) {
                                            if (t.isok()) {
                                                // 如果返回数据为true，图像更换成功
                                            } else {
                                                // 返回数据为false，图像更换失败
                                            }
                                        }
                                    }

                                    @Override
                                    public String callData() {
                                        HttpNetRequest httpNetRequest = new HttpNetRequest();
                                        JSONObject obj = new JSONObject();
                                        try {
                                            obj.put("platform", "and");
                                            obj.put("appid", "YOUR_APP_ID");
                                            obj.put("uid", userInfo.getUid());
                                            obj.put("faceUrl", faceUrl);
                                            obj.put("token", userInfo.getToken());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        String s = "";
                                        try {
                                            s = httpNetRequest.JsonPost("https://api.example/app/v1/updateUserInfo", Urls.putjson(obj));
                                            System.out
                                                    .println("更新用户信息回来时的数据" + s);
                                        } catch (NoSuchAlgorithmException e) {
                                            s = "false";
                                            e.printStackTrace();
                                        } catch (UnsupportedEncodingException e) {
                                            s = "false";
                                            e.printStackTrace();
                                        }
                                        return s;
                                    }
                                }, User_GetUserBaseYY.class);

                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // Creates the capture folder and any missing parents before tempFile is named inside it.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        tempFile = new File(file, getPhotoFileName());
        tv_nichen = (TextView) findViewById(R.id.tv_nichen_change);
        tv_email = (TextView) findViewById(R.id.tv_email);
        mBack = (ImageView) findViewById(R.id.back_person2);
        mHead = (ImageView) findViewById(R.id.headimage);
        mNiChen = (LinearLayout) findViewById(R.id.linear_nichen);
        mChoose_sex = (LinearLayout) findViewById(R.id.linear_sex);
        mEmail = (LinearLayout) findViewById(R.id.linear_email);
        parentview = (RelativeLayout) findViewById(R.id.parent);
        mSex = (TextView) findViewById(R.id.sex);
        iv = findViewById(R.id.iv2);
        // Loaded before the popups are built and before any request, since every request body
        // reads uid, phone or token from it.
        userInfo = SharedPreferencesUtil.readUserInfo(Person_ChangActivity.this);
        // Both popups are built once here and reused; onClick only shows them, so they must exist
        // before any click arrives.
        chooseheadimage();
        choosesex();
    }

    /**
     * The quoted 'IMG' is literal text, so the name has the form IMG_yyyyMMdd_HHmmss.jpg. Names
     * are unique only to the second.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA);
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Counter for saveMyBitmap file names. Being static, it is shared by all instances and keeps
     * counting across visits to this screen until the process ends.
     */
    public static int i = 0;

    @Override
    protected int getLayoutId() {
        // Registers this activity with the shared ActivityManager as a side effect of supplying
        // the layout id.
        ActivityManager.getInstance().add(this);
        return R.layout.mine_person2;
    }

    @Override
    protected void setListener() {
        // Relies on initView having already looked up these views; otherwise each
        // setOnClickListener call would hit a null reference.
        mHead.setOnClickListener(this);
        mChoose_sex.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mNiChen.setOnClickListener(this);
        mEmail.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The progress bar is hidden only inside showData, so it stays up until the callback runs.
        showProgressBar();
        new OptData<User_GetUserBaseYY>(Person_ChangActivity.this).readData(
                new QueryData<User_GetUserBaseYY>() {

                    @Override
                    public void showData(User_GetUserBaseYY t) {
                        hideProgressBar();
                        if (t != null) {
                            if (t.isok()) {
                                // 如果返回数据为true，请求用户信息成功
                                UserYY user = t.getData();
                                tv_nichen.setText(user.getNickName());
                                // Sex code 1 shows 男; any other value, including the 2 sent by the
                                // female button, shows 女.
                                if (user.getSex() == 1) {
                                    mSex.setText("男");
                                } else {
                                    mSex.setText("女");
                                }
                                tv_email.setText(user.getEmail());
                                // The server's default placeholder path is skipped so that the
                                // layout's own head image stays; any other path is loaded into
                                // mHead.
                                if (!user.getFaceUrl().equals("/images/no_face.gif")) {
                                    ImageLoader.getInstance(Person_ChangActivity.this).DisplayImage(
                                            user.getFaceUrl(), mHead, false);
                                }
                            } else {
                                // 返回数据为false，请求用户信息失败
                            }
                        }
                    }

                    @Override
                    public String callData() {
                        HttpNetRequest httpNetRequest = new HttpNetRequest();
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("platform", "and");
                            obj.put("appid", "YOUR_APP_ID");
                            obj.put("phone", userInfo.getPhone());
                            obj.put("token", userInfo.getToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String s = "";
                        try {
                            s = httpNetRequest.JsonPost("https://api.example/app/v1/getUserInfo", Urls.putjson(obj));
                            System.out
                                    .println("获取用户信息回来时的数据" + s);
                        } catch (NoSuchAlgorithmException e) {
                            s = "false";
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            s = "false";
                            e.printStackTrace();
                        }
                        return s;
                    }

                }, User_GetUserBaseYY.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headimage:
                //上传头像
                iv.setVisibility(View.VISIBLE);
                // The slide-in animation plays on ll_popup as the popup opens; the popup buttons
                // clear it again when they close it.
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                popImage.showAtLocation(parentview, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.back_person2:
                Intent i = new Intent();
                // Returns whatever faceUrl and nicheng hold at this point; each is null when that
                // item was not changed during this visit.
                i.putExtra("faceUrl", faceUrl);
                i.putExtra("nicheng", nicheng);
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.linear_nichen:
                //修改昵称
                Intent intent = new Intent();
                intent.setAction("com.example.nichenchange");
                // The nickname screen is started by action name; onActivityResult accepts its
                // result only for request 13 together with result code 14.
                startActivityForResult(intent, 13);
                break;
            case R.id.linear_sex:
                //修改性别
                iv.setVisibility(View.VISIBLE);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentview, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.linear_email:
                //修改邮箱
                Intent intent2 = new Intent();
                intent2.setAction("com.example.emailchange");
                // The email screen is matched in onActivityResult by request code 25 together with
                // result code 26.
                startActivityForResult(intent2, 25);
                break;
            default:
                break;
        }
    }

    // 拍照上传图像
    public void chooseheadimage() {
        // Builds the avatar source popup once: it spans the screen width, takes focus and closes
        // on outside touches. A background drawable is set because PopupWindow needs one on older
        // platform versions for outside touches and the back key to dismiss it.
        popImage = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_chooseheadimage, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_image);
        popImage.setWidth(LayoutParams.MATCH_PARENT);
        popImage.setHeight(LayoutParams.WRAP_CONTENT);
        popImage.setBackgroundDrawable(new BitmapDrawable());
        popImage.setFocusable(true);
        popImage.setOutsideTouchable(true);
        popImage.setContentView(view);

        Button takePhoto = (Button) view.findViewById(R.id.item_takePhoto);
        Button picture = (Button) view.findViewById(R.id.item_picture);
        Button cancel = (Button) view.findViewById(R.id.item__cancel_image);
        takePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button closes the popup and hides the overlay before acting, undoing the
                // opening steps in onClick.
                popImage.dismiss();
                iv.setVisibility(View.INVISIBLE);
                ll_popup.clearAnimation();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // With EXTRA_OUTPUT set, the camera writes the full image to tempFile, so the
                // TAKE_PICTURE case crops from that file instead of reading the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempFile));
                startActivityForResult(intent, TAKE_PICTURE);

            }
        });
        //从相册上传照片
        picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popImage.dismiss();
                iv.setVisibility(View.INVISIBLE);
                ll_popup.clearAnimation();
                // The picked image's content URI comes back as the result intent's data, which
                // onActivityResult passes on to the crop step.
                Intent intent = new Intent(
                        Intent.ACTION_PICK, null);
                // 如果朋友们要限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");//相片类型
                startActivityForResult(intent, CHOOSE_PICTURE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popImage.dismiss();
                iv.setVisibility(View.INVISIBLE);
                ll_popup.clearAnimation();
            }
        });
    }

    public void choosesex() {
        // Built the same way as the avatar popup. The male and female buttons each send a profile
        // update with sex 1 or 2 and change the label only when the server reports success.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_choosesex, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        Button male = (Button) view.findViewById(R.id.item_male);
        Button female = (Button) view.findViewById(R.id.item_female);
        Button cancel = (Button) view.findViewById(R.id.item__cancel);
        // 更换性别为男
        male.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                iv.setVisibility(View.INVISIBLE);
                ll_popup.clearAnimation();
                new OptData<User_GetUserBaseYY>(Person_ChangActivity.this).readData(
                        new QueryData<User_GetUserBaseYY>() {

                            @Override
                            public void showData(User_GetUserBaseYY t) {
                                if (t != null) {
                                    if (t.isok()) {
                                        mSex.setText("男");
                                    } else {
                                        // On a false result a short failure toast appears; a null
                                        // result leaves the label unchanged with no message.
                                        Toast.makeText(Person_ChangActivity.this, "失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public String callData() {
                                HttpNetRequest httpNetRequest = new HttpNetRequest();
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("platform", "and");
                                    obj.put("appid", "YOUR_APP_ID");
                                    obj.put("uid", userInfo.getUid());
                                    // Sex code 1 matches the label 男 that initData shows for code
                                    // 1.
                                    obj.put("sex", 1);
                                    obj.put("token", userInfo.getToken());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String s = "";
                                try {
                                    s = httpNetRequest.JsonPost("https://api.example/app/v1/updateUserInfo", Urls.putjson(obj));
                                    System.out
                                            .println("更新用户信息回来时的数据" + s);
                                } catch (NoSuchAlgorithmException e) {
                                    s = "false";
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    s = "false";
                                    e.printStackTrace();
                                }
                                return s;
                            }
                        }, User_GetUserBaseYY.class);

            }
        });
        // 更换性别为女
        female.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                iv.setVisibility(View.INVISIBLE);
                ll_popup.clearAnimation();

                new OptData<User_GetUserBaseYY>(Person_ChangActivity.this).readData(
                        new QueryData<User_GetUserBaseYY>() {

                            @Override
                            public void showData(User_GetUserBaseYY t) {
                                if (t != null) {
                                    if (t.isok()) {
                                        mSex.setText("女");
                                    } else {
                                        Toast.makeText(Person_ChangActivity.this, "失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public String callData() {
                                HttpNetRequest httpNetRequest = new HttpNetRequest();
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("platform", "and");
                                    obj.put("appid", "YOUR_APP_ID");
                                    obj.put("uid", userInfo.getUid());
                                    // Sex code 2; initData shows 女 for any code other than 1.
                                    obj.put("sex", 2);
                                    obj.put("token", userInfo.getToken());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String s = "";
                                try {
                                    s = httpNetRequest.JsonPost("https://api.example/app/v1/updateUserInfo", Urls.putjson(obj));
                                    System.out
                                            .println("更新用户信息回来时的数据" + s);
                                } catch (NoSuchAlgorithmException e) {
                                    s = "false";
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    s = "false";
                                    e.printStackTrace();
                                }
                                return s;
                            }
                        }, User_GetUserBaseYY.class);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                iv.setVisibility(View.INVISIBLE);
                ll_popup.clearAnimation();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The nickname and email checks run before the switch and need both the request code and
        // the child screen's own result code; the switch below looks only at the request code.
        super.onActivityResult(requestCode, resultCode, data);
        //修改昵称和邮箱成功
        if ((requestCode == 13 && resultCode == 14)) {
            nicheng = data.getStringExtra("name");
            tv_nichen.setText(nicheng);
        }
        if ((requestCode == 25 && resultCode == 26)) {
            String email = data.getStringExtra("mail");
            tv_email.setText(email);
        }
        switch (requestCode) {
            // The gallery may return no intent, for example when the pick is cancelled, hence the
            // null check before cropping.
            case CHOOSE_PICTURE: // 相册
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case TAKE_PICTURE:  // 照相
                // The camera delivers its image through tempFile, so no intent data is needed
                // here.
                startPhotoZoom(Uri.fromFile(tempFile));
                break;
            case CROP_SMALL_PICTURE:
                if (data != null) {
                    // The crop result carries the bitmap in its extras, which setImageToView
                    // reads.
                    setImageToView(data);
                }
                break;
        }
    }

    protected void startPhotoZoom(Uri uri) {
        // Asks the platform crop activity for a square 150 by 150 crop. return-data makes the
        // bitmap come back inline under the "data" extra, and request code 2 routes the result to
        // the CROP_SMALL_PICTURE case.
        Intent intent = new Intent("com.android.camera.action.CROP");

        //调用图片剪辑程序  
        intent.setDataAndType(uri, "image/*");
        //设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例    
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高    
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    protected void setImageToView(Intent data) {
        // If the crop result has no extras, nothing is saved, shown or uploaded.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // The steps run in this order: keep a local copy, show the bitmap at once, then start
            // the upload whose success triggers the profile update.
            saveMyBitmap(photo);
            mHead.setImageBitmap(photo);
            //上传图片至服务端
            uploadPic(photo);
        }
    }

    public void saveMyBitmap(Bitmap mBitmap) {
        // The counter is raised before use, so the first saved file is head1.jpg, the next
        // head2.jpg, and so on.
        i++;
        // A separate folder from path; only these numbered copies are written here.
        String string = Environment.getExternalStorageDirectory() + "//shangchuan//image";
        File filedir = new File(string);
        if (!filedir.exists()) {
            filedir.mkdirs();
            System.out.println("fffffffffff");
        }
        File f = new File(string, "head" + i + ".jpg");
        Log.i("路径", f.getPath());
        Log.i("绝对路径", f.getAbsolutePath());
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the stream could not be opened, the bitmap is not written at all.
        if (fOut == null) {
            return;
        }
        // JPEG at quality 100, the highest setting; the file stays small only because the crop
        // limits the bitmap to 150 by 150.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

        try {
            // Flush and close are wrapped separately so that close is still attempted when flush
            // fails.
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void uploadPic(Bitmap bitmap) {
        // 上传至服务器
        imagePath = Utils.savePhoto(bitmap, Environment
                .getExternalStorageDirectory().getAbsolutePath(), String
                .valueOf(System.currentTimeMillis()));
        file = Utils.savePhoto2(bitmap, Environment
                .getExternalStorageDirectory().getAbsolutePath(), String
                .valueOf(System.currentTimeMillis()));
        System.out.println("hhhhhhhhhhhhhhhhhh" + imagePath);

        if (imagePath != null) {
            SharedPreferencesUtil.saveStringPath(imagePath, Person_ChangActivity.this);
        }
        // A null file means there is nothing to upload, so the else branch only shows a toast.
        if (file != null) {
            new OptData<UserImageYY>(Person_ChangActivity.this).readData(
                    new QueryData<UserImageYY>() {

                        @Override
                        public void showData(UserImageYY t) {
                            if (t != null) {
                                if (t.isok()) {
                                    UserImage image = t.getData();
                                    // faceUrl must be set before message 1 is sent, because the
                                    // handler reads this field rather than anything carried in the
                                    // message.
                                    faceUrl = image.getFileUrl();
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                } else {
                                    Toast.makeText(Person_ChangActivity.this, t.getrMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public String callData() {
                            HttpNetRequest httpNetRequest = new HttpNetRequest();
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("platform", "and");
                                obj.put("appid", "YOUR_APP_ID");
                                // FileName is the text after the last slash, so /a/b/123.png gives
                                // 123.png.
                                obj.put("FileName", file.toString().substring(
                                        file.toString().lastIndexOf("/") + 1));
                                // FileType is always sent as png.
                                obj.put("FileType", "png");
                                obj.put("FileSize", file.length());
                                // FileSigkey is the MD5 of name, type, size and sign key, each
                                // followed by '|', as in 123.png|png|2048|<key>|. It therefore has
                                // to use the same name, type and size as the fields above.
                                String FileSigkey = Urls.MD5(file.toString().substring(
                                        file.toString().lastIndexOf("/") + 1)
                                        + "|" + "png" + "|" + file.length() + "|" + "YOUR_SIGN_KEY" + "|");
                                obj.put("FileSigkey", FileSigkey);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String s = "";
                            try {
                                System.out.println("上传头像请求的json"
                                        + Urls.putjson(obj) + "BBBBBBBBBBBBBBBBBBBBB");
                                // Sends the JSON together with the file. Unlike the other
                                // requests, any exception here is caught and turned into "false".
                                s = HttpNetRequest
                                        .post2("https://api.example/app/v1/uploadFile",
                                                Urls.putjson(obj), file);
                                System.out
                                        .println("上传头像回来时的数据" + s);
                                System.out.println("file>>>>>" + file);
                            } catch (NoSuchAlgorithmException e) {
                                s = "false";
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                s = "false";
                                e.printStackTrace();
                            } catch (Exception e) {
                                s = "false";
                                e.printStackTrace();
                            }
                            return s;
                        }
                    }, UserImageYY.class);

        } else {
            Toast.makeText(this, "文件为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are reported under the same name in onResume and onPause so the
        // analytics agent can pair them.
        MobclickAgent.onPageStart("Person_ChangActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Person_ChangActivity");
        MobclickAgent.onPause(this);
    }
}
