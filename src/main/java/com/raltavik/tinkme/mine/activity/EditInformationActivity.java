/*
 * Edits the signed-in user's profile: nickname, two numeric fields (height and weight) picked from
 * wheels, an about-me text, and a horizontal photo album. Values come from UserPrefs in initData,
 * and each popup writes its choice into a label on the screen. The save button reads those labels
 * back into the same RecordDetailBean and sends it through the presenter. The add-photo button
 * asks for storage permissions. A PermissionCallback then opens the gallery, and
 * avatarPickCallback uploads the picked file as multipart form data. Presenter results arrive
 * through the EditInformationView callbacks: showUploadedPhoto, showAlbumPhotos and
 * onDetailUpdated.
 */
package com.raltavik.tinkme.mine.activity;

import androidx.viewbinding.ViewBinding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.WheelView;
import com.raltavik.tinkme.home.activity.ImageReviewActivity;

import mvp.base.PresenterActivity;
import app.user.UserPrefs;
import app.widget.wheel.TextWheelItem;
import h.q.a.i.e.callback.ActionListener;
import h.q.a.i.e.popup.AlphaPopupWindow;
import h.q.a.i.e.transform.RoundedCornersTransformation;
import app.model.remote.LinkBean;
import app.model.remote.RecordDetailBean;
import h.q.a.r.a.request.IntPairRequest;
import app.ui.binding.EditListBinding;
import app.model2.Token;
import app.callback.PictureHelper;
import app.ui.adapter2.EditPhotoAdapter;
import app.presenter.EditInformationPresenter;
import app.presenter.EditInformationPresenterImpl;
import app.presenter.EditInformationView;
import app.mine.listener.EditInfoItemClickListener;
import app.mine.listener.HeightWheelListener;
import app.mine.listener.WeightWheelListener;
import app.im.bootstrap.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import org.greenrobot.eventbus.EventBus;
import common.util.StringUtils;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditInformationActivity extends PresenterActivity implements View.OnClickListener, EditInformationView {


    /**
     * Kept so onDestroy can clear its weak reference to this activity.
     */
    public PermissionCallback permissionCallback;
    public EditPhotoAdapter albumAdapter;
    /**
     * Assigned in initData; the save click writes into it, so it must be non-null by then.
     */
    public RecordDetailBean userInfo = null;
    public AlphaPopupWindow nickNamePopup;

    public AlphaPopupWindow heightPopup;

    public AlphaPopupWindow weightPopup;

    /**
     * Holds the last accepted about-me text; the watcher restores it when a new edit runs over the
     * limit.
     */
    public String aboutMe = "";
    public int aboutMeCount;
    /**
     * Upper bound for the counted length; the counter label shows "/50" as a literal, not this
     * field.
     */
    public int maxAboutLength = 50;
    /**
     * Set to the first wheel value when a picker popup is built. saveHeight and saveWeight write
     * these into the labels.
     */
    public int selectedHeight = 0;
    public int selectedWeight = 0;
    /**
     * Album page request: page size 20 in firstCount and page number albumPage in secondCount.
     */
    public IntPairRequest albumRequest;
    public int albumPage = 1;
    public Activity activity;

    public final PictureHelper.PictureCallback avatarPickCallback = new PictureHelper.PictureCallback() {
        @Override
        public void onCancel2() {
        }


        @Override
        public void onPicked(File imgFile) {
            // A pick that arrives after the screen is closing is dropped without uploading.
            if (EditInformationActivity.this.isFinishing() || EditInformationActivity.this.isDestroyed()) {
                return;
            }
            // The file type is the text after the last dot. For example, "/x/photo.jpg" gives
            // "jpg" and the media type "image/jpg". With no dot, lastIndexOf returns -1, so the
            // whole path is used.
            String fileType = imgFile.getAbsolutePath().substring(imgFile.getAbsolutePath().lastIndexOf(".") + 1);
            h.l.a.q.d.b("updateAvatar-type", "-" + fileType);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            MediaType type = MediaType.get("image/" + fileType);
            RequestBody requestBody = RequestBody.create(type, imgFile);

            try {
                // The part is named "image" and carries the URL-encoded file name. If encoding
                // throws, nothing is uploaded, but the loading dialog below is still shown.
                builder.addFormDataPart("image", URLEncoder.encode(imgFile.getName(), "UTF-8"), requestBody);
                MultipartBody successBitmap = builder.build();
                ((EditInformationPresenter) presenter).uploadAlbumPhoto(successBitmap);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The dialog is closed by showUploadError or showUploadedPhoto.
            EditInformationActivity.this.showLoadingDialog();
        }

    };

    public TextWatcher aboutMeWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saves the text as it was before the change, so an over-long edit can be reverted to
            // it.
            aboutMe = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Digits and line breaks are not allowed in the text
            String editStr = ((EditListBinding) binding).inputField.getText().toString();
            // For example, "ab1\nc" becomes "abc". Setting the filtered text calls this watcher
            // again, and the return skips counting for the rejected version.
            String filter = Pattern.compile("[0-9\\n]").matcher(editStr).replaceAll("");
            if (!editStr.equals(filter)) {
                ((EditListBinding) EditInformationActivity.this.binding).inputField.setText(filter);
                ((EditListBinding) EditInformationActivity.this.binding).inputField.setSelection(filter.length());
                return;
            }
            // Starts from the UTF-16 length, then removes half of the chars that fall outside the
            // listed ranges.
            EditInformationActivity.this.aboutMeCount = editStr.length();
            // Surrogate halves are counted so that a pair counts as one character
            int unicodeCount = 0;
            for (int i = 0; i < editStr.length(); i++) {
                char a = editStr.charAt(i);
                // Surrogate halves (D800 to DFFF) fail every range here. For example, "ab😀" has
                // length 4 with 2 surrogate halves, so unicodeCount is 2 and the count is 4 - 1 =
                // 3.
                boolean isUnicode = a == 0 || a == 9 || a == 10 || a == 13 || (a >= ' ' && a <= '\ud7ff') || (a >= '\ue000' && a <= 65533) || (a >= 65536 && a <= 1114111);
                if (!isUnicode) {
                    unicodeCount++;
                }
            }
            EditInformationActivity.this.aboutMeCount = EditInformationActivity.this.aboutMeCount - (unicodeCount / 2);
            // Over 50, the text goes back to the saved earlier version and a toast is shown; the
            // counter label is not updated.
            if (EditInformationActivity.this.aboutMeCount > EditInformationActivity.this.maxAboutLength) {
                ((EditListBinding) EditInformationActivity.this.binding).inputField.setText(EditInformationActivity.this.aboutMe);
                ToastUtils.showToast(EditInformationActivity.this.getString(R.string.entered_is_too_long));
                return;
            }
            // Below 50, the edit becomes the saved text. At exactly 50, the saved text is left as
            // it was and the cursor moves to the end.
            if (EditInformationActivity.this.aboutMeCount < EditInformationActivity.this.maxAboutLength) {
                EditInformationActivity.this.aboutMe = editStr;
            } else {
                ((EditListBinding)EditInformationActivity.this.binding).inputField.setSelection(editStr.length());
            }
            ((EditListBinding) EditInformationActivity.this.binding).labelOne.setText(
                    StringUtils.concatAll(String.valueOf(EditInformationActivity.this.aboutMeCount), "/50"));
        }
    };

    public EditInformationActivity() {
        // Both option sets use a placeholder and error drawable with a 14-unit rounded-corner
        // transform. They are local variables and are not kept.
        RequestOptions avatarOptions = new RequestOptions().error(R.drawable.meal_place_holder).placeholder(R.drawable.meal_place_holder)
                .transform(new RoundedCornersTransformation(14));
        RequestOptions femaleAvatarOptions = new RequestOptions().error(R.drawable.female_place_holder).placeholder(R.drawable.female_place_holder)
                .transform(new RoundedCornersTransformation(14));
    }

    /**
     * Collects the url of every adapter item, in order, so the viewer opens the whole album at the
     * tapped position. Every item must be a LinkBean.
     */
    public static void previewAlbum(EditInformationActivity activity, int position) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < activity.albumAdapter.getData().size(); i++) {
            urls.add(((LinkBean) activity.albumAdapter.getData().get(i)).url);
        }
        ImageReviewActivity.launch(activity, urls, position);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Inflated without a parent. Each required view is looked up in turn, and missingId tracks
        // the one being checked.
        View view = getLayoutInflater().inflate(R.layout.activity_edit_information, null, false);
        int missingId = R.id.bt_save;
        TextView saveButton = (TextView) view.findViewById(R.id.bt_save);
        if (saveButton != null) {
            missingId = R.id.et_aboutme;
            EditText aboutMeInput = (EditText) view.findViewById(R.id.et_aboutme);
            if (aboutMeInput != null) {
                missingId = R.id.iv_add_photo;
                ImageView addPhotoIcon = (ImageView) view.findViewById(R.id.iv_add_photo);
                if (addPhotoIcon != null) {
                    missingId = R.id.iv_backUp;
                    ImageView backIcon = (ImageView) view.findViewById(R.id.iv_backUp);
                    if (backIcon != null) {
                        missingId = R.id.llt_editinfo_height;
                        LinearLayout heightRow = (LinearLayout) view.findViewById(R.id.llt_editinfo_height);
                        if (heightRow != null) {
                            missingId = R.id.llt_editinfo_name;
                            LinearLayout nameRow = (LinearLayout) view.findViewById(R.id.llt_editinfo_name);
                            if (nameRow != null) {
                                missingId = R.id.llt_editinfo_weight;
                                LinearLayout weightRow = (LinearLayout) view.findViewById(R.id.llt_editinfo_weight);
                                if (weightRow != null) {
                                    missingId = R.id.rlt_title;
                                    RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.rlt_title);
                                    if (titleLayout != null) {
                                        missingId = R.id.rv_top_album;
                                        RecyclerView albumList = (RecyclerView) view.findViewById(R.id.rv_top_album);
                                        if (albumList != null) {
                                            missingId = R.id.tv_aboutme_input_num;
                                            TextView inputNumText = (TextView) view.findViewById(R.id.tv_aboutme_input_num);
                                            if (inputNumText != null) {
                                                missingId = R.id.tv_getDiamonds;
                                                TextView diamondsText = (TextView) view.findViewById(R.id.tv_getDiamonds);
                                                if (diamondsText != null) {
                                                    missingId = R.id.tv_height;
                                                    TextView heightText = (TextView) view.findViewById(R.id.tv_height);
                                                    if (heightText != null) {
                                                        missingId = R.id.tv_name;
                                                        TextView nameText = (TextView) view.findViewById(R.id.tv_name);
                                                        if (nameText != null) {
                                                            missingId = R.id.tv_weight;
                                                            TextView weightText = (TextView) view.findViewById(R.id.tv_weight);
                                                            if (weightText != null) {
                                                                // The root must be a LinearLayout. The binding keeps
                                                                // the views in the order found here.
                                                                return new EditListBinding((LinearLayout) view, saveButton, aboutMeInput,
                                                                        addPhotoIcon, backIcon, heightRow, nameRow, weightRow,
                                                                        titleLayout, albumList, inputNumText, diamondsText,
                                                                        heightText, nameText, weightText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the exception names the first missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keeps a reference to this activity in a plain field for later use.
        activity = this;
        ((EditListBinding) binding).titleView.setOnClickListener(this);
        ((EditListBinding) binding).rightIcon.setOnClickListener(this);
        ((EditListBinding) binding).secondRow.setOnClickListener(this);
        ((EditListBinding) binding).firstRow.setOnClickListener(this);
        ((EditListBinding) binding).thirdRow.setOnClickListener(this);
        ((EditListBinding) binding).leftIcon.setOnClickListener(this);

        ((EditListBinding)this.binding).inputField.addTextChangedListener(this.aboutMeWatcher);
        // Nickname popup, 249dp converted to pixels. Save copies the entered text into the
        // nickname label only; nothing is sent until the main save button.
        this.nickNamePopup = new AlphaPopupWindow(this, R.layout.pop_nick_name, ToastUtils.dp2px(this, 249.0F), (poContentView, popupWindow) -> {
            poContentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> nickNamePopup.dismissPopup());
            poContentView.findViewById(R.id.tv_save).setOnClickListener(v -> {
                String nickStr = ((EditText) poContentView.findViewById(R.id.et_nickName)).getText().toString();
                ((EditListBinding) binding).labelFour.setText(nickStr);
                nickNamePopup.dismissPopup();
            });
        });

        // Height wheel: 50 items from "150cm" to "199cm". selectedHeight starts at 150 to match
        // the first item, and the wheel listener gets this activity.
        this.heightPopup = new AlphaPopupWindow(this, R.layout.pop_edit_info_select, ToastUtils.dp2px(this, 249.0F), (poContentView, popupWindow) -> {
            poContentView.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissHeightPicker);
            poContentView.findViewById(R.id.tv_save).setOnClickListener(this::saveHeight);
            WheelView heightWheelView = (WheelView) poContentView.findViewById(R.id.select_wheel);
            TextWheelItem[] list = new TextWheelItem[50];
            for (int i = 0; i <= 49; i++) {
                list[i] = new TextWheelItem((i + 150) + "cm");
            }
            heightWheelView.setItems(list);
            selectedHeight = 150;
            heightWheelView.setOnSelectedListener(new HeightWheelListener(this));

            ((TextView)poContentView.findViewById(R.id.tv_select_title)).setText(getString(R.string.heightStr));
        });
        // Weight wheel: 50 items from "40kg" to "89kg", with selectedWeight starting at 40.
        this.weightPopup = new AlphaPopupWindow(this, R.layout.pop_edit_info_select, ToastUtils.dp2px(this, 249.0F), (poContentView, popupWindow) -> {
            poContentView.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissWeightPicker);
            poContentView.findViewById(R.id.tv_save).setOnClickListener(this::saveWeight);
            WheelView weightWheelView = (WheelView) poContentView.findViewById(R.id.select_wheel);
            TextWheelItem[] listWheel = new TextWheelItem[50];
            for (int i = 0; i <= 49; i++) {
                listWheel[i] = new TextWheelItem((i + 40) + "kg");
            }
            weightWheelView.setItems(listWheel);
            selectedWeight = 40;
            weightWheelView.setOnSelectedListener(new WeightWheelListener(this));

            ((TextView)poContentView.findViewById(R.id.tv_select_title)).setText(getString(R.string.edit_info_weight));
        });

        RecyclerView listView = ((EditListBinding) binding).listView;
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        // Horizontal list for the album strip.
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(mgr);
        albumAdapter = new EditPhotoAdapter(this);
        listView.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new EditInfoItemClickListener(this));
    }


    @Override
    public void initData() {
        this.userInfo = UserPrefs.getInstance().getUserInfo();
        new EditInformationPresenterImpl(this);
        // Without a stored user the screen finishes. The album request below is still built and
        // sent in that case.
        if (this.userInfo == null) {
            finish();
        }
        if (this.userInfo != null) {
            ((EditListBinding) this.binding).labelFour.setText(this.userInfo.category);
            // labelThree shows the width field and is later filled by the height picker; labelFive
            // shows height and is filled by the weight picker.
            StringUtils.appendAndShow(new StringBuilder(), this.userInfo.width, "", ((EditListBinding) binding).labelThree);
            StringUtils.appendAndShow(new StringBuilder(), this.userInfo.height, "", ((EditListBinding) binding).labelFive);
            // An empty about-me leaves the input blank. A non-empty one is set as text, which runs
            // the watcher and its filters.
            if (this.userInfo.group != null && !TextUtils.isEmpty(this.userInfo.group)) {
                ((EditListBinding) this.binding).inputField.setText(this.userInfo.group);
            }
        }
        this.albumRequest = new IntPairRequest();
        this.albumRequest.firstCount = 20;
        this.albumRequest.secondCount = this.albumPage;
        ((EditInformationPresenter)this.presenter).getAlbumPhotos(this.albumRequest);
    }

    @Override
    public void showUploadError() {
        // Only closes the loading dialog; no error message is shown.
        dismissLoadingDialog();
    }

    @Override
    public void showUploadedPhoto(LinkBean picture) {
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.uploadSuccess);
        EditPhotoAdapter adapter = this.albumAdapter;
        // The photo goes to the front; the adapter shifts the position by one when it has a
        // header.
        adapter.addData(0, picture);
    }

    @Override
    public void showAlbumError() {
    }

    @Override
    public void showAlbumPhotos(List<LinkBean> albums) {
        // A null list keeps the current items; an empty list clears them.
        if (albums != null) {
            albumAdapter.setList(albums);
        }
    }

    @Override
    public void onAvatarUpdated(boolean isModifySuccess) {

    }

    @Override
    public void onDetailUpdated(boolean isSuccess, int errorCode) {
        // On success the keyboard is hidden, the screen closes and a Token event is posted on
        // EventBus.
        if (isSuccess) {
            ToastUtils.hideKeyboard(((EditListBinding) binding).rootView);
            dismissLoadingDialog();
            finish();
            EventBus.getDefault().post(new Token());
        }
        if (!isSuccess) {
            dismissLoadingDialog();
            // 45 maps to an illegal nickname and 46 to an illegal signature; any other code shows
            // a network error toast.
            if (errorCode == 45) {
                ToastUtils.showToast(R.string.nickNameIllegal);
            } else if (errorCode == 46) {
                ToastUtils.showToast(R.string.PersonalSignatureIllegal);
            } else {
                ToastUtils.showToast(R.string.net_error);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backUp:
                ToastUtils.hideKeyboard(((EditListBinding) binding).rootView);
                finish();
                break;
            case R.id.bt_save:
                // A blank nickname after trimming stops the save with a toast.
                String nickNameStr = ((EditListBinding) this.binding).labelFour.getText().toString().trim();
                if (TextUtils.isEmpty(nickNameStr)) {
                    ToastUtils.showToast(R.string.please_enter_nickName);
                    break;
                }
                if (!TextUtils.isEmpty(((EditListBinding) this.binding).labelThree.getText().toString())) {
                    // The labels are parsed as ints, so they must hold only digits; empty labels
                    // keep the old values.
                    this.userInfo.width = Integer.valueOf(((EditListBinding) this.binding).labelThree.getText().toString()).intValue();
                }
                if (!TextUtils.isEmpty(((EditListBinding) this.binding).labelFive.getText().toString())) {
                    this.userInfo.height = Integer.valueOf(((EditListBinding) this.binding).labelFive.getText().toString()).intValue();
                }
                String aboutMe = StringUtils.getText(((EditListBinding) this.binding).inputField);
                this.userInfo.category = nickNameStr;
                this.userInfo.group = aboutMe;
                ((EditInformationPresenter)this.presenter).updateDetail(this.userInfo);
                break;
            case R.id.llt_editinfo_name:
                // All three pickers are centred over the root view; the boolean argument is passed
                // to AlphaPopupWindow unchanged.
                this.nickNamePopup.showAtLocation(((EditListBinding) this.binding).rootView, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.llt_editinfo_height:
                this.heightPopup.showAtLocation(((EditListBinding) this.binding).rootView, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.llt_editinfo_weight:
                this.weightPopup.showAtLocation(((EditListBinding) this.binding).rootView, true, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_add_photo:
                // A new callback is created and stored on each tap, replacing the earlier one.
                ToastUtils.requestPermissions(this,
                        this.permissionCallback = new PermissionCallback(this),
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak reference makes a later onConfirm find no activity, so it opens no
        // gallery.
        PermissionCallback callback = this.permissionCallback;
        if (callback != null) {
            WeakReference<EditInformationActivity> activityRef = callback.activityRef;
            if (activityRef != null) {
                activityRef.clear();
            }
        }
    }

    public void dismissHeightPicker(View v) {
        // Cancel closes the popup without touching the label; the chosen wheel value stays in
        // selectedHeight.
        this.heightPopup.popupWindow.dismiss();
    }

    public void saveHeight(View v) {
        // Writes the last selected height into labelThree, which the save click parses back into
        // userInfo.width.
        StringUtils.appendAndShow(new StringBuilder(), this.selectedHeight, "", ((EditListBinding) this.binding).labelThree);
        this.heightPopup.popupWindow.dismiss();
    }

    public void dismissWeightPicker(View v) {
        this.weightPopup.popupWindow.dismiss();
    }

    public void saveWeight(View v) {
        // Writes the last selected weight into labelFive, which the save click parses back into
        // userInfo.height.
        StringUtils.appendAndShow(new StringBuilder(), this.selectedWeight, "", ((EditListBinding) this.binding).labelFive);
        this.weightPopup.popupWindow.dismiss();
    }


    /**
     * Receives the storage permission result. Only onConfirm acts, by opening the gallery with the
     * avatar pick callback.
     */
    public static class PermissionCallback implements ActionListener {

        /**
         * Weak, so this callback does not keep a finished activity alive; onDestroy also clears
         * it.
         */
        public WeakReference<EditInformationActivity> activityRef;

        public PermissionCallback(EditInformationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {
            EditInformationActivity activity = null;
            if (this.activityRef != null) {
                // The activity may already be gone or cleared, in which case confirm does nothing.
                activity = this.activityRef.get();
            }
            if (activity != null) {
                PictureHelper.getInstance().openGallery2(activity, activity.avatarPickCallback);
            }
        }
    }

    public static void start(Context context) {
        StringUtils.startActivity(context, EditInformationActivity.class);
    }

}
