/*
 * Registration screen that collects a gender and an age and sends them, with the session token, to
 * the register presenter. initViews wires up the age wheel and the two gender avatars.
 * onWheelSelected and onClick record the choices in the gender and age fields, and the confirm
 * button packs them into an ExtendedTextRequest. The presenter answers through onLoginSuccess,
 * which opens the main screen, or showLoginError, which shows a toast. Leaving by the back key or
 * the back icon logs the user out and returns to the entrance screen.
 */
package com.raltavik.tinkme.registration.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.EntranceActivity;
import com.raltavik.tinkme.MainActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.WheelView;

import mvp.base.PresenterActivity;
import app.user.manager.UserManager;
import app.widget.wheel.TextWheelItem;
import app.ui.binding.RegistrationBinding;
import h.q.a.r.a.request.ExtendedTextRequest;
import app.register.mvp.LoginView;
import app.register.mvp.RegisterPresenter;
import app.register.mvp.RegisterView;
import app.callback.ServiceUtils;
import app.im.bootstrap.ToastUtils;

/**
 * Serves as the presenter's view (LoginView), as the click handler for the confirm button, the
 * back icon and both avatars, and as the listener of the age wheel.
 */
public class RegistrationActivity extends PresenterActivity implements LoginView,
        View.OnClickListener, WheelView.OnSelectedListener {
    /**
     * Starts the screen with no extras, so all of its state comes from initPresenter and
     * initViews.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RegistrationActivity.class));
    }

    /**
     * Gender code sent in the request: 1 after a tap on the male avatar, 2 after a tap on the
     * female one, and 1 by default from initPresenter.
     */
    public int gender;
    public ImageView maleHeaderImg, femaleHeaderImg, maleChecked, femaleChecked;
    /**
     * Age taken from the wheel as index plus 19; it stays 0 until onWheelSelected is called.
     */
    public int age;

    @Override
    public void initPresenter() {
        // Binds a RegisterPresenter to this view; onClick later reaches the presenter through the
        // inherited presenter field, cast to RegisterView.
        new RegisterPresenter(this);
        // Starts on the male code, so a request sent before any avatar tap still carries a gender.
        this.gender = 1;

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((RegistrationBinding) binding).btMatching.setOnClickListener(this);
        ((RegistrationBinding) binding).wheelViewYear.setOnSelectedListener(this);
        ((RegistrationBinding) binding).ivBackUp.setOnClickListener(this);
        // ages 19 to 99
        int initValue = 19;
        // Indices 0 to 80 hold "19" to "99". The same offset of 19 is used in onWheelSelected,
        // so both must change together.
        TextWheelItem[] itemList = new TextWheelItem[81];
        // i runs from 0 to 80 inclusive and fills all 81 slots; for example, i = 0 gives "19" and
        // i = 80 gives "99".
        for (int i = 0; i <= 80; i++) {
            itemList[i] = new TextWheelItem((initValue + i) + "");
        }

        ((RegistrationBinding) binding).wheelViewYear.setItems(itemList);
        ((RegistrationBinding) binding).wheelViewYear.setSelectedIndex(6);
        // After the wheel is set to index 6 (age 25), the gender views are kept in fields so
        // onClick can toggle the check marks without going through the binding.
        maleHeaderImg = ((RegistrationBinding) binding).ivMaleHeaderImg;
        femaleHeaderImg = ((RegistrationBinding) binding).ivFemaleHeaderImg;
        maleChecked = ((RegistrationBinding) binding).ivMaleChecked;
        femaleChecked = ((RegistrationBinding) binding).ivFemaleChecked;
        // Both avatars route to onClick, where the view id picks the gender.
        maleHeaderImg.setOnClickListener(this);
        femaleHeaderImg.setOnClickListener(this);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Inflated without a parent; the root must be a RelativeLayout, because the binding
        // constructor receives it cast to one.
        View root = getLayoutInflater().inflate(R.layout.activity_registration, null, false);
        // binds the layout's views and reports the first id that is missing
        int missingId = R.id.bt_matching;
        // Each lookup first stores its id in missingId, so when a find returns null the throw
        // below names exactly that view; for example, if iv_femaleChecked is absent, the chain
        // stops with missingId set to it.
        TextView btMatching = (TextView) root.findViewById(R.id.bt_matching);
        if (btMatching != null) {
            missingId = R.id.iv_backUp;
            ImageView ivBackUp = (ImageView) root.findViewById(R.id.iv_backUp);
            if (ivBackUp != null) {
                missingId = R.id.iv_femaleChecked;
                ImageView ivFemaleChecked = (ImageView) root.findViewById(R.id.iv_femaleChecked);
                if (ivFemaleChecked != null) {
                    missingId = R.id.iv_femaleHeaderImg;
                    ImageView ivFemaleHeaderImg = (ImageView) root.findViewById(R.id.iv_femaleHeaderImg);
                    if (ivFemaleHeaderImg != null) {
                        missingId = R.id.iv_maleChecked;
                        ImageView ivMaleChecked = (ImageView) root.findViewById(R.id.iv_maleChecked);
                        if (ivMaleChecked != null) {
                            missingId = R.id.iv_maleHeaderImg;
                            ImageView ivMaleHeaderImg = (ImageView) root.findViewById(R.id.iv_maleHeaderImg);
                            if (ivMaleHeaderImg != null) {
                                missingId = R.id.iv_top_bg;
                                ImageView ivTopBg = (ImageView) root.findViewById(R.id.iv_top_bg);
                                if (ivTopBg != null) {
                                    missingId = R.id.rl_headerImg;
                                    RelativeLayout rlHeaderImg = (RelativeLayout) root.findViewById(R.id.rl_headerImg);
                                    if (rlHeaderImg != null) {
                                        missingId = R.id.rl_timeSelector;
                                        RelativeLayout rlTimeSelector = (RelativeLayout) root.findViewById(R.id.rl_timeSelector);
                                        if (rlTimeSelector != null) {
                                            missingId = R.id.tv_birthday;
                                            TextView tvBirthday = (TextView) root.findViewById(R.id.tv_birthday);
                                            if (tvBirthday != null) {
                                                missingId = R.id.tv_chooseGender;
                                                TextView tvChooseGender = (TextView) root.findViewById(R.id.tv_chooseGender);
                                                if (tvChooseGender != null) {
                                                    missingId = R.id.wheel_view_year;
                                                    WheelView wheelViewYear = (WheelView) root.findViewById(R.id.wheel_view_year);
                                                    if (wheelViewYear != null) {
                                                        // Reached only when all twelve child views were
                                                        // found.
                                                        return new RegistrationBinding((RelativeLayout) root, btMatching,
                                                                ivBackUp, ivFemaleChecked, ivFemaleHeaderImg, ivMaleChecked,
                                                                ivMaleHeaderImg, ivTopBg, rlHeaderImg, rlTimeSelector,
                                                                tvBirthday, tvChooseGender, wheelViewYear);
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
        // Every failed lookup falls through to here, where the remembered id is turned into its
        // resource name for the exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void showLoginError() {
        // Reports a failed registration with a toast; the screen stays open.
        ToastUtils.showToast(getString(R.string.registrationfailed));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onWheelSelected(Context context, int index, WheelView tag) {
        if (tag.getId() == R.id.wheel_view_year) {
            // Only the year wheel is handled, and the offset of 19 matches the labels built in
            // initViews; for example, index 6 gives age 25.
            age = index + 19;
        }
    }


    @Override
    public boolean isSwipeEnabled() {
        // Returns true for every instance, which turns swipe on for this screen.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Backing out ends the session before the entrance screen opens; super.onBackPressed is
        // not called, so finish alone closes this screen.
        UserManager.getInstance().logout();
        EntranceActivity.start(this);
        finish();
    }


    @Override
    public void onLoginSuccess() {
        // Closes the dialog that onClick opened before leaving.
        dismissLoadingDialog();
        MainActivity.start(RegistrationActivity.this);
        // The logout runs after the main screen has been started, and then this screen finishes.
        UserManager.getInstance().logout();
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_matching:
                // The dialog stays up until the presenter calls hideLoading or onLoginSuccess.
                showLoadingDialog();
                // Gender goes as a string ("1" or "2") and age as the wheel value, together with
                // the token from ServiceUtils; for example, female at index 6 sends age 25 and
                // "2".
                ExtendedTextRequest extendedTextRequest = new ExtendedTextRequest(age, gender + "", ServiceUtils.getToken());
                ((RegisterView) presenter).showRegisterSuccess(extendedTextRequest);
                break;
            case R.id.iv_backUp:
                UserManager.getInstance().logout();
                // Unlike onBackPressed, this path does not call finish.
                EntranceActivity.start(this);
                break;
            case R.id.iv_maleHeaderImg:
                // Only one check mark is visible at a time; the other is GONE, so it takes no
                // space.
                maleChecked.setVisibility(View.VISIBLE);
                femaleChecked.setVisibility(View.GONE);
                gender = 1;
                break;
            case R.id.iv_femaleHeaderImg:
                maleChecked.setVisibility(View.GONE);
                femaleChecked.setVisibility(View.VISIBLE);
                gender = 2;
                break;
            default:
                break;
        }
    }
}
