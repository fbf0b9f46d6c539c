/*
 * Lets the user edit a profile (nickname, sex and avatar), offers a WeChat bind entry, then
 * submits the changes through the presenter. initData fills the fields from the launching intent's
 * extras and sets up the WeChat API, and initListener wires the controls whose clicks land in
 * otherViewClick. An avatar change runs as a chain: on Android 6 and later a storage and camera
 * permission check, then a camera-or-album dialog, the chosen picture, a square crop, and finally
 * croppath. The save step turns croppath into a multipart "head_icon" part. The presenter's answer
 * arrives in setUserInfo, which closes the screen when the code is 0.
 */
package com.alleria.yiliaochaoren.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.UserInfoBean;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.GlideCircleTransform;
import com.alleria.yiliaochaoren.utils.PermissionsUtils;
import com.alleria.yiliaochaoren.view.SetUserInfoView;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoActivity extends BaseActivity<SetUserInfoView, Presenter<SetUserInfoView>> implements SetUserInfoView, IWXAPIEventHandler {
    /**
     * WeChat app id, used both to create the IWXAPI and to register the app with it in initData.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private ImageView back;
    private TextView title;
    private TextView btn_save;
    private EditText et_modification_name;
    private EditText et_modification_mobile;
    /**
     * Sex picker dialog, kept in a field so the male and female option clicks can dismiss it.
     */
    private AlertDialog builder;
    /**
     * Camera-or-album chooser dialog; each of its two option clicks dismisses it before starting
     * the matching picker.
     */
    private AlertDialog mediaAlert;
    private TextView tv_camera;
    private TextView tv_album;
    private TextView tv_sex;
    private RelativeLayout rl_sex;
    private ImageView iv_head_img;
    private LinearLayout ll_set_img;
    private RelativeLayout rl_bindwx;
    private TextView tv_wechat;//是否绑定微信
    private ImageView iv_skip;
    private IWXAPI api;

    /**
     * Checked together before the avatar chooser opens on Android 6 and later.
     */
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @Override
    public Presenter<SetUserInfoView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        ll_set_img = findViewById(R.id.ll_set_img);//设置头像
        iv_head_img = findViewById(R.id.iv_head_img);//头像显示
        et_modification_name = findViewById(R.id.et_modification_name);//名字
        tv_sex = findViewById(R.id.tv_sex);//性别
        et_modification_mobile = findViewById(R.id.et_modification_mobile);//手机号
        tv_wechat = findViewById(R.id.tv_wechat);
        btn_save = findViewById(R.id.btn_save);//保存

        rl_sex = findViewById(R.id.rl_sex);
        rl_bindwx = findViewById(R.id.rl_bindwx);
        iv_skip =findViewById(R.id.iv_skip);
    }

    private String userIcon; //头像
    private String username; //名字
    private String usermoblie;//手机号
    @Override
    public void initData() {
        // The api must exist before a bind click, which calls isWXAppInstalled and sendReq on it.
        api = WXAPIFactory.createWXAPI(this,APP_ID);
        api.registerApp(APP_ID);
        title.setText("设置用户信息");
        Intent intent = getIntent();
        userIcon = intent.getStringExtra("img");
        username = intent.getStringExtra("username");
        usermoblie = intent.getStringExtra("usermobile");
        String gender = intent.getStringExtra("gender");
        // Defaults to -1 when the extra is missing; then neither branch below runs, the label
        // keeps its layout text and the bind row gets no click listener.
        int is_bind_wx = intent.getIntExtra("is_bind_wx", -1);
        Glide.with(this).load(userIcon).transform(new GlideCircleTransform(this)).into(iv_head_img);
        et_modification_mobile.setText(usermoblie);
        et_modification_name.setText(username);
        // Puts the cursor after the prefilled name, e.g. a 5-character name gives selection 5.
        et_modification_name.setSelection(et_modification_name.getText().toString().length());
        //先判断性别，在确定是否绑定微信
        if (!TextUtils.isEmpty(gender)){
            tv_sex.setText(gender);
        }
        // Only the unbound state 0 makes the row clickable, so an account already marked bound
        // cannot start another bind from here.
        if (is_bind_wx == 0){
            tv_wechat.setText("去绑定");//没有绑定
            //判断是否绑定微信 没有绑定就走绑定微信业务
            rl_bindwx.setOnClickListener(this);
        }else if (is_bind_wx == 1){
            // Bound accounts lose the arrow, matching the row having no click action.
            iv_skip.setVisibility(View.INVISIBLE);
            tv_wechat.setText("已绑定");//已绑定
        }

    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        ll_set_img.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_user_info;
    }

    @Override
    public void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bindwx:
                if (api.isWXAppInstalled()){
                    // Asks WeChat for snsapi_userinfo authorization; the state string "bindwx" is
                    // sent with the request and echoed back in the response so it can be told
                    // apart from other requests.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "bindwx";
                    api.sendReq(req);
                }else {
                    ToastUtils.show("您还未安装微信客户端");
                }

                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_save:
                // The name is checked after trim(), as it is sent.
                if (TextUtils.isEmpty(et_modification_name.getText().toString().trim())){
                    ToastUtils.show("请填入昵称");
                    return;
                }
                // Without a presenter the click does nothing: no request is sent and no message is
                // shown.
                if (presenter != null){
                    MultipartBody.Part part =null;
                    // croppath is only set once a crop has finished, so a non-null value means
                    // the user picked a new avatar during this visit.
                    if (croppath!=null){
                    File croimg=new File(croppath);
                    // The cropped file becomes the body of a multipart part named head_icon, with
                    // the file's own name as its filename.
                    RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), croimg);
                         part = MultipartBody.Part.createFormData("head_icon", croimg.getName(), photoRequestBody);
                        presenter.userInfo(et_modification_name.getText().toString().trim(),tv_sex.getText().toString(),part);
                    }else {
                        // Without a new avatar an empty part is passed instead, so both branches
                        // call userInfo with a part argument.
                        part = MultipartBody.Part.createFormData("", "");
                        presenter.userInfo(et_modification_name.getText().toString().trim(),tv_sex.getText().toString(),part);
                    }
                }
                break;
            case R.id.ll_set_img:
                // From Android 6 (API 23) these permissions must be granted at run time, so the
                // chooser opens only after the check; older versions grant them at install and go
                // straight to the dialog.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    requestPermission();
                }else {
                    mediaAlert();
                }
                break;
            case R.id.tv_album:
                // The chooser is dismissed first so it is not left open behind the album picker.
                mediaAlert.dismiss();
                setLocalPhoto();
                break;
            case R.id.tv_camera:
                mediaAlert.dismiss();
                setMobilePhones();
                break;
            case R.id.rl_sex:
                choiceSex();
                break;
            case R.id.tv_male:
                builder.dismiss();
                tv_sex.setText("男");
                break;
            case R.id.tv_woman:
                builder.dismiss();
                tv_sex.setText("女");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * The two options are handled by the tv_male and tv_woman cases above, which write fixed text
     * into tv_sex; save later sends that text as the sex value.
     */
    private void choiceSex() {
        View inflate = getLayoutInflater().inflate(R.layout.sex, null);
        inflate.findViewById(R.id.tv_male).setOnClickListener(this);
        inflate.findViewById(R.id.tv_woman).setOnClickListener(this);
        builder = new AlertDialog.Builder(this).setView(inflate).show();
    }

    private void mediaAlert() {
        // The option views are kept in fields so their clicks reach the tv_camera and tv_album
        // cases.
        View inflate = getLayoutInflater().inflate(R.layout.media_item, null);
        tv_camera = inflate.findViewById(R.id.tv_camera);
        tv_album = inflate.findViewById(R.id.tv_album);
        tv_camera.setOnClickListener(this);
        tv_album.setOnClickListener(this);
        mediaAlert = new AlertDialog.Builder(this,R.style.Dialog).setView(inflate).show();
    }

    /**
     * 权限
     */

    public void requestPermission() {
        // The outcome comes back through permissionsResult: passPermissons opens the chooser,
        // forbitPermissons shows a toast.
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult,false);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer on to PermissionsUtils, which started the check in
        // requestPermission.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            mediaAlert();
        }
        @Override
        public void forbitPermissons() {
            ToastUtils.show("你拒绝了存储或相机权限,请去应用管理开启");
        }
    };

    /**
     * Request codes tell onActivityResult which step returned: 10 camera, 20 album, 50 crop.
     */
    private final int CAMERA = 10;
    private final int ALBUM = 20;
    private final int CUPREQUEST = 50;
    private Uri mImageUri;
    /**
     * Stays null until a crop returns RESULT_OK; save uses it to decide whether an avatar is
     * uploaded.
     */
    private String croppath = null;
    /**
     * Target path of the crop in progress, copied to croppath only when the crop succeeds.
     */
    private String cropping;
    private String picPath;
    private File mOutImage;

    /**
     * 相册
     */
    private void setLocalPhoto() {
        // The picked image comes back as a Uri in data.getData() under the ALBUM code.
        Intent intentAlbum = new Intent(Intent.ACTION_PICK);
        intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentAlbum, ALBUM);
    }

    /**
     * 拍照
     */
    private void setMobilePhones() {
        // The photo is named by the time down to the second in the app's external cache directory:
        // the yyyyMMddHHmmss pattern gives 14 digits, then ".jpg".
        String path = getExternalCacheDir().getPath();
        DateFormat dateFormat = new DateFormat();
        CharSequence format = dateFormat.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA));//图片命名是精确到秒
        picPath = path + "/" + format + ".jpg";
        mOutImage = new File(picPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mImageUri = FileProvider.getUriForFile(this, "com.alleria.yiliaochaoren.user", mOutImage);
        } else {
            mImageUri = Uri.fromFile(mOutImage);
        }
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full photo to mImageUri, so the CAMERA result
        // reads mImageUri rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, CAMERA);
    }

    // 裁剪
    private void photoClip(Uri uri) {
        // A null Uri ends the chain here, so no crop starts and croppath keeps its earlier value.
        if (null == uri) {
            return;
        } else {
            Intent it = new Intent("com.android.camera.action.CROP");
            // Grants the crop app read and write access to the passed Uri, which a FileProvider
            // content Uri from the camera step needs.
            it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            it.setDataAndType(uri, "image/*");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            it.putExtra("crop", "true");
            it.putExtra("aspectX", 1);     // aspectX aspectY 是宽高的比例，这里设置裁剪框宽是高的1倍
            it.putExtra("aspectY", 1);
            // A 1:1 box with a 300x300 output gives a square avatar.
            it.putExtra("outputX", 300);     // outputX,outputY 是剪裁图片的宽高，单位像素
            it.putExtra("outputY", 300);
            it.putExtra("return-data", false);                                  /**
             * 返回数据给 data,我们建议在适当的地方将此值为 false,比如我们需要 return-data 改为 false，返回
             * true 表示返回一个剪切的图标，返回 false ，表示你可以从一个指定的 URI 读取一个更大的照片
             */
            it.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            String path = getExternalCacheDir().getPath();
            DateFormat dateFormat = new DateFormat();
            CharSequence format = dateFormat.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA));
            //图片命名是精确到秒
            cropping = path + "/" + format + ".jpg";
            File cropFile = new File(cropping);
            Uri cropUri = Uri.fromFile(cropFile);   //将uri指向将要存储的文件
            it.putExtra(MediaStore.EXTRA_OUTPUT, cropUri); // 指定图片输出地址
            startActivityForResult(it, CUPREQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album or crop step is ignored, so croppath keeps an earlier finished
        // crop.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA:
                    if (mImageUri != null) {
                        // Crops the file the camera wrote to the Uri saved in setMobilePhones.
                        photoClip(mImageUri);
                    }
                    break;
                case ALBUM:
                    if (data.getData() != null) {
                        photoClip(data.getData());
                    }
                    break;
                case CUPREQUEST:
                    // cropping was set just before this crop started, so it names the new file;
                    // Glide then shows it as a circle.
                    croppath = cropping;
                    if (croppath != null) {
                        Glide.with(this).load(croppath).transform(new GlideCircleTransform(UserInfoActivity.this)).into(iv_head_img);
                    }
                    break;
            }
        }
    }



    @Override
    public void setUserInfo(UserInfoBean userInfoBean) {
        // A null bean does nothing; a non-zero code shows the server's message but keeps the
        // screen open so the user can change the input and save again.
        if (userInfoBean != null){
            ToastUtils.show(userInfoBean.getMessage());
            if (userInfoBean.getCode() == 0){
                finish();
            }
        }

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }
}
