/*
 * Holds what the send flow needs from a screen that sends messages outside the chat: the activity,
 * a Callback told before and after a message is held back, and an optional SendListener.
 * recordMessage hands RES_SUCCESS with a null result and exception straight to
 * MessageSaveCallback.onResult, so the message takes its saved-and-failed path without waiting on
 * any request.
 */
package com.milero.michat.tools;

import android.app.Activity;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.audio.headset.MessageSaveCallback;

/**
 * What a screen that sends messages outside the chat (the call screen's gifts) hands to the send
 * flow: the activity for the VIP page, who hears about a held-back message, and who hears about
 * each message before it goes.
 */
public class SendMessageUtils {

    public interface Callback {
        /** A message is about to be held back. */
        void onPrepare();

        /** The held-back message is in the chat, marked failed. */
        void onComplete(IMMessage message);
    }

    public interface SendListener {
        void onSend(IMMessage message);
    }

    public final Activity activity;
    public final Callback callback;
    /**
     * Not final and not set by the constructor, so it stays null until a caller assigns it.
     */
    public SendListener listener;

    public SendMessageUtils(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * A message that does not go out now is kept in the chat, marked failed so that it can be
     * sent again (MessageSaveCallback saves it when no copy of it is known).
     */
    public static void recordMessage(SendMessageUtils utils, IMMessage message) {
        new MessageSaveCallback(utils, message).onResult(ResponseCode.RES_SUCCESS, null, null);
    }
}
