// Google sign-in stand-in (see GoogleSignIn): starts the sign-in and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    /** Nothing is cached by the stand-in, so signing out always succeeds. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
