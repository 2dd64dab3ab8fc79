/*
 * Runs a report form against another user: start() passes the user id and position as extras,
 * initData() reads them and wires the click handlers, and onClick() tracks the chosen question
 * type and, on submit, checks the form and hands its text fields to the presenter. A proof image
 * is picked through the bottom popup, whose buttons ask for permissions through
 * PermissionCallback, which then opens the camera or gallery and sends the file to imageCallback.
 * The submit result arrives in onPreloadFinished, which closes the screen on success.
 * questionType, imagePath and the popup are shared state written by these callbacks and read on
 * submit.
 */
package app.feedback.ui4;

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
import app.im.bootstrap.ToastUtils;
import app.ui.binding.ReportBinding;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.popup.BottomPopupWindow;
import h.q.a.i.e.transform.ImageLoader;
import mvp.base.PresenterActivity;
import n.a0;
import n.i0;
import video.preload.PreloadPresenter;
import video.preload.PreloadPresenterImpl;
import video.preload.PreloadView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class ReportActivity2 extends PresenterActivity<ReportBinding, PreloadPresenter>
        implements PreloadView, View.OnClickListener, BottomPopupWindow.BottomPopupListener
{

    public String userId;
    public int position;
    /**
     * -1 means no category has been chosen yet; onClick sets 1 to 4, and the submit check refuses
     * -1.
     */
    public int questionType = -1;
    /**
     * Set only by imageCallback.onPicked; submit will not go ahead while it is empty.
     */
    public String imagePath;
    /**
     * Created at the end of initData, so it stays null if the extras were invalid; onPicked and
     * onCancelClick dismiss its popupWindow.
     */
    public BottomPopupWindow takePhotoPopup;

    /**
     * Set to this in initData and used as the context for image loading in onPicked.
     */
    public Activity activity;

    /**
     * A static nested class holding a weak reference, so a pending permission request does not
     * keep the activity alive; type 1 opens the camera, type 2 the gallery, and any other value
     * does nothing.
     */
    public static class PermissionCallback implements ActionListener {
        public int type;
        public WeakReference<ReportActivity2> activityRef;

        public PermissionCallback(int type, ReportActivity2 activity) {
            this.type = type;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCancel() {}

        @Override
        public void onConfirm() {
            // onDestroy clears the reference, so a confirm that arrives after the activity is gone
            // returns here without opening anything.
            final ReportActivity2 activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            if (type == 1) {
                PictureHelper.getInstance().openCamera2(activity, activity.imageCallback);
            } else if (type == 2) {
                PictureHelper.getInstance().openGallery2(activity, activity.imageCallback);
            }
        }
    }

    /**
     * Both extras are required: initData treats a missing or empty user id, or a position of -1,
     * as an error.
     */
    public static void start(Context context, String userId, int position) {
        Intent starter = new Intent(context, ReportActivity2.class);
        starter.putExtra("intent_report_key_user_id", userId);
        starter.putExtra("intent_report_position", position);
        context.startActivity(starter);
    }


    /**
     * Receives the file from PictureHelper for both the camera and the gallery path; a cancel
     * leaves imagePath unchanged.
     */
    public final PictureHelper.PictureCallback imageCallback = new PictureHelper.PictureCallback() {
        @Override
        public void onCancel2() {

        }

        @Override
        public void onPicked(File dstFile) {
            // The picker can return after the activity has closed, so touching the views or the
            // popup is skipped in that case.
            if (ReportActivity2.this.isFinishing() || ReportActivity2.this.isDestroyed()) {
                return;
            }

            takePhotoPopup.popupWindow.dismiss();
            imagePath = dstFile.getAbsolutePath();
            ImageLoader.loadPlain(ReportActivity2.this.activity, imagePath, binding.ivUpLoad);
        }
    };

    /**
     * Called by BottomPopupWindow once pop_take_photo is inflated; the permission callbacks are
     * created here, so cameraPermission and albumPermission stay null until the popup has been
     * inflated.
     */
    @Override
    public void onInflated(final View view, PopupWindow takePhotoWindow) {

        cameraPermission = new PermissionCallback(1, this);
        albumPermission = new PermissionCallback(2, this);

        // Shooting asks for camera and storage access, while picking from the album asks only for
        // the two storage permissions.
        view.findViewById(R.id.fl_shoot).setOnClickListener(v -> ToastUtils.requestPermissions(ReportActivity2.this, cameraPermission,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));

        view.findViewById(R.id.fl_selectPic).setOnClickListener(v -> ToastUtils.requestPermissions(ReportActivity2.this,
                albumPermission, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));

        view.findViewById(R.id.fl_cancel).setOnClickListener(ReportActivity2.this::onCancelClick);
    }

    @Override
    public void initPresenter() {
        new PreloadPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        userId = getIntent().getStringExtra("intent_report_key_user_id");
        // A missing position extra yields -1, the same value checked below.
        position = getIntent().getIntExtra("intent_report_position", -1);

        // On bad extras only a toast is shown; returning here leaves every listener and the popup
        // unset, so the form does not respond to taps.
        if (TextUtils.isEmpty(userId) || position == -1) {
            ToastUtils.showToast(R.string.errorpleaserepeat);
            return;
        }

        binding.btReport.setOnClickListener(this);
        binding.tvAccountProblem.setOnClickListener(this);
        binding.tvProductBug.setOnClickListener(this);
        binding.tvOtherProblem.setOnClickListener(this);
        binding.tvRechargeProblem.setOnClickListener(this);
        binding.ivUpLoad.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);

        takePhotoPopup = new BottomPopupWindow(this, R.layout.pop_take_photo, this);
    }

    @Override
    public f.c0.a createViewBinding() {
        return ReportBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onPreloadFinished(boolean suc) {
        if (suc) {
            ToastUtils.hideKeyboard(binding.etDescription);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        } else {
            // The form keeps its values, so the user can submit again.
            ToastUtils.showToast(R.string.report_failed);
        }
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        // Each category case sets questionType and selects only its own label, so the four labels
        // stay mutually exclusive; for example, tapping tv_Product_bug after tv_Account_problem
        // gives questionType 2 with only that label selected.
        switch (v.getId()) {
            default:
                break;
            case R.id.iv_backUp:
                ToastUtils.hideKeyboard(binding.etDescription);
                finish();
                break;
            case R.id.tv_Account_problem:
                questionType = 1;
                binding.tvAccountProblem.setSelected(true);
                binding.tvProductBug.setSelected(false);
                binding.tvRechargeProblem.setSelected(false);
                binding.tvOtherProblem.setSelected(false);
                break;
            case R.id.tv_Product_bug:
                questionType = 2;
                binding.tvAccountProblem.setSelected(false);
                binding.tvProductBug.setSelected(true);
                binding.tvRechargeProblem.setSelected(false);
                binding.tvOtherProblem.setSelected(false);
                break;
            case R.id.tv_Recharge_problem:
                questionType = 3;
                binding.tvAccountProblem.setSelected(false);
                binding.tvProductBug.setSelected(false);
                binding.tvRechargeProblem.setSelected(true);
                binding.tvOtherProblem.setSelected(false);
                break;
            case R.id.tv_Other_problem:
                questionType = 4;
                binding.tvAccountProblem.setSelected(false);
                binding.tvProductBug.setSelected(false);
                binding.tvRechargeProblem.setSelected(false);
                binding.tvOtherProblem.setSelected(true);
                break;

            case R.id.iv_upLoad:
                // Shows the popup whose inflation wires the shoot, album and cancel buttons.
                takePhotoPopup.showAtBottom(binding.root, true);
                break;

            case R.id.bt_report:
                // Checks run in the order type, description, image; the first one that fails shows
                // its toast and stops before any loading is shown.
                if (questionType == -1) {
                    ToastUtils.showToast(getString(R.string.pleaseselectquestiontype));
                    return;
                }

                // Trimmed, so a description made only of spaces counts as empty.
                String content = binding.etDescription.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(getString(R.string.pleasedescribe));
                    return;
                }

                if (TextUtils.isEmpty(imagePath)) {
                    ToastUtils.showToast(getString(R.string.pleaseUploadcertificate));
                    return;
                }

                showLoading();
                // Each value is built with the "text/plain" string, and the LinkedHashMap keeps
                // the insertion order userStringId, position, type, content; the ints become
                // strings, so questionType 3 is sent as "3".
                LinkedHashMap<String, i0> map = new LinkedHashMap<>();
                map.put("userStringId", i0.d(a0.c("text/plain"), userId));
                map.put("position", i0.d(a0.c("text/plain"), String.valueOf(position)));
                map.put("type", i0.d(a0.c("text/plain"), String.valueOf(questionType)));
                map.put("content", i0.d(a0.c("text/plain"), content));

                // The outcome comes back through onPreloadFinished.
                presenter.preloadVideos(map, null);

                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak references makes any later onConfirm return early; the null checks
        // cover the case where the popup was never inflated.
        if (cameraPermission != null && cameraPermission.activityRef != null) {
            cameraPermission.activityRef.clear();
        }
        if (albumPermission != null && albumPermission.activityRef != null) {
            albumPermission.activityRef.clear();
        }
    }


    public PermissionCallback cameraPermission;
    public PermissionCallback albumPermission;

    /**
     * Bound to the popup's cancel button in onInflated; it closes the popup and leaves imagePath
     * as it was.
     */
    public void onCancelClick(View view) {
        takePhotoPopup.popupWindow.dismiss();
    }
}
