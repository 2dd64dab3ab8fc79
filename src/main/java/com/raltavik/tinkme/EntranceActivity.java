/*
 * Entry screen offering Facebook or Google sign-in, registration, password sign-in and the two
 * agreement pages. A Facebook result reaches LoginCallback, which FacebookLoginHelper holds from
 * initViews until onDestroy; a Google result returns to onActivityResult under request code 110.
 * Either way the token is wrapped in a request and passed to the LoginPresenter. As the LoginView,
 * the activity receives onLoginSucceeded, which picks the main screen or profile completion, and
 * onLoginFailed, which shows a toast. The view binding is built by hand in inflateBinding.
 */
package com.raltavik.tinkme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import h.f.g_2;
import h.f.i_2;
import h.f.j0.w;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.raltavik.tinkme.base.MiloWebViewActivity;
import com.raltavik.tinkme.login.activity.AddUserInfoActivity;
import com.raltavik.tinkme.login.activity.LoginActivity;
import com.raltavik.tinkme.registration.activity.RegistrationActivity;

import app.client.core.SignOutListener;
import mvp.base.PresenterActivity;
import app.ui.binding.DetailPanelBinding;
import app.facebook.FacebookLoginHelper;
import app.login.presenter.LoginPresenter;
import app.login.presenter.LoginPresenterImpl;
import app.login.presenter.LoginView;
import h.q.a.r.a.request.TimedTextRequest;
import h.q.a.r.a.request.TimestampedRequest;
import app.model.remote.SettingBean;
import app.user.UserPrefs;
import app.user.manager.GsonHolder;
import app.user.manager.SpUtils;
import app.user.manager.UserManager;
import app.im.bootstrap.ToastUtils;
import common.util.CallActions;
import app.core.Logger;

import java.lang.ref.WeakReference;

public class EntranceActivity extends PresenterActivity implements View.OnClickListener, LoginView {
    /**
     * Kept so onDestroy can clear its activity reference; it is the same object registered with
     * FacebookLoginHelper.
     */
    public LoginCallback loginCallback;
    /**
     * Set only when the Google row is tapped; onActivityResult checks it for null before signing
     * out.
     */
    public GoogleSignInClient googleSignInClient;

    public static void start(Context context) {
        context.startActivity(new Intent(context, EntranceActivity.class));
    }

    @Override
    public boolean hasImmersiveBar() {
        return true;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * The presenter's constructor receives this activity as its view; this line keeps no reference
     * to the new object.
     */
    @Override
    public void initPresenter() {
        new LoginPresenterImpl(this);
    }

    /**
     * Six views get this activity as click listener; onClick dispatches on view id, and ids
     * missing from its switch do nothing. The Facebook callback registered here stays live until
     * onDestroy unregisters it.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        ((DetailPanelBinding) binding).headerLayout.setOnClickListener(this);
        ((DetailPanelBinding) binding).actionLayout.setOnClickListener(this);
        ((DetailPanelBinding) binding).footerText.setOnClickListener(this);
        ((DetailPanelBinding) binding).labelFour.setOnClickListener(this);
        ((DetailPanelBinding) binding).labelFive.setOnClickListener(this);
        ((DetailPanelBinding) binding).bodyLayout.setOnClickListener(this);
        loginCallback = new LoginCallback(this);
        FacebookLoginHelper.INSTANCE.registerCallback(loginCallback);

    }

    @Override
    public void onLoginFailed() {
        ToastUtils.showToast(getString(R.string.loginFailed));
    }

    @Override
    public void onLoginSucceeded(LoginInfo loginInfo) {
        // User data is cleared before the next screen starts, and finish removes this screen from the
        // back stack.
        UserManager.getInstance().logout();
        // A missing "is_complete" flag reads as false, so such a user is sent to profile
        // completion.
        if (SpUtils.getInstance().preferences.getBoolean("is_complete", false)) {
            MainActivity.start(this);
        } else {
            // A new account completes its profile first, handed the sign-in answer as it was stored.
            SettingBean sign = new SettingBean();
            sign.headline = UserPrefs.getInstance().getAccessToken();
            sign.content = UserPrefs.getInstance().getImAccessToken();
            sign.vibrate = SpUtils.getInstance().preferences.getBoolean("has_password", false);
            sign.child = UserPrefs.getInstance().getUserInfo();
            Bundle bundle = new Bundle();
            // The JSON sits under "signJson" inside a Bundle that travels as the extra
            // "signBundle", so the receiving screen must unwrap both levels.
            bundle.putString("signJson", GsonHolder.GSON.toJson(sign));
            startActivity(new Intent(this, AddUserInfoActivity.class).putExtra("signBundle", bundle));
        }
        finish();
    }

    /**
     * The layout is inflated with no parent and every required view is checked before the binding
     * is built. The root must be a RelativeLayout, or the cast in the constructor call throws
     * ClassCastException.
     */
    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_entrance, null, false);
        int missingId;
        // Each required view is looked up in turn; the first one not found is reported below
        missing:
        {
            missingId = R.id.and;
            TextView andText = (TextView) root.findViewById(R.id.and);
            if (andText == null) break missing;
            missingId = R.id.iv_FB;
            ImageView facebookIcon = (ImageView) root.findViewById(R.id.iv_FB);
            if (facebookIcon == null) break missing;
            missingId = R.id.iv_GG;
            ImageView googleIcon = (ImageView) root.findViewById(R.id.iv_GG);
            if (googleIcon == null) break missing;
            missingId = R.id.iv_milo;
            ImageView miloIcon = (ImageView) root.findViewById(R.id.iv_milo);
            if (miloIcon == null) break missing;
            missingId = R.id.iv_registration;
            ImageView registrationIcon = (ImageView) root.findViewById(R.id.iv_registration);
            if (registrationIcon == null) break missing;
            missingId = R.id.ll_agreement;
            LinearLayout agreementLayout = (LinearLayout) root.findViewById(R.id.ll_agreement);
            if (agreementLayout == null) break missing;
            missingId = R.id.ll_FB;
            RelativeLayout facebookLayout = (RelativeLayout) root.findViewById(R.id.ll_FB);
            if (facebookLayout == null) break missing;
            missingId = R.id.ll_GG;
            RelativeLayout googleLayout = (RelativeLayout) root.findViewById(R.id.ll_GG);
            if (googleLayout == null) break missing;
            missingId = R.id.ll_loginMode;
            LinearLayout loginModeLayout = (LinearLayout) root.findViewById(R.id.ll_loginMode);
            if (loginModeLayout == null) break missing;
            missingId = R.id.ll_registration;
            RelativeLayout registrationLayout = (RelativeLayout) root.findViewById(R.id.ll_registration);
            if (registrationLayout == null) break missing;
            missingId = R.id.tv_des;
            TextView desText = (TextView) root.findViewById(R.id.tv_des);
            if (desText == null) break missing;
            missingId = R.id.tv_facebook;
            TextView facebookText = (TextView) root.findViewById(R.id.tv_facebook);
            if (facebookText == null) break missing;
            missingId = R.id.tv_google;
            TextView googleText = (TextView) root.findViewById(R.id.tv_google);
            if (googleText == null) break missing;
            missingId = R.id.tv_PrivacyAgreement;
            TextView privacyAgreementText = (TextView) root.findViewById(R.id.tv_PrivacyAgreement);
            if (privacyAgreementText == null) break missing;
            missingId = R.id.tv_PrivacyPolicy;
            TextView privacyPolicyText = (TextView) root.findViewById(R.id.tv_PrivacyPolicy);
            if (privacyPolicyText == null) break missing;
            missingId = R.id.tv_registration;
            AppCompatTextView registrationText = (AppCompatTextView) root.findViewById(R.id.tv_registration);
            if (registrationText == null) break missing;
            missingId = R.id.tv_signIn;
            TextView signInText = (TextView) root.findViewById(R.id.tv_signIn);
            if (signInText == null) break missing;
            return new DetailPanelBinding((RelativeLayout) root, andText, facebookIcon, googleIcon, miloIcon,
                    registrationIcon, agreementLayout, facebookLayout, googleLayout, loginModeLayout,
                    registrationLayout, desText, facebookText, googleText, privacyAgreementText,
                    privacyPolicyText, registrationText, signInText);
        }
        // missingId always holds the id of the lookup that failed. getResourceName turns it into
        // the form package:id/name, so a layout without iv_GG yields a message ending in
        // ":id/iv_GG".
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * Receives Facebook login results from FacebookLoginHelper. The activity is held weakly, so
     * the helper's registration alone does not keep a destroyed screen in memory.
     */
    public class LoginCallback implements app.facebook.LoginCallback {
        public WeakReference<EntranceActivity> activityRef;

        public LoginCallback(EntranceActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Every error shows the failure toast; only for a g_2 error, and only while h.f.a.b()
         * returns non-null, is the Facebook session also logged out.
         */
        @Override
        public void onError(i_2 exception) {
            CallActions.CallLauncher.showToast(R.string.loginFailed);
            if (exception instanceof g_2) {
                if (h.f.a.b() != null) {
                    FacebookLoginHelper.INSTANCE.logOut();
                }
            }
        }

        /**
         * A null result, or a null a field, shows the failure toast. Otherwise the helper logs out
         * when d_3 is non-empty, and then, if the activity is still alive, d_3 and h_3 go to the
         * presenter; if the activity is gone, nothing is shown.
         */
        @Override
        public void onSuccess(w result) {
            if (result != null) {
                h.f.a accessToken = result.a;
                if (accessToken != null) {
                    if (!TextUtils.isEmpty(accessToken.d_3)) {
                        FacebookLoginHelper.INSTANCE.logOut();
                    }
                    if (activityRef != null) {
                        EntranceActivity activity = activityRef.get();
                        if (activity != null) {
                            TimestampedRequest request = new TimestampedRequest(accessToken.d_3, accessToken.h_3);
                            ((LoginPresenter) presenter).loginWithFacebook(request);

                        }
                    }
                } else {
                    CallActions.CallLauncher.showToast(R.string.loginFailed);
                }
            } else {
                CallActions.CallLauncher.showToast(R.string.loginFailed);
            }
        }

        @Override
        public void onCancel() {
            CallActions.CallLauncher.showToast(R.string.loginFailed);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook helper sees every result first so its callback can fire; the Google branch
        // below handles only request code 110.
        FacebookLoginHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the Google sign-in screen started from onClick
        if (requestCode == 110) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException when sign-in failed or was cancelled; that, and
                // any other exception such as a null account, ends in the catch below with the
                // failure toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String googleToken = account.getIdToken();
                if (TextUtils.isEmpty(googleToken)) {
                    CallActions.CallLauncher.showToast(R.string.loginFailed);
                    ToastUtils.logError("EntranceActivity", "google login", 1018, "google Id Token is null");
                } else {
                    // signOut runs asynchronously with SignOutListener receiving its completion,
                    // and the login request below is sent without waiting for it.
                    if (googleSignInClient != null)
                        googleSignInClient.signOut().addOnCompleteListener(EntranceActivity.this, new SignOutListener(EntranceActivity.this));
                    TimedTextRequest rlParams = new TimedTextRequest(googleToken);
                    ((LoginPresenter) presenter).loginWithGoogle(rlParams);
                }
                // Only whether a token arrived is logged, never the token itself.
                Logger.d("LockUGoogleLoginUtils", TextUtils.isEmpty(googleToken) ? "id token missing" : "id token received");
            } catch (Exception e) {
                CallActions.CallLauncher.showToast(R.string.loginFailed);
                ToastUtils.logError("EntranceActivity", "google login", 1018, !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping Facebook disables headerLayout and tapping Google disables bodyLayout, so a
            // second tap cannot start another sign-in; onPause enables both again.
            case R.id.ll_FB:
                ((DetailPanelBinding) binding).headerLayout.setEnabled(false);
                FacebookLoginHelper.INSTANCE.startLogin(this);
                break;
            case R.id.ll_GG:
                ((DetailPanelBinding) binding).bodyLayout.setEnabled(false);
                // requestIdToken is what lets getIdToken return a token in onActivityResult;
                // without it that branch finds an empty token and reports failure.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com\n")
                        .requestEmail()
                        .build();
                googleSignInClient = GoogleSignIn.getClient(this, gso);
                Intent signInIntent = googleSignInClient.getSignInIntent();
                // Request code 110 must match the check in onActivityResult.
                startActivityForResult(signInIntent, 110);
                break;
            case R.id.ll_registration:
                RegistrationActivity.start(this);
                // Registration and password sign-in replace this screen: finish removes it, so
                // back does not return here.
                finish();
                break;
            case R.id.tv_signIn:
                LoginActivity.start(this);
                finish();
                break;
            case R.id.tv_PrivacyAgreement:
                MiloWebViewActivity.start(EntranceActivity.this, "https://files.example/app/user_service_agreement.html", getString(R.string.User_Agreement));
                break;
            case R.id.tv_PrivacyPolicy:
                MiloWebViewActivity.start(EntranceActivity.this, "https://files.example/app/privacy_policy.html", getString(R.string.Privacy_Policy));
                break;
        }
    }


    /**
     * Clearing and dropping the weak reference first means a late Facebook result finds no
     * activity and sends nothing; the callback is then unregistered before the base class tears
     * down.
     */
    @Override
    public void onDestroy() {
        loginCallback.activityRef.clear();
        loginCallback.activityRef = null;
        FacebookLoginHelper.INSTANCE.unregisterCallback();
        super.onDestroy();
    }


    /**
     * Re-enables the two login rows disabled in onClick, so they respond again when the user comes
     * back to this screen after a sign-in attempt.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((DetailPanelBinding) binding).bodyLayout.setEnabled(true);
        ((DetailPanelBinding) binding).headerLayout.setEnabled(true);
    }
}
