/*
 * Handles sign-in with an account and password, and offers previously used accounts in a dropdown
 * popup. initViews fills both fields from stored values and creates the account popup, whose
 * content initAccountList sets up when AlphaPopupWindow inflates it. onClick checks the fields and
 * hands a PairTextRequest to the server login presenter, which reports back through
 * onImLoginSuccess, onImLoginFailed and hideLoading. Success and leaving the screen both clear the
 * activity stack first, then start MainActivity or EntranceActivity respectively.
 */
package com.raltavik.tinkme.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.raltavik.tinkme.EntranceActivity;
import com.raltavik.tinkme.MainActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.view.MaxHeightRecyclerView;

import androidx.viewbinding.ViewBinding;

import mvp.base.PresenterActivity;
import app.user.UserPrefs;
import app.user.manager.ActivityStack;
import app.user.manager.SpUtils;
import h.q.a.i.e.popup.AlphaPopupWindow;
import app.ui.binding.EditFormBinding;
import app.login.accountadapter.AccountAdapter;
import app.login.accountpop.AccountDeleteListener;
import app.login.accountpop.AccountSelectListener;
import app.login.presenter2.LoginResultView;
import app.login.presenter2.ServerLoginPresenter;
import app.login.presenter2.ServerLoginView;
import h.q.a.r.a.request.PairTextRequest;
import app.im.bootstrap.ToastUtils;
import common.util.StringUtils;

import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends PresenterActivity implements LoginResultView, View.OnClickListener {
    /**
     * The popup listing past accounts. accountAdapter supplies its rows and is shared by
     * initAccountList and onClick.
     */
    public AlphaPopupWindow accountPopup;
    public AccountAdapter accountAdapter;

    public static void start(Context context) {
        StringUtils.startActivity(context, LoginActivity.class);
    }

    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // missingId tracks the view currently sought, so the exception names the first of the
        // seven required views absent from activity_login.
        int missingId = R.id.bt_login;
        TextView login = (TextView) view.findViewById(R.id.bt_login);
        if (login != null) {
            missingId = R.id.et_accountNumber;
            EditText accountNumber = (EditText) view.findViewById(R.id.et_accountNumber);
            if (accountNumber != null) {
                missingId = R.id.et_password;
                EditText password = (EditText) view.findViewById(R.id.et_password);
                if (password != null) {
                    missingId = R.id.iv_backUp;
                    ImageView backUp = (ImageView) view.findViewById(R.id.iv_backUp);
                    if (backUp != null) {
                        missingId = R.id.iv_moreAccount;
                        ImageView moreAccount = (ImageView) view.findViewById(R.id.iv_moreAccount);
                        if (moreAccount != null) {
                            missingId = R.id.iv_top_bg;
                            ImageView topBg = (ImageView) view.findViewById(R.id.iv_top_bg);
                            if (topBg != null) {
                                missingId = R.id.rl_account;
                                LinearLayout account = (LinearLayout) view.findViewById(R.id.rl_account);
                                if (account != null) {
                                    return new EditFormBinding((RelativeLayout) view, login, accountNumber, password,
                                            backUp, moreAccount, topBg, account);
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
    public boolean hasImmersiveBar() {
        return true;
    }

    @Override
    public void initPresenter() {
        new ServerLoginPresenter(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((EditFormBinding) binding).iconStart.setOnClickListener(this);
        ((EditFormBinding) binding).labelText.setOnClickListener(this);
        ((EditFormBinding) binding).iconMiddle.setOnClickListener(this);

        //显示上次在此手机登录成功的账号
        String lastAccount = UserPrefs.getInstance().getAccount();
        // The field is filled only with a non-empty value, so an empty stored account leaves it
        // untouched.
        if (!TextUtils.isEmpty(lastAccount)) {
            ((EditFormBinding) binding).editFirst.setText(lastAccount);
        }

        //显示上次在此手机登录成功的密码
        String lastPassword = SpUtils.getInstance().preferences.getString("password", "");
        // The password comes from the "password" preference key with an empty default, so nothing
        // is filled if it was never saved.
        if (!TextUtils.isEmpty(lastPassword)) {
            ((EditFormBinding) binding).editSecond.setText(lastPassword);
        }

        accountAdapter = new AccountAdapter();
        // The width is 256 dp in pixels. this::initAccountList is passed so the list is configured
        // on the popup's inflated view.
        accountPopup = new AlphaPopupWindow(this, R.layout.pop_login_account_list,
                ToastUtils.dp2px(this, 256.0F), this::initAccountList);

    }

    /**
     * Called with the popup's content view. It throws if rv_accountList is absent, and the content
     * root must be a LinearLayout or the cast fails.
     */
    public void initAccountList(View v, PopupWindow popup) {
        MaxHeightRecyclerView rvList = (MaxHeightRecyclerView) v.findViewById(R.id.rv_accountList);
        if (rvList == null) {
            String msg = v.getResources().getResourceName(R.id.rv_accountList);
            throw new NullPointerException("Missing required view with ID: ".concat(msg));
        }
        // the popup's root view is expected to be a LinearLayout
        LinearLayout root = (LinearLayout) v;
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(accountAdapter);
        // Taps on an item's iv_close go to AccountDeleteListener, while taps elsewhere on a row go
        // to AccountSelectListener.
        accountAdapter.addChildClickViewIds(R.id.iv_close);
        accountAdapter.setOnItemChildClickListener(new AccountDeleteListener(this));
        accountAdapter.setOnItemClickListener(new AccountSelectListener(this));
    }

    @Override
    public void onBackPressed() {
        //返回按钮-返回到入口页
        ToastUtils.hideKeyboard(((EditFormBinding) binding).rootView);
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(LoginActivity.this);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backUp:
                //隐藏软键盘
                ToastUtils.hideKeyboard(((EditFormBinding) binding).rootView);
                //返回到入口页面
                ActivityStack.getInstance().finishAll();
                EntranceActivity.start(LoginActivity.this);
                break;
            case R.id.iv_moreAccount:
                //打开窗口，显示之前登录的账号
                List<String> accountList = UserPrefs.getInstance().getAccountList();
                // The popup opens only when at least one past account exists. The keyboard is
                // hidden first and the adapter is refilled, so the list shows the currently stored
                // accounts.
                if (accountList.size() > 0) {
                    ToastUtils.hideKeyboard(((EditFormBinding) binding).rootView);
                    accountAdapter.setList(accountList);
                    // The popup drops down under the account field, centered horizontally, with no
                    // offset.
                    accountPopup.popupWindow.showAsDropDown(((EditFormBinding) binding).editFirst, 0, 0, Gravity.CENTER_HORIZONTAL);
                }
                break;
            case R.id.bt_login:
                String account = StringUtils.getText(((EditFormBinding) binding).editFirst);
                // The account is checked before the password, so with both empty only the account
                // prompt appears and no request is sent; the loading dialog is shown only once
                // both are non-empty.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(getString(R.string.please_enter_account));
                    return;
                }
                String password = StringUtils.getText(((EditFormBinding) binding).editSecond);
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(getString(R.string.please_enter_password));
                    return;
                }

                //登录请求-服务端
                showLoadingDialog();
                ((ServerLoginView) presenter).serverLogin(new PairTextRequest(account, password));
                break;
        }
    }

    @Override
    public void onImLoginSuccess() {
        //登录成功-返回到主页
        dismissLoadingDialog();
        //隐藏软键盘
        ToastUtils.hideKeyboard(((EditFormBinding) binding).rootView);
        ToastUtils.hideKeyboard(((EditFormBinding) binding).rootView);
        // ActivityStack.finishAll runs before MainActivity starts, and finish() then also closes
        // this activity.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    @Override
    public void onImLoginFailed() {
        // Failure only shows a toast; the typed account and password stay in place for another
        // attempt.
        ToastUtils.showToast(getString(R.string.loginFailed));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
