/*
 * Only records the outcome of a leave request for the video activity. Success is logged, while
 * failure and exception are each reported to ItemRepository under code 5011 with their own label
 * and then logged.
 */
package app.agora.callback;

import android.util.Log;

import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.netease.nimlib.sdk.RequestCallback;

import h.l.a.client.ItemRepository;

public class VideoLeaveLogCallback implements RequestCallback<Void> {

    public final AgoraVideoActivity activity;

    public VideoLeaveLogCallback(AgoraVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void response) {
        Log.e(AgoraVideoActivity.TAG, "finishOnFailed leave onSuccess");
    }
    @Override
    public void onFailed(int code) {
        ItemRepository.reportError(AgoraVideoActivity.TAG,
                "NERTCLeaveFailed",
                5011,
                String.valueOf(code));

        Log.e(AgoraVideoActivity.TAG, "finishOnFailed leave onFailed code = " + code);
    }

    @Override
    public void onException(Throwable exception) {
        // The report carries only exception.getMessage() as its detail, while the full throwable
        // with its stack goes to the log.
        ItemRepository.reportError(AgoraVideoActivity.TAG,
                "NERTCLeaveException",
                5011,
                exception.getMessage());

        Log.e(AgoraVideoActivity.TAG, "finishOnFailed leave onException", exception);
    }
}
