/*
 * Collects a problem report about one user: the user picks one of four categories, types a
 * description and attaches a certificate picture taken with the camera or chosen from the gallery,
 * then submits. launch passes the user id and a position as extras, initData reads them and wires
 * the click listeners, and onClick checks the fields and sends them through the
 * VideoInfoPresenter. The bottom popup's buttons ask for permissions with a PhotoPickerCallback,
 * which opens the picker once confirmed and routes the chosen file to uploadCallback.
 * uploadCallback sets certificatePath, which submission requires, and onDataLoaded closes the
 * screen after a successful send.
 */
package app.support.ui;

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

import app.callback.PictureHelper;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.popup.BottomPopupWindow;
import h.q.a.i.e.transform.ImageLoader;
import app.im.bootstrap.ToastUtils;
import app.ui.binding.ReportBinding;
import app.util.StringUtils;
import app.video.presenter3.VideoInfoPresenter;
import app.video.presenter3.VideoInfoPresenterImpl;
import app.video.presenter3.VideoInfoView;
import mvp.base.PresenterActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class ReportActivity2 extends PresenterActivity implements VideoInfoView, View.OnClickListener, BottomPopupWindow.BottomPopupListener {
    public String userId;
    public int position;
    /**
     * Stays -1 until a category is tapped, then holds 1 to 4; onClick refuses to submit while it
     * is -1.
     */
    public int questionType = -1;
    public BottomPopupWindow takePhotoPopup;
    /**
     * Same object as this, used as the context when uploadCallback loads the preview.
     */
    public Activity activity;
    /**
     * Absolute path of the last picked picture; null until a pick succeeds, and a cancelled pick
     * keeps the previous value.
     */
    public String certificatePath;
    /**
     * Both listeners are created in onPopupInflated and have their activity references cleared in
     * onDestroy.
     */
    public PhotoPickerCallback cameraListener;
    public PhotoPickerCallback galleryListener;

    /**
     * The two extra keys must match the ones initData reads, and initData treats a position of -1
     * as missing.
     */
    public static void launch(final Context context, final String uId, final int position) {
        final Intent intent = new Intent(context, ReportActivity2.class);
        intent.putExtra("intent_report_key_user_id", uId);
        intent.putExtra("intent_report_position", position);
        context.startActivity(intent);
    }

    /**
     * Called with the content view of takePhotoPopup, because initData passes this activity as its
     * BottomPopupListener.
     */
    @Override
    public void onPopupInflated(final View contentView, final PopupWindow popupWindow) {
        // Type 1 makes PhotoPickerCallback open the camera and type 2 the gallery once permission
        // is confirmed.
        cameraListener = new PhotoPickerCallback(1, this);
        galleryListener = new PhotoPickerCallback(2, this);
        // The camera button asks for the camera plus both storage permissions.
        contentView.findViewById(R.id.fl_shoot).setOnClickListener(v -> ToastUtils.requestPermissions(this,
                cameraListener,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The gallery button asks only for the two storage permissions.
        contentView.findViewById(R.id.fl_selectPic).setOnClickListener(v -> ToastUtils.requestPermissions(this,
                galleryListener,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Cancel only dismisses the popup; certificatePath is left as it was.
        contentView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }

    @Override
    public void createPresenter() {
        new VideoInfoPresenterImpl(this);
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        activity = this;
        userId = getIntent().getStringExtra("intent_report_key_user_id");
        position = getIntent().getIntExtra("intent_report_position", -1);
        // A missing user id or a position still at -1 shows an error toast and returns before any
        // listener or the popup is set up, so nothing on the screen is wired and takePhotoPopup
        // stays null.
        if (TextUtils.isEmpty(userId) || position == -1) {
            ToastUtils.showToast(R.string.errorpleaserepeat);
            return;
        }
        ((ReportBinding) binding).reportButton.setOnClickListener(this);
        ((ReportBinding) binding).accountProblemText.setOnClickListener(this);
        ((ReportBinding) binding).productBugText.setOnClickListener(this);
        ((ReportBinding) binding).otherProblemText.setOnClickListener(this);
        ((ReportBinding) binding).rechargeProblemText.setOnClickListener(this);
        ((ReportBinding) binding).certificateImage.setOnClickListener(this);
        ((ReportBinding) binding).backButton.setOnClickListener(this);
        // Built last, only on the valid-extras path; the iv_upLoad case in onClick uses it.
        takePhotoPopup = new BottomPopupWindow(this, R.layout.pop_take_photo, this);
    }

    @Override
    public ViewBinding getViewBinding() {
        return ReportBinding.inflate(getLayoutInflater());
    }

    /**
     * Result of the submit started in onClick: success hides the keyboard, toasts and closes the
     * screen, while failure only toasts so the filled-in form stays for another try; hideLoading
     * runs in both branches to undo showLoading.
     */
    @Override
    public void onDataLoaded(final boolean success) {
        if (success) {
            ToastUtils.hideKeyboard(((ReportBinding) binding).descriptionInput);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        } else {
            ToastUtils.showToast(R.string.report_failed);
        }
        hideLoading();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.bt_report:
                // Checks run in this order, category, then description, then certificate, and the
                // first that fails toasts and breaks before showLoading, so no loading indicator
                // is left showing.
                if (questionType == -1) {
                    ToastUtils.showToast(getString(R.string.pleaseselectquestiontype));
                    break;
                }
                final String description = StringUtils.getText(((ReportBinding) binding).descriptionInput);
                if (TextUtils.isEmpty(description)) {
                    ToastUtils.showToast(getString(R.string.pleasedescribe));
                    break;
                }
                // certificatePath is only ever set by uploadCallback after a successful pick.
                if (TextUtils.isEmpty(certificatePath)) {
                    ToastUtils.showToast(getString(R.string.pleaseUploadcertificate));
                    break;
                }
                showLoading();
                // LinkedHashMap keeps the four parts in insertion order, each one a text/plain
                // RequestBody.
                final LinkedHashMap<String, RequestBody> params = new LinkedHashMap<>();
                params.put("userStringId", RequestBody.create(MediaType.parse("text/plain"), userId));
                // Numbers become strings through StringBuilder: position 3 and questionType 2 are
                // sent as "3" and "2".
                params.put("position", RequestBody.create(MediaType.parse("text/plain"), new StringBuilder().append(position).append("").toString()));
                params.put("type", RequestBody.create(MediaType.parse("text/plain"), new StringBuilder().append(questionType).append("").toString()));
                params.put("content", RequestBody.create(MediaType.parse("text/plain"), description));
                ((VideoInfoPresenter) presenter).requestVideoInfo(params, null);
                break;
            // Shows the photo source popup at the bottom, anchored to the root view.
            case R.id.iv_upLoad:
                takePhotoPopup.showAtBottom(((ReportBinding) binding).root, true);
                break;
            // Each category case selects only its own text view and clears the other three, so one
            // stays highlighted; the codes are 1 account, 2 product bug, 3 recharge and 4 other.
            case R.id.tv_Account_problem:
                ((ReportBinding) binding).accountProblemText.setSelected(true);
                ((ReportBinding) binding).productBugText.setSelected(false);
                ((ReportBinding) binding).rechargeProblemText.setSelected(false);
                ((ReportBinding) binding).otherProblemText.setSelected(false);
                questionType = 1;
                break;
            case R.id.tv_Product_bug:
                ((ReportBinding) binding).accountProblemText.setSelected(false);
                ((ReportBinding) binding).productBugText.setSelected(true);
                ((ReportBinding) binding).rechargeProblemText.setSelected(false);
                ((ReportBinding) binding).otherProblemText.setSelected(false);
                questionType = 2;
                break;
            case R.id.tv_Recharge_problem:
                ((ReportBinding) binding).accountProblemText.setSelected(false);
                ((ReportBinding) binding).productBugText.setSelected(false);
                ((ReportBinding) binding).rechargeProblemText.setSelected(true);
                ((ReportBinding) binding).otherProblemText.setSelected(false);
                questionType = 3;
                break;
            case R.id.tv_Other_problem:
                ((ReportBinding) binding).accountProblemText.setSelected(false);
                ((ReportBinding) binding).productBugText.setSelected(false);
                ((ReportBinding) binding).rechargeProblemText.setSelected(false);
                ((ReportBinding) binding).otherProblemText.setSelected(true);
                questionType = 4;
                break;
            // The keyboard is hidden before finish so it does not stay up over the previous
            // screen.
            case R.id.iv_backUp:
                ToastUtils.hideKeyboard(((ReportBinding) binding).descriptionInput);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the popup's cancel button in onPopupInflated.
     */
    public void onCancelClick(final View v) {
        takePhotoPopup.popupWindow.dismiss();
    }

    /**
     * Receives the picked or shot file from PictureHelper; the finishing or destroyed check drops
     * a result that arrives after the screen closes, so a late result never touches the popup or
     * binding.
     */
    public final PictureHelper.PictureCallback uploadCallback = new PictureHelper.PictureCallback() {
        @Override
        public void onPicked(final File file) {
            if (ReportActivity2.this.isFinishing() || ReportActivity2.this.isDestroyed()) {
                return;
            }
            takePhotoPopup.popupWindow.dismiss();
            // A new pick replaces any earlier path, and the submit check in onClick only needs it
            // to be non-empty.
            certificatePath = file.getAbsolutePath();
            // 加载凭证图片
            ImageLoader.loadPlain(activity, certificatePath, ((ReportBinding) binding).certificateImage);
        }

        // Cancelling the pick does nothing, so an earlier certificate stays attached.
        @Override
        public void onCancel2() {
        }
    };

    /**
     * Clearing the weak references means a permission result that arrives after this point finds
     * no activity, and onConfirm returns without opening a picker.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraListener != null && cameraListener.activityRef != null) {
            cameraListener.activityRef.clear();
        }
        if (galleryListener != null && galleryListener.activityRef != null) {
            galleryListener.activityRef.clear();
        }
    }

    /**
     * Permission listener for the popup buttons; it holds the activity only through a
     * WeakReference, so a pending request does not keep the screen reachable, and a type other
     * than 1 or 2 does nothing.
     */
    public static class PhotoPickerCallback implements ActionListener {
        public WeakReference<ReportActivity2> activityRef;
        public int type;

        public PhotoPickerCallback(final int type, final ReportActivity2 activity) {
            this.type = type;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onConfirm() {
            // Stays null when the reference was cleared by onDestroy or collected, and then
            // onConfirm returns early.
            ReportActivity2 activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            switch (type) {
                case 1:
                    PictureHelper.getInstance().openCamera2(activity, activity.uploadCallback);
                    break;
                case 2:
                    PictureHelper.getInstance().openGallery2(activity, activity.uploadCallback);
                    break;
            }
        }

        /**
         * A cancelled permission request opens no picker and shows no message.
         */
        @Override
        public void onCancel() {
        }
    }
}
