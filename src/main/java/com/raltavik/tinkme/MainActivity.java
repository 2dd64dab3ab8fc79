/*
 * Hosts the app's six tab fragments in one container and opens a chat or an incoming call when
 * launched or re-launched with notification extras. Tabs are created lazily, cached by index and
 * tagged "tab" plus their index, so fragments restored after recreation are found again instead of
 * duplicated. The event bus is registered in initViews and unregistered in onDestroy. Each
 * notification extra is removed once handled, so the same intent never opens the screen twice.
 */
package com.raltavik.tinkme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raltavik.tinkme.video.fragment.VideoFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.message.Placeholder;
import app.model2.Flag;
import app.match.fragment5.HomePageFragment;
import app.match.fragment5.MatchFragment;
import app.message.view.MessageFragment;
import app.mine.fragment.MineFragment;
import app.nearby.location.NearbyFragment;
import app.user.UserPrefs;
import app.user.manager.LogoutHelper;
import mvp.base.BaseActivity;

/**
 * The main page: the tab bar and the tab fragments (match, anchors, video feed, nearby, messages,
 * mine). A chat or call notification routed here by SplashActivity opens the chat or the call.
 */
public class MainActivity extends BaseActivity<ViewBinding> implements View.OnClickListener {
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    public static final String EXTRA_CALL_FLAG = "com.netease.yunxin.nertc.nertcvideocall.notification.flag";
    public static final String EXTRA_CALL_EXTRA = "com.netease.yunxin.nertc.nertcvideocall.notification.extra";

    /**
     * The order here fixes the tab indices used by onClick, createTab and the "tab"+index fragment
     * tags, so all three must change together.
     */
    public static final int[] TAB_IDS = {R.id.tab_match, R.id.tab_home, R.id.tab_video, R.id.tab_nearby,
            R.id.tab_message, R.id.tab_mine};
    public final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means nothing has been shown yet, which selectTab treats as a possible restore after
     * recreation.
     */
    public int currentTab = -1;
    /**
     * initViews and selectTab look up the tab views through this, so it must be inflated first.
     */
    public View root;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /** Opens the main page with the extras of the given intent (a chat or call notification). */
    public static void launchWithIntent(Context context, Intent intent) {
        Intent main = new Intent(context, MainActivity.class);
        if (intent != null && intent.getExtras() != null) {
            main.putExtras(intent.getExtras());
        }
        context.startActivity(main);
    }

    @Override
    public ViewBinding inflateBinding() {
        root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // ViewBinding has the single method getRoot, so the lambda returns the inflated view.
        return () -> root;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        for (int id : TAB_IDS) {
            root.findViewById(id).setOnClickListener(this);
        }
        // Registering the same subscriber twice makes EventBus throw, so this must stay paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        selectTab(0);
    }

    @Override
    public void initData() {
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls see it, including the extras that
        // handleIntent removes.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onClick(View v) {
        // Ids not in TAB_IDS select nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /**
     * Index 5, or any index not listed, gives MineFragment.
     */
    public Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new MatchFragment();
            case 1:
                return new HomePageFragment();
            case 2:
                return new VideoFragment();
            case 3:
                return new NearbyFragment();
            case 4:
                return new MessageFragment();
            default:
                return new MineFragment();
        }
    }

    /** Shows the tab's fragment (created on first use) and hides the one shown before. */
    public void selectTab(int index) {
        // A tap on the current tab does nothing, so its fragment is not re-added or re-shown.
        if (index == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab >= 0 && tabs[currentTab] != null) {
            transaction.hide(tabs[currentTab]);
        } else if (currentTab < 0) {
            for (int i = 0; i < TAB_IDS.length; i++) {
                Fragment restored = manager.findFragmentByTag("tab" + i);
                if (i != index && restored != null) {
                    transaction.hide(restored);
                }
            }
        }
        if (tabs[index] == null) {
            // Reuses a restored fragment before creating a new one. For example, after recreation
            // tab 3 is found by the tag "tab3" and only shown.
            tabs[index] = manager.findFragmentByTag("tab" + index);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.fl_main_container, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        // Commits at once, so currentTab and the fragment state agree immediately, even after the
        // state has been saved.
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        // For example, moving from tab 0 to tab 3 hides MatchFragment, shows NearbyFragment and
        // posts a Flag.
        if (tabs[index] instanceof NearbyFragment) {
            // the nearby tab locates the user each time it is shown (once the map is ready)
            EventBus.getDefault().post(new Flag());
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = root.findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            // The selected tab uses color_f9469b and every other tab color_999999.
            tab.setTextColor(getResources().getColor(i == index ? R.color.color_f9469b : R.color.color_999999));
        }
    }

    /**
     * A call notification opens the incoming call's screen (the voice one for an AUDIO channel) with its extras; a chat
     * notification the chat.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(EXTRA_CALL_FLAG, false)) {
            // Uses the nested call bundle when present, otherwise all of the intent's extras.
            Bundle callExtras = intent.getBundleExtra(EXTRA_CALL_EXTRA) != null ? intent.getBundleExtra(EXTRA_CALL_EXTRA) : intent.getExtras();
            // Only a channel type string equal to the AUDIO value opens the voice screen; a
            // missing or other value opens video.
            boolean audio = String.valueOf(ChannelType.AUDIO.getValue()).equals(callExtras.getString("invent_channel_type"));
            Intent call = new Intent(this, audio ? AgoraAudioActivity.class : AgoraVideoActivity.class);
            call.putExtras(callExtras);
            call.putExtra("invent_call_received", true);
            startActivity(call);
            // Removed after launching, so handling this intent again does not open a second call
            // screen.
            intent.removeExtra(EXTRA_CALL_FLAG);
        } else if (intent.getSerializableExtra(EXTRA_NOTIFY_CONTENT) instanceof IMMessage) {
            IMMessage message = (IMMessage) intent.getSerializableExtra(EXTRA_NOTIFY_CONTENT);
            // Removed before opening the chat, so a repeated handleIntent on this intent finds
            // nothing.
            intent.removeExtra(EXTRA_NOTIFY_CONTENT);
            TalkActivity.launchByUserId(this, message.getSessionId());
        }
    }

    /**
     * The logged-out marker: posted when the server ends the session, and by LogoutHelper once it has
     * cleared the stored session. Only a session still stored is logged out here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoggedOut(Placeholder event) {
        // After LogoutHelper clears the token, its own posted event finds it empty, which stops a
        // logout loop.
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getAccessToken())) {
            LogoutHelper.getInstance().logout2(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown, so no event reaches this activity while it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
