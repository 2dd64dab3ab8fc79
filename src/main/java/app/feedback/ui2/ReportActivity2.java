/*
 * Lets the user file a report about another user, identified by an id and a position passed in
 * through start. The user picks one of four categories, writes a description and attaches a
 * picture, taken with the camera or picked from the gallery through a bottom popup. The chosen
 * category and the picture path live in fields that bt_report checks before sending. Submission
 * builds an ordered map of text parts and hands it to the PreloadPresenter, whose answer comes
 * back in onPreloadResult. The picker listeners hold the activity only weakly, and onDestroy
 * clears those references.
 */
package app.feedback.ui2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.transform.ImageLoader;
import h.q.a.i.e.popup.BottomPopupWindow;
import app.ui.binding.ReportBinding;
import app.callback.PictureHelper;
import video.presenter.PreloadPresenter;
import video.presenter.PreloadPresenterImpl;
import video.presenter.PreloadView;
import mvp.base.PresenterActivity;
import app.im.bootstrap.ToastUtils;
import app.shared.text.util.StringUtils;
import n.a0;
import n.i0;

import com.raltavik.tinkme.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class ReportActivity2 extends PresenterActivity implements PreloadView, View.OnClickListener, BottomPopupWindow.BottomPopupListener {

    /**
     * Category chosen in onClick: 1 account, 2 product bug, 3 recharge, 4 other. -1 means none is
     * chosen yet and blocks submission.
     */
    public int questionType = -1;
    public Activity activity;
    public String userId;
    public int position;
    /**
     * Absolute path of the picked picture, set only by photoCallback.onPicked. Submission is
     * refused while it is empty.
     */
    public String imagePath;

    public BottomPopupWindow photoPopup;

    /**
     * The extra keys must match the ones initView reads back.
     */
    public static void start(Context context, String userId, int position) {
        Intent intent = new Intent(context, ReportActivity2.class);
        intent.putExtra("intent_report_key_user_id", userId);
        intent.putExtra("intent_report_position", position);
        context.startActivity(intent);
    }

    @Override
    public f.c0.a createBinding() {
        return ReportBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initPresenter() {
        new PreloadPresenterImpl(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activity = this;
        userId = getIntent().getStringExtra("intent_report_key_user_id");
        // -1 is both the default and the marker for a missing value, so a caller passing position
        // -1 is treated as having passed none.
        position = getIntent().getIntExtra("intent_report_position", -1);

        // On this early return no click listeners are attached and photoPopup stays null, so the
        // screen only shows the error toast.
        if (TextUtils.isEmpty(userId) || position == -1) {
            ToastUtils.showToast(R.string.errorpleaserepeat);
            return;
        }

        ((ReportBinding) binding).btReport.setOnClickListener(this);
        ((ReportBinding) binding).tvAccountProblem.setOnClickListener(this);
        ((ReportBinding) binding).tvProductBug.setOnClickListener(this);
        ((ReportBinding) binding).tvOtherProblem.setOnClickListener(this);
        ((ReportBinding) binding).tvRechargeProblem.setOnClickListener(this);
        ((ReportBinding) binding).ivPhoto.setOnClickListener(this);
        ((ReportBinding) binding).ivUpload.setOnClickListener(this);

        // Passing this as the listener lets onInflated wire the popup's camera, gallery and cancel
        // buttons.
        photoPopup = new BottomPopupWindow(this, R.layout.pop_take_photo, this);
    }

    @Override
    public void onPreloadResult(boolean result) {
        // Success hides the keyboard and closes the screen. Failure keeps it open with all input
        // intact, so the user can resubmit. hideLoading runs in both cases, matching the
        // showLoading made before preload.
        if (result) {
            ToastUtils.hideKeyboard(((ReportBinding) binding).etDescription);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        } else {
            ToastUtils.showToast(R.string.report_failed);
        }
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Each category case selects its own label and clears the other three, so only one
            // label looks selected, and it stores the matching code. Tapping the recharge label,
            // for example, gives questionType 3.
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
            case R.id.bt_report:
                // Checks run in the order type, description, picture. The first one that fails
                // shows its toast and breaks before showLoading, so no loading indicator is left
                // showing.
                if (questionType == -1) {
                    ToastUtils.showToastText(getString(R.string.pleaseselectquestiontype));
                    break;
                }
                String answer = StringUtils.textOf(((ReportBinding) binding).etDescription);
                if (TextUtils.isEmpty(answer)) {
                    ToastUtils.showToastText(getString(R.string.pleasedescribe));
                    break;
                }
                if (TextUtils.isEmpty(imagePath)) {
                    ToastUtils.showToastText(getString(R.string.pleaseUploadcertificate));
                    break;
                }
                showLoading();
                // LinkedHashMap keeps insertion order, so the parts stay in the order
                // userStringId, position, type, content.
                LinkedHashMap<String, i0> params = new LinkedHashMap<>();
                params.put("userStringId", i0.d(a0.c("text/plain"), userId));
                // position and type are ints, so they go through StringUtils.putIntPart with the
                // shared map and their keys instead of a direct put.
                StringUtils.putIntPart(new StringBuilder(), position, "", a0.c("text/plain"), params, "position");
                StringUtils.putIntPart(new StringBuilder(), questionType, "", a0.c("text/plain"), params, "type");
                params.put("content", i0.d(a0.c("text/plain"), answer));
                ((PreloadPresenter) presenter).preload(params, null);
                break;
            case R.id.iv_backUp:
                ToastUtils.hideKeyboard(((ReportBinding) binding).etDescription);
                finish();
                break;
            case R.id.iv_upLoad:
                // The popup is anchored to the binding's root view.
                photoPopup.showAtBottom(((ReportBinding) binding).root, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak references makes any later onConfirm find no activity and return
        // without opening a picker. Both listeners are null if the popup was never inflated.
        if (cameraListener != null) {
            if (cameraListener.activityRef != null) {
                cameraListener.activityRef.clear();
            }
        }
        if (galleryListener != null) {
            if (galleryListener.activityRef != null) {
                galleryListener.activityRef.clear();
            }
        }
    }

    @Override
    public void onInflated(View popupView, final PopupWindow popupWindow) {
        // New listeners are made on every inflation, replacing the fields that onDestroy later
        // clears.
        cameraListener = new PhotoPickerListener(1, this);
        galleryListener = new PhotoPickerListener(2, this);

        // The camera asks for CAMERA plus both storage permissions, the gallery only for the
        // storage ones. The listener handed to requestPermissions is the one whose onConfirm opens
        // the picker.
        popupView.findViewById(R.id.fl_shoot).setOnClickListener(v -> ToastUtils.requestPermissions(this, cameraListener, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        popupView.findViewById(R.id.fl_selectPic).setOnClickListener(v -> ToastUtils.requestPermissions(this, galleryListener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        popupView.findViewById(R.id.fl_cancel).setOnClickListener(this::dismissPopup);
    }

    public void dismissPopup(View v) {
        photoPopup.popupWindow.dismiss();
    }

    public PhotoPickerListener cameraListener;
    public PhotoPickerListener galleryListener;

    /**
     * type 1 opens the camera, 2 the gallery, and any other value does nothing. The activity is
     * held through a WeakReference, so a pending listener does not keep a closed activity
     * reachable.
     */
    public static class PhotoPickerListener implements ActionListener {
        public int type;
        public WeakReference<ReportActivity2> activityRef;

        public PhotoPickerListener(int type, ReportActivity2 activity) {
            this.type = type;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
            // Returns quietly when onDestroy has cleared the reference or the activity has been
            // collected.
            ReportActivity2 activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            if (activity == null) {
                return;
            }
            if (type == 1) {
                PictureHelper.getInstance().openCamera2(activity, activity.photoCallback);
            } else if (type == 2) {
                PictureHelper.getInstance().openGallery2(activity, activity.photoCallback);
            }
        }
    }

    /**
     * One callback is shared by camera and gallery. A pick dismisses the popup, stores the path
     * and previews the picture in ivPhoto.
     */
    public final PictureHelper.PictureCallback photoCallback = new PictureHelper.PictureCallback() {
        @Override
        public void onCancel2() {
        }

        @Override
        public void onPicked(File file) {
            // A result that arrives after the screen started closing is dropped, leaving the popup
            // and views untouched.
            if (ReportActivity2.this.isFinishing() || ReportActivity2.this.isDestroyed()) {
                return;
            }
            photoPopup.popupWindow.dismiss();
            imagePath = file.getAbsolutePath();
            // Uses the activity field set in initView as the loading context.
            ImageLoader.loadPlain(activity, imagePath, ((ReportBinding) binding).ivPhoto);
        }
    };
}
