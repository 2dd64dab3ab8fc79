/*
 * A single shared Runnable that shows the call-finished toast through common.util.CallActions. The
 * hangup callbacks post it, and the private constructor makes INSTANCE the only object.
 */
package app.agora.callback;

import app.ResString;
import common.util.CallActions;

public final class CallFinishTask implements Runnable {
    public static final CallFinishTask INSTANCE = new CallFinishTask();
    @Override
    public final void run() {
        CallActions.CallLauncher.showToast(ResString.avchat_call_finish);
    }
    private CallFinishTask() {
    }
}
