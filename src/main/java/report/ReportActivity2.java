/*
 * Screen for filing a report. The caller passes a user id and a position through start. The user
 * picks one of four question categories, types a description, attaches a photo from the camera or
 * gallery, and submits through a VideoStatsPresenter. The VideoStatsView callback onStatsResult
 * then closes the screen on success or shows a failure toast. Photo picking uses a bottom popup
 * whose buttons request permissions with PhotoPickerListener instances. These reach the activity
 * only through weak references, which onDestroy clears. The picked file's path lands in
 * certificatePath through photoCallback.
 */
package report;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.raltavik.tinkme.R;

import app.im.bootstrap.ToastUtils;
import app.ui.binding.ReportBinding;
import app.video.presenter5.VideoStatsPresenter;
import app.video.presenter5.VideoStatsPresenterImpl;
import app.video.presenter5.VideoStatsView;
import app.callback.PictureHelper;
import mvp.base.PresenterActivity;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.popup.BottomPopupWindow;
import h.q.a.i.e.transform.ImageLoader;
import n.a0;
import n.i0;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class ReportActivity2 extends PresenterActivity<ReportBinding, VideoStatsPresenter> implements VideoStatsView, View.OnClickListener, BottomPopupWindow.BottomPopupListener {
    /**
     * Set to this in initData. photoCallback checks it for null and lifecycle state before
     * touching views.
     */
    public Activity activity;
    public String userId;
    /**
     * Stays -1 when the intent carries no position, and initData treats that as invalid.
     */
    public int reportPosition;

    /**
     * Stays -1 until a category view is clicked; bt_report refuses to submit while it is -1.
     */
    public int questionType = -1;// 1 账号 2 商品漏洞 3 充值问题 4 其它
    /**
     * Created in initData only when both extras are valid. It is shown from the upload image and
     * dismissed after a photo is picked or cancel is tapped.
     */
    public BottomPopupWindow takePhotoPopup;
    /**
     * Both listeners are created in onInflated, one per picker button; onDestroy clears their
     * activity references.
     */
    public PhotoPickerListener cameraListener;
    public PhotoPickerListener albumListener;

    /**
     * Absolute path of the picked photo; while this is null or empty, submission is blocked.
     */
    public String certificatePath;

    /**
     * Receives the file chosen in the camera or gallery flow that PhotoPickerListener.onConfirm
     * opens through PictureHelper.
     */
    public final PictureHelper.PictureCallback photoCallback = new PictureHelper.PictureCallback() {
        @Override
        public void onPicked(File file) {
            // The pick can arrive after the activity has begun finishing or has been destroyed; in
            // that case the popup and image view are left alone.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                takePhotoPopup.popupWindow.dismiss();
                certificatePath = file.getAbsolutePath();
                ImageLoader.loadPlain(activity, certificatePath, binding.uploadImage);
            }
        }

        @Override
        public void onCancel2() {
        }
    };

    /**
     * These extra keys must match the ones initData reads.
     */
    public static void start(Context context, String userId, int position) {
        Intent intent = new Intent(context, ReportActivity2.class);
        intent.putExtra("intent_report_key_user_id", userId);
        intent.putExtra("intent_report_position", position);
        context.startActivity(intent);
    }

    @Override
    public void onInflated(View contentView, PopupWindow popupWindow) {
        // New listeners are built each time onInflated runs; type 1 opens the camera and type 2
        // the gallery.
        cameraListener = new PhotoPickerListener(1, this);
        albumListener = new PhotoPickerListener(2, this);
        contentView.findViewById(R.id.fl_shoot).setOnClickListener(v -> {
            // The camera button asks for the camera permission plus storage read and write; the
            // gallery button below asks only for storage.
            ToastUtils.requestPermissions(this, cameraListener, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        contentView.findViewById(R.id.fl_selectPic).setOnClickListener(v -> {
            ToastUtils.requestPermissions(this, albumListener, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
        contentView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
    }

    @Override
    public void initPresenter() {
        new VideoStatsPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Kept so photoCallback can check whether the activity is still alive.
        this.activity = this;
        userId = getIntent().getStringExtra("intent_report_key_user_id");
        reportPosition = getIntent().getIntExtra("intent_report_position", -1);
        // If the id or the position is missing, a toast is shown and the method returns before any
        // click listener or the popup is set up, so nothing on the screen responds.
        if (TextUtils.isEmpty(userId) || reportPosition == -1) {
            ToastUtils.showToast(R.string.errorpleaserepeat);
            return;
        }
        binding.reportButton.setOnClickListener(this);
        binding.accountProblem.setOnClickListener(this);
        binding.productBug.setOnClickListener(this);
        binding.otherProblem.setOnClickListener(this);
        binding.rechargeProblem.setOnClickListener(this);
        binding.uploadImage.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        // This activity is also the popup's listener, which is how onInflated gets to wire the
        // popup buttons.
        takePhotoPopup = new BottomPopupWindow(this, R.layout.pop_take_photo, this);
    }

    @Override
    public f.c0.a createBinding() {
        return ReportBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onStatsResult(boolean isResult) {
        // On success, hide the keyboard, toast and close. On failure, only toast and stay open.
        // Either way, the progress shown in onClick is dismissed.
        if (isResult) {
            ToastUtils.hideKeyboard(binding.description);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        } else {
            ToastUtils.showToast(R.string.report_failed);
        }
        dismissProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The four category views act as a single-choice group: a click selects its own view,
            // clears the other three and sets questionType to 1, 2, 3 or 4 in turn.
            case R.id.tv_Account_problem:
                binding.accountProblem.setSelected(true);
                binding.productBug.setSelected(false);
                binding.rechargeProblem.setSelected(false);
                binding.otherProblem.setSelected(false);
                questionType = 1;
                break;
            case R.id.tv_Product_bug:
                binding.accountProblem.setSelected(false);
                binding.productBug.setSelected(true);
                binding.rechargeProblem.setSelected(false);
                binding.otherProblem.setSelected(false);
                questionType = 2;
                break;
            case R.id.tv_Recharge_problem:
                binding.accountProblem.setSelected(false);
                binding.productBug.setSelected(false);
                binding.rechargeProblem.setSelected(true);
                binding.otherProblem.setSelected(false);
                questionType = 3;
                break;
            case R.id.tv_Other_problem:
                binding.accountProblem.setSelected(false);
                binding.productBug.setSelected(false);
                binding.rechargeProblem.setSelected(false);
                binding.otherProblem.setSelected(true);
                questionType = 4;
                break;
            case R.id.bt_report:
                // Checks run in order: category, then trimmed description, then photo. The first
                // check that fails shows a toast and returns before progress is shown. For
                // example, a description of only spaces trims to empty and stops at the second
                // check.
                if (questionType == -1) {
                    ToastUtils.showToast(getString(R.string.pleaseselectquestiontype));
                    return;
                }
                String description = binding.description.getText().toString().trim();
                if (TextUtils.isEmpty(description)) {
                    ToastUtils.showToast(getString(R.string.pleasedescribe));
                    return;
                }
                if (TextUtils.isEmpty(certificatePath)) {
                    ToastUtils.showToast(getString(R.string.pleaseUploadcertificate));
                    return;
                }
                showProgress();
                // LinkedHashMap keeps insertion order, so the parts are userStringId, position,
                // type and content, each built with "text/plain". Numbers become strings by
                // concatenation with an empty string, for example position 3 becomes "3".
                LinkedHashMap<String, i0> params = new LinkedHashMap<>();
                params.put("userStringId", i0.d(a0.c("text/plain"), userId));
                params.put("position", i0.d(a0.c("text/plain"), reportPosition + ""));
                params.put("type", i0.d(a0.c("text/plain"), questionType + ""));
                params.put("content", i0.d(a0.c("text/plain"), description));
                ((VideoStatsPresenter) presenter).submitStats(params, null);
                break;
            case R.id.iv_upLoad:
                // Opens the photo popup at the bottom over the root view; its buttons were wired
                // in onInflated.
                takePhotoPopup.showAtBottom(binding.root, true);
                break;
            case R.id.iv_backUp:
                // The keyboard is hidden before finishing, the same as on a successful submit.
                ToastUtils.hideKeyboard(binding.description);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the weak references means a permission callback that arrives late finds no
        // activity in onConfirm and opens no picker.
        super.onDestroy();
        if (cameraListener != null) {
            if (cameraListener.activityRef != null) {
                cameraListener.activityRef.clear();
            }
        }
        if (albumListener != null) {
            if (albumListener.activityRef != null) {
                albumListener.activityRef.clear();
            }
        }
    }


    /**
     * A static nested class that holds the activity only through a WeakReference, so a pending
     * permission request does not keep a destroyed activity reachable.
     */
    public static class PhotoPickerListener implements ActionListener {
        public WeakReference<ReportActivity2> activityRef;
        // 1 camera, 2 album
        public int type;

        public PhotoPickerListener(int type, ReportActivity2 activity) {
            this.type = type;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onConfirm() {
            ReportActivity2 activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
            // Nothing to do if the reference was never set, has been cleared by onDestroy, or was
            // collected.
            if (activity == null) return;
            // Any type other than 1 or 2 falls through without opening a picker.
            switch (type) {
                case 2:
                    PictureHelper.getInstance().openGallery2(activity, activity.photoCallback);
                    break;
                case 1:
                    PictureHelper.getInstance().openCamera2(activity, activity.photoCallback);
                    break;
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Bound to the popup's cancel button in onInflated; it only closes the popup and keeps any
     * photo already chosen.
     */
    public void onCancelClick(View view) {
        takePhotoPopup.popupWindow.dismiss();
    }


}
