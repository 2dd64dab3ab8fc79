/*
 * Screen for filing a report about a user. It reads a user id and a position from its launch
 * intent and lets the person pick one of four question types, type a description and attach a
 * photo from the camera or the gallery. Tapping the upload image opens a bottom popup whose
 * buttons request permissions and hand control to a ShootPickCallback, which opens PictureHelper.
 * The picked file comes back through photoResultCallback, which stores its path and previews it.
 * Submitting passes the text fields to the presenter, which reports the outcome back through
 * setLoadingState.
 */
package app.ui.misc;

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
import app.video.presenter.VideoSettingsPresenter;
import app.video.presenter.VideoSettingsPresenterImpl;
import app.video.presenter.VideoSettingsView;
import mvp.base.PresenterActivity;
import n.a0;
import n.i0;
import util.text.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class ReportActivity2 extends PresenterActivity implements VideoSettingsView, View.OnClickListener, BottomPopupWindow.BottomPopupListener {

    /**
     * Set to this in initView and used as the context for the image preview in onPicked.
     */
    public Activity activity;
    public String userId;
    /**
     * Holds -1 when the launch intent carried no position, and initView treats that as invalid
     * input.
     */
    public int position;
    public BottomPopupWindow photoPopup;
    /**
     * -1 means no type chosen yet, and submitting is refused while it stays so. The four option
     * buttons in onClick set it to 1 to 4.
     */
    public int questionType = -1;
    /**
     * Absolute path of the picked photo, set only in onPicked; submitting is refused while it is
     * null or empty.
     */
    public String certificatePath;
    /**
     * Recreated every time the popup inflates, replacing earlier instances; onDestroy clears their
     * weak references.
     */
    public ShootPickCallback shootCallback, pickCallback;

    // Action type 1 opens the camera, 2 opens the gallery.
    public static class ShootPickCallback implements ActionListener {

        /**
         * Only 1 (camera) and 2 (gallery) do anything in onConfirm; any other value is ignored.
         */
        public int actionType;
        /**
         * Because the reference is weak, the callback does not keep the activity reachable;
         * onConfirm returns quietly once the reference has been cleared or collected.
         */
        public WeakReference<ReportActivity2> activityRef;

        public ShootPickCallback(int actionType, ReportActivity2 activity) {
            this.actionType = actionType;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onConfirm() {
            // Null is returned here both after onDestroy has cleared the reference and after the
            // activity has been collected.
            ReportActivity2 activity = this.activityRef != null ? this.activityRef.get() : null;
            if (activity == null) {
                return;
            }
            switch (actionType) {
                case 1:
                    // The activity's photoResultCallback is passed, so the chosen file arrives in
                    // onPicked regardless of which source was used.
                    PictureHelper.getInstance().openCamera2(activity, activity.photoResultCallback);
                    break;
                case 2:
                    PictureHelper.getInstance().openGallery2(activity, activity.photoResultCallback);
                    break;
            }
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    public void onInflated(View contentView, PopupWindow popupWindow) {
        // New callbacks are built here rather than once per activity, so the last inflated popup
        // owns the pair that onDestroy clears.
        shootCallback = new ShootPickCallback(1, this);
        pickCallback = new ShootPickCallback(2, this);
        // The camera path requests CAMERA along with both storage permissions, while the gallery
        // path below requests only the storage ones.
        contentView.findViewById(R.id.fl_shoot).setOnClickListener(v -> ToastUtils.requestPermissions(this, shootCallback,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        contentView.findViewById(R.id.fl_selectPic).setOnClickListener(v -> ToastUtils.requestPermissions(this, pickCallback,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        contentView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClicked);
    }

    /**
     * 拍照得到的结果
     */
    public final PictureHelper.PictureCallback photoResultCallback = new PictureHelper.PictureCallback() {
        @Override
        public void onCancel2() {
        }

        @Override
        public void onPicked(File file) {
            // This guard stops a result that arrives after the screen is closing from touching the
            // popup or the binding.
            if (!isFinishing() && !isDestroyed()) {
                // Depends on photoPopup, which exists only when initView saw a valid user id and
                // position.
                photoPopup.popupWindow.dismiss();
                certificatePath = file.getAbsolutePath();
                ImageLoader.loadPlain(activity, certificatePath, ((ReportBinding) binding).certificateImage);
            }
        }
    };

    @Override
    public ViewBinding inflateBinding() {
        return ReportBinding.inflate(getLayoutInflater());
    }

    /**
     * The extra keys must match those read in initView, or the screen opens without usable input.
     */
    public static void start(Context context, String userId, int position) {
        Intent starter = new Intent(context, ReportActivity2.class);
        starter.putExtra("intent_report_key_user_id", userId);
        starter.putExtra("intent_report_position", position);
        context.startActivity(starter);
    }

    @Override
    public void initPresenter() {
        new VideoSettingsPresenterImpl(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activity = this;
        userId = getIntent().getStringExtra("intent_report_key_user_id");
        position = getIntent().getIntExtra("intent_report_position", -1);

        // With a missing id or position, no click listeners are bound and photoPopup stays null,
        // so only the toast appears and the screen stays inert.
        if (!TextUtils.isEmpty(userId) && position != -1) {
            ((ReportBinding) binding).reportButton.setOnClickListener(this);
            ((ReportBinding) binding).accountProblemText.setOnClickListener(this);
            ((ReportBinding) binding).productBugText.setOnClickListener(this);
            ((ReportBinding) binding).otherProblemText.setOnClickListener(this);
            ((ReportBinding) binding).rechargeProblemText.setOnClickListener(this);
            ((ReportBinding) binding).certificateImage.setOnClickListener(this);
            ((ReportBinding) binding).backButton.setOnClickListener(this);
            photoPopup = new BottomPopupWindow(this, R.layout.pop_take_photo, this);
        } else {
            ToastUtils.showToast(R.string.errorpleaserepeat);
        }
    }

    @Override
    public void setLoadingState(boolean isLoadingState) {
        // A true value is treated as a successful report: the keyboard is hidden, a success toast
        // shows and the screen closes. False only shows the failure toast. Loading is dismissed in
        // both cases.
        if (isLoadingState) {
            ToastUtils.hideKeyboard(((ReportBinding) binding).descriptionInput);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        } else {
            ToastUtils.showToast(R.string.report_failed);
        }
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in this order: question type, then description, then photo. The first one
            // that fails shows a toast and returns before showLoading, so no loading indicator is
            // left showing.
            case R.id.bt_report:
                if (questionType == -1) {
                    ToastUtils.showToast(getString(R.string.pleaseselectquestiontype));
                    return;
                }
                String content = StringUtils.textOf(((ReportBinding) binding).descriptionInput);
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(getString(R.string.pleasedescribe));
                    return;
                }
                if (TextUtils.isEmpty(certificatePath)) {
                    ToastUtils.showToast(getString(R.string.pleaseUploadcertificate));
                    return;
                }
                showLoading();
                // A LinkedHashMap keeps the fields in the order they are put in.
                LinkedHashMap<String, i0> formDataMap = new LinkedHashMap<>();
                formDataMap.put("userStringId",
                        i0.d(a0.c("text/plain"), userId));
                formDataMap.put("position",
                        i0.d(a0.c("text/plain"), position + ""));
                formDataMap.put("type",
                        i0.d(a0.c("text/plain"), questionType + ""));
                formDataMap.put("content",
                        i0.d(a0.c("text/plain"), content));

                ((VideoSettingsPresenter) presenter).applyPreferences(formDataMap, null);
                break;
            case R.id.iv_backUp:
                ToastUtils.hideKeyboard(((ReportBinding) binding).descriptionInput);
                finish();
                break;
            case R.id.iv_upLoad:
                photoPopup.showAtBottom(((ReportBinding) binding).uploadAnchor, true);
                break;
            // Each of the four cases selects its own option and deselects the other three, so at
            // most one looks selected. The types map as follows: account 1, product bug 2,
            // recharge 3, other 4.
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
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the references after super.onDestroy makes any later onConfirm on these
        // callbacks return early.
        super.onDestroy();
        if (shootCallback != null && shootCallback.activityRef != null) {
            shootCallback.activityRef.clear();
        }
        if (pickCallback != null && pickCallback.activityRef != null) {
            pickCallback.activityRef.clear();
        }
    }

    /**
     * Bound to the popup's cancel button in onInflated.
     */
    public void onCancelClicked(View view) {
        photoPopup.popupWindow.dismiss();
    }
}
