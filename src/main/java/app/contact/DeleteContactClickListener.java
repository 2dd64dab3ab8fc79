/*
 * Runs when the confirm button of the delete dialog is pressed: it deletes the session in NIM,
 * then edits the fragment's adapter list and dismiss state directly, in that order.
 */
package app.contact;

import android.view.View;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.model.SessionItem;

/**
 * OK in the delete-conversation dialog: the conversation is deleted from the IM's recent sessions,
 * its row leaves the list and the dialog closes.
 */
public class DeleteContactClickListener implements View.OnClickListener {
    public final ContactFragment fragment;
    public final MsgService msgService;
    public final SessionItem item;
    public final String contactId;
    public final SessionTypeEnum sessionType;

    public DeleteContactClickListener(ContactFragment fragment, MsgService msgService, SessionItem item,
            String contactId, SessionTypeEnum sessionType) {
        this.fragment = fragment;
        this.msgService = msgService;
        this.item = item;
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override
    public void onClick(View v) {
        // With no id or no type, the IM call is skipped, but the row is still removed from the
        // screen below.
        if (contactId != null && sessionType != null) {
            msgService.deleteRecentContact2(contactId, sessionType);
        }
        // Removes this exact item from the list the fragment reads, so the fragment's find no
        // longer returns it.
        fragment.adapter.getData().remove(item);
        fragment.adapter.notifyDataSetChanged();
        fragment.showEmpty();
        // The dialog closes last, after the list and the empty view are up to date.
        if (fragment.blockDialog != null) fragment.blockDialog.dismiss();
    }
}
