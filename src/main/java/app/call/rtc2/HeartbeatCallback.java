/*
 * Passes the ApiManager result of one heartbeat request to the HeartbeatListener held by its
 * HeartbeatTask. A failure code goes to onResult and success goes to onComplete. Nothing happens
 * when that listener is null.
 */
package app.call.rtc2;

import h.l.a.client.ApiManager;

public class HeartbeatCallback implements ApiManager.ActionListener {

    public final HeartbeatTask task;

    public HeartbeatCallback(HeartbeatTask task) {
        this.task = task;
    }

    @Override
    public void onFailed3(int code) {
        if (task.listener != null) {
            task.listener.onResult(code);
        }
    }

    @Override
    public void onSuccess3() {
        if (task.listener != null) {
            task.listener.onComplete();
        }
    }

}
