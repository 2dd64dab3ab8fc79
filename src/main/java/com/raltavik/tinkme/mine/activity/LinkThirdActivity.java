/*
 * Lets the signed-in user link a Facebook or Google account to their current account. A Google tap
 * starts the Google sign-in screen with request code 110, and onActivityResult turns its ID token
 * into a bindGoogle call. A Facebook tap starts login through FacebookLoginHelper, whose result
 * reaches the LoginCallback registered in initViews and becomes a bindFacebook call. The presenter
 * answers through onThirdPartyBound, which closes the screen, or showThirdPartyBindError. Each
 * login button is disabled when tapped and enabled again on pause, on the Google result, or on a
 * bind error.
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

import common.util.CallActions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import mvp.base.PresenterActivity;
import app.ui.binding.ActivityLinkThirdBinding;
import app.facebook.FacebookLoginHelper;
import app.mine.listener.LinkThirdLogoutListener;
import app.presenter.AccountBindPresenter;
import app.presenter.AccountBindPresenterImpl;
import app.presenter.AccountBindView;
import app.model.remote.FlagTextBean;
import h.q.a.r.a.request.TimedTextRequest;
import h.q.a.r.a.request.TimestampedRequest;
import app.im.bootstrap.ToastUtils;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.MiloWebViewActivity;

import h.f.a;
import h.f.g_2;
import h.f.i_2;
import h.f.j0.w;

import java.lang.ref.WeakReference;
import java.util.List;

public class LinkThirdActivity extends PresenterActivity implements AccountBindView {

    // FB Login request CallBack
    public LoginCallback loginCallback;
    //google登录
    public GoogleSignInClient googleSignInClient;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LinkThirdActivity.class));
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public ViewBinding inflateBinding() {
        // Looks up each child view in a fixed order, and id always holds the resource of the
        // lookup in progress. When a lookup returns null, the nesting exits with id still naming
        // that view. For example, if iv_FB is absent, the exception message names iv_FB.
        View view = getLayoutInflater().inflate(R.layout.activity_link_third, null, false);
        // Every view of the layout is required; a missing one fails with its resource name
        int id = R.id.and;
        TextView and = view.findViewById(R.id.and);
        if (and != null) {
            id = R.id.iv_backUp;
            ImageView ivBackUp = view.findViewById(R.id.iv_backUp);
            if (ivBackUp != null) {
                id = R.id.iv_FB;
                ImageView ivFB = view.findViewById(R.id.iv_FB);
                if (ivFB != null) {
                    id = R.id.iv_GG;
                    ImageView ivGG = view.findViewById(R.id.iv_GG);
                    if (ivGG != null) {
                        id = R.id.iv_milo;
                        ImageView ivMilo = view.findViewById(R.id.iv_milo);
                        if (ivMilo != null) {
                            id = R.id.ll_agreement;
                            LinearLayout llAgreement = view.findViewById(R.id.ll_agreement);
                            if (llAgreement != null) {
                                id = R.id.ll_FB;
                                RelativeLayout llFB = view.findViewById(R.id.ll_FB);
                                if (llFB != null) {
                                    id = R.id.ll_GG;
                                    RelativeLayout llGG = view.findViewById(R.id.ll_GG);
                                    if (llGG != null) {
                                        id = R.id.ll_loginMode;
                                        LinearLayout llLoginMode = view.findViewById(R.id.ll_loginMode);
                                        if (llLoginMode != null) {
                                            id = R.id.tv_des;
                                            TextView tvDes = view.findViewById(R.id.tv_des);
                                            if (tvDes != null) {
                                                id = R.id.tv_facebook;
                                                TextView tvFacebook = view.findViewById(R.id.tv_facebook);
                                                if (tvFacebook != null) {
                                                    id = R.id.tv_google;
                                                    TextView tvGoogle = view.findViewById(R.id.tv_google);
                                                    if (tvGoogle != null) {
                                                        id = R.id.tv_PrivacyAgreement;
                                                        TextView tvPrivacyAgreement = view.findViewById(R.id.tv_PrivacyAgreement);
                                                        if (tvPrivacyAgreement != null) {
                                                            id = R.id.tv_PrivacyPolicy;
                                                            TextView tvPrivacyPolicy = view.findViewById(R.id.tv_PrivacyPolicy);
                                                            if (tvPrivacyPolicy != null) {
                                                                return new ActivityLinkThirdBinding((RelativeLayout) view, and, ivBackUp,
                                                                        ivFB, ivGG, ivMilo, llAgreement, llFB, llGG,
                                                                        llLoginMode, tvDes, tvFacebook, tvGoogle, tvPrivacyAgreement, tvPrivacyPolicy);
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
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initData() {
        // The new instance is not stored here. The bind calls below read the inherited presenter
        // field and cast it to AccountBindPresenter.
        new AccountBindPresenterImpl(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ((ActivityLinkThirdBinding) binding).llGG.setOnClickListener(v -> {
            //禁止多次点击google Login
            ((ActivityLinkThirdBinding) binding).llGG.setEnabled(false);
            // Asks for an ID token and the email address. Only the ID token is read from the
            // result and sent to the server.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com\n")
                    .requestEmail()
                    .build();

            googleSignInClient = GoogleSignIn.getClient(LinkThirdActivity.this, gso);
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // The result comes back to onActivityResult, which handles only this request code.
            startActivityForResult(signInIntent, 110);
        });

        ((ActivityLinkThirdBinding) binding).llFB.setOnClickListener(this::onFacebookLoginClick);

        // The callback holds this activity only through a WeakReference. onDestroy clears that
        // reference and unregisters the callback from the helper singleton.
        loginCallback = new LoginCallback(this);
        FacebookLoginHelper.INSTANCE.registerCallback(loginCallback);

        ((ActivityLinkThirdBinding) binding).ivBackUp.setOnClickListener(view -> finish());
        ((ActivityLinkThirdBinding) binding).tvPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page in the in-app web view, titled with the localized
                // string.
                MiloWebViewActivity.start(LinkThirdActivity.this, "https://files.example/user_service_agreement.html",
                    getString(R.string.User_Agreement));
            }
        });
        ((ActivityLinkThirdBinding) binding).tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiloWebViewActivity.start(LinkThirdActivity.this, "https://files.example/privacy_policy.html",
                    getString(R.string.Privacy_Policy));
            }
        });
    }

    /**
     * Inner class, so it also holds the enclosing activity implicitly. The weak-reference checks
     * decide whether the bind call runs, but the call itself goes through LinkThirdActivity.this.
     */
    public class LoginCallback implements app.facebook.LoginCallback {
        public WeakReference<LinkThirdActivity> activityRef;

        public LoginCallback(LinkThirdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(w result) {
            // Needs both result and result.a to be non-null; otherwise the login counts as failed.
            // When d_3 is non-empty, the helper logs out first. The values already read into
            // tokenInfo are still sent afterwards.
            if (result != null && result.a != null) {
                a tokenInfo = result.a;
                if (!TextUtils.isEmpty(tokenInfo.d_3)) {
                    FacebookLoginHelper.INSTANCE.logOut();
                }
                // activityRef becomes null after onDestroy, and its referent can be collected, so
                // both are checked before binding.
                if (activityRef != null) {
                    LinkThirdActivity activity = activityRef.get();
                    if (activity != null) {
                        // Carries d_3 and h_3 from tokenInfo, in that order, to the server bind
                        // request.
                        TimestampedRequest timestampedRequest = new TimestampedRequest(tokenInfo.d_3, tokenInfo.h_3);
                        ((AccountBindPresenter) LinkThirdActivity.this.presenter).bindFacebook(timestampedRequest);

                    }
                }
            } else {
                CallActions.CallLauncher.showToast(R.string.loginFailed);
            }
        }

        @Override
        public void onCancel() {
            // A cancelled login shows the same failure toast as an error.
            CallActions.CallLauncher.showToast(R.string.loginFailed);
        }

        @Override
        public void onError(i_2 exception) {
            CallActions.CallLauncher.showToast(R.string.loginFailed);
            // Logs out through the helper only for the g_2 exception type, and only when a.b()
            // returns non-null.
            if (exception instanceof g_2) {
                if (a.b() != null) {
                    FacebookLoginHelper.INSTANCE.logOut();
                }
            }
        }
    }

    /**
     * The button stays disabled until onPause, a bind error, or the screen closes.
     */
    public void onFacebookLoginClick(View v) {
        //点击临时禁止FB按钮
        ((ActivityLinkThirdBinding) binding).llFB.setEnabled(false);
        FacebookLoginHelper.INSTANCE.startLogin(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook helper first. Only request code 110 is then treated as
        // a Google sign-in result.
        FacebookLoginHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 110) {
            ((ActivityLinkThirdBinding) binding).llGG.setEnabled(true);
            GoogleSignInAccount account = null;
            try {
                // getResult throws ApiException when sign-in failed or was cancelled. The catch
                // below turns that, and any other exception, into the failure toast.
                account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String token = account.getIdToken();
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    CallActions.CallLauncher.showToast(R.string.loginFailed);
                } else {
                    if (googleSignInClient != null) {
                        // Signs the Google client out once the token is in hand.
                        // LinkThirdLogoutListener receives the completion, while the bind request
                        // below goes out at once.
                        googleSignInClient.signOut().addOnCompleteListener(this, new LinkThirdLogoutListener(LinkThirdActivity.this));
                    }
                    TimedTextRequest timedTextRequest = new TimedTextRequest(token);
                    ((AccountBindPresenter) presenter).bindGoogle(timedTextRequest);
                }
            } catch (Exception e) {
                hideLoading();
                CallActions.CallLauncher.showToast(R.string.loginFailed);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LoginCallback loginCallback = this.loginCallback;
        // Clears the weak reference and drops it, so a late Facebook callback skips the bind call.
        // It then unregisters from the singleton helper.
        loginCallback.activityRef.clear();
        loginCallback.activityRef = null;
        FacebookLoginHelper.INSTANCE.unregisterCallback();
    }

    @Override
    public void onPause() {
        // Starting either sign-in screen pauses this activity, so both buttons are enabled again
        // while it is covered.
        super.onPause();
        ((ActivityLinkThirdBinding) binding).llGG.setEnabled(true);
        ((ActivityLinkThirdBinding) binding).llFB.setEnabled(true);
    }

    /**
     * This screen binds only third-party accounts, so the phone-bind and bind-list callbacks of
     * AccountBindView do nothing here.
     */
    @Override
    public void onPhoneBound(String phoneNumber) {

    }

    @Override
    public void showPhoneBindError() {
    }


    @Override
    public void showBindList(List<FlagTextBean> result) {
    }

    @Override
    public void showBindListError() {
    }

    /**
     * The type argument is not used. Any successful link shows the same toast and closes the
     * screen.
     */
    @Override
    public void onThirdPartyBound(String type) {
        ToastUtils.showToast(R.string.link_success);
        finish();
    }

    @Override
    public void showThirdPartyBindError() {
        //绑定失败
        ToastUtils.showToast(R.string.link_failed);
        //绑定失败还原点击事件
        ((ActivityLinkThirdBinding) binding).llGG.setEnabled(true);
        ((ActivityLinkThirdBinding) binding).llFB.setEnabled(true);
    }
}
