/*
 * Receives the text-transform result for a message and stores it in the message's remote
 * extension. Both outcomes end by passing the message to activity.accept on the UI handler;
 * failure waits 200 ms and leaves the extension unchanged.
 */
package app.contact;

import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.net.http.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class TransformMessageCallback implements StringCallback {

    public final TalkActivity activity;
    public final IMMessage message;

    public TransformMessageCallback(TalkActivity talkActivity, IMMessage message) {
        this.activity = talkActivity;
        this.message = message;
    }

    @Override
    public void onSuccess(String result) {
        Map<String, Object> content = message.getRemoteExtension();
        // A message with no extension gets a new map so the result can be stored.
        if (content == null) {
            content = new HashMap<>();
        }
        // Overwrites any earlier transformContent value.
        content.put("transformContent", result);
        message.setRemoteExtension(content);
        // Posting runs accept on the handler's thread, whatever thread reported the result.
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.accept(message);
            }
        });
    }

    @Override
    public void onFailure(String error) {
        activity.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.accept(message);
            }
        }, 200);
    }

}
