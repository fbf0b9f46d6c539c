/*
 * Collects a feedback text with up to three photos and sends them through the presenter as
 * multipart parts. A tap on the add slot in the photo grid asks for storage and camera permission
 * on Android 6.0 and above, then offers camera or album. Each picture's file path is added to
 * list, and setImg rebuilds the grid adapter over that list after every add or remove. The photo
 * path and list are saved with the instance state, so a camera result still finds its file after
 * the screen is recreated.
 */
package com.alleria.yiliaochaoren.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.PublishPhotoAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.FeedBackBean;
import com.alleria.yiliaochaoren.customview.MyGridView;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.PermissionsUtils;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.view.FeedBackView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedBackActivity extends BaseActivity<FeedBackView, Presenter<FeedBackView>> implements FeedBackView, PublishPhotoAdapter.Onclick {

    private TextView tvSubmit;
    private EditText etContent;
    private MyGridView myGridView;
    /**
     * Request codes that onActivityResult uses to tell a camera result from an album pick.
     */
    private final int CAMERA = 10;
    private final int ALBUM = 20;
    private File mOutImage;
    private String picPath;
    /**
     * Never reassigned, so every call in this class passes 3 to setImg.
     */
    private int maxImg = 3;
    private AlertDialog mediaAlert;
    private Uri mImageUri;
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private ArrayList<String> list=new ArrayList<>();

    @Override
    public Presenter<FeedBackView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        ImageView backView = findViewById(R.id.iv_back);
        tvSubmit = findViewById(R.id.tv_conversion_explain);
        etContent = findViewById(R.id.et_content);
        myGridView = findViewById(R.id.img_gridview);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both text and at least one photo are required; otherwise nothing is sent and a
                // toast asks for the missing information.
                if (!TextUtils.isEmpty(etContent.getText().toString()) && list.size() > 0) {
                    Map<String, RequestBody> imgs = new HashMap<>();
                    //数据添加到map里面
                    for (int n = 0; n < list.size(); n++) {
                        File file = new File(list.get(n));
                        // Keys are numbered from 1 and carry a filename attribute after the name;
                        // a file IMG.jpg at index 0 gives the key img1"; filename="IMG.jpg.
                        imgs.put("img" + (n + 1) + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                    }
                    // The phone stored at login is sent as the contact.
                    String phone = (String) SPUtils.getData("phone", null);
                    if (presenter != null) {
                        presenter.feedBackMsg(etContent.getText().toString().trim(), phone, imgs);
                    }

                } else {
                    ToastUtils.show("请完善信息");
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        setImg(maxImg);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                mediaAlert.dismiss();
                //调用手机拍照
                setMobilePhones();
                break;
            case R.id.tv_album:
                mediaAlert.dismiss();
                //从相册选择照片
                setLocalPhoto();
                break;
        }
    }

    @Override
    public void feedBack(FeedBackBean feedBackBean) {
        ToastUtils.show(feedBackBean.getMessage());
        if (feedBackBean.getCode() == 0) {
            finish();
        }
    }

    @Override
    public void onError(Exception e) {
        Log.d("onError", "onError() called with: e = [" + e + "]");
    }

    public void setImg(int maxImg) {
        // Each call creates a new adapter over the same list, so the grid always shows the list as
        // it is now.
        Log.d("setImgs", "list.size():" + list.size());
        // Passes 0 to the adapter once the list reaches the cap (3, or 12 for any other maximum)
        // and 1 below it.
        if (maxImg == 3) {
            if (list.size() == 3) {
                myGridView.setAdapter(new PublishPhotoAdapter(list, this, 0, this, maxImg));
            } else {
                myGridView.setAdapter(new PublishPhotoAdapter(list, this, 1, this, maxImg));
            }
        } else {
            if (list.size() == 12) {
                myGridView.setAdapter(new PublishPhotoAdapter(list, this, 0, this, maxImg));
            } else {
                myGridView.setAdapter(new PublishPhotoAdapter(list, this, 1, this, maxImg));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA:
                // A cancelled capture adds nothing; picPath is then overwritten by the next camera
                // launch.
                if (resultCode == RESULT_OK) {
                    // picPath was fixed by setMobilePhones before the camera was launched, and is
                    // kept across a recreation of this screen. The camera wrote its file to that path.
                    list.add(picPath);
                    setImg(maxImg);
                }
                break;
            case ALBUM:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData(); // 获得图片的uri
                    // The picked item is queried with all columns, and only the first row is read.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Resolves a file path from the media DATA column. Items without that
                        // column or without a path add nothing.
                        int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        String picPath = column < 0 ? null : cursor.getString(column);
                        // 获取图片的路径
                        if (picPath != null) {
                            list.add(picPath);
                            setImg(maxImg);
                        }
                        Log.d("getContentResolver", "list.size():" + list.size());
                    }
                    // The cursor is closed even when it has no rows.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picPath", picPath);
        outState.putStringArrayList("list", list);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pending camera path and the photo list, then redraws the grid with them.
        picPath = savedInstanceState.getString("picPath");
        list = savedInstanceState.getStringArrayList("list");
        setImg(maxImg);
    }

    //使用手机中的相机
    private void setMobilePhones() {
        // Needs external storage to be mounted, since getExternalCacheDir() can return null
        // otherwise.
        String path = getExternalCacheDir().getPath();//获取外部缓存目录的路径
        //以当前时间命名文件,文件名为按照yyyyMMddHHmmss格式的时间戳
        DateFormat sdf = new DateFormat();
        // Names the file with a 14-digit timestamp down to the second plus ".jpg", so two captures
        // in the same second share one path.
        String name = sdf.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        picPath = path + "/" + name;//定义大图路径
        mOutImage = new File(picPath);//大图文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果是7.0及以上的系统使用FileProvider的方式创建一个Uri
            mImageUri = FileProvider.getUriForFile(FeedBackActivity.this, "com.alleria.yiliaochaoren.user", mOutImage);
        } else {
            //将File转化为Uri
            mImageUri = Uri.fromFile(mOutImage);
        }

        //创建一个Intent
        Intent intent = new Intent();
        //设置Intent的Action属性
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置拍摄的照片保存的Uri路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        //启动Activity
        startActivityForResult(intent, CAMERA);
    }

    private void setLocalPhoto() {
        //创建一个Intent，启动相册
        Intent intent = new Intent(Intent.ACTION_PICK);
        //设置从所有图片中选择
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        //启动Activitiy
        startActivityForResult(intent, ALBUM);
    }

    private void mediaAlert() {
        // Shows a chooser whose two rows send clicks to otherViewClick, which dismisses mediaAlert
        // before starting the camera or the album.
        View view = getLayoutInflater().inflate(R.layout.media_item, null);
        TextView tv_camera = view.findViewById(R.id.tv_camera);
        TextView tv_album = view.findViewById(R.id.tv_album);
        tv_camera.setOnClickListener(this);
        tv_album.setOnClickListener(this);
        mediaAlert = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(view)
                .show();
    }

    //通过PermissionsUtils请求存储和相机权限
    public void requestPermission() {
        //调用权限请求代码
        PermissionsUtils.getInstance().chekPermissions(FeedBackActivity.this, permissions, permissionsResult, false);
    }


    //权限请求回调接口
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            //同意权限
            mediaAlert();
        }

        @Override
        public void forbitPermissons() {
            //拒绝权限
            ToastUtils.show("你拒绝了存储或相机权限,请去应用管理开启");
        }
    };

    //将权限请求结果交给PermissionsUtils处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to PermissionsUtils, which calls passPermissons or
        // forbitPermissons on permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(FeedBackActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public void Click() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上获取权限
            //调用权限请求
            requestPermission();
        } else {
            mediaAlert();
        }
    }

    @Override
    public void removeImg(int position) {
        // The position comes from the adapter, which shows list in the same order, so it indexes
        // the same photo.
        list.remove(position);
        setImg(maxImg);
    }
}
