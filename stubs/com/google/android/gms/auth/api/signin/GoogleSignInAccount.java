// Google sign-in stand-in (see GoogleSignIn): the signed-in account.
package com.google.android.gms.auth.api.signin;

/**
 * Carries only email and ID token, unlike Google's.
 */
public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
