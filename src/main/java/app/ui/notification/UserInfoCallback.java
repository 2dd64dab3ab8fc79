/*
 * Handles the user lookup started by MessageObserver. On failure it reports the code and error
 * text under MessageObserver's class name. On success it takes the first user and loads the file
 * at that user's constellation field, at 80 by 80, into an AvatarLoadTarget that passes the result
 * to the notifier.
 */
package app.ui.notification;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import app.core.DisplayConfig;
import app.model.UserDetail;

import java.util.List;

public class UserInfoCallback implements Callback
{

    public final MessageObserver observer;
    public final IMMessage message;

    public UserInfoCallback (MessageObserver observer, IMMessage message)
    {
        this.observer = observer;
        this.message = message;
    }

    @Override public void onFailed (int code, String errorMessage)
    {
        String tag = MessageObserver.class.getName();
        String method = "batchQueryUsers-getUserInfo";
        String data = code + ":" + errorMessage;
        ItemRepository.reportError(tag, method, 3000, data);
    }

    @Override
    public void onSuccess(Object result) {
        List<UserDetail> details = (List<UserDetail>) result;
        // A null or empty list drops the message silently; only the first entry is used, matching
        // the single account queried.
        if (details != null && details.size() > 0) {
            UserDetail user = details.get(0);
            RequestBuilder request = Glide.with(DisplayConfig.InstanceHolder.instance.application).asFile()
                    .load(user.constellation).override(80, 80);
            request.into(new AvatarLoadTarget(observer, message, user));
        }
    }

    @Override public void onStart ()
    {

    }

}
