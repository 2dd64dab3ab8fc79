package app.ui.notification;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import app.core.DisplayConfig;
import app.model.UserDetail;

import java.util.List;

/**
 * Receives the sender's profile for one message and loads the avatar as a file before notifying. A
 * failure is only reported and produces no notification.
 */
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
        // Only the first profile is used. A null or empty result drops the notification for this
        // message.
        if (details != null && details.size() > 0) {
            UserDetail user = details.get(0);
            h.c.a.i_2 request = (h.c.a.i_2) h.c.a.b.f(DisplayConfig.InstanceHolder.instance.application).l()
                    .J(user.constellation).l(80, 80);
            request.H(new AvatarLoadTarget(observer, message, user), null, request, h.c.a.t.e_2.a);
        }
    }

    @Override public void onStart ()
    {

    }

}
