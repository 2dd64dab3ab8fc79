/*
 * Lets the signed-in user view and replace their avatar. initData reads the stored user record,
 * constructs the presenter with this activity and shows the current avatar. Tapping the upload
 * text requests storage permissions through AvatarPermissionCallback, and its confirmation opens
 * the gallery with avatarUploadCallback. That callback shows the picked file at once, wraps it in
 * a multipart form and passes it to the presenter, whose answer arrives in onAvatarUpdated. The
 * callback reaches the screen through hostActivity, which initViews sets, so it does nothing until
 * initViews has run.
 */
package com.raltavik.tinkme.mine.activity;

import androidx.viewbinding.ViewBinding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.ImageReviewActivity;

import app.core.Logger;
import app.ui.binding.CardBinding;
import app.model2.Token;
import app.model.remote.LinkBean;
import app.model.remote.RecordDetailBean;
import app.user.UserPrefs;
import app.im.bootstrap.ToastUtils;
import app.callback.PictureHelper;
import app.presenter.EditInformationPresenter;
import app.presenter.EditInformationPresenterImpl;
import app.presenter.EditInformationView;
import h.q.a.i.e.callback.ActionListener;
import mvp.base.PresenterActivity;
import common.util.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadAvatarActivity extends PresenterActivity implements View.OnClickListener, EditInformationView {
    /**
     * Set in initViews; avatarUploadCallback checks it before using Glide, and returns early while
     * it is still null or the activity is finishing or destroyed.
     */
    public Activity hostActivity;
    /**
     * Loaded in initData from UserPrefs. Its status picks the placeholder set, summary is the
     * avatar image loaded on open, and source is the image the portrait tap opens in the
     * full-screen viewer.
     */
    public RecordDetailBean userInfo = null;
    /**
     * Set to true once a file has been picked, together with avatarPath, which holds that file's
     * absolute path.
     */
    public boolean avatarChanged;
    public String avatarPath;
    /**
     * Each option set uses one drawable as both placeholder and error image and crops the result
     * to a circle; userInfo.status chooses which set is applied.
     */
    public final RequestOptions maleOptions = new RequestOptions().error(R.mipmap.mine_male_placeholder).placeholder(R.mipmap.mine_male_placeholder).circleCrop();
    public final RequestOptions femaleOptions = new RequestOptions().error(R.mipmap.mine_female_placeholder).placeholder(R.mipmap.mine_female_placeholder).circleCrop();
    /**
     * Replaced with a new instance on each upload tap and kept here so onDestroy can clear its
     * weak reference.
     */
    public AvatarPermissionCallback permissionCallback;

    public static void start(Context context) {
        StringUtils.startActivity(context, UploadAvatarActivity.class);
    }

    /**
     * Receives the permission result and holds the activity only through a WeakReference, so a
     * pending request does not keep the screen alive; onConfirm does nothing once the reference is
     * cleared or collected.
     */
    public static class AvatarPermissionCallback implements ActionListener {
        public WeakReference<UploadAvatarActivity> activityRef;

        public AvatarPermissionCallback(UploadAvatarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {
            UploadAvatarActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            // Passes the activity's own avatarUploadCallback, so the picked file goes into the
            // preview and upload path below.
            PictureHelper.getInstance().openGallery2(activity, activity.avatarUploadCallback);
        }
    }

    public final PictureHelper.PictureCallback avatarUploadCallback = new PictureHelper.PictureCallback() {
        @Override
        public void onPicked(File pickedFile) {
            // Stops before any Glide call or upload when the screen is gone or initViews has not
            // yet set hostActivity.
            if (hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed()) {
                return;
            }
            avatarChanged = true;
            avatarPath = pickedFile.getAbsolutePath();
            // status "1" uses the male placeholder, anything else the female one
            if (TextUtils.equals(userInfo.status, "1")) {
                Glide.with(hostActivity).load(avatarPath).apply(maleOptions).into(((CardBinding) binding).ivRight);
            } else {
                Glide.with(hostActivity).load(avatarPath).apply(femaleOptions).into(((CardBinding) binding).ivRight);
            }
            if (!TextUtils.isEmpty(avatarPath)) {
                File file = new File(avatarPath);
                // Everything after the last dot becomes the image subtype: "/x/a.jpg" gives "jpg"
                // and the media type "image/jpg". With no dot, lastIndexOf returns -1, so
                // substring(0) yields the whole path.
                String path = avatarPath.substring(avatarPath.lastIndexOf(".") + 1);
                Logger.log("updateAvatar-type", "-" + path);
                MediaType mediaType = MediaType.get("image/" + path);
                RequestBody requestBody = RequestBody.create(mediaType, file);
                try {
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // The form field is named "icon", and the file name is URL-encoded as UTF-8,
                    // so "my pic.png" is sent as "my+pic.png". Java always supports UTF-8, but the
                    // checked exception still has to be caught.
                    builder.addFormDataPart("icon", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
                    MultipartBody body = builder.build();
                    ((EditInformationPresenter) presenter).updateAvatar(body);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancel2() {

        }
    };

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void initData() {
        userInfo = UserPrefs.getInstance().getUserInfo();
        new EditInformationPresenterImpl(this);
        // With no stored user the activity finishes, yet this method keeps running; the null check
        // below is what skips the avatar load.
        if (userInfo == null) {
            finish();
        }
        if (userInfo != null) {
            if (TextUtils.equals(userInfo.status, "1")) {
                // summary is loaded as the current avatar, and the status-specific placeholder
                // shows while it loads or if it fails.
                Glide.with(this).load(userInfo.summary).apply(maleOptions).into(((CardBinding) binding).ivRight);
            } else {
                Glide.with(this).load(userInfo.summary).apply(femaleOptions).into(((CardBinding) binding).ivRight);
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hostActivity = this;
        ((CardBinding) binding).ivRight.setOnClickListener(this);
        ((CardBinding) binding).ivLeft.setOnClickListener(this);
        ((CardBinding) binding).tvCity.setOnClickListener(this);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Checks each required view in turn. missingId is updated before every lookup, so it
        // always names the view being looked up, and the first one absent from the layout appears
        // in the NullPointerException message.
        View view = getLayoutInflater().inflate(R.layout.activity_upload_avatar, null, false);
        int missingId = R.id.iv_backUp;
        ImageView backUpView = (ImageView) view.findViewById(R.id.iv_backUp);
        if (backUpView != null) {
            missingId = R.id.iv_portrait;
            ImageView portraitView = (ImageView) view.findViewById(R.id.iv_portrait);
            if (portraitView != null) {
                missingId = R.id.tv_real_profile;
                TextView realProfileView = (TextView) view.findViewById(R.id.tv_real_profile);
                if (realProfileView != null) {
                    missingId = R.id.tv_setAvatar;
                    TextView setAvatarView = (TextView) view.findViewById(R.id.tv_setAvatar);
                    if (setAvatarView != null) {
                        missingId = R.id.tv_upload_portrait;
                        TextView uploadPortraitView = (TextView) view.findViewById(R.id.tv_upload_portrait);
                        if (uploadPortraitView != null) {
                            return new CardBinding((RelativeLayout) view, backUpView, portraitView,
                                    realProfileView, setAvatarView, uploadPortraitView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Back hides the keyboard and closes the screen, the
        // portrait opens the viewer at index 0 only when source is non-empty, and the upload text
        // starts the permission request. Any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_backUp:
                ToastUtils.hideKeyboard(((CardBinding) binding).root);
                finish();
                break;
            case R.id.iv_portrait:
                ArrayList<String> list = new ArrayList<>();
                list.add(userInfo.source);
                if (!TextUtils.isEmpty(userInfo.source)) {
                    ImageReviewActivity.launch(this, list, 0);
                }
                break;
            case R.id.tv_upload_portrait:
                permissionCallback = new AvatarPermissionCallback(this);
                // Asks for read and write storage access. Only onConfirm leads on to the gallery;
                // onCancel is empty, so cancelling leaves the screen unchanged.
                ToastUtils.requestPermissions(this,
                        permissionCallback,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak reference makes a permission result that arrives after destruction
        // find null in onConfirm and return.
        if (permissionCallback != null) {
            WeakReference<UploadAvatarActivity> activityRef = permissionCallback.activityRef;
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    @Override
    public void onAvatarUpdated(boolean uploadSuccess) {
        // Hides the loading dialog and keyboard in both outcomes; a failed upload then shows the
        // network-error toast instead of the success path.
        dismissLoadingDialog();
        ToastUtils.hideKeyboard(((CardBinding) binding).root);
        if (!uploadSuccess) {
            dismissLoadingDialog();
            ToastUtils.showToast(R.string.net_error);
        } else {
            // Only a successful upload posts a new Token to the event bus, before the success toast is
            // shown.
            EventBus.getDefault().post(new Token());
            ToastUtils.showToast(R.string.uploadSuccess);
        }
    }

    @Override
    public void onDetailUpdated(boolean uploadSuccess, int status) {

    }

    @Override
    public void showUploadError() {

    }

    @Override
    public void showUploadedPhoto(LinkBean photo) {

    }

    @Override
    public void showAlbumError() {

    }

    @Override
    public void showAlbumPhotos(List<LinkBean> photos) {

    }
}
