/*
 * The form is set up in BaseActivity's order: initView binds the widgets, initData fills the
 * mobile field, builds the photo grid and asks the presenter for the risk notice, and initListener
 * hooks the clicks that otherViewClick dispatches. The photo paths are held in list. The camera
 * and album branches of onActivityResult add to it and removeImg takes from it, and after each
 * change setImg rebuilds the grid. Adding a photo first checks storage and camera permission on
 * Android M and later, then opens a camera-or-album dialog. submit checks the form and turns each
 * field and path into request parts; riskHint and uplodingReprot receive the presenter's answers.
 */
package com.alleria.yiliaochaoren.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.alleria.yiliaochaoren.R;
import com.alleria.yiliaochaoren.adapter.PublishPhotoAdapter;
import com.alleria.yiliaochaoren.base.BaseActivity;
import com.alleria.yiliaochaoren.bean.RiskBean;
import com.alleria.yiliaochaoren.bean.UploadingReportBean;
import com.alleria.yiliaochaoren.customview.MyGridView;
import com.alleria.yiliaochaoren.presenter.Presenter;
import com.alleria.yiliaochaoren.utils.PermissionsUtils;
import com.alleria.yiliaochaoren.utils.SPUtils;
import com.alleria.yiliaochaoren.view.UploadingReprotView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Upload a checkup report: the patient's details plus up to twelve photos of the report, sent
 * as one multipart request. The risk notice from the server is shown above the form.
 */
public class UploadingReportActivity extends BaseActivity<UploadingReprotView, Presenter<UploadingReprotView>> implements UploadingReprotView, PublishPhotoAdapter.Onclick {

    private ImageView back;
    private TextView title;
    private TextView tv_risk_title;
    private TextView tv_risk_content;
    private EditText et_name;
    private TextView tv_sex;
    private TextView tv_choice_date;
    private EditText et_hospital;
    private EditText et_mobile;
    private EditText et_remark;
    private MyGridView img_gridview;
    private TextView btn_submit;
    private AlertDialog sexAlert;
    private AlertDialog mediaAlert;
    /**
     * Request codes for the two pickers. onActivityResult switches on them to tell which one
     * returned, so the two values must differ.
     */
    private final int CAMERA = 10;
    private final int ALBUM = 20;
    /**
     * Photo limit passed to PublishPhotoAdapter.
     */
    private int maxImg = 12;
    /**
     * Path of the file the camera is told to write. setMobilePhones sets it just before the
     * launch, and the CAMERA branch reads it back, because the camera result itself carries no
     * path here.
     */
    private String picPath;
    /**
     * The URI given to the camera as EXTRA_OUTPUT. On N and later it is a FileProvider content
     * URI; on older versions it is a file URI. Both point at picPath.
     */
    private Uri mImageUri;
    /**
     * Local file paths of the chosen photos, in grid order. setImg hands this same object to each
     * new adapter, so a grid position is also an index into this list, as removeImg relies on.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * These are checked together in Click on Android M and later. passPermissons then opens the
     * camera-or-album dialog.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_uploading_report;
    }

    @Override
    public Presenter<UploadingReprotView> CreatPresenter() {
        return new Presenter<>();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tv_risk_title = (TextView) findViewById(R.id.tv_risk_title);
        tv_risk_content = (TextView) findViewById(R.id.tv_risk_content);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_choice_date = (TextView) findViewById(R.id.tv_choice_date);
        et_hospital = (EditText) findViewById(R.id.et_hospital);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_remark = (EditText) findViewById(R.id.et_remark);
        img_gridview = (MyGridView) findViewById(R.id.img_gridview);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        title.setText("上传报告");
        // The phone saved at login fills the mobile field; it stays editable.
        et_mobile.setText((String) SPUtils.getData("phone", ""));
        // This builds the grid before any photo exists. With size 0, which is below maxImg, the
        // adapter gets mode 1 and can call Click.
        setImg();
        // The answer comes back in riskHint(RiskBean) below.
        if (presenter != null) {
            presenter.riskHint();
        }
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_choice_date.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void otherViewClick(View view) {
        // Four of these ids, tv_male, tv_woman, tv_camera and tv_album, live in the views inflated
        // by choiceSex and mediaAlert, which set this activity as their listener. Each of those
        // cases dismisses the dialog stored in sexAlert or mediaAlert, so the dialog that was
        // opened is the one closed.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sex:
                choiceSex();
                break;
            case R.id.tv_male:
                sexAlert.dismiss();
                tv_sex.setText("男");
                break;
            case R.id.tv_woman:
                sexAlert.dismiss();
                tv_sex.setText("女");
                break;
            case R.id.tv_choice_date:
                choiceDate();
                break;
            case R.id.tv_camera:
                mediaAlert.dismiss();
                setMobilePhones();
                break;
            case R.id.tv_album:
                mediaAlert.dismiss();
                setLocalPhoto();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * The checks run in order and the first failure shows its toast and returns. First the
     * required fields, then a mobile of exactly 11 characters, then at least one photo. The remark
     * is the only optional field. For example, a 10-digit mobile passes the first check and stops
     * at the second. Sex and date are not trimmed because only the dialogs set them.
     */
    private void submit() {
        String name = et_name.getText().toString().trim();
        String sex = tv_sex.getText().toString();
        String date = tv_choice_date.getText().toString();
        String hospital = et_hospital.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(date)
                || TextUtils.isEmpty(hospital) || TextUtils.isEmpty(mobile)) {
            ToastUtils.show("请完善信息");
            return;
        }
        if (mobile.length() != 11) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        if (list.size() == 0) {
            ToastUtils.show("请上传报告图片");
            return;
        }
        Map<String, RequestBody> imgs = new HashMap<>();
        // The index n makes every key distinct, so two photos with the same file name do not
        // overwrite each other. For example, two paths ending in a.jpg give keys that start with
        // img0 and img1.
        for (int n = 0; n < list.size(); n++) {
            File file = new File(list.get(n));
            // As in FeedBackActivity, the key carries the filename into Content-Disposition.
            imgs.put("img" + n + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        if (presenter != null) {
            // Same order as HttpService: username, gender, date, hospital, remark, mobile.
            presenter.uplodingReprot(text(name), text(sex), text(date), text(hospital), text(remark), text(mobile), imgs);
        }
    }

    /**
     * Wraps one form field as a text/plain part, so every argument passed to the presenter is a
     * RequestBody.
     */
    private RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * A new dialog is inflated on every tap. Keeping it in sexAlert lets the male and female
     * clicks dismiss this exact one.
     */
    private void choiceSex() {
        View inflate = getLayoutInflater().inflate(R.layout.sex, null);
        inflate.findViewById(R.id.tv_male).setOnClickListener(this);
        inflate.findViewById(R.id.tv_woman).setOnClickListener(this);
        sexAlert = new AlertDialog.Builder(this).setView(inflate).show();
    }

    /**
     * The picker opens on today's year, month and day. The chosen value is written to
     * tv_choice_date as zero-padded year-month-day text.
     */
    private void choiceDate() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker month is zero-based.
                tv_choice_date.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The upper bound is the current moment, so a report date can never be in the future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    //风险提示
    @Override
    public void riskHint(RiskBean riskBean) {
        // A null answer is ignored without a message. Code 0 fills the notice title and content;
        // any other code shows the server's message.
        if (riskBean != null) {
            if (riskBean.getCode() == 0) {
                tv_risk_title.setText(riskBean.getData().getTitle());
                tv_risk_content.setText(riskBean.getData().getContent());
            } else {
                ToastUtils.show(riskBean.getMessage());
            }
        }
    }

    //上传报告
    @Override
    public void uplodingReprot(UploadingReportBean uploadingReportBean) {
        // The server's message is shown whatever the code. The screen closes only on code 0, so
        // after a failure the form and the chosen photos stay in place for another try.
        if (uploadingReportBean != null) {
            ToastUtils.show(uploadingReportBean.getMessage());
            if (uploadingReportBean.getCode() == 0) {
                finish();
            }
        }
    }

    /**
     * A fresh adapter is created on each call instead of refreshing the old one. The list size
     * alone decides the mode: 0 when the size equals maxImg, otherwise 1.
     */
    public void setImg() {
        // Mode 0 hides the add tile once twelve photos are held.
        if (list.size() == maxImg) {
            img_gridview.setAdapter(new PublishPhotoAdapter(list, this, 0, this, maxImg));
        } else {
            img_gridview.setAdapter(new PublishPhotoAdapter(list, this, 1, this, maxImg));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA:
                // When the camera is cancelled nothing is added. picPath keeps its value until the
                // next launch overwrites it.
                if (resultCode == RESULT_OK) {
                    // The camera wrote to picPath, fixed before it was launched and kept across a
                    // recreation of this screen.
                    list.add(picPath);
                    setImg();
                }
                break;
            case ALBUM:
                // The picked item comes back as a content URI. Its file path is read from the DATA
                // column because list holds file paths that submit turns into File objects. If the
                // column is missing, its value is null or the cursor is empty, nothing is added.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            String path = column < 0 ? null : cursor.getString(column);
                            if (path != null) {
                                list.add(path);
                                setImg();
                            }
                        }
                        // The cursor is closed whether or not a row was read.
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
        // Both values are saved so that a recreated activity, for example after the system
        // reclaims it while the camera is in front, still knows the pending camera file and the
        // photos already chosen.
        outState.putString("picPath", picPath);
        outState.putStringArrayList("list", list);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picPath = savedInstanceState.getString("picPath");
        // The restored list replaces the field, and setImg then gives the grid an adapter built on
        // the new object.
        list = savedInstanceState.getStringArrayList("list");
        setImg();
    }

    //使用手机中的相机
    private void setMobilePhones() {
        // The file is named from the current time down to the second, 14 digits plus .jpg, inside
        // the app's external cache directory.
        String path = getExternalCacheDir().getPath();
        String name = DateFormat.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        picPath = path + "/" + name;
        File mOutImage = new File(picPath);
        // From N onward a file URI may not be passed to another app, so a content URI is built
        // through the app's FileProvider authority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mImageUri = FileProvider.getUriForFile(UploadingReportActivity.this, "com.alleria.yiliaochaoren.user", mOutImage);
        } else {
            mImageUri = Uri.fromFile(mOutImage);
        }
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        // This grant lets the camera app write through the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA);
    }

    //从相册选择照片
    private void setLocalPhoto() {
        // Picks from the shared external images collection. The result's data URI is resolved to a
        // file path in the ALBUM branch.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM);
    }

    /**
     * Kept in mediaAlert so that the tv_camera and tv_album cases can dismiss it before launching
     * their picker.
     */
    private void mediaAlert() {
        View view = getLayoutInflater().inflate(R.layout.media_item, null);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_album).setOnClickListener(this);
        mediaAlert = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(view)
                .show();
    }

    /**
     * Handed to PermissionsUtils in Click. On success it opens the media dialog; on refusal it
     * shows a toast asking the user to enable the permissions in app management.
     */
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the outcome so PermissionsUtils can call back into permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(UploadingReportActivity.this, requestCode, permissions, grantResults);
    }

    //添加图片
    @Override
    public void Click() {
        // Reached through PublishPhotoAdapter.Onclick. Below M, permissions are granted at
        // install, so the dialog opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsUtils.getInstance().chekPermissions(UploadingReportActivity.this, permissions, permissionsResult, false);
        } else {
            mediaAlert();
        }
    }

    @Override
    public void removeImg(int position) {
        // The position comes from the grid and matches the list index. Rebuilding the grid lets
        // the adapter return to mode 1 once the count drops below maxImg.
        list.remove(position);
        setImg();
    }
}
