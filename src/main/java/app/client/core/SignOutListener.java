/*
 * Logs a fixed line when the sign-out task ends. It does not look at whether the task succeeded,
 * so a failed sign-out logs the same line.
 */
package app.client.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.raltavik.tinkme.EntranceActivity;

import app.core.Logger;

/**
 * Completion handler for the Google sign-out that EntranceActivity starts after reading the token.
 */
public class SignOutListener implements OnCompleteListener<Void> {
    public final EntranceActivity activity;

    public SignOutListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Written only while Logger is enabled, at info level.
        Logger.log("LockUGoogleLoginUtils", "loginOutSuccess");
    }
}
