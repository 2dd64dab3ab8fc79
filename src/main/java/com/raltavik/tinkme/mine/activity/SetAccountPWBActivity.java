/*
 * Lets the user set a new account password and submits it through the redeem presenter. The save
 * button runs its checks in order: the new value is non-empty, its trimmed length is 6 to 15, the
 * confirmation is non-empty, and the two fields are equal. It stops at the first failure with a
 * toast. On success, onRedeemSuccess shows a toast, calls logout2 and closes the screen. The
 * presenter's showLoading and hideLoading map to the activity's loading dialog, and any error
 * shows a generic network toast.
 */
package com.raltavik.tinkme.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

import mvp.base.PresenterActivity;
import app.ui.binding.SetAccountPasswordBinding;
import h.q.a.r.a.request.SingleTextRequest;
import app.presenter.RedeemPresenter;
import app.presenter.RedeemPresenterImpl;
import app.presenter.RedeemView;
import app.user.manager.LogoutHelper;
import app.im.bootstrap.ToastUtils;
import common.util.StringUtils;

/**
 * @description Set Account PWB
 */
public class SetAccountPWBActivity extends PresenterActivity implements RedeemView, View.OnClickListener {

    public static void start(Context context) {
        StringUtils.startActivity(context, SetAccountPWBActivity.class);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void initPresenter() {
        // This is built with this activity as its RedeemView, and redeem calls go through the
        // presenter field.
        new RedeemPresenterImpl(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((SetAccountPasswordBinding) binding).iconView.setOnClickListener(this);
        ((SetAccountPasswordBinding) binding).saveButton.setOnClickListener(this);
    }

    @Override
    public void showError() {
        // Only a toast is shown and the fields keep their text, so the user can press save again.
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public ViewBinding inflateBinding() {
        // The root is cast to LinearLayout. missingId tracks the lookup in progress, so the
        // exception names the first required view absent from the layout.
        View rootView = getLayoutInflater().inflate(R.layout.activity_set_account_pwb, null, false);
        int missingId = R.id.bt_save;
        TextView saveButton = rootView.findViewById(R.id.bt_save);
        if (saveButton != null) {
            missingId = R.id.et_Confirm;
            EditText confirmEdit = rootView.findViewById(R.id.et_Confirm);
            if (confirmEdit != null) {
                missingId = R.id.et_newPassword;
                EditText newPasswordEdit = rootView.findViewById(R.id.et_newPassword);
                if (newPasswordEdit != null) {
                    missingId = R.id.iv_backUp;
                    ImageView iconView = rootView.findViewById(R.id.iv_backUp);
                    if (iconView != null) {
                        missingId = R.id.rlt_title;
                        RelativeLayout titleLayout = rootView.findViewById(R.id.rlt_title);
                        if (titleLayout != null) {
                            missingId = R.id.tv_changePassword;
                            TextView changePasswordText = rootView.findViewById(R.id.tv_changePassword);
                            if (changePasswordText != null) {
                                missingId = R.id.tv_change_password_line_third;
                                View lineThird = rootView.findViewById(R.id.tv_change_password_line_third);
                                if (lineThird != null) {
                                    missingId = R.id.tv_change_password_line_two;
                                    View lineTwo = rootView.findViewById(R.id.tv_change_password_line_two);
                                    if (lineTwo != null) {
                                        missingId = R.id.tv_pwbRule;
                                        TextView pwbRuleText = rootView.findViewById(R.id.tv_pwbRule);
                                        if (pwbRuleText != null) {
                                            return new SetAccountPasswordBinding((LinearLayout) rootView, saveButton,
                                                    confirmEdit, newPasswordEdit, iconView, titleLayout,
                                                    changePasswordText, lineThird, lineTwo, pwbRuleText);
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

    @Override
    public void onRedeemSuccess() {
        ToastUtils.showToast(R.string.setPWBSuccess);
        // logout2 runs with this activity still alive, and only afterwards does the activity
        // finish itself.
        LogoutHelper.getInstance().logout2(this);
        finish();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.bt_save:
                // Emptiness is judged on the value from StringUtils.getText, while the length rule
                // below reads and trims the raw field text itself.
                String newPWB = StringUtils.getText(((SetAccountPasswordBinding) binding).newPasswordEdit);
                if (TextUtils.isEmpty(newPWB)) {
                    ToastUtils.showToast(getString(R.string.please_enter_new_password));
                } else {
                    //check PWB rules
                    String trim = ((SetAccountPasswordBinding) binding).newPasswordEdit.getText().toString().trim();
                    // The range 6 to 15 is inclusive and applies to the trimmed text. For example,
                    // "  abcde  " trims to 5 characters and is rejected, "abcdef" at 6 passes, and
                    // a 16-character value fails.
                    int i = trim.length();
                    if (i < 6 || i > 15) {
                        ToastUtils.showToast(R.string.pwb_rules);
                        return;
                    }
                    String confirmedPWB = StringUtils.getText(((SetAccountPasswordBinding) binding).confirmEdit);
                    if (TextUtils.isEmpty(confirmedPWB)) {
                        ToastUtils.showToast(getString(R.string.please_confirm_new_password));
                    } else {
                        // Both values are read through StringUtils.getText, and any difference
                        // between them, including letter case, rejects the save.
                        if (!TextUtils.equals(newPWB, confirmedPWB)) {
                            ToastUtils.showToast(getString(R.string.notMatch));
                            return;
                        }
                        // The dialog is shown here before the request starts. The confirmed value
                        // is sent, which the check above has made equal to the new one.
                        showLoadingDialog();
                        ((RedeemPresenter) presenter).redeem(new SingleTextRequest(confirmedPWB));
                    }
                }
                break;
            default:
                break;
        }
    }

}
