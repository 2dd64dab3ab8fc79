package com.milero.michat.achat.ui.model;

import android.text.TextUtils;

import app.call.signal.UserLoginListener;

/** The IM account signed in on this device, as LoginHelper reports it. */
public class ProfileManager extends UserLoginListener {
    private static final ProfileManager instance = new ProfileManager();

    public static ProfileManager getInstance() {
        return instance;
    }

    public String account;
    public String token;

    @Override
    public void onUserLogined(String userId, String token) {
        this.account = userId;
        this.token = token;
    }

    public boolean isCurrentUser(String account) {
        return !TextUtils.isEmpty(account) && account.equals(this.account);
    }
}
