/*
 * Bootstraps the IM stack at app start: init hands app-specific implementations to shared
 * singletons, registers activity lifecycle callbacks, records screen metrics, then builds the NIM
 * SDKOptions and calls NIMClient.init with a LoginInfo read from stored prefs. Only in the main
 * process does it also register the push handler, the custom attachment parser, the message filter
 * and the receive observers, and keep the notification strings in step with the locale.
 * filterMessage decides for each message whether the SDK drops it, and does side work for the
 * attachments it drops: a system notification loaded through Glide, analytics and payment refresh
 * events, and an AppsFlyer purchase through logPurchase.
 */
package app.im.bootstrap;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.lzf.easyfloat.EasyFloat;
import com.milero.michat.achat.ui.ui.RobotAVActivity;
import com.milero.michat.agoras.rtm.AgoraCallInstance;
import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.milero.michat.ui.SeeHerLocationActivity;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.milero.michat.achat.ui.model.ProfileManager;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.raltavik.tinkme.EntranceActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.SplashActivity;
import com.raltavik.tinkme.base.App;
import com.raltavik.tinkme.chat.AgoraTokenImpl;
import com.raltavik.tinkme.login.activity.AddUserInfoActivity;
import com.raltavik.tinkme.login.activity.LoginActivity;
import com.raltavik.tinkme.login.activity.UpdateUserAvatarActivity;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.PayActivity;
import com.raltavik.tinkme.mine.activity.PayH5Activity;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.registration.activity.RegistrationActivity;

import app.notify.system.NotifyConfig;
import app.notify.system.SystemNotifyTarget;
import app.user.UserPrefs;
import app.core.Logger;
import app.audio.route.AudioRouteManager;
import app.core.DisplayConfig;
import app.core.NotificationHandler;
import app.core.ProviderRegistry;
import app.call.ActivityTracker;
import app.call.rtc2.RtcCallManager;
import app.call.rtc2.RtcSessionHub;
import app.message.attachment.AttachmentParser;
import app.message.attachment.CustomAttachment;
import app.message.attachment.GiftListAttachment;
import app.message.attachment.TrackEventAttachment;
import app.analytics.Analytics;
import app.model2.Badge;
import app.model2.Ticket;
import app.user.manager.MemberManager;
import app.contact.ImUserInfoProvider;
import app.ui.floatwindow.FloatWindow;
import app.ui.notification.NotificationHelper;
import h.l.a.client.ItemRepository;
import h.l.a.client.ImagePreloader;
import h.l.a.client.VipStatus;
import common.util.CallActions;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The static members (filter, locale receiver, notifier customization, logPurchase) work without
 * an instance; only init needs the singleton.
 */
public class NimInitializer {

    /**
     * Private so that InstanceHolder.instance is the only instance.
     */
    private NimInitializer() {
    }

    /**
     * The JVM creates the instance the first time InstanceHolder is touched, so this call is what
     * triggers construction.
     */
    public static NimInitializer getInstance() {
        return NimInitializer.InstanceHolder.instance;
    }

    // Customizes the texts of message notifications
    public static final MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            // The nick argument is ignored; the notification body comes entirely from
            // CallActions.CallLauncher.getMessageContent.
            return CallActions.CallLauncher.getMessageContent(message);
        }

        @Override
        public String makeRevokeMsgTip(String tipMsg, IMMessage item) {
            // Gives the SDK an empty tip text for revoked messages.
            return "";
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            // Returns null instead of a ticker string for every message.
            return null;
        }

    };

    /**
     * Used by init to decide whether NIMClient.init receives credentials for auto-login.
     */
    public static LoginInfo buildLoginInfo() {
        String account = null;
        String token = null;
        // An empty stored IM id is turned into null here, so the check below treats it the same as
        // a missing id.
        account = TextUtils.isEmpty(UserPrefs.getInstance().getImId()) ? null : UserPrefs.getInstance().getImId();
        token = UserPrefs.getInstance().getImAccessToken();
        // Both parts must be non-empty: an id with an empty token, or a token with no id, gives
        // null and the SDK starts without a login.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token))
            return new LoginInfo(account, token);
        else
            return null;
    }


    public void init(Application mainApp) {

        // Logging is switched by the hasLog boolean resource, so it can differ per build resource
        // set.
        Logger.enabled = mainApp.getResources().getBoolean(R.bool.hasLog);

        // These assignments overwrite the singletons' fields directly, so they must run before any
        // of those singletons are used.
        ItemRepository.InstanceHolder.INSTANCE.service = RequestManager.SingletonHolder.instance;
        ImagePreloader.InstanceHolder.INSTANCE.api = new UserSessionHelper();
        AudioRouteManager.AudioRouteManagerHolder.instance.route = new PermissionHandler();
        ProviderRegistry.InstanceHolder.instance.provider = new VipNavigator();

        RtcCallManager.getInstance().listener = new Placeholder();
        RtcSessionHub.getInstance().listener = new AgoraTokenImpl();

        FloatWindow floatWindow = FloatWindow.InstanceHolder.instance;
        floatWindow.application = mainApp;
        // FloatWindow skips these four start and sign-in screens; it only sees activities because
        // it is registered as lifecycle callbacks below.
        floatWindow.ignoredActivities.addAll(Arrays.asList(
                SplashActivity.class,
                EntranceActivity.class,
                LoginActivity.class,
                RegistrationActivity.class
        ));

        mainApp.registerActivityLifecycleCallbacks(floatWindow);

        NotificationHelper notificationHelper = NotificationHelper.InstanceHolder.instance;
        notificationHelper.application = mainApp;
        notificationHelper.notificationManager = (NotificationManager) mainApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // This list has 14 classes; the two lists below share the same 12 and differ from it only
        // by leaving out TalkActivity and SplashActivity.
        notificationHelper.activityClasses.addAll(Arrays.asList(
                TalkActivity.class,
                VipActivity.class,
                DiamondsActivity.class,
                PayActivity.class,
                PayH5Activity.class,
                RobotAVActivity.class,
                // Agora
                AgoraVideoActivity.class,
                AgoraAudioActivity.class,
                // Authenticate & Registration
                LoginActivity.class,
                RegistrationActivity.class,
                EntranceActivity.class,
                SplashActivity.class,
                AddUserInfoActivity.class,
                UpdateUserAvatarActivity.class

        ));


        ActivityTracker activityTracker = ActivityTracker.ActivityTrackerHolder.instance;
        // Activities ActivityTracker should not act on; the same set is given to the call instance
        // below.
        activityTracker.excludedActivities.addAll(Arrays.asList(
                VipActivity.class,
                DiamondsActivity.class,
                PayActivity.class,
                PayH5Activity.class,
                RobotAVActivity.class,
                // Agora
                AgoraVideoActivity.class,
                AgoraAudioActivity.class,
                // Authenticate & Registration
                LoginActivity.class,
                RegistrationActivity.class,
                EntranceActivity.class,
                AddUserInfoActivity.class,
                UpdateUserAvatarActivity.class
        ));


        // Agora Call Listener Map
        AgoraCallInstance agoraCallInstance = AgoraCallInstance.Holder.INSTANCE;
        agoraCallInstance.excludedActivities.addAll(Arrays.asList(
                VipActivity.class,
                DiamondsActivity.class,
                PayActivity.class,
                PayH5Activity.class,
                RobotAVActivity.class,
                // Agora
                AgoraVideoActivity.class,
                AgoraAudioActivity.class,
                // Authenticate & Registration
                LoginActivity.class,
                RegistrationActivity.class,
                EntranceActivity.class,
                AddUserInfoActivity.class,
                UpdateUserAvatarActivity.class
        ));

        // SplashActivity is the entry class here, in NotifyConfig, in the status bar config and in
        // the push handler.
        notificationHelper.activityClass = SplashActivity.class;
        // The three helpers only receive activity events from this point on, after their class
        // lists have been filled.
        mainApp.registerActivityLifecycleCallbacks(notificationHelper);
        mainApp.registerActivityLifecycleCallbacks(activityTracker);
        mainApp.registerActivityLifecycleCallbacks(agoraCallInstance);

        // Config
        NotifyConfig notifyConfig = NotifyConfig.Holder.INSTANCE;
        // filterMessage later reads app from this config as the Glide context and passes the whole
        // config to SystemNotifyTarget, so it must be set before any message arrives.
        notifyConfig.app = mainApp;
        notifyConfig.notificationManager = (NotificationManager) mainApp.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyConfig.activityClass = SplashActivity.class;

        EasyFloat.init(mainApp, true);

        SeeHerLocationActivity.mapApiKey = "YOUR_MAPS_API_KEY";

        // This must come before the SDK options: the notification color reads DisplayConfig's
        // application and the thumbnail size reads its screenWidth.
        DisplayConfig displayConfig = DisplayConfig.InstanceHolder.instance;
        displayConfig.application = mainApp;
        // Width and height are raw pixel counts, density is the scale factor from DisplayMetrics.
        DisplayMetrics displayMetrics = mainApp.getApplicationContext().getResources().getDisplayMetrics();
        displayConfig.screenWidth = displayMetrics.widthPixels;
        displayConfig.screenHeight = displayMetrics.heightPixels;
        displayConfig.density = displayMetrics.density;

        SDKOptions options = new SDKOptions();

        // Status bar notification
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = SplashActivity.class;
        config.notificationSmallIconId = R.mipmap.app_launcher;
        // getColor(int) on Resources resolves the color without a theme.
        config.notificationColor = DisplayConfig.InstanceHolder.instance.application.getResources().getColor(R.color.notify_color);
        config.notificationFoldStyle = NotificationFoldStyle.EXPAND;
        config.downTimeEnableNotification = true;
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        config.notificationExtraType = NotificationExtraTypeEnum.MESSAGE;
        options.statusBarNotificationConfig = config;

        // Path configuration of SDK data
        StringBuilder path = new StringBuilder();
        String sdkPath = null;
        try {
            // Prefers the canonical path of the app's external cache; if that directory is null or
            // resolving it throws, sdkPath stays null.
            sdkPath = mainApp.getExternalCacheDir() != null ?
                    mainApp.getExternalCacheDir().getCanonicalPath() : null;
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(sdkPath)) {
            // Fallback when no cache path was found: the package name as a folder under external
            // storage.
            sdkPath = Environment.getExternalStorageDirectory() + "/" + mainApp.getPackageName();
        }

        // The SDK root is always a "tink" subfolder of whichever base was chosen, e.g. a cache
        // path X gives X + "/tink".
        options.sdkStorageRootPath = path.append(sdkPath).append("/tink").toString();

        options.preloadAttach = true;

        // Thumbnail size relative to the screen width
        double screenWidth = DisplayConfig.InstanceHolder.instance.screenWidth;
        // The cast truncates; for a 1080 px wide screen, 1080 × 0.515625 = 556.875, giving 556.
        options.thumbnailSize = (int) (screenWidth * 0.515625);


        options.messageNotifierCustomization = notifierCustomization;

        options.sessionReadAck = true;// Set whether to send a read receipt


        options.animatedImageThumbnailEnabled = true; // Generate thumbnails for animated images
        // The SDK initializes asynchronously, so init returns before the SDK is fully ready.
        options.asyncInitSDK = true;

        options.reducedIM = false;

        options.userInfoProvider = new ImUserInfoProvider(mainApp);

        options.checkManifestConfig = false; // Skip the manifest configuration check

        options.enableTeamMsgAck = true;

        options.shouldConsiderRevokedMessageUnreadCount = true;

        // Configure push information
        MixPushConfig pushConfig = new MixPushConfig();

        pushConfig.fcmCertificateName = "tink_fcm";


        options.mixPushConfig = pushConfig;

        options.loginCustomTag = "Login_custom";

        options.useXLog = false;

        options.notifyStickTopSession = true;

        // The isTest boolean resource chooses which of the two app keys the SDK uses.
        options.appKey = mainApp.getResources().getBoolean(R.bool.isTest) ? "YOUR_NIM_TEST_APP_KEY" : "YOUR_NIM_APP_KEY";

        // Initialize the SDK
        LoginInfo loginInfo = buildLoginInfo();
        // With a null loginInfo the SDK starts logged out and the ProfileManager call below is
        // skipped.
        NIMClient.init(mainApp, loginInfo, options);
        // The SDK logs in by itself with the stored IM account; the call core reads that account as self.
        if (loginInfo != null) {
            ProfileManager.getInstance().onUserLogined(loginInfo.getAccount(), loginInfo.getToken());
        }


        // Only in the main process
        if (NIMUtil.isMainProcess(mainApp)) {
            // Handler for mix push messages, built with the same entry activity as the other
            // notification settings.
            NIMPushClient.registerMixPushMessageHandler(new NotificationHandler(SplashActivity.class));

            // Disable SDK notifications
            NIMClient.toggleNotification(false);
            // Update strings in notifications
            updateNotificationStrings(mainApp);
            // Notification strings are set once here and again each time the locale changes,
            // through localeReceiver.
            IntentFilter f = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            mainApp.registerReceiver(localeReceiver, f);

            // The parser must be in place so incoming attachments arrive as the types
            // filterMessage checks with instanceof.
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new AttachmentParser());

            // Every incoming message passes through filterMessage; a true result makes the SDK
            // ignore it.
            NIMClient.getService(MsgService.class).registerIMMessageFilter(NimInitializer::filterMessage);

            // Incoming messages feed the message notifications and the call-record launcher.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(notificationHelper.messageObserver, true);
            // The second argument true registers the observer; passing false with the same
            // observer would unregister it.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(activityTracker.messageObserver, true);


        }


    }

    // Returns true for messages the SDK should ignore
    public static boolean filterMessage(IMMessage message) {
        // Only three attachment kinds can be dropped: custom type "2", gift lists marked with
        // fromType "2", and track events.
        MsgAttachment attachment = message.getAttachment();

        // Plain messages without an attachment are always kept.
        if (attachment == null) return false;

        if (attachment instanceof CustomAttachment) {

            // Custom attachments of any other type fall through to the final return false and are
            // kept.
            if ("2".equals(((CustomAttachment) message.getAttachment()).type)) {
                NotifyConfig notifyConfig = NotifyConfig.Holder.INSTANCE;
                MsgAttachment notifyAttachment = message.getAttachment();
                if (notifyAttachment instanceof CustomAttachment) {
                    CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                    // Loads the attachment's image as an 80×80 bitmap and gives it, with the
                    // message, to SystemNotifyTarget.
                    Glide.with(notifyConfig.app)
                            .asBitmap()
                            .load(customAttachment.imageUrl)
                            .override(80, 80)
                            .into(new SystemNotifyTarget(notifyConfig, message));
                }
                // Returns at once; the Glide load continues asynchronously after the message has
                // already been filtered out.
                return true;
            }
        } else if (attachment instanceof GiftListAttachment) {

            Map<String, Object> map = message.getRemoteExtension();
            if (map != null && map.containsKey("fromType")) {
                // Dropped only when fromType is "2" in any letter case; a missing remote extension
                // or key keeps the message.
                return "2".equalsIgnoreCase((String) map.get("fromType"));
            } else {
                return false;
            }
        } else if (attachment instanceof TrackEventAttachment) {

            // Any exception in the tracking work is printed and swallowed, so the message is still
            // dropped below.
            try {
                TrackEventAttachment trackAttachment = (TrackEventAttachment) attachment;
                Analytics manager = Analytics.Holder.INSTANCE;

                // Firebase
                String eventName = trackAttachment.name;
                HashMap<String, Object> params = trackAttachment.property;

                // firebase is a Boolean, so null counts as false and skips the Firebase event.
                if (trackAttachment.firebase != null && trackAttachment.firebase) {
                    manager.logEvent(eventName, manager.buildParams(params));
                }

                // A successful payment posts Badge and Ticket events and drops the cached member.
                // It also sets the VIP status's lastCheckTime to -1 before postVipEvent() runs.
                if (trackAttachment.paySuccess) { // Pay successfully
                    EventBus.getDefault().post(new Badge());
                    EventBus.getDefault().post(new Ticket());
                    MemberManager.getInstance();
                    MemberManager.cachedMember = null;
                    VipStatus.InstanceHolder.INSTANCE.lastCheckTime = -1;
                    // Because lastCheckTime was just reset to -1, postVipEvent runs against that
                    // reset state.
                    VipStatus.InstanceHolder.INSTANCE.postVipEvent();
                }

                if (trackAttachment.afInApp) {
                    // Purchase data for AppsFlyer comes from the same property map that the
                    // Firebase event uses.
                    logPurchase(trackAttachment.property);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Track events are always dropped, whether or not the steps above succeeded.
            return true;
        }

        return false;
    }

    /**
     * Registered only in the main process by init.
     */
    public static BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rechecks the action, then rebuilds the strings from the receiving context so they
            // follow the new locale.
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                updateNotificationStrings(context);
            }
        }
    };

    /**
     * Each field is read from string resources of the given context, then the whole set is handed
     * to the SDK in one call.
     */
    public static void updateNotificationStrings(Context context) {
        NimStrings strings = new NimStrings();

        strings.status_bar_multi_messages_incoming = context.getString(R.string.notification_status_multi_msg_incoming);
        strings.status_bar_image_message = context.getString(R.string.notification_status_image_msg);
        strings.status_bar_audio_message = context.getString(R.string.notification_status_audio_msg);
        strings.status_bar_custom_message = context.getString(R.string.notification_status_custom_msg);
        strings.status_bar_file_message = context.getString(R.string.notification_status_file_msg);
        strings.status_bar_location_message = context.getString(R.string.notification_status_location_msg);
        strings.status_bar_notification_message = context.getString(R.string.notification_status_notification_msg);

        strings.status_bar_ticker_text = context.getString(R.string.notification_status_ticker_text);
        strings.status_bar_unsupported_message = context.getString(R.string.notification_status_unsupported_msg);
        strings.status_bar_video_message = context.getString(R.string.notification_status_video_msg);
        strings.status_bar_hidden_message_content = context.getString(R.string.notification_status_hidden_msg_content);

        // Replaces the SDK's notification texts with the freshly read set.
        NIMClient.updateStrings(strings);

    }

    /**
     * Lazy holder: the instance is created when this class is first loaded, through getInstance.
     */
    public static class InstanceHolder {
        public final static NimInitializer instance = new NimInitializer();
    }

    /**
     * Maps a track event's property map onto AppsFlyer purchase fields; the currency is always
     * fixed to "USD".
     */
    public static void logPurchase(Map<String, Object> data) {

        HashMap<String, Object> eventValue = new HashMap<>();
        // goods_id must be a String and goods_type an Integer, and value below a Double, or the
        // casts throw; from filterMessage such an exception is caught and printed.
        String type = (String) data.get("goods_id");
        Integer product_code = (Integer) data.get("goods_type");


        // af_revenue
        eventValue.put(AFInAppEventParameterName.REVENUE, (Double) data.get("value"));
        // af_content_type
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, product_code);
        // af_content_id
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, type);
        // af_currency
        eventValue.put(AFInAppEventParameterName.CURRENCY, "USD");

        // Uses App.instance as the context, so this works without a context argument but needs the
        // application object to exist.
        AppsFlyerLib.getInstance().logEvent(App.instance, AFInAppEventType.PURCHASE, eventValue);
    }
}
