/*
 * Lets a newly signed-up user pick a profile picture and upload it before entering the main
 * screen. The sign-up result arrives as JSON in the launch intent and is parsed into signInfo.
 * Tapping the avatar asks for camera and storage permissions, and the permission callback opens
 * the gallery. The picked file's path is kept in avatarPath and shown as a preview. Next uploads
 * that file as multipart form data, and on success the presenter is asked to update the user info
 * with signInfo, while Skip goes straight to that update. A successful update finishes the
 * activity stack and opens MainActivity.
 */
package com.raltavik.tinkme.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.MainActivity;
import com.raltavik.tinkme.R;

import mvp.base.PresenterActivity;
import app.user.manager.ActivityStack;
import app.user.manager.GsonHolder;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.transform.ImageLoader;
import app.ui.binding.ActivityUpdateUserAvatarBinding;
import app.login.presenter2.UpdateAvatarPresenter;
import app.login.presenter2.UpdateAvatarView;
import app.model.remote.SettingBean;
import app.callback.PictureHelper;
import app.im.bootstrap.ToastUtils;
import app.core.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateUserAvatarActivity extends PresenterActivity implements UpdateAvatarView {

    /**
     * Absolute path of the picked picture. It stays null until onPicked gets a file, and
     * uploadAvatar refuses to run while it is empty.
     */
    public String avatarPath;

    /**
     * Parsed from the launch JSON in initViews. Both onAvatarUploaded and resendSign send it to
     * the presenter, and both stop with a toast when it is null.
     */
    public SettingBean signInfo;

    /**
     * Kept so onDestroy can clear its weak reference, after which a late permission result does
     * nothing.
     */
    public PermissionCallback permissionCallback;

    /**
     * The JSON is wrapped in a nested Bundle under "signBundle" with key "signJson". initViews
     * reads it back with the same two keys, so they must change together.
     */
    public static void start(Context context, String signJson) {
        Intent intent = new Intent(context, UpdateUserAvatarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("signJson", signJson);
        intent.putExtra("signBundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // The new instance is not kept here; later calls cast the inherited presenter field to
        // UpdateAvatarPresenter.
        new UpdateAvatarPresenter(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("signBundle");
        // A missing extra falls back to an empty string. The next lines read signInfo.child.name
        // directly, so the launch JSON must contain a child object.
        String signJson = bundle.getString("signJson", "");
        signInfo = GsonHolder.GSON.fromJson(signJson, SettingBean.class);
        String id = signInfo.child.name;

        ((ActivityUpdateUserAvatarBinding) binding).tvYourId.setText(getResources().getString(R.string.yourId) + id);
        ((ActivityUpdateUserAvatarBinding) binding).ivBackUp.setOnClickListener(v -> finish());
        ((ActivityUpdateUserAvatarBinding) binding).tvSkip.setOnClickListener(v -> resendSign());
        // Created once per activity and reused for every avatar tap; it holds the activity only
        // weakly.
        permissionCallback = new PermissionCallback(this);
        ((ActivityUpdateUserAvatarBinding) binding).ivSetAvatar.setOnClickListener(v ->
                ToastUtils.requestPermissions(this, permissionCallback,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE));

        ((ActivityUpdateUserAvatarBinding) binding).btNextStep.setOnClickListener(this::uploadAvatar);
    }

    /**
     * Receives the gallery result from the picker that PermissionCallback.onConfirm opens.
     */
    public final PictureHelper.PictureCallback pickListener = new PictureHelper.PictureCallback() {
        @Override
        public void onPicked(File file) {
            Activity activity = UpdateUserAvatarActivity.this;
            // The picker may answer after the user has left, so loading an image into a finishing
            // or destroyed activity is skipped.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (file != null) {
                avatarPath = file.getAbsolutePath();
                // Shows a centre-cropped preview in the avatar view, with the same placeholder
                // image used while loading and on error.
                ImageLoader.loadCenterCrop(UpdateUserAvatarActivity.this, avatarPath,
                        ((ActivityUpdateUserAvatarBinding) binding).ivSetAvatar,
                        R.drawable.img_avatar_set_avatar_act, R.drawable.img_avatar_set_avatar_act);
            } else {
                // A null file means no usable picture came back; avatarPath keeps its earlier
                // value, if any.
                ToastUtils.showToast(R.string.networkerr);
            }
        }

        @Override
        public void onCancel2() {

        }
    };

    /**
     * Presenter callback after the picture upload succeeds. It chains straight into the user info
     * update, so the loading dialog shown by uploadAvatar is only dismissed through hideLoading.
     */
    @Override
    public void onAvatarUploaded() {
        if (signInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        ((UpdateAvatarPresenter) presenter).updateUserInfo(signInfo);
    }

    @Override
    public void onAvatarUploadFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onUserInfoUpdated() {
        // ActivityStack is told to finish all its activities, then MainActivity starts and this
        // one finishes too.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    @Override
    public void onUserInfoFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes any later onConfirm return early instead of opening the
        // gallery for a destroyed activity.
        if (permissionCallback != null && permissionCallback.activityRef != null) {
            permissionCallback.activityRef.clear();
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        // Each required view is looked up in turn, and id tracks the one being checked, so the
        // exception names the first missing view. The root is cast to RelativeLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_update_user_avatar, null, false);
        int id = R.id.bt_nextStep;
        Button btNextStep = (Button) view.findViewById(R.id.bt_nextStep);
        if (btNextStep != null) {
            id = R.id.iv_backUp;
            ImageView ivBackUp = (ImageView) view.findViewById(R.id.iv_backUp);
            if (ivBackUp != null) {
                id = R.id.iv_setAvatar;
                ImageView ivSetAvatar = (ImageView) view.findViewById(R.id.iv_setAvatar);
                if (ivSetAvatar != null) {
                    id = R.id.tv_Congratulations;
                    TextView tvCongratulations = (TextView) view.findViewById(R.id.tv_Congratulations);
                    if (tvCongratulations != null) {
                        id = R.id.tv_Des;
                        TextView tvDes = (TextView) view.findViewById(R.id.tv_Des);
                        if (tvDes != null) {
                            id = R.id.tv_setAvatar;
                            TextView tvSetAvatar = (TextView) view.findViewById(R.id.tv_setAvatar);
                            if (tvSetAvatar != null) {
                                id = R.id.tv_skip;
                                TextView tvSkip = (TextView) view.findViewById(R.id.tv_skip);
                                if (tvSkip != null) {
                                    id = R.id.tv_yourId;
                                    TextView tvYourId = (TextView) view.findViewById(R.id.tv_yourId);
                                    if (tvYourId != null) {
                                        return new ActivityUpdateUserAvatarBinding((RelativeLayout) view, btNextStep,
                                                ivBackUp, ivSetAvatar, tvCongratulations, tvDes, tvSetAvatar,
                                                tvSkip, tvYourId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Static and holding only a WeakReference, so a pending permission request does not keep the
     * activity from being garbage-collected.
     */
    public static class PermissionCallback implements ActionListener {

        public WeakReference<UpdateUserAvatarActivity> activityRef;

        public PermissionCallback(UpdateUserAvatarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onConfirm() {
            UpdateUserAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            // Runs only once the permissions are confirmed; the picked file comes back through
            // pickListener.
            PictureHelper.getInstance().openGallery2(activity, activity.pickListener);
        }

        @Override
        public void onCancel() {

        }
    }

    public void uploadAvatar(View view) {
        // Without a picked picture the Next button only shows a toast, and no loading dialog or
        // request is started.
        if (TextUtils.isEmpty(avatarPath)) {
            ToastUtils.showToast(R.string.please_select_picture);
            return;
        }
        showLoadingDialog();
        File file = new File(avatarPath);
        // The MIME subtype is the text after the last dot: "/sdcard/a/photo.jpg" gives "jpg" and
        // so "image/jpg". With no dot, lastIndexOf returns -1, the index becomes 0, and the whole
        // path is used.
        String type = avatarPath.substring(avatarPath.lastIndexOf(".") + 1);
        Logger.d("updateAvatar-type", "-" + type);
        RequestBody body = RequestBody.create(MediaType.get("image/" + type), file);
        try {
            // The file goes in a single form part named "icon", with its file name URL-encoded as
            // UTF-8.
            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("icon", URLEncoder.encode(file.getName(), "UTF-8"), body)
                    .build();
            ((UpdateAvatarPresenter) presenter).uploadAvatar(requestBody);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e.printStackTrace();
        }
    }

    /**
     * Skip path: it updates the user info without any avatar and leads to the same
     * onUserInfoUpdated or onUserInfoFailed callbacks.
     */
    public final void resendSign() {
        if (signInfo == null) {
            ToastUtils.showToast(R.string.networkerr);
            return;
        }
        showLoadingDialog();
        ((UpdateAvatarPresenter) presenter).updateUserInfo(signInfo);
    }
}
