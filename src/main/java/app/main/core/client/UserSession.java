/*
 * Gives the call screens the signed-in user's call data. The one UserSession holds an Account,
 * whose getCallInfo reads the stored login values each time it is called.
 */
package app.main.core.client;

import android.content.SharedPreferences;

import app.user.manager.SpUtils;

/**
 * The signed-in user as the call screens use it: the RTC uid is the user id, and a call's
 * signalling channel is named after the IM account and the time.
 */
public class UserSession {
    public static class InstanceHolder {
        /**
         * Created when the holder class is first used, so there is only one instance and it is
         * made lazily.
         */
        public static final UserSession INSTANCE = new UserSession();
    }

    public static class CallInfo {
        public final String channelName;
        public final int uid;

        public CallInfo(String channelName, int uid) {
            this.channelName = channelName;
            this.uid = uid;
        }
    }

    public static class Account {
        /** Read from the login data that UserPrefs keeps. */
        public CallInfo getCallInfo() {
            SharedPreferences preferences = SpUtils.getInstance().preferences;
            // Each call makes a new name, for example imId "abc" at time 123456 gives
            // "abc_123456". Missing values give "_" plus the time and uid 0.
            return new CallInfo(preferences.getString("imId", "") + "_" + System.currentTimeMillis(),
                    preferences.getInt("userId", 0));
        }
    }

    public final Account account = new Account();
}
