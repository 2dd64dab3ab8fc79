// Facebook sign-in stand-in (see FacebookSdk): the sign-in screen. Nobody signs in on it, so opened on
// its own it ends cancelled; signIn, the stand-in's own call, gives the result Intent of a sign-in
// that a run or a test hands back to the screen that asked.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    public static final String EXTRA_TOKEN = "com.facebook.stand-in.token";
    public static final String EXTRA_USER_ID = "com.facebook.stand-in.userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }

    public static Intent signIn(String userId) {
        return new Intent().putExtra(EXTRA_TOKEN, "facebook-token:" + userId).putExtra(EXTRA_USER_ID, userId);
    }
}
