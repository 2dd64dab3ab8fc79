/*
 * Holds the one process-wide record of the IM account and token this client is logged in as. It is
 * filled through the onUserLogined callback and read by the call code to tell this user's own
 * signalling events from the peer's.
 */
package com.milero.michat.achat.ui.model;

import app.call.signal.UserLoginListener;

/** The IM account this client is logged in as, set by LoginHelper after each IM login. */
public class ProfileManager extends UserLoginListener {
    private static final ProfileManager INSTANCE = new ProfileManager();

    public String account;
    public String token;

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onUserLogined(String account, String token) {
        this.account = account;
        this.token = token;
    }

    /**
     * False for a null argument, and also before any login, since account is still null then.
     */
    public boolean isCurrentUser(String account) {
        return account != null && account.equals(this.account);
    }
}
