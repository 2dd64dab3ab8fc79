/*
 * Completion handler for cancelling an outgoing invite. Success, exceptions and most failures stop
 * the ringtone and finish the activity, while failure code 10410 is only reported and leaves the
 * screen open. It holds a strong reference to the activity until the request completes.
 */
package com.milero.michat.agoras.ui;

import android.util.Log;

import com.milero.michat.achat.ui.ui.AVRingPlayer;
import com.netease.nimlib.sdk.RequestCallback;

import h.l.a.client.ItemRepository;

public class CancelCallback implements RequestCallback {
        public final AgoraVideoActivity activity;

        public CancelCallback(AgoraVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object obj) {
            AVRingPlayer.getInstance().stopSound();
            activity.finish();
        }

        @Override
        public void onFailed(int i) {
            // Every failure is reported first, including 10410.
            ItemRepository.reportError(AgoraVideoActivity.TAG, "NERTCCancelFailed", 5003, i+"");
            switch (i) {
                case 10410:
                    break;
                default:
                    AVRingPlayer.getInstance().stopSound();
                    activity.finish();
            }
        }

        @Override
        public void onException(Throwable throwable) {
            ItemRepository.reportError(AgoraVideoActivity.TAG, "NERTCCancelError", 5003, throwable.getMessage());
            Log.e("AgoraVideoActivity", "cancel Failed", throwable);
            AVRingPlayer.getInstance().stopSound();
            activity.finish();
        }
    }
