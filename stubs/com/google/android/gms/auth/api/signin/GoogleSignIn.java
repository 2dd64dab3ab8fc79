// Stand-in for Google sign-in (play-services-auth): no Google account is reached. The sign-in intent
// opens nothing by itself; an account token reaches the app only through the stand-in's own call
// signInResult, whose Intent a run or a test hands back as the sign-in screen's result.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_EMAIL = "googleSignInEmail";
    static final String EXTRA_ID_TOKEN = "googleSignInIdToken";
    /** The sign-in status code for a sign-in that was cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The sign-in screen's result: an account, or ApiException when nobody signed in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_EMAIL)) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_ID_TOKEN)));
    }

    /** The stand-in's own sign-in: the result Intent of a sign-in as the given account. */
    public static Intent signInResult(String email) {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_ID_TOKEN, "google-id-token:" + email);
    }
}
