/*
 * Lets the user send a feedback report about a user id. start packs the id and a position into the
 * intent, and initView reads them back and wires the clicks. onClick keeps one of four question
 * types selected, opens a bottom photo menu, and on submit checks the type, the text and the
 * picked image before handing text fields to the presenter. The menu buttons ask for permissions
 * through PickerAction, whose confirm opens the camera or gallery with fileChooserCallback; that
 * callback stores the file path and shows the image. setLoading receives the submit outcome.
 */
package app.client.core.ui.feature.report.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.raltavik.tinkme.R;

import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.transform.ImageLoader;
import h.q.a.i.e.popup.BottomPopupWindow;
import app.ui.binding.ReportBinding;
import app.callback.PictureHelper;
import app.video.presenter2.DetailContract;
import app.video.presenter2.DetailPresenter;
import app.video.presenter2.DetailView;
import mvp.base.PresenterActivity;
import app.im.bootstrap.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import n.a0;
import n.i0;

public class FeedbackActivity extends PresenterActivity implements DetailView, View.OnClickListener, BottomPopupWindow.BottomPopupListener {
    /**
     * Set to this in initView and used as the context when the picked image is loaded.
     */
    public Activity activity;
    public String userId;
    public int position;
    /**
     * -1 means no type chosen; onClick sets 1 to 4 from the four type buttons, and submit is
     * refused while it stays -1.
     */
    public int questionType = -1;
    /**
     * Absolute path of the last picked image; it stays null until a pick, so submit is refused
     * until then.
     */
    public String certificatePath;
    /**
     * Created only at the end of initView, so it stays null when initView returns early on bad
     * extras; iv_upLoad and fileChooserCallback both rely on it.
     */
    public BottomPopupWindow popupMenu;

    /**
     * initView must read both extras under these same keys; a missing position reads back as -1
     * there and stops setup.
     */
    public static void start(Context context, String userId, int position) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("intent_report_key_user_id", userId);
        intent.putExtra("intent_report_position", position);
        context.startActivity(intent);
    }

    /**
     * Shared by both PickerAction kinds, so camera and gallery picks end up here alike.
     */
    public final PictureHelper.PictureCallback fileChooserCallback =
            new PictureHelper.PictureCallback() {
                @Override
                public void onPicked(File file) {
                    Activity current = FeedbackActivity.this;
                    // Ignores the result once the screen is finishing or destroyed, since a pick
                    // can come back after the activity is gone.
                    if (current == null || current.isFinishing() || isDestroyed()) {
                        return;
                    }
                    // Closes the photo menu before storing the path; a later pick replaces the
                    // earlier path and image.
                    popupMenu.popupWindow.dismiss();
                    certificatePath = file.getAbsolutePath();
                    ImageLoader.loadPlain(activity, certificatePath, ((ReportBinding) binding).ivUpLoad);
                }

                @Override
                public void onCancel() {

                }
            };

    public PickerAction cameraListener, albumListener;

    /**
     * Called with the inflated pop_take_photo layout. The camera button asks for camera and
     * storage permissions and the album button asks only for storage. Each passes its own
     * PickerAction, whose onConfirm opens the matching picker. New listeners are made on each
     * inflation, and onDestroy clears their references.
     */
    @Override
    public void onInflated(View view, PopupWindow window) {
        cameraListener = new PickerAction(1, this);
        albumListener = new PickerAction(2, this);
        view.findViewById(R.id.fl_shoot).setOnClickListener(clicked -> ToastUtils.requestPermissions(this, cameraListener, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"));
        view.findViewById(R.id.fl_selectPic).setOnClickListener(clicked -> ToastUtils.requestPermissions(this, albumListener, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"));
        view.findViewById(R.id.fl_cancel).setOnClickListener(this::dismissPopup);
    }

    @Override
    public void createPresenter() {
        new DetailPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activity = this;
        userId = getIntent().getStringExtra("intent_report_key_user_id");
        // Defaults to -1 so that a missing position can be detected on the next line.
        position = getIntent().getIntExtra("intent_report_position", -1);
        // With no user id or no position, only a toast is shown; no click listeners are set and
        // the photo menu is not created.
        if (TextUtils.isEmpty(userId) || -1 == position) {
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
        popupMenu = new BottomPopupWindow(this, R.layout.pop_take_photo, this);
    }

    @Override
    public f.c0.a createViewBinding() {
        return ReportBinding.inflate(getLayoutInflater());
    }

    /**
     * true shows the success toast, hides the keyboard and closes the screen; false shows the
     * failure toast and keeps the form. Either way it hides the loading indicator that onClick
     * showed before submitting.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            ToastUtils.hideKeyboard(((ReportBinding) binding).etContent);
            ToastUtils.showToast(R.string.report_suc);
            finish();
        } else {
            ToastUtils.showToast(R.string.report_failed);
        }
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard from the content field before closing, so it does not stay open
            // over the previous screen.
            case R.id.iv_backUp:
                ToastUtils.hideKeyboard(((ReportBinding) binding).etContent);
                finish();
                break;
            // Each type button selects itself and deselects the other three, so exactly one shows
            // as selected and questionType matches it: account 1, product bug 2, recharge 3, other
            // 4.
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
            // Opens the photo menu at the bottom of the root layout; the menu's buttons are wired
            // in onInflated.
            case R.id.iv_upLoad:
                popupMenu.showAtBottom(((ReportBinding) binding).rootLayout, true);
                break;
            // Checks run in the order type, text, image, and the first one that fails shows its
            // toast and stops. For example, with a type chosen and blank text, only the describe
            // prompt appears.
            case R.id.bt_report:
                if (questionType == -1) {
                    ToastUtils.showToastMessage(getString(R.string.pleaseselectquestiontype));
                    return;
                }
                // Trimmed, so text made only of whitespace counts as empty.
                String content = ((ReportBinding) binding).etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastMessage(getString(R.string.pleasedescribe));
                    return;
                }
                if (TextUtils.isEmpty(certificatePath)) {
                    ToastUtils.showToastMessage(getString(R.string.pleaseUploadcertificate));
                    return;
                }
                // Loading is shown only after every check passes; setLoading hides it when the
                // outcome arrives.
                showLoading();
                // A LinkedHashMap keeps insertion order, so the parts go out as user id, position,
                // type, content. Each value is wrapped with the text/plain type, and the two ints
                // are turned into strings first.
                LinkedHashMap<String, i0> map = new LinkedHashMap<>();
                map.put("userStringId", i0.d(a0.c("text/plain"), userId));
                map.put("position", i0.d(a0.c("text/plain"), position + ""));
                map.put("type", i0.d(a0.c("text/plain"), questionType + ""));
                map.put("content", i0.d(a0.c("text/plain"), content));
                ((DetailContract) presenter).submitParams(map, null);
        }
    }

    @Override
    public void onDestroy() {
        // Clears both listeners' activity references, so a permission result that arrives later
        // finds no activity and does nothing.
        super.onDestroy();
        if (cameraListener != null && cameraListener.activityRef != null)
            cameraListener.activityRef.clear();
        if (albumListener != null && albumListener.activityRef != null)
            albumListener.activityRef.clear();
    }

    /**
     * Method-reference target for the menu's cancel button.
     */
    public void dismissPopup(View v) {
        popupMenu.popupWindow.dismiss();
    }

    /**
     * Holds the activity only weakly, so a pending permission request does not keep a closed
     * screen alive. type 1 opens the camera, type 2 the gallery, and any other value does nothing.
     */
    public static class PickerAction implements ActionListener {
        public WeakReference<FeedbackActivity> activityRef;
        public int type;

        public PickerAction(int type, FeedbackActivity activity) {
            this.type = type;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onConfirm() {
            // Returns quietly when onDestroy has cleared the reference or the activity has already
            // been collected.
            WeakReference<FeedbackActivity> ref = activityRef;
            FeedbackActivity activity = null;
            if (ref != null) {
                activity = ref.get();
            }
            if (activity == null) {
                return;
            }
            switch (type) {
                case 1:
                    PictureHelper.getInstance().openCamera(activity, activity.fileChooserCallback);
                    break;
                case 2:
                    PictureHelper.getInstance().openGallery(activity, activity.fileChooserCallback);
                    break;
            }
        }

        @Override
        public void onCancel() {
        }
    }
}
