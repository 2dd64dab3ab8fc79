/*
 * Shows the user's album as a three-column grid whose first cell is an add-photo slot, and uploads
 * new photos to it. initData constructs the presenter and requests page 1. showAlbumPhotos appends
 * each page, advances pageNumber and, after a pull-to-refresh, replaces the list while keeping the
 * slot. Tapping the slot opens a bottom popup whose buttons request permissions through
 * PhotoPermissionCallback, which opens the camera or the gallery with avatarUploadCallback. That
 * callback sends the file as a multipart form, and showUploadedPhoto inserts the returned photo
 * right after the slot.
 */
package com.raltavik.tinkme.mine.activity;

import androidx.viewbinding.ViewBinding;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.MiloRefreshLayout;
import com.raltavik.tinkme.home.activity.ImageReviewActivity;

import app.core.Logger;
import app.callback.PictureHelper;
import h.q.a.i.e.popup.BottomPopupWindow;
import h.q.a.i.e.callback.ActionListener;
import app.mine.listener.UploadRefreshListener;
import app.ui.adapter2.UploadPhotoAdapter;
import app.presenter.UploadPhotoView;
import app.presenter.UploadPhotoPresenter;
import app.presenter.UploadPhotoPresenterImpl;
import app.ui.binding.ListPageBinding;
import h.q.a.r.a.request.IntPairRequest;
import app.model.remote.LinkBean;
import app.im.bootstrap.ToastUtils;
import mvp.base.PresenterActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPhotoActivity extends PresenterActivity implements
        UploadPhotoView, BottomPopupWindow.BottomPopupListener {
    public BottomPopupWindow popupWindowHelper;
    /**
     * Next page to request, starting at 1. It advances only when a non-empty page arrives, and the
     * page-state retry resets it to 1.
     */
    public int pageNumber = 1;
    public Activity hostActivity;
    public UploadPhotoAdapter photoAdapter;
    /**
     * Index 0 always holds the empty LinkBean for the add-photo cell and real photos start at
     * index 1; onItemClick, showUploadedPhoto and the refresh reset all depend on this layout.
     */
    public List<LinkBean> photoList;
    public MiloRefreshLayout refreshLayout;
    public IntPairRequest photoRequest;
    /**
     * Both are created in onInflated, one for the camera and one for the gallery; onDestroy clears
     * their weak references.
     */
    public PhotoPermissionCallback cameraCallback;
    public PhotoPermissionCallback albumCallback;

    /**
     * Holds the activity only weakly, so a pending permission result does not keep it alive; a
     * pickType other than 1 or 2 makes onConfirm do nothing.
     */
    public static class PhotoPermissionCallback implements ActionListener {
        public int pickType;
        public WeakReference<UploadPhotoActivity> activityRef;

        public PhotoPermissionCallback(int pickType, UploadPhotoActivity activity) {
            this.pickType = pickType;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {
            UploadPhotoActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }
            // 1 takes a photo with the camera, 2 picks one from the gallery
            switch (pickType) {
                case 1:
                    // Both branches pass the same avatarUploadCallback, so camera and gallery
                    // results take one upload path.
                    PictureHelper.getInstance().openCamera2(activity, activity.avatarUploadCallback);
                    break;
                case 2:
                    PictureHelper.getInstance().openGallery2(activity, activity.avatarUploadCallback);
                    break;
            }
        }
    }

    /**
     * Static entry point that calls loadPhotos, requesting whatever page pageNumber currently
     * holds.
     */
    public static void reload(UploadPhotoActivity activity) {
        activity.loadPhotos();
    }

    public final PictureHelper.PictureCallback avatarUploadCallback = new PictureHelper.PictureCallback() {

        @Override
        public void onPicked(File pickedFile) {
            // Skips the upload and the dialog when the screen is finishing or destroyed.
            if (UploadPhotoActivity.this.isFinishing() || UploadPhotoActivity.this.isDestroyed()) {
                return;
            }
            // Closes the popup before uploading; popupWindowHelper is created in initViews, before
            // the popup can be opened.
            popupWindowHelper.popupWindow.dismiss();
            String filePath = pickedFile.getAbsolutePath();
            // The text after the last dot becomes the subtype, so "b.png" is sent as "image/png".
            String type = filePath.substring(filePath.lastIndexOf(".") + 1);
            Logger.log("updateAvatar-type", "-" + type);
            MediaType mediaType = MediaType.get("image/" + type);
            RequestBody requestBody = RequestBody.create(mediaType, pickedFile);
            try {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // Uses the form field "image", with the file name URL-encoded as UTF-8.
                builder.addFormDataPart("image", URLEncoder.encode(pickedFile.getName(), "UTF-8"), requestBody);
                MultipartBody body = builder.build();
                ((UploadPhotoPresenter) presenter).uploadAlbumPhoto(body);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Shown after the request is handed to the presenter; showUploadedPhoto and
            // showUploadError each dismiss it.
            showLoadingDialog();
        }

        @Override
        public void onCancel2() {

        }
    };

    @Override
    public void initData() {
        new UploadPhotoPresenterImpl(this);
        photoList = new ArrayList<>();
        photoRequest = new IntPairRequest();
        // first item is the "add photo" slot
        photoList.add(new LinkBean());
        // firstCount stays 20 for every request, while loadPhotos writes the current page number
        // into secondCount before each call.
        photoRequest.firstCount = 20;
        loadPhotos();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hostActivity = this;
        ((ListPageBinding) binding).ivBack.setOnClickListener(view -> finish());
        RecyclerView recyclerView = ((ListPageBinding) binding).recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new UploadPhotoAdapter(this);
        photoAdapter.setItems(photoList);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.itemClickListener = this::onItemClick;
        popupWindowHelper = new BottomPopupWindow(this, R.layout.pop_take_photo, this);
        refreshLayout = ((ListPageBinding) binding).refreshLayout;
        refreshLayout.setMiloRefreshListener(new UploadRefreshListener(this));
        // The page-state view toggles refreshLayout and starts in the loading state until
        // showAlbumPhotos calls showContent or a first-page error calls showError.
        pageStateView.contentViews = new View[]{refreshLayout};
        pageStateView.showLoading();
        // Retry starts again from page 1.
        pageStateView.setOnClickRefreshListener(() -> {
            pageNumber = 1;
            loadPhotos();
        });
    }

    /**
     * Position 0 opens the bottom popup. Any other position collects the title of every item after
     * the slot and opens the viewer at position - 1, so tapping position 3 opens the third photo,
     * at index 2.
     */
    public void onItemClick(View view, int viewType, Object data, int position) {
        if (position == 0) {
            popupWindowHelper.showAtBottom(((ListPageBinding) binding).root, true);
        } else {
            ArrayList<String> photoUrls = new ArrayList<>();
            for (int i = 1; i < photoList.size(); i++) {
                photoUrls.add(photoList.get(i).title);
            }
            ImageReviewActivity.launch(this, photoUrls, position - 1);
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        // Same lookup chain as the other upload screen: missingId tracks the view being looked up,
        // so the first one absent from the layout is named in the exception.
        View view = getLayoutInflater().inflate(R.layout.activity_upload_photo, null, false);
        int missingId = R.id.iv_backUp;
        ImageView backUpView = (ImageView) view.findViewById(R.id.iv_backUp);
        if (backUpView != null) {
            missingId = R.id.milo_refreshLayout;
            MiloRefreshLayout layout = (MiloRefreshLayout) view.findViewById(R.id.milo_refreshLayout);
            if (layout != null) {
                missingId = R.id.rv_album;
                RecyclerView albumView = (RecyclerView) view.findViewById(R.id.rv_album);
                if (albumView != null) {
                    missingId = R.id.tv_uploadPhoto;
                    TextView uploadPhotoView = (TextView) view.findViewById(R.id.tv_uploadPhoto);
                    if (uploadPhotoView != null) {
                        return new ListPageBinding((RelativeLayout) view, backUpView, layout, albumView, uploadPhotoView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void showAlbumError() {
        // The error page appears only for the first page; a failed later page just stops the
        // refresh or load-more indicator.
        if (pageNumber == 1) {
            pageStateView.showError();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showUploadError() {
        dismissLoadingDialog();
    }

    @Override
    public void showUploadedPhoto(LinkBean photo) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        // Inserting at 1 keeps the add-photo cell first and puts the newest upload right after it.
        photoList.add(1, photo);
        photoAdapter.setItems(photoList);
    }

    public final void loadPhotos() {
        // Only secondCount changes between calls, so the same request object carries the page
        // number.
        photoRequest.secondCount = pageNumber;
        ((UploadPhotoPresenter) presenter).getAlbumPhotos(photoRequest);
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void showAlbumPhotos(List<LinkBean> photos) {
        // Records whether a pull-to-refresh was in progress, because finishRefresh below clears
        // that state.
        boolean refreshed = false;
        if (photos != null && photos.size() > 0) {
            pageNumber++;
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
            refreshed = true;
        }
        // A null page returns after the indicators are stopped, without showContent, so the page
        // state stays as it was.
        if (photos == null) {
            return;
        }
        // A refresh with a non-empty page resets the list to just the slot before appending. For
        // example, [slot, a, b] refreshed with [c] becomes [slot, c]. An empty refreshed page
        // keeps the old photos.
        if (refreshed && photos.size() > 0) {
            LinkBean cameraBean = photoList.get(0);
            photoList.clear();
            photoList.add(cameraBean);
        }
        photoList.addAll(photos);
        photoAdapter.setItems(photoList);
        pageStateView.showContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraCallback != null) {
            WeakReference<UploadPhotoActivity> activityRef = cameraCallback.activityRef;
            if (activityRef != null) {
                activityRef.clear();
            }
        }
        if (albumCallback != null) {
            WeakReference<UploadPhotoActivity> activityRef = albumCallback.activityRef;
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    @Override
    public void onInflated(View contentView, PopupWindow popupWindow) {
        // The callbacks are created when the popup layout is inflated. Shoot asks for camera and
        // storage access, select asks for storage only, and cancel only dismisses the popup.
        cameraCallback = new PhotoPermissionCallback(1, this);
        albumCallback = new PhotoPermissionCallback(2, this);
        contentView.findViewById(R.id.fl_shoot).setOnClickListener(view -> ToastUtils.requestPermissions(this,
                cameraCallback,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
        contentView.findViewById(R.id.fl_selectPic).setOnClickListener(view -> ToastUtils.requestPermissions(this,
                albumCallback,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
        contentView.findViewById(R.id.fl_cancel).setOnClickListener(this::dismissPopup);
    }

    /**
     * Method-reference target for the popup's cancel button; the view argument is not used.
     */
    public void dismissPopup(View view) {
        popupWindowHelper.popupWindow.dismiss();
    }
}
