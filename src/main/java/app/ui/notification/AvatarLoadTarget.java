package app.ui.notification;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import common.util.CallActions;
import app.model.UserDetail;

import java.io.File;

/**
 * Once the avatar file is ready, or has failed, the notifier is called with the user's city as the
 * title and the message text as the content.
 */
public class AvatarLoadTarget extends CustomTarget<Object> {
    public final MessageObserver observer;
    public final IMMessage message;
    public final UserDetail user;

    public AvatarLoadTarget (MessageObserver observer, IMMessage message, UserDetail user)
    {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.observer = observer;
        this.message = message;
        this.user = user;
    }

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
        File file = (File) resource;
        observer.notifier.onFileReady(message, user.city, CallActions.CallLauncher.getMessageContent(message), file);
    }

    /** Without the avatar file the notifier is still called, with no file. */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        observer.notifier.onFileReady(message, user.city, CallActions.CallLauncher.getMessageContent(message), null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
