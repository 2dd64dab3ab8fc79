/*
 * Completion listener for a Play services Task that logs a fixed loginOutSuccess line, without
 * checking whether the task succeeded or failed.
 */
package app.mine.listener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.raltavik.tinkme.mine.activity.LinkThirdActivity;

import app.core.Logger;

public class LinkThirdLogoutListener implements OnCompleteListener<Void> {
    public final LinkThirdActivity activity;

    public LinkThirdLogoutListener(LinkThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Logger.log("LockUGoogleLoginUtils", "loginOutSuccess");
    }
}
