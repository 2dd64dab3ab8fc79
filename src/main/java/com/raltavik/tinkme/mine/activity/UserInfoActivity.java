/*
 * Shows the signed-in account's settings screen: the account name, a password row, and Facebook
 * and Google rows that link or unlink those sign-ins. initViews wires clicks and registers a
 * Facebook login callback, and initPresenter asks the account-bind presenter for the current link
 * list, which comes back through showBindList. Each third-party row's label holds its state: a tap
 * reads it to decide between starting a sign-in (Google with request code 110, Facebook through
 * FacebookLoginHelper) and asking the presenter to unlink. Bind outcomes return through the
 * AccountBindView callbacks, which rewrite the labels and show toasts.
 */
package com.raltavik.tinkme.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.raltavik.tinkme.R;

import mvp.base.PresenterActivity;
import app.user.UserPrefs;
import app.user.manager.SpUtils;
import app.ui.binding.ActivityUserInfomationBinding;
import app.facebook.LoginCallback;
import app.facebook.FacebookLoginHelper;
import app.mine.listener.UserInfoLogoutListener;
import app.presenter.AccountBindPresenter;
import app.presenter.AccountBindPresenterImpl;
import app.presenter.AccountBindView;
import app.model.remote.FlagTextBean;
import h.q.a.r.a.request.TimedTextRequest;
import h.q.a.r.a.request.TimestampedRequest;
import app.im.bootstrap.ToastUtils;
import h.f.g_2;

import java.lang.ref.WeakReference;
import java.util.List;
import common.util.StringUtils;

public class UserInfoActivity extends PresenterActivity implements AccountBindView, View.OnClickListener {

    /**
     * Created in initViews and registered with FacebookLoginHelper; onDestroy clears its weak
     * activity reference and then unregisters it.
     */
    public FacebookLoginCallback loginCallback;
    /**
     * Built only when a Google link is started from onClick; onActivityResult uses it afterwards
     * to sign the Google account out, and skips that step while it is still null.
     */
    public GoogleSignInClient googleSignInClient;

    /**
     * Opens this screen through StringUtils.startActivity with this class as the target.
     */
    public static void start(Context context) {
        StringUtils.startActivity(context, UserInfoActivity.class);
    }

    /**
     * Inflates the layout without a parent and looks up each required child in a fixed order, one
     * nested null check per view; only when all twenty-one are found are they wrapped, with the
     * root LinearLayout, in the binding.
     */
    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_user_infomation, null, false);
        // id is reassigned just before each lookup, so when a check fails it still names the view
        // that was missing.
        int id = R.id.iv_backUp;
        ImageView ivBackUp = view.findViewById(R.id.iv_backUp);
        if (ivBackUp != null) {
            id = R.id.iv_FB;
            ImageView ivFb = view.findViewById(R.id.iv_FB);
            if (ivFb != null) {
                id = R.id.iv_GG;
                ImageView ivGg = view.findViewById(R.id.iv_GG);
                if (ivGg != null) {
                    id = R.id.iv_next;
                    ImageView ivNext = view.findViewById(R.id.iv_next);
                    if (ivNext != null) {
                        id = R.id.iv_nextFB;
                        ImageView ivNextFb = view.findViewById(R.id.iv_nextFB);
                        if (ivNextFb != null) {
                            id = R.id.iv_nextGG;
                            ImageView ivNextGg = view.findViewById(R.id.iv_nextGG);
                            if (ivNextGg != null) {
                                id = R.id.rl_Change_password;
                                RelativeLayout rlChangePassword = view.findViewById(R.id.rl_Change_password);
                                if (rlChangePassword != null) {
                                    id = R.id.rl_FB;
                                    RelativeLayout rlFb = view.findViewById(R.id.rl_FB);
                                    if (rlFb != null) {
                                        id = R.id.rl_GG;
                                        RelativeLayout rlGg = view.findViewById(R.id.rl_GG);
                                        if (rlGg != null) {
                                            id = R.id.rl_info;
                                            LinearLayout rlInfo = view.findViewById(R.id.rl_info);
                                            if (rlInfo != null) {
                                                id = R.id.rl_password;
                                                RelativeLayout rlPassword = view.findViewById(R.id.rl_password);
                                                if (rlPassword != null) {
                                                    id = R.id.rl_UserID;
                                                    RelativeLayout rlUserId = view.findViewById(R.id.rl_UserID);
                                                    if (rlUserId != null) {
                                                        id = R.id.rlt_title;
                                                        RelativeLayout rltTitle = view.findViewById(R.id.rlt_title);
                                                        if (rltTitle != null) {
                                                            id = R.id.tv_account;
                                                            TextView tvAccount = view.findViewById(R.id.tv_account);
                                                            if (tvAccount != null) {
                                                                id = R.id.tv_contact_us;
                                                                TextView tvContactUs = view.findViewById(R.id.tv_contact_us);
                                                                if (tvContactUs != null) {
                                                                    id = R.id.tv_FB;
                                                                    TextView tvFb = view.findViewById(R.id.tv_FB);
                                                                    if (tvFb != null) {
                                                                        id = R.id.tv_GG;
                                                                        TextView tvGg = view.findViewById(R.id.tv_GG);
                                                                        if (tvGg != null) {
                                                                            id = R.id.tv_linkStateFB;
                                                                            TextView tvLinkStateFb = view.findViewById(R.id.tv_linkStateFB);
                                                                            if (tvLinkStateFb != null) {
                                                                                id = R.id.tv_linkStateGG;
                                                                                TextView tvLinkStateGg = view.findViewById(R.id.tv_linkStateGG);
                                                                                if (tvLinkStateGg != null) {
                                                                                    id = R.id.tv_password;
                                                                                    TextView tvPassword = view.findViewById(R.id.tv_password);
                                                                                    if (tvPassword != null) {
                                                                                        id = R.id.tv_password_state;
                                                                                        TextView tvPasswordState = view.findViewById(R.id.tv_password_state);
                                                                                        if (tvPasswordState != null) {
                                                                                            return new ActivityUserInfomationBinding((LinearLayout) view, ivBackUp, ivFb,
                                                                                                    ivGg, ivNext, ivNextFb, ivNextGg, rlChangePassword,
                                                                                                    rlFb, rlGg, rlInfo, rlPassword,
                                                                                                    rlUserId, rltTitle, tvAccount, tvContactUs, tvFb,
                                                                                                    tvGg, tvLinkStateFb, tvLinkStateGg, tvPassword, tvPasswordState);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if tv_GG is absent, id was last
        // set to R.id.tv_GG and the exception message carries that resource's name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The password row's label follows the has_password preference, read with a default of false,
     * so an unset flag shows the set-password text; onClick reads the same flag to pick the
     * matching screen.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // 设置密码状态文案
        if (SpUtils.getInstance().preferences.getBoolean("has_password", false)) {
            ((ActivityUserInfomationBinding) binding).tvPasswordState.setText(R.string.Change_password);
        } else {
            ((ActivityUserInfomationBinding) binding).tvPasswordState.setText(R.string.set_password);
        }
        // 添加监听
        ((ActivityUserInfomationBinding) binding).rlChangePassword.setOnClickListener(this);
        ((ActivityUserInfomationBinding) binding).ivBackUp.setOnClickListener(this);
        ((ActivityUserInfomationBinding) binding).rlFb.setOnClickListener(this);
        ((ActivityUserInfomationBinding) binding).rlGg.setOnClickListener(this);
        ((ActivityUserInfomationBinding) binding).rlPassword.setOnClickListener(this);
        //显示账号
        ((ActivityUserInfomationBinding) binding).tvAccount.setText(UserPrefs.getInstance().getAccount());
        // 注册回调
        loginCallback = new FacebookLoginCallback(this);
        // The callback holds this activity only weakly and stays registered until onDestroy
        // unregisters it.
        FacebookLoginHelper.INSTANCE.registerCallback(loginCallback);
        //默认密码
        ((ActivityUserInfomationBinding) binding).tvPassword.setText("......");
    }

    /**
     * The new presenter instance is not stored here; getBindList is called on the inherited
     * presenter field, and the list arrives in showBindList or showBindListError.
     */
    @Override
    public void initPresenter() {
        new AccountBindPresenterImpl(this);
        //获取绑定列表
        ((AccountBindPresenter) presenter).getBindList();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Walks every entry and updates the row whose text is exactly facebook or google: selected
     * means linked, so the label becomes the unlink text, otherwise the link text. Other texts are
     * ignored, a repeated type ends with its last entry's state, and an empty list leaves both
     * labels untouched.
     */
    @Override
    public void showBindList(List<FlagTextBean> bindData) {
        for (int i = 0; i < bindData.size(); i++) {
            if ("facebook".equals(bindData.get(i).text)) {
                if (bindData.get(i).selected) {
                    showLinkedState(((ActivityUserInfomationBinding) binding).tvLinkStateFb);
                } else {
                    showUnlinkedState(((ActivityUserInfomationBinding) binding).tvLinkStateFb);
                }

            }
            if ("google".equals(bindData.get(i).text)) {
                if (bindData.get(i).selected) {
                    showLinkedState(((ActivityUserInfomationBinding) binding).tvLinkStateGg);
                } else {
                    showUnlinkedState(((ActivityUserInfomationBinding) binding).tvLinkStateGg);
                }

            }
        }
    }

    /**
     * A failed list load only toasts; the link labels are not changed.
     */
    @Override
    public void showBindListError() {
        ToastUtils.showToast(R.string.Net_Error);
    }

    /**
     * Runs after a bind succeeds; the matching label switches to the unlink text so the next tap
     * on that row unlinks. An unrecognised type still gets the success toast.
     */
    @Override
    public void onThirdPartyBound(String bindType) {
        //绑定第三方账号成功后的回调
        if ("facebook".equals(bindType)) {
            showLinkedState(((ActivityUserInfomationBinding) binding).tvLinkStateFb);
        } else if ("google".equals(bindType)) {
            showLinkedState(((ActivityUserInfomationBinding) binding).tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.link_success);
    }

    /**
     * Success path of the presenter's bindPhone call, which onClick issues for unlinking; the
     * matching label returns to the link text, so the next tap starts a new link.
     */
    @Override
    public void onPhoneBound(String bindType) {
        //解绑第三方账号成功后的回调
        if ("facebook".equals(bindType)) {
            showUnlinkedState(((ActivityUserInfomationBinding) binding).tvLinkStateFb);
        } else if ("google".equals(bindType)){
            showUnlinkedState(((ActivityUserInfomationBinding) binding).tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.unlink_success);
    }

    @Override
    public void showPhoneBindError() {
        //解绑第三方账号失败后的回调
        ToastUtils.showToast(R.string.unlink_failed);
    }

    @Override
    public void showThirdPartyBindError() {
        //绑定第三方账号失败后的回调
        ToastUtils.showToast(R.string.link_failed);
    }

    /**
     * Row taps branch on the current label text rather than on stored state: the link text starts
     * a sign-in, the unlink text asks the presenter to unlink via bindPhone, and an empty label
     * only toasts a network error. Any other text does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rl_Change_password:
                // Same has_password flag as initViews, so the screen opened matches the label
                // shown.
                if (SpUtils.getInstance().preferences.getBoolean("has_password", false)) {
                    ChangePasswordActivity.start(this);
                } else {
                    SetAccountPWBActivity.start(this);
                }
                break;
            case R.id.rl_GG:
                String googleString = ((ActivityUserInfomationBinding) binding).tvLinkStateGg.getText().toString();
                if (TextUtils.isEmpty(googleString)) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                // The row is disabled before the Google sign-in screen opens so a second tap
                // cannot start another; onActivityResult and onPause enable it again.
                if (googleString.equals(getResources().getString(R.string.link))) {
                    ((ActivityUserInfomationBinding) binding).rlGg.setEnabled(false);

                    // A new client is built on each link attempt, requesting an ID token and
                    // email; onActivityResult reuses the stored client to sign out.
                    googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com\n")
                            .requestEmail()
                            .build());

                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    // 110 is the request code onActivityResult checks to recognise the Google
                    // result.
                    startActivityForResult(signInIntent, 110);
                } else if (googleString.equals(getResources().getString(R.string.unlink))) {
                    ((AccountBindPresenter) presenter).bindPhone("google");

                }
                break;
            case R.id.rl_FB:
                // facebook登录
                String facebookString = ((ActivityUserInfomationBinding) binding).tvLinkStateFb.getText().toString();
                if (TextUtils.isEmpty(facebookString)) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                // As with Google, the row is disabled while the Facebook login runs; its activity
                // result is forwarded to FacebookLoginHelper in onActivityResult.
                if (facebookString.equals(getResources().getString(R.string.link))) {
                    ((ActivityUserInfomationBinding) binding).rlFb.setEnabled(false);
                    // 拉起登录, 并处理回调
                    FacebookLoginHelper.INSTANCE.startLogin(this);
                } else if (facebookString.equals(getResources().getString(R.string.unlink))) {
                    ((AccountBindPresenter) presenter).bindPhone("facebook");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every result is first handed to FacebookLoginHelper and then to super; only request code 110
     * is handled here, as the Google sign-in result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //fb onActivityResult
        FacebookLoginHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            ((ActivityUserInfomationBinding) binding).rlGg.setEnabled(true);
            // getResult throws ApiException when sign-in failed or was cancelled; that, and any
            // other exception such as a null account, ends in the login-failed toast.
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                // 登录失败
                if (TextUtils.isEmpty(idToken)) {
                    // An account without an ID token cannot be sent for binding, so it counts as a
                    // failed login.
                    dismissLoadingDialog();
                    ToastUtils.showToast(R.string.loginFailed);
                } else {
                    // 先退出google账号
                    if (googleSignInClient != null) {
                        // The Google client is signed out before binding, so a later link attempt
                        // does not silently reuse this account.
                        googleSignInClient.signOut().addOnCompleteListener(this,
                                new UserInfoLogoutListener(this));
                    }

                    // The ID token is wrapped in a TimedTextRequest for bindGoogle; the outcome is
                    // reported back through the AccountBindView callbacks.
                    TimedTextRequest timedTextRequest = new  TimedTextRequest(idToken);
                    ((AccountBindPresenter) presenter).bindGoogle(timedTextRequest);
                }
                h.l.a.q.d.b("LockUGoogleLoginUtils", TextUtils.isEmpty(idToken) ? "empty id token" : "id token received");
            } catch (Exception e) {
                dismissLoadingDialog();
                ToastUtils.showToast(R.string.loginFailed);
            }
        }
    }

    /**
     * The callback's weak reference is cleared and nulled before unregistering, so a late Facebook
     * result finds no activity and skips binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除上下文
        FacebookLoginCallback callback = this.loginCallback;
        callback.activityRef.clear();
        callback.activityRef = null;
        FacebookLoginHelper.INSTANCE.unregisterCallback();
    }

    /**
     * Used when a type is not linked: the label offers the link action in the darker color, and
     * onClick compares against this same string.
     */
    public final void showUnlinkedState(TextView tv) {
        tv.setText(getResources().getString(R.string.link));
        tv.setTextColor(getResources().getColor(R.color.color_cc333333));
    }

    /**
     * Used when a type is linked: the label offers the unlink action in the lighter color,
     * matching onClick's unlink branch.
     */
    public final void showLinkedState(TextView tv) {
        tv.setText(getResources().getString(R.string.unlink));
        tv.setTextColor(getResources().getColor(R.color.color_cc999999));
    }

    /**
     * Receives Facebook login outcomes for this screen. As an inner class it calls the outer
     * presenter directly, while activityRef lets onSuccess drop the result once onDestroy has
     * cleared the reference.
     */
    public class FacebookLoginCallback implements LoginCallback {

        public WeakReference<UserInfoActivity> activityRef;

        public FacebookLoginCallback(UserInfoActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onSuccess(h.f.j0.w loginResult) {
            // A null result or a null field a counts as failure and only toasts.
            if (loginResult != null && loginResult.a != null) {
                h.f.a token = loginResult.a;
                // When d_3 is non-empty, FacebookLoginHelper.logOut runs before the bind request
                // is sent.
                if (!TextUtils.isEmpty(token.d_3)) {
                    // 如果是用户登录，则去掉facebook缓存
                    FacebookLoginHelper.INSTANCE.logOut();
                }

                // Binding happens only while the weak reference still yields the activity; after
                // onDestroy it is null and the result is dropped without a toast.
                if (activityRef != null) {
                    UserInfoActivity activity = activityRef.get();
                    if (activity != null) {
                        // d_3 and h_3 of the result's a field go into a TimestampedRequest for
                        // bindFacebook.
                        TimestampedRequest timestampedRequest = new TimestampedRequest(token.d_3,token.h_3);
                        ((AccountBindPresenter) presenter).bindFacebook(timestampedRequest);
                    }
                }
            } else {
                ToastUtils.showToast(R.string.loginFailed);
            }
        }

        @Override
        public void onCancel() {
            // Cancellation gets the same login-failed toast as errors.
            ToastUtils.showToast(R.string.loginFailed);
        }

        /**
         * Every error toasts; only a g_2 error also checks h.f.a.b() and calls logOut when that
         * returns non-null.
         */
        @Override
        public void onError(h.f.i_2 error) {
            ToastUtils.showToast(R.string.loginFailed);
            if (error instanceof g_2) {
                final h.f.a accessToken = h.f.a.b();
                boolean isLoggedIn = accessToken != null;
                if (isLoggedIn) {
                    FacebookLoginHelper.INSTANCE.logOut();
                }
            }
        }
    }

    /**
     * Re-enables both third-party rows whenever the screen is paused, which also happens when a
     * sign-in screen opens over it, so a row disabled in onClick is tappable again when the user
     * returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((ActivityUserInfomationBinding) binding).rlGg.setEnabled(true);
        ((ActivityUserInfomationBinding) binding).rlFb.setEnabled(true);
    }


}
