/*
 * Screen for reporting a user by id and position. The user picks one of four problem categories,
 * writes a description and attaches a picture. The upload image opens a bottom popup, whose
 * buttons request permissions for a PhotoPickerListener that opens the camera or gallery through
 * PictureHelper. The picture callback stores the file path and shows a preview. Submitting checks
 * category, text and picture in that order, then sends plain-text request parts through the
 * presenter; setLoading reports the outcome.
 */
package com.raltavik.tinkme.video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

import mvp.base.PresenterActivity;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.transform.ImageLoader;
import h.q.a.i.e.popup.BottomPopupWindow;
import app.ui.binding.ReportBinding;
import app.callback.PictureHelper;
import app.im.bootstrap.ToastUtils;
import app.video.presenter6.LoadingView;
import app.video.presenter6.PayloadContract;
import app.video.presenter6.SubmitPresenter;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class ReportActivity extends PresenterActivity implements LoadingView, View.OnClickListener, BottomPopupWindow.BottomPopupListener{
    /**
     * -1 means no category has been chosen, and the report button refuses to submit while it stays
     * -1.
     */
    public int questionType = -1; // 问题分类  1 账号问题   2 软件Bug   3充值问题   4 其他问题
    public Activity activity;
    public BottomPopupWindow takePhotoPopup;
    /**
     * Both picker listeners are created when the popup layout inflates, so they stay null until
     * the popup is first shown.
     */
    public PhotoPickerListener shootListener;
    public PhotoPickerListener pickListener;
    public String userId;
    public int position;
    /**
     * Empty until a picture is picked; the report button requires it to be set.
     */
    public String certificatePath;//照片的绝对地址

    /**
     * The extra keys written here are the ones initViews reads back.
     */
    public static void start(Context context,String usetStringId,int position ) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("intent_report_key_user_id",usetStringId);
        intent.putExtra("intent_report_position",position);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding inflateBinding() {
        return ReportBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initPresenter() {
        new SubmitPresenter(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        activity = this;
        userId = getIntent().getStringExtra("intent_report_key_user_id");
        position = getIntent().getIntExtra("intent_report_position",-1);
        // A missing user id or a position of -1 shows an error and returns before any click
        // listener is set, so the screen's buttons do nothing.
        if(TextUtils.isEmpty(userId)||position==-1){
            ToastUtils.showToast(R.string.errorpleaserepeat);
            return;
        }
        ((ReportBinding)binding).ivBackUp.setOnClickListener(this);
        ((ReportBinding)binding).tvAccountProblem.setOnClickListener(this);
        ((ReportBinding)binding).tvProductBug.setOnClickListener(this);
        ((ReportBinding)binding).tvOtherProblem.setOnClickListener(this);
        ((ReportBinding)binding).tvRechargeProblem.setOnClickListener(this);
        ((ReportBinding)binding).ivUpLoad.setOnClickListener(this);
        ((ReportBinding)binding).btReport.setOnClickListener(this);

        // The popup is built once here; its buttons are wired in onInflated.
        takePhotoPopup = new BottomPopupWindow(this, R.layout.pop_take_photo, this);
    }

    @Override
    public void onInflated(View contentView, PopupWindow popupWindow) {
        shootListener = new PhotoPickerListener(PhotoPickerListener.SHOOT, this);
        pickListener = new PhotoPickerListener(PhotoPickerListener.PICK, this);

        contentView.findViewById(R.id.fl_shoot).setOnClickListener(v -> {
             // Shooting asks for camera and storage permissions, picking only for storage; the
             // matching listener opens the picker when they are granted.
             ToastUtils.requestPermissions(this, shootListener, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        contentView.findViewById(R.id.fl_selectPic).setOnClickListener(v -> {
          ToastUtils.requestPermissions(this, pickListener,  Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        contentView.findViewById(R.id.fl_cancel).setOnClickListener(this::dismissPopup);

    }


    @Override
    public void setLoading(boolean isLoading) {
        // A true argument is handled as a successful submit: the keyboard is hidden, success is
        // shown and the screen closes. False shows the failure message and keeps the screen open.
        if(isLoading){
            ToastUtils.hideKeyboard(((ReportBinding)binding).etContent);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        }else{
            ToastUtils.showToast(R.string.report_failed);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // The four category rows act as a single choice: each one checks its own radio button,
        // clears the other three by hand and sets questionType to 1, 2, 3 or 4.
        switch (v.getId()){
            case R.id.tv_Account_problem:
                ((ReportBinding)binding).rbAccountProblem.setChecked(true);
                ((ReportBinding)binding).rbProductBug.setChecked(false);
                ((ReportBinding)binding).rbRechargeProblem.setChecked(false);
                ((ReportBinding)binding).rbOtherProblem.setChecked(false);
                questionType = 1;
                break;
            case R.id.tv_Product_bug:
                ((ReportBinding)binding).rbAccountProblem.setChecked(false);
                ((ReportBinding)binding).rbProductBug.setChecked(true);
                ((ReportBinding)binding).rbRechargeProblem.setChecked(false);
                ((ReportBinding)binding).rbOtherProblem.setChecked(false);
                questionType = 2;
                break;
            case R.id.tv_Recharge_problem:
                ((ReportBinding)binding).rbAccountProblem.setChecked(false);
                ((ReportBinding)binding).rbProductBug.setChecked(false);
                ((ReportBinding)binding).rbRechargeProblem.setChecked(true);
                ((ReportBinding)binding).rbOtherProblem.setChecked(false);
                questionType = 3;
                break;
            case R.id.tv_Other_problem:
                ((ReportBinding)binding).rbAccountProblem.setChecked(false);
                ((ReportBinding)binding).rbProductBug.setChecked(false);
                ((ReportBinding)binding).rbRechargeProblem.setChecked(false);
                ((ReportBinding)binding).rbOtherProblem.setChecked(true);
                questionType = 4;
                break;
            case R.id.iv_backUp:
                ToastUtils.hideKeyboard(((ReportBinding)binding).etContent);
                finish();
                break;
            case R.id.bt_report: {
                if(questionType == -1){
                    ToastUtils.showToast(getString(R.string.pleaseselectquestiontype));
                    break;
                }
                // After a category is chosen, an empty description is reported before a missing
                // picture, so only one message shows per tap.
                String content = ((ReportBinding)binding).etContent.getText().toString();
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showToast(getString(R.string.pleasedescribe));
                }else if(TextUtils.isEmpty(certificatePath)){
                      ToastUtils.showToast(getString(R.string.pleaseUploadcertificate));
                } else{
                    showLoadingDialog();
                    // The LinkedHashMap keeps the parts in insertion order. Numbers are turned
                    // into text with +"" and sent as text/plain like the strings.
                    LinkedHashMap<String, RequestBody> data = new LinkedHashMap<>();
                    data.put("userStringId", RequestBody.create(MediaType.get("text/plain"), userId));
                    data.put("position", RequestBody.create(MediaType.get("text/plain"), position+""));
                    data.put("type", RequestBody.create(MediaType.get("text/plain"), questionType+""));
                    data.put("content", RequestBody.create(MediaType.get("text/plain"), content));
                    ((PayloadContract) presenter).submitPayload(data, null);
                }
                break;
            }
            case R.id.iv_upLoad:
                takePhotoPopup.showAtBottom(((ReportBinding)binding).rootLayout, true);
                break;
            default:
                break;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shootListener != null && shootListener.activityRef != null) {
            shootListener.activityRef.clear();
        }
        if (pickListener != null && pickListener.activityRef != null) {
            pickListener.activityRef.clear();
        }
    }

    public void dismissPopup(View v) {
        takePhotoPopup.popupWindow.dismiss();
    }


    /**
     * Receives the picked or captured picture file from PictureHelper.
     */
    public final PictureHelper.PictureCallback pictureCallback = new PictureHelper.PictureCallback() {
        @Override
        public void onPicked(File pictureFile) {
            // A result that arrives after the screen is closing is ignored, so the popup and image
            // view are not touched.
            if (ReportActivity.this.isFinishing() || ReportActivity.this.isDestroyed()) return;
            takePhotoPopup.popupWindow.dismiss();
            certificatePath = pictureFile.getAbsolutePath();
            ImageLoader.loadPlain(activity, certificatePath, ((ReportBinding)binding).ivUpLoad);
        }

        @Override
        public void onCancel2() {

        }
    };

    /**
     * Static nested class that reaches the activity only through a WeakReference, so the listener
     * alone does not keep the activity reachable; kind chooses camera (SHOOT) or gallery (PICK).
     */
    public static class PhotoPickerListener implements ActionListener {

        static final int SHOOT = 1;
        static final int PICK = 2;
        public int kind;
        public WeakReference<ReportActivity> activityRef;

        public PhotoPickerListener(int kind,
                            ReportActivity activity) {
            this.kind = kind;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onConfirm() {
            WeakReference<ReportActivity> activityRef = this.activityRef;
            // Returns early when the reference was cleared in onDestroy or the activity has been
            // collected.
            ReportActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) return;
            if (kind == SHOOT) {
                PictureHelper.getInstance().openCamera2(activity, activity.pictureCallback);
            } else if (kind == PICK) {
                PictureHelper.getInstance().openGallery2(activity, activity.pictureCallback);
            }
        }

        @Override
        public void onCancel() {

        }
    }

}
