/*
 * Lets the user report another user. startReport puts the reported user's ID and a position into
 * the Intent, and initView reads them back and sends the four category views, the upload image,
 * back and submit to onClick. Tapping the upload image opens a bottom popup. Its shoot and gallery
 * entries request permissions through a ReportCallback, which opens the camera or gallery; the
 * picked file arrives in photoCallback. Submitting checks category, text and certificate, builds a
 * map of named text/plain fields for the presenter, and the outcome returns through setPreloading.
 */
package app.feedback.ui3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.raltavik.tinkme.R;

import app.callback.PictureHelper;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.popup.BottomPopupWindow;
import h.q.a.i.e.transform.ImageLoader;
import app.im.bootstrap.ToastUtils;
import app.ui.binding.ReportBinding;
import app.video.presenter4.PreloadPresenter;
import app.video.presenter4.PreloadPresenterImpl;
import app.video.presenter4.PreloadView;
import mvp.base.PresenterActivity;
import n.a0;
import n.i0;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class ReportActivity2 extends PresenterActivity implements PreloadView, View.OnClickListener, BottomPopupWindow.BottomPopupListener {

    /**
     * Extras must match the keys read in initView; a rankLevel of -1 is treated there as missing
     * and the screen refuses to start its listeners.
     */
    public static void startReport(Context context, String userId, int rankLevel) {
        Intent intent = new Intent(context, ReportActivity2.class);
        intent.putExtra("intent_report_key_user_id", userId);
        intent.putExtra("intent_report_position", rankLevel);
        context.startActivity(intent);
    }


    /**
     * -1 means no category chosen yet; onClick sets 1 for account, 2 for product bug, 3 for
     * recharge and 4 for other, and submit is refused while it stays -1.
     */
    public int questionType = -1;
    /**
     * Absolute path of the picked image, set only by photoCallback; submit is refused while it is
     * empty.
     */
    public String certificatePath;//凭证
    public String userId;
    public int position;
    /**
     * Set to this in initView so the anonymous photoCallback can pass the activity to ImageLoader.
     */
    public Activity activity;
    /**
     * Null until initView passes its extras check; the upload listener is registered in that same
     * branch, so the popup is only shown once it exists.
     */
    public BottomPopupWindow takePhotoPopup = null;
    /**
     * Both are created in onInflated, when the popup view is inflated; onDestroy clears their weak
     * references.
     */
    public ReportCallback cameraOption;
    public ReportCallback albumOption;

    @Override
    public f.c0.a inflateBinding() {
        return ReportBinding.inflate(getLayoutInflater());
    }


    @Override
    public void initPresenter() {
        // The new instance is not kept here; submission later reaches the presenter through the
        // inherited presenter field.
        new PreloadPresenterImpl(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activity = this;
        userId = getIntent().getStringExtra("intent_report_key_user_id");
        position = getIntent().getIntExtra("intent_report_position", -1);
        // On bad extras the screen stays open but no click listener is attached and takePhotoPopup
        // stays null, so nothing on it reacts.
        if (TextUtils.isEmpty(userId) || position == -1) {
            ToastUtils.showToast(R.string.errorpleaserepeat);
            return;
        }
        ((ReportBinding) binding).ivBackUp.setOnClickListener(this);
        ((ReportBinding) binding).tvAccountProblem.setOnClickListener(this);
        ((ReportBinding) binding).tvProductBug.setOnClickListener(this);
        ((ReportBinding) binding).tvOtherProblem.setOnClickListener(this);
        ((ReportBinding) binding).tvRechargeProblem.setOnClickListener(this);
        ((ReportBinding) binding).ivUpLoad.setOnClickListener(this);
        ((ReportBinding) binding).btReport.setOnClickListener(this);

        // Passes this as the popup listener, so onInflated runs to wire the popup's buttons.
        takePhotoPopup = new BottomPopupWindow(this, R.layout.pop_take_photo, this);
    }


    @Override
    public void setPreloading(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.hideKeyboard(((ReportBinding) binding).etContent);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        } else ToastUtils.showToast(R.string.report_failed);
        hideLoading();
    }


    @Override
    public void onClick(View view) {
        // The four category cases each select exactly one view and clear the other three, so they
        // behave like a radio group whose choice is kept in questionType.
        switch (view.getId()) {
            case R.id.tv_Account_problem:
                ((ReportBinding) binding).tvAccountProblem.setSelected(true);
                ((ReportBinding) binding).tvProductBug.setSelected(false);
                ((ReportBinding) binding).tvRechargeProblem.setSelected(false);
                ((ReportBinding) binding).tvOtherProblem.setSelected(false);
                questionType = 1;
                break;
            case R.id.tv_Product_bug:
                ((ReportBinding) binding).tvAccountProblem.setSelected(false);
                ((ReportBinding) binding).tvProductBug.setSelected(true);
                ((ReportBinding) binding).tvRechargeProblem.setSelected(false);
                ((ReportBinding) binding).tvOtherProblem.setSelected(false);
                questionType = 2;
                break;
            case R.id.tv_Recharge_problem:
                ((ReportBinding) binding).tvAccountProblem.setSelected(false);
                ((ReportBinding) binding).tvProductBug.setSelected(false);
                ((ReportBinding) binding).tvRechargeProblem.setSelected(true);
                ((ReportBinding) binding).tvOtherProblem.setSelected(false);
                questionType = 3;
                break;
            case R.id.tv_Other_problem:
                ((ReportBinding) binding).tvAccountProblem.setSelected(false);
                ((ReportBinding) binding).tvProductBug.setSelected(false);
                ((ReportBinding) binding).tvRechargeProblem.setSelected(false);
                ((ReportBinding) binding).tvOtherProblem.setSelected(true);
                questionType = 4;
                break;
            case R.id.iv_backUp:
                ToastUtils.hideKeyboard(((ReportBinding) binding).etContent);
                finish();
                break;

            case R.id.bt_report:
                // Checks run in the order category, description, certificate, so the user sees one
                // prompt at a time and the request is only built once all three are present.
                if (questionType == -1) {
                    ToastUtils.showToastText(getString(R.string.pleaseselectquestiontype));
                    return;
                }
                String content = ((ReportBinding) binding).etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastText(getString(R.string.pleasedescribe));
                    return;
                }
                if (TextUtils.isEmpty(certificatePath)) {
                    ToastUtils.showToastText(getString(R.string.pleaseUploadcertificate));
                    return;
                }
                // Stays visible until setPreloading hides it.
                showLoading();
                // LinkedHashMap keeps the fields in insertion order; numbers are turned into text
                // first, e.g. position 3 becomes "3".
                LinkedHashMap<String, i0> map = new LinkedHashMap<>();
                map.put("userStringId", i0.d(a0.c("text/plain"), userId));//被举报人用户ID
                map.put("position", i0.d(a0.c("text/plain"), position + ""));
                map.put("type", i0.d(a0.c("text/plain"), questionType + ""));//举报问题类型
                map.put("content", i0.d(a0.c("text/plain"), content));//描述
                ((PreloadPresenter) presenter).requestPreload(map, null);
                break;

            case R.id.iv_upLoad:
                takePhotoPopup.showAtBottom(((ReportBinding) binding).rootLayout, true);
                break;

        }
    }

    /**
     * Receives the chosen image from PictureHelper after a ReportCallback opened the camera or
     * gallery.
     */
    public final PictureHelper.PictureCallback photoCallback = new PictureHelper.PictureCallback() {

        @Override
        public void onPicked(File file) {
            // The pick can finish after the screen closed; this check keeps the popup and views of
            // a finishing or destroyed activity untouched.
            if (!isFinishing() && !isDestroyed()) {
                takePhotoPopup.popupWindow.dismiss();
                certificatePath = file.getAbsolutePath();
                ImageLoader.loadPlain(activity, certificatePath, ((ReportBinding) binding).ivUpLoad);
            }
        }

        @Override
        public void onCancel2() {
        }
    };

    @Override
    public void onInflated(View contentView, PopupWindow popup) {
        // Type 1 opens the camera and type 2 the gallery; the camera entry also asks for the
        // CAMERA permission on top of the storage ones.
        cameraOption = new ReportCallback(1, this);
        albumOption = new ReportCallback(2, this);
        contentView.findViewById(R.id.fl_shoot).setOnClickListener(v -> ToastUtils.requestPermissions(this, cameraOption, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        contentView.findViewById(R.id.fl_selectPic).setOnClickListener(v -> ToastUtils.requestPermissions(this, albumOption, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        contentView.findViewById(R.id.fl_cancel).setOnClickListener(this::dismissPopup);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After clearing, a late onConfirm gets null from the reference and returns without
        // opening a picker.
        if (cameraOption != null && cameraOption.activityRef != null) {
            cameraOption.activityRef.clear();
        }
        if (albumOption != null && albumOption.activityRef != null) {
            albumOption.activityRef.clear();
        }
    }

    /**
     * Static and holding the activity only through a WeakReference, so a pending permission
     * callback does not keep a destroyed activity reachable. Any type other than 1 or 2 does
     * nothing in onConfirm.
     */
    public static class ReportCallback implements ActionListener {
        public int type;
        public WeakReference<ReportActivity2> activityRef;

        public ReportCallback(int type, ReportActivity2 activity) {
            this.type = type;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onConfirm() {
            ReportActivity2 activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) return;
            switch (type) {
                case 1:
                    PictureHelper.getInstance().openCamera2(activity, activity.photoCallback);
                    break;
                case 2:
                    PictureHelper.getInstance().openGallery2(activity, activity.photoCallback);
                    break;
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Used as a method reference for the popup's cancel entry.
     */
    public void dismissPopup(View view) {
        takePhotoPopup.popupWindow.dismiss();
    }
}
