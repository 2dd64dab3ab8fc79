/*
 * Wraps one server call that turns an RTC channel name into a token and reports the outcome to a
 * SignalCallback. requestToken sends the request, and the TaggedCallback subscriber gets the
 * answer. Each of the subscriber's two outcomes calls exactly one of onSignal or onConnected.
 */
package com.raltavik.tinkme.chat;

import android.text.TextUtils;

import app.call.rtc2.CallEventListener;
import app.call.rtc2.SignalCallback;
import app.im.bootstrap.ServiceLocator;
import app.im.bootstrap.TaggedCallback;
import app.model.info.NameInfo;
import app.model.remote.ResponseBean;
import app.model.request.NameRequest;

/**
 * Gets the token for an RTC channel from the server (ApiService.getOrders: the channel name in,
 * the token out). NimInitializer hands it to RtcSessionHub; JoinCallback and the callee's accept
 * ask it before joining.
 */
public class AgoraTokenImpl implements CallEventListener {

    /**
     * callback.onSignal gets the token on success; onConnected tells that none came (a failed
     * request or an empty answer). tag groups the request for cancelling, the class name if null.
     */
    public void requestToken(String channelName, String tag, final SignalCallback callback) {
        // The tag falls back to the class name, so every request made without a tag shares one
        // group.
        ServiceLocator.instance.api.getOrders(new NameRequest(channelName))
                .subscribe(new TaggedCallback(tag != null ? tag : AgoraTokenImpl.class.getSimpleName()) {
                    @Override
                    public void onSuccess(Object o) {
                        // The subscriber receives an Object, so the answer is cast to
                        // ResponseBean<NameInfo> without a check.
                        ResponseBean<NameInfo> response = (ResponseBean<NameInfo>) o;
                        // A missing body and a body whose text is null or empty both count as no
                        // token, so the caller never gets a NameInfo with empty text.
                        if (response.data == null || TextUtils.isEmpty(response.data.text)) {
                            callback.onConnected();
                        } else {
                            callback.onSignal(response.data);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // The error code and message are dropped, so the caller sees a failed
                        // request the same way as an empty answer.
                        callback.onConnected();
                    }
                });
    }
}
