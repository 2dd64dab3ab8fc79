/*
 * Decides where the app goes at launch (MainActivity, LoginActivity or EntranceActivity) from the
 * session values stored in UserPrefs and any notification data on the launching intent. The static
 * isFirstLaunch flag delays routing on the first launch in a process from onCreate to onResume;
 * later launches route straight from onCreate. handleLaunchIntent does the dispatch: it first
 * sends incomplete sessions to login or entrance, then checks for call-notification extras, NIM
 * notification messages and FCM payloads in that order, and otherwise falls back to
 * routeByStoredSession. Its branches end by finishing this activity.
 */
package com.raltavik.tinkme;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raltavik.tinkme.base.App;
import com.raltavik.tinkme.login.activity.LoginActivity;

import app.core.Logger;
import app.call.model.CallExtraKeys;
import mvp.base.BaseActivity;
import app.main.core.binding.SplashBinding;
import app.callback.ServiceUtils;
import app.main.core.im.ImBootstrapRunnable;
import app.im.bootstrap.ToastUtils;
import app.user.UserPrefs;

import j.a.a.e_2;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements me.jessyan.autosize.internal.CancelAdapt {

    /**
     * Static, so it survives across instances in the same process. It is true only until the first
     * onResume, which flips it before routing; handleLaunchIntent also reads it to choose between
     * finishing and routing when there is no intent.
     */
    public static boolean isFirstLaunch = true;
    /**
     * Passed to the builder in onStart and onNewIntent; its body is empty, so calls to it have no
     * effect here.
     */
    public e_2.e_3 intentListener = (target, url) -> {
    };
    /**
     * Set only in onCreate on a first launch and never cleared in this class, so onNewIntent on
     * that same instance never calls handleLaunchIntent and leaves routing to onResume.
     */
    public boolean routePending = false;

    @Override
    public ViewBinding inflateBinding() {
        // The layout is inflated without a parent, and only the bottom image is required; if it is
        // missing, the error names its resource.
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        ImageView bottomImage = (ImageView) view.findViewById(R.id.iv_splash_bottom);
        if (bottomImage == null) {
            String resourceName = view.getResources().getResourceName(R.id.iv_splash_bottom);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new SplashBinding((RelativeLayout) view, bottomImage);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initData() {
    }

    /**
     * Checks only the stored IM token, not the full set that hasCompleteUserInfo requires. With an
     * IM token it opens the main screen, with only an account it opens login, and with neither it
     * opens the entrance screen.
     */
    public final void routeByStoredSession() {
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getImAccessToken())) {
            MainActivity.start(this);
            finish();
            return;
        }
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getAccount())) {
            LoginActivity.start(this);
            finish();
        } else {
            EntranceActivity.start(this);
            finish();
        }
    }

    /**
     * Repeats the session check because it is called from inside handleLaunchIntent after
     * notification parsing; only a complete session hands the prepared intent to
     * MainActivity.launchWithIntent.
     */
    public final void routeWithIntent(Intent intent) {
        if (!hasCompleteUserInfo()) {
            if (isLoggedIn()) {
                LoginActivity.start(this);
                finish();
            } else {
                EntranceActivity.start(this);
                finish();
            }
            return;
        }
        MainActivity.launchWithIntent(this, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.instance.splashShown = true;

        // A recreated instance drops its old intent, so stale notification extras are not
        // replayed. onSaveInstanceState clears the bundle, so nothing else is restored.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }
        if (!isFirstLaunch) {
            handleLaunchIntent();
        } else {
            routePending = true;
        }

        // With no stored token, ImBootstrapRunnable runs on a new thread; otherwise the existing
        // token goes to ToastUtils.updateToken.
        String token = ServiceUtils.getToken();
        if (TextUtils.isEmpty(token)) {
            new Thread(new ImBootstrapRunnable()).start();
        } else {
            ToastUtils.updateToken(token);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The held intent is replaced only when it does not already carry a true call-notification
        // flag, so a pending call notification is not overwritten by a later intent.
        if (!getIntent().hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag")
                || !getIntent().getBooleanExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", false)) {
            setIntent(intent);
        }
        if (!routePending) {
            handleLaunchIntent();
        }
        e_2.i_2 builder = e_2.u(this);
        builder.a_4 = intentListener;
        builder.d = true;
        builder.a();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the flag before handleLaunchIntent means a null intent there leads to finish()
        // rather than routeByStoredSession().
        if (isFirstLaunch) {
            isFirstLaunch = false;
            if (hasCompleteUserInfo()) {
                handleLaunchIntent();
            } else if (isLoggedIn()) {
                LoginActivity.start(this);
                finish();
            } else {
                EntranceActivity.start(this);
                finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Emptying the bundle means a recreated splash restores no view or fragment state and
        // starts routing fresh.
        outState.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        e_2.i_2 builder = e_2.u(this);
        builder.a_4 = intentListener;
        builder.c = getIntent() != null ? getIntent().getData() : null;
        builder.a();
    }

    public final boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserPrefs.getInstance().getAccount());
    }

    public final boolean hasCompleteUserInfo() {
        // The value read here is the userInfo field category. Example: category "x", IM token "t1"
        // and access token empty gives false, so the user is routed to login or entrance.
        String nickname = UserPrefs.getInstance().getUserInfo() == null
                ? null
                : UserPrefs.getInstance().getUserInfo().category;
        String imToken = UserPrefs.getInstance().getImAccessToken();
        String accessToken = UserPrefs.getInstance().getAccessToken();
        return !TextUtils.isEmpty(nickname)
                && !TextUtils.isEmpty(imToken)
                && !TextUtils.isEmpty(accessToken);
    }

    public final void handleLaunchIntent() {
        // Every notification path below assumes a complete session. Otherwise a stored account
        // sends the user to login, and none sends them to the entrance screen.
        if (!hasCompleteUserInfo()) {
            if (isLoggedIn()) {
                LoginActivity.start(this);
                finish();
            } else {
                EntranceActivity.start(this);
                finish();
            }
            return;
        }

        Intent intent = getIntent();
        if (intent == null) {
            if (!isFirstLaunch) {
                finish();
            } else {
                routeByStoredSession();
            }
            return;
        }

        // A call notification is forwarded to a single-top, clear-top MainActivity with its
        // bundle. The extras are then removed from this intent so the same call is not forwarded
        // again if the intent is handled later.
        if (intent.hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag")
                && intent.getBooleanExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", false)) {
            Intent main = new Intent();
            main.setClass(this, MainActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            main.putExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra",
                    intent.getBundleExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra"));
            main.putExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", true);
            startActivity(main);
            intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag");
            intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra");
            finish();
            return;
        }

        Logger.log("G2", String.format("onIntent EXTRA_NOTIFY_CONTENT:%s",
                intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT"))
                + "---"
                + NIMClient.getService(MixPushService.class).isFCMIntent(intent));

        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // Zero or several messages cannot be tied to one conversation, so only a single
            // message is forwarded as NOTIFY_CONTENT.
            if (messages == null || messages.size() > 1) {
                routeByStoredSession();
            } else {
                routeWithIntent(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0)));
            }
            return;
        }

        if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)) {
            String payload = NIMClient.getService(MixPushService.class).parseFCMPayload(intent);
            try {
                Logger.log("推送", "payload--->" + payload);
                JSONObject jsonObject = new JSONObject(payload);
                String sId = null;
                String sType = null;
                String jumpTo = null;

                boolean hasRtcChannelName = jsonObject.has("rtc_channel_name");
                boolean hasCallType = jsonObject.has("invent_call_type");
                boolean hasChannelType = jsonObject.has("invent_channel_type");
                boolean hasChannelId = jsonObject.has("invent_channelId");
                boolean hasRequestId = jsonObject.has("invent_requestId");
                boolean hasFromAccountId = jsonObject.has("invent_fromAccountId");
                boolean hasUserIds = jsonObject.has("invent_userIds");

                // 推送中带有完整的音视频通话邀请信息时直接交给主页处理
                if (hasRtcChannelName && hasCallType && hasChannelType && hasChannelId
                        && hasRequestId && hasFromAccountId && hasUserIds) {
                    Intent nimIntent = new Intent();
                    nimIntent.setClass(this, MainActivity.class);
                    nimIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    for (String key : CallExtraKeys.extraKeys) {
                        String value = jsonObject.getString(key);
                        nimIntent.putExtra(key, value);
                    }
                    nimIntent.putExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", true);
                    startActivity(nimIntent);
                    finish();
                    return;
                }

                if (jsonObject.has("sId")) {
                    sId = jsonObject.getString("sId");
                }
                if (jsonObject.has("sType")) {
                    sType = jsonObject.getString("sType");
                }
                if (jsonObject.has("jump")) {
                    jumpTo = jsonObject.getString("jump");
                }
                Logger.log("推送", "sessionId =" + sId + "---type=" + sType + "----jumpTo=" + jumpTo);

                // Only a complete triple with jump equal to "chat" opens a conversation. For
                // example, sId "abc", sType "0" and jump "chat" build an empty message for session
                // "abc" with the session type for value 0. Any other jump value, or a missing
                // field, takes the default route.
                if (sId != null && sType != null && jumpTo != null) {
                    if ("chat".equals(jumpTo)) {
                        IMMessage imMessage = MessageBuilder.createEmptyMessage(
                                sId,
                                SessionTypeEnum.typeOfValue(Integer.valueOf(sType)),
                                0L);
                        routeWithIntent(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", imMessage));
                    } else {
                        routeByStoredSession();
                    }
                } else {
                    routeByStoredSession();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                routeByStoredSession();
            }
            return;
        }

        routeByStoredSession();
    }
}
