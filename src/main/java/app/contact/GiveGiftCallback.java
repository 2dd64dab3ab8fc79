/*
 * Handles the result of sending a gift from GiftDialog. On failure, code 9 shows a
 * not-enough-diamonds toast and opens the diamond purchase screen; if the dialog has no context by
 * then, it returns early and nothing is reported. Any other code shows a send-failed toast, and
 * both paths that get that far report error 3004. On success, the RoomInfo response becomes a
 * GiftAttachment in a custom IM message to the chat partner, which is passed to the dialog's
 * messenger; the dialog is then dismissed and the balance reloaded.
 */
package app.contact;

import android.content.Context;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;

import app.ResString;
import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import common.util.CallActions;
import app.message.attachment.GiftAttachment;
import app.model.request.RoomInfo;

public class GiveGiftCallback implements Callback {

    public final GiftDialog dialog;

    public GiveGiftCallback(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailed(int code, String msg) {
        if (code == 9) {
            Context context = this.dialog.getContext();
            if (context == null) {
                // This early return also skips the error report below.
                return;
            }
            CallActions.CallLauncher.showToast(ResString.diamond_is_not_enough);
            DiamondsActivity.start(context);
        } else {
            CallActions.CallLauncher.showToast(ResString.send_failed);
        }
        String clsName = GiftDialog.class.getSimpleName();
        String method = "giveGift";
        ItemRepository.reportError(clsName, method, 3004, code + ":" + msg);
    }

    @Override
    public void onSuccess(Object o) {
        // A response of any type other than RoomInfo fails this cast; a null response leads to the
        // send-failed toast.
        RoomInfo resp = (RoomInfo) o;

        if (resp == null) {
            CallActions.CallLauncher.showToast(ResString.send_failed);
        } else {
            GiftAttachment attachment = new GiftAttachment(resp.title, resp.roomId,
                    resp.data, resp.maxUsers, resp.content,
                    resp.userId, resp.contentInfo, resp.picture, resp.type);
            // Relies on chatInfo, sessionType and messenger having been set on the dialog by
            // whoever opened it.
            IMMessage msg = MessageBuilder.createCustomMessage(this.dialog.chatInfo.identifier, this.dialog.sessionType, attachment);
            this.dialog.messenger.accept(msg);
            this.dialog.dismiss();
            // Called after dismiss; the new balance request is still registered under the dialog's
            // key.
            this.dialog.refreshDiamonds();
        }
    }
}
