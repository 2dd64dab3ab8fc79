/*
 * Lets the user change their password by entering the current one, a new one and a confirmation.
 * The current password field is prefilled from saved preferences. On save the inputs are checked
 * in a fixed order, and the request goes to the presenter while a loading dialog is shown. Success
 * clears the stored password, logs the user out and closes the screen. Failure dismisses the
 * dialog and shows a message chosen by the error code.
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
import app.user.UserPrefs;
import app.user.manager.LogoutHelper;
import app.user.manager.SpUtils;
import app.ui.binding.EditPageBinding;
import app.presenter.ChangePasswordPresenter;
import app.presenter.ChangePasswordPresenterImpl;
import app.presenter.ChangePasswordView;
import h.q.a.r.a.request.NamedTextRequest;
import app.im.bootstrap.ToastUtils;
import common.util.StringUtils;

public class ChangePasswordActivity extends PresenterActivity
        implements ChangePasswordView, View.OnClickListener {

    public static void start(Context context) {
        StringUtils.startActivity(context, ChangePasswordActivity.class);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Required views are checked in order, and id holds the one being looked up, so the
        // exception names the first view the layout lacks.
        View view = getLayoutInflater().inflate(R.layout.activity_change_password, null, false);
        int id = R.id.bt_save;
        TextView btSave = (TextView) view.findViewById(R.id.bt_save);
        if (btSave != null) {
            id = R.id.et_Confirm;
            EditText etConfirm = (EditText) view.findViewById(R.id.et_Confirm);
            if (etConfirm != null) {
                id = R.id.et_currentPassword;
                EditText etCurrentPassword = (EditText) view.findViewById(R.id.et_currentPassword);
                if (etCurrentPassword != null) {
                    id = R.id.et_newPassword;
                    EditText etNewPassword = (EditText) view.findViewById(R.id.et_newPassword);
                    if (etNewPassword != null) {
                        id = R.id.iv_backUp;
                        ImageView ivBackUp = (ImageView) view.findViewById(R.id.iv_backUp);
                        if (ivBackUp != null) {
                            id = R.id.rlt_title;
                            RelativeLayout rltTitle = (RelativeLayout) view.findViewById(R.id.rlt_title);
                            if (rltTitle != null) {
                                id = R.id.tv_changePassword;
                                TextView tvChangePassword = (TextView) view.findViewById(R.id.tv_changePassword);
                                if (tvChangePassword != null) {
                                    id = R.id.tv_change_password_line;
                                    View lineOne = view.findViewById(R.id.tv_change_password_line);
                                    if (lineOne != null) {
                                        id = R.id.tv_change_password_line_third;
                                        View lineThree = view.findViewById(R.id.tv_change_password_line_third);
                                        if (lineThree != null) {
                                            id = R.id.tv_change_password_line_two;
                                            View lineTwo = view.findViewById(R.id.tv_change_password_line_two);
                                            if (lineTwo != null) {
                                                id = R.id.tv_Current_password;
                                                TextView tvCurrentPassword = (TextView) view.findViewById(R.id.tv_Current_password);
                                                if (tvCurrentPassword != null) {
                                                    id = R.id.tv_newPassword;
                                                    TextView tvNewPassword = (TextView) view.findViewById(R.id.tv_newPassword);
                                                    if (tvNewPassword != null) {
                                                        id = R.id.tv_pwbRule;
                                                        TextView tvPwbRule = (TextView) view.findViewById(R.id.tv_pwbRule);
                                                        if (tvPwbRule != null) {
                                                            // All thirteen views were found; the root here is a
                                                            // LinearLayout.
                                                            return new EditPageBinding((LinearLayout) view, btSave,
                                                                    etConfirm, etCurrentPassword, etNewPassword,
                                                                    ivBackUp, rltTitle, tvChangePassword, lineOne,
                                                                    lineThree, lineTwo, tvCurrentPassword,
                                                                    tvNewPassword, tvPwbRule);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initPresenter() {
        new ChangePasswordPresenterImpl(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((EditPageBinding) binding).ivIcon.setOnClickListener(this);
        ((EditPageBinding) binding).tvTitle.setOnClickListener(this);
        // A stored password, if any, fills the field that is read as the current password on save.
        // An empty stored value leaves the field blank.
        String password = SpUtils.getInstance().preferences.getString("password", "");
        if (!TextUtils.isEmpty(password)) {
            ((EditPageBinding) binding).etSecond.setText(password);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so only clicks on views with the id iv_backUp or bt_save do
        // anything.
        switch (v.getId()) {
            // back
            case R.id.iv_backUp:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                ToastUtils.hideKeyboard(((EditPageBinding) binding).root);
                finish();
                break;
            case R.id.bt_save:
                // Checks run in this order: current, new, length, confirmation, then match. The
                // first failure shows its toast and returns, so no request is sent.
                String currentPassword = StringUtils.getTrimmedText(((EditPageBinding) binding).etSecond);
                if (TextUtils.isEmpty(currentPassword)) {
                    ToastUtils.showToast(getString(R.string.please_enter_current_password));
                    return;
                }
                String newPassword = StringUtils.getTrimmedText(((EditPageBinding) binding).etThird);
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showToast(getString(R.string.please_enter_new_password));
                    return;
                }
                // Length is counted after trimming and must be 6 to 15 inclusive: "abc12" (5) is
                // rejected, "abc123" (6) passes, and any 16-character value is rejected.
                int leg = ((EditPageBinding) binding).etThird.getText().toString().trim().length();
                if (leg < 6 || leg > 15) {
                    ToastUtils.showToast(R.string.pwb_rules);
                    return;
                }
                String confirmPassword = StringUtils.getTrimmedText(((EditPageBinding) binding).etFirst);
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showToast(getString(R.string.please_confirm_new_password));
                    return;
                }
                // Both values were trimmed, so leading or trailing spaces never decide whether
                // they match.
                if (!TextUtils.equals(newPassword, confirmPassword)) {
                    ToastUtils.showToast(getString(R.string.notMatch));
                    return;
                }
                // The request takes the confirmed new password first and the current one second.
                // Since the two new values matched above, confirmPassword equals newPassword here.
                NamedTextRequest request = new NamedTextRequest(confirmPassword, currentPassword);
                // The dialog stays up until one of the two presenter callbacks below dismisses it.
                showLoadingDialog();
                ((ChangePasswordPresenter) presenter).changePassword(request);
                break;
        }
    }

    @Override
    public void onChangePasswordSuccess() {
        ToastUtils.hideKeyboard(((EditPageBinding) binding).root);
        dismissLoadingDialog();
        // The saved password is cleared because it no longer matches the account once the change
        // succeeds.
        UserPrefs.getInstance().clearPassword();
        ToastUtils.showToast(getString(R.string.changepasswordsuccess));
        // After a change the user is logged out and must sign in again with the new password.
        LogoutHelper.getInstance().logout2(this);
        finish();
    }

    @Override
    public void showChangePasswordError(int errorCode) {
        dismissLoadingDialog();
        // Error code 8 shows the old-password message; every other code shows a generic failure.
        if (errorCode == 8) {
            ToastUtils.showToast(getString(R.string.oldPasswordError));
        } else {
            ToastUtils.showToast(getString(R.string.changePasswordFail));
        }
    }
}
