/*
 * Completion listener for a Play services Task on the user-info screen; it logs a fixed
 * loginOutSuccess line without inspecting the task's result.
 */
package app.mine.listener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.raltavik.tinkme.mine.activity.UserInfoActivity;

import app.core.Logger;

public class UserInfoLogoutListener implements OnCompleteListener<Void> {
    public final UserInfoActivity activity;

    public UserInfoLogoutListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Logger.log("LockUGoogleLoginUtils", "loginOutSuccess");
    }
}
