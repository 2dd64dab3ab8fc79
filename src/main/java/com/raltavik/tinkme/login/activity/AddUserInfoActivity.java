/*
 * Collects the user's age and gender after sign-in and sends them through the account presenter
 * before moving on to avatar selection. The activity must be started with a "signBundle" extra
 * whose "signJson" string is parsed into the SettingBean held in userInfo. The age wheel and the
 * two header images update selectedYear and selectedGender, and the match button sends both in an
 * ExtendedTextRequest. When the presenter reports success, onLoginSuccess copies the returned
 * values into userInfo, stores the completion flag and user info, and passes the updated object as
 * JSON to UpdateUserAvatarActivity.
 */
package com.raltavik.tinkme.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltavik.tinkme.EntranceActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.common.view.WheelView;

import androidx.viewbinding.ViewBinding;

import mvp.base.PresenterActivity;
import app.user.UserPrefs;
import app.user.manager.ActivityStack;
import app.user.manager.GsonHolder;
import app.user.manager.SpUtils;
import app.widget.wheel.TextWheelItem;
import app.ui.binding.AddUserInfoBinding;
import app.login.presenter2.AccountLoginPresenter;
import app.login.presenter2.AccountLoginView;
import app.login.presenter2.LoginPageView;
import app.model.remote.SettingBean;
import h.q.a.r.a.request.ExtendedTextRequest;
import app.im.bootstrap.ToastUtils;
import common.util.StringUtils;

/**
 * 用户信息补充
 */
public class AddUserInfoActivity extends PresenterActivity implements LoginPageView, View.OnClickListener, WheelView.OnSelectedListener {

    /**
     * Parsed sign-in data; set in initViews, then updated and serialized again in onLoginSuccess.
     */
    public SettingBean userInfo;
    /**
     * Holds the age label chosen on the wheel (18 to 99). It stays 0 until the wheel reports a
     * selection.
     */
    public int selectedYear;
    /**
     * 1 for the male image and 2 for the female image, matching the onClick cases; it is sent to
     * the presenter as a string.
     */
    public int selectedGender;


    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_add_user_info, null, false);
        // Same chained lookup as elsewhere: missingId holds the id being searched, so the thrown
        // message names the first view missing from activity_add_user_info.
        int missingId = R.id.bt_matching;
        Button matching = (Button) view.findViewById(R.id.bt_matching);
        if (matching != null) {
            missingId = R.id.iv_backUp;
            ImageView backUp = (ImageView) view.findViewById(R.id.iv_backUp);
            if (backUp != null) {
                missingId = R.id.iv_femaleChecked;
                ImageView femaleChecked = (ImageView) view.findViewById(R.id.iv_femaleChecked);
                if (femaleChecked != null) {
                    missingId = R.id.iv_femaleHeaderImg;
                    ImageView femaleHeaderImg = (ImageView) view.findViewById(R.id.iv_femaleHeaderImg);
                    if (femaleHeaderImg != null) {
                        missingId = R.id.iv_maleChecked;
                        ImageView maleChecked = (ImageView) view.findViewById(R.id.iv_maleChecked);
                        if (maleChecked != null) {
                            missingId = R.id.iv_maleHeaderImg;
                            ImageView maleHeaderImg = (ImageView) view.findViewById(R.id.iv_maleHeaderImg);
                            if (maleHeaderImg != null) {
                                missingId = R.id.iv_milo;
                                ImageView milo = (ImageView) view.findViewById(R.id.iv_milo);
                                if (milo != null) {
                                    missingId = R.id.rl_headerImg;
                                    RelativeLayout headerImg = (RelativeLayout) view.findViewById(R.id.rl_headerImg);
                                    if (headerImg != null) {
                                        missingId = R.id.rl_timeSelector;
                                        RelativeLayout timeSelector = (RelativeLayout) view.findViewById(R.id.rl_timeSelector);
                                        if (timeSelector != null) {
                                            missingId = R.id.tv_birthday;
                                            TextView birthday = (TextView) view.findViewById(R.id.tv_birthday);
                                            if (birthday != null) {
                                                missingId = R.id.tv_chooseGender;
                                                TextView chooseGender = (TextView) view.findViewById(R.id.tv_chooseGender);
                                                if (chooseGender != null) {
                                                    missingId = R.id.wheel_view_year;
                                                    WheelView yearWheel = (WheelView) view.findViewById(R.id.wheel_view_year);
                                                    if (yearWheel != null) {
                                                        return new AddUserInfoBinding((RelativeLayout) view, matching,
                                                                backUp, femaleChecked, femaleHeaderImg, maleChecked,
                                                                maleHeaderImg, milo, headerImg, timeSelector, birthday,
                                                                chooseGender, yearWheel);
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initPresenter() {
        new AccountLoginPresenter(this);
        // The default gender is 1, the same value the male image selects, so a request sent
        // without tapping either image carries "1".
        selectedGender = 1;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("signBundle");
        // getString falls back to an empty string when signJson is absent from the bundle.
        String signInfo = bundle.getString("signJson", "");
        userInfo = GsonHolder.GSON.fromJson(signInfo, SettingBean.class);

        ((AddUserInfoBinding) binding).yearWheel.setOnSelectedListener(this);
        ((AddUserInfoBinding) binding).backButton.setOnClickListener(this);

        //取 18~99 数字
        TextWheelItem[] itemData = new TextWheelItem[82];
        // The wheel holds 82 entries labeled 18 through 99. Index i shows i + 18, so index 0 is
        // "18" and index 81 is "99".
        for (int i = 0; i <= 81; i++) {
            itemData[i] = new TextWheelItem("" + (i + 18));
        }
        ((AddUserInfoBinding) binding).yearWheel.setItems(itemData);
        ((AddUserInfoBinding) binding).matchButton.setOnClickListener(this);

        //选择性别
        ((AddUserInfoBinding) binding).maleHeaderImg.setOnClickListener(this);
        ((AddUserInfoBinding) binding).femaleHeaderImg.setOnClickListener(this);
    }

    @Override
    public void onWheelSelected(Context context, int itemIndex, WheelView wheelView) {
        int id = wheelView.getId();
        // Only the year wheel's id is handled, so any other wheel reporting to this listener is
        // ignored.
        if (id == R.id.wheel_view_year) {
            // Reverses the label offset used when building the items; for example, index 7 gives
            // 25.
            selectedYear = itemIndex + 18;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The gender int becomes a string by appending it to a new StringBuilder (2 becomes
            // "2"), and it is sent together with the age.
            case R.id.bt_matching:
                ((AccountLoginView) presenter).loginAccount(new ExtendedTextRequest(selectedYear,
                        StringUtils.concat(new StringBuilder(), selectedGender, "")));
                break;
            // Back clears the activity stack before starting the entrance screen.
            case R.id.iv_backUp:
                //返回到入口页面
                ActivityStack.getInstance().finishAll();
                EntranceActivity.start(this);
                break;
            case R.id.iv_maleHeaderImg:
                //选中男性性别
                ((AddUserInfoBinding) binding).maleChecked.setVisibility(View.VISIBLE);
                ((AddUserInfoBinding) binding).femaleChecked.setVisibility(View.GONE);
                // The checked marks are toggled so only one is visible, keeping the display in
                // step with selectedGender.
                selectedGender = 1;
                break;
            case R.id.iv_femaleHeaderImg:
                //选中女性性别
                ((AddUserInfoBinding) binding).maleChecked.setVisibility(View.GONE);
                ((AddUserInfoBinding) binding).femaleChecked.setVisibility(View.VISIBLE);
                selectedGender = 2;
                break;
        }
    }

    @Override
    public void onLoginSuccess(ExtendedTextRequest pair) {
        // sound is set true before it is written, so "is_complete" is always stored as true here.
        userInfo.sound = true;
        // The name and count of the request passed back by the presenter are copied into child's
        // status and rank before child is saved.
        userInfo.child.status = pair.name;
        userInfo.child.rank = pair.count;

        //添加到用户信息
        SpUtils.getInstance().preferences.edit().putBoolean("is_complete", userInfo.sound).apply();
        // The preference edit uses apply, which writes asynchronously; child is saved separately
        // through UserPrefs.
        UserPrefs.getInstance().saveUserInfo(userInfo.child);
        //跳转到头像选择页面
        UpdateUserAvatarActivity.start(this, GsonHolder.GSON.toJson(userInfo));
    }

    @Override
    public void showLoginError() {
        // Any reported failure shows the generic network error string.
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
