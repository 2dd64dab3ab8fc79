/*
 * Settings screen that routes taps on its rows to other screens and offers a switch-user popup.
 * All clickable views share one onClick that dispatches on view id. Back finishes the screen, and
 * the about, blocked list, feedback and user info rows open their screens. The privacy policy row
 * opens a web page at a fixed address with a localized title. The switch-user button shows the
 * SwitchUserPopup built in initViews, whose listener is wired to logout, so the popup can trigger
 * LogoutHelper's logout2 without knowing this class.
 */
package com.raltavik.tinkme.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.MiloWebViewActivity;

import mvp.base.BaseActivity;
import app.ui.binding.ActivitySettingBinding;
import app.user.manager.LogoutHelper;
import app.callback.SwitchUserPopup;
import common.util.StringUtils;

/**
 * @description 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once in initViews. onClick reads its popupWindow and activity fields directly to
     * decide whether to show it.
     */
    public SwitchUserPopup popupHelper;

    public static void start(Context context) {
        StringUtils.startActivity(context, SettingActivity.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((ActivitySettingBinding) binding).userInfoLayout.setOnClickListener(this);
        ((ActivitySettingBinding) binding).privacyPolicyLayout.setOnClickListener(this);
        ((ActivitySettingBinding) binding).feedbackLayout.setOnClickListener(this);
        ((ActivitySettingBinding) binding).aboutUsLayout.setOnClickListener(this);
        ((ActivitySettingBinding) binding).blockListLayout.setOnClickListener(this);
        ((ActivitySettingBinding) binding).switchUserButton.setOnClickListener(this);
        ((ActivitySettingBinding) binding).backIcon.setOnClickListener(this);
        //switch user popup
        popupHelper = new SwitchUserPopup(SettingActivity.this);
        // This is a method reference, so whatever the popup calls through listener runs logout on
        // this activity.
        popupHelper.listener = this::logout;
    }

    @Override
    public ViewBinding inflateBinding() {
        // The root is cast to RelativeLayout. Ten required views are looked up in order, and
        // missingId holds the one being checked so a missing view is reported by its resource
        // name.
        View rootView = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        int missingId = R.id.bt_switchUser;
        Button switchUserButton = rootView.findViewById(R.id.bt_switchUser);
        if (switchUserButton != null) {
            missingId = R.id.iv_backUp;
            ImageView backIcon = rootView.findViewById(R.id.iv_backUp);
            if (backIcon != null) {
                missingId = R.id.rl_aboutus;
                RelativeLayout aboutUsLayout = rootView.findViewById(R.id.rl_aboutus);
                if (aboutUsLayout != null) {
                    missingId = R.id.rl_block_list;
                    RelativeLayout blockListLayout = rootView.findViewById(R.id.rl_block_list);
                    if (blockListLayout != null) {
                        missingId = R.id.rl_content;
                        LinearLayout contentLayout = rootView.findViewById(R.id.rl_content);
                        if (contentLayout != null) {
                            missingId = R.id.rl_feedback;
                            RelativeLayout feedbackLayout = rootView.findViewById(R.id.rl_feedback);
                            if (feedbackLayout != null) {
                                missingId = R.id.rl_privacy_policy;
                                RelativeLayout privacyPolicyLayout = rootView.findViewById(R.id.rl_privacy_policy);
                                if (privacyPolicyLayout != null) {
                                    missingId = R.id.rl_userInfo;
                                    RelativeLayout userInfoLayout = rootView.findViewById(R.id.rl_userInfo);
                                    if (userInfoLayout != null) {
                                        missingId = R.id.rlt_title;
                                        RelativeLayout titleLayout = rootView.findViewById(R.id.rlt_title);
                                        if (titleLayout != null) {
                                            missingId = R.id.tv_settings;
                                            TextView settingsText = rootView.findViewById(R.id.tv_settings);
                                            if (settingsText != null) {
                                                return new ActivitySettingBinding((RelativeLayout) rootView,
                                                        switchUserButton, backIcon, aboutUsLayout, blockListLayout,
                                                        contentLayout, feedbackLayout, privacyPolicyLayout,
                                                        userInfoLayout, titleLayout, settingsText);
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
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 登出
     */
    public final void logout() {
        // In this class, logout is reached only through the popup listener set in initViews.
        LogoutHelper.getInstance().logout2(SettingActivity.this);
    }

    @Override
    public void onClick(View v) {
        // The cases must match the views given this listener in initViews. rl_content has no case
        // because it gets no listener.
        switch (v.getId()) {
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rl_aboutus:
                AboutMiloActivity.start(this);
                break;
            case R.id.rl_block_list:
                BlockedListActivity.start(this);
                break;
            case R.id.rl_feedback:
                // The feedback row opens the contact screen.
                ContactUsActivity.start(this);
                break;
            case R.id.rl_privacy_policy:
                MiloWebViewActivity.start(this, "https://docs.example/legal/privacy_policy.html",
                        getString(R.string.Privacy_Policy));
                break;
            case R.id.rl_userInfo:
                UserInfoActivity.start(this);
                break;
            case R.id.bt_switchUser: {
                SwitchUserPopup popup = this.popupHelper;
                // The popup is shown only when its window exists, its activity is set and not
                // destroyed, and it is not already showing; otherwise the tap does nothing. It is
                // centered on the activity's decor view with zero offset.
                if (popup.popupWindow != null) {
                    Activity activity = popup.activity;
                    if (activity != null && !activity.isDestroyed() && !popup.popupWindow.isShowing()) {
                        popup.popupWindow.update();
                        popup.popupWindow.showAtLocation(popup.activity.getWindow().getDecorView(), Gravity.CENTER,
                                0, 0);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
