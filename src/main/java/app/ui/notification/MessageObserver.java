/*
 * Receives batches of incoming IM messages and, for each one that is not a call record, looks up
 * the session account through ItemRepository under a fresh random tag. A UserInfoCallback carries
 * the message on to avatar loading and finally to the notifier given here.
 */
package app.ui.notification;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import h.l.a.client.ItemRepository;
import app.message.attachment.CallRecordAttachment;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class MessageObserver implements Observer<List<IMMessage>> {

    public AttachmentCallback notifier;

    public MessageObserver (AttachmentCallback notifier)
    {
        this.notifier = notifier;
    }

    @Override
    public void onEvent(List<IMMessage> messages) {
        // A null batch is ignored; each message gets its own single-account lookup rather than one
        // batched query.
        if (messages != null) {
            for (IMMessage message : messages) {
                // Skip call record messages.
                MsgAttachment attachment = message.getAttachment();
                if (attachment instanceof CallRecordAttachment) {
                    continue;
                }
                List<String> accounts = Arrays.asList(message.getSessionId());
                String tag = UUID.randomUUID().toString();
                ItemRepository.InstanceHolder.INSTANCE.fetchItemsCached(tag, accounts,
                        new UserInfoCallback(this, message));
            }
        }
    }

}
