/*
 * Completion handler for rejecting an incoming invite. Success finishes directly. Exceptions and
 * failure codes 10404, 10408, 10409 and 10201 go through forceFinish, which also reports the
 * leave. Code 408 only shows a timeout toast and other codes are just logged, and in both of those
 * cases the screen stays open.
 */
package com.milero.michat.agoras.ui;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;

import app.ResString;
import h.l.a.client.ItemRepository;
import static common.util.CallActions.CallLauncher;

public class RejectCallback implements RequestCallback {
        public final AgoraVideoActivity activity;

        public RejectCallback(AgoraVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object obj) {
            activity.finish();
        }

        @Override
        public void onFailed(int i) {
            Log.e(AgoraVideoActivity.TAG, "reject failed error code = " + i);
            ItemRepository.reportError(AgoraVideoActivity.TAG, "NERTCRejectFailed", 5008, i + "");
            switch (i) {
                case 408:
                    CallLauncher.showToast(
                            ResString.call_timeout
                    );
                    break;
                default:
                    Log.e(AgoraVideoActivity.TAG, "Reject failed:" + i);
                    // Codes not in this set leave the activity running, with only the log entry
                    // above.
                    if (i == 10404 || i == 10408 || i == 10409 || i == 10201) {
                        AgoraVideoActivity.forceFinish(activity);
                    }
            }
        }

        @Override
        public void onException(Throwable throwable) {
            ItemRepository.reportError(AgoraVideoActivity.TAG, "NERTCRejectException", 5008, "throwable："+throwable.getMessage());
            Log.e(AgoraVideoActivity.TAG, "reject failed onException", throwable);
            // forceFinish swallows reportLeave errors, so the screen still closes.
            AgoraVideoActivity.forceFinish(activity);
        }
    }
