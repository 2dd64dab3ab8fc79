/*
 * Handles a long press in one of two ways, chosen by an integer type. For type 0, it turns the
 * bound view holder's adapter position into a data index and reads the session item at that index.
 * It then shows a confirm dialog on the ContactFragment that the adapter uses as its item
 * long-click listener. The dialog's cancel button is wired to dismiss and its ok button to delete
 * that session. Type 1 only reads the position and queries for a header, and any other type
 * throws. Every return gives false, so the long press is reported as not consumed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.ResId;
import app.ResLayout;
import app.ResStyle;
import app.model.SessionItem;
import app.contact.ContactFragment;
import app.contact.DeleteContactClickListener;
import app.contact.DismissClickListener;

public final class ItemLongClickListener implements View.OnLongClickListener {

    /**
     * Selects the branch in onLongClick: 0 builds the delete dialog, 1 does no visible work, and
     * any other value throws.
     */
    public final int type;
    /**
     * Cast to BaseQuickAdapter in both branches.
     */
    public final Object target;
    /**
     * Cast to BaseViewHolder to read the adapter position.
     */
    public final Object owner;

    public ItemLongClickListener(int type, Object target, Object owner) {
        this.type = type;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        int position;
        int adapterPosition;
        switch (this.type) {
            case 0:
                adapterPosition = ((BaseViewHolder) this.owner).getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to a
                // position, so nothing happens then.
                if (adapterPosition != -1) {
                    BaseQuickAdapter baseAdapter = (BaseQuickAdapter) this.target;
                    // One is subtracted when hasHeaderLayout() is true, so adapter position 3 maps to data index
                    // 2.
                    int headerOffset = baseAdapter.hasHeaderLayout() ? 1 : 0;
                    position = adapterPosition - headerOffset;
                    OnItemLongClickListener longClickListener = baseAdapter.getOnItemLongClickListener();
                    // A listener of any type other than ContactFragment fails the cast on the next
                    // line with ClassCastException.
                    if (longClickListener != null) {
                        ContactFragment contactFragment = (ContactFragment) longClickListener;

                        // The header-adjusted index is used on the fragment's own adapter data,
                        // and an index outside that list throws IndexOutOfBoundsException.
                        SessionItem data = contactFragment.adapter.getData().get(position);
                        MsgService msgService = NIMClient.getService(MsgService.class);
                        RecentContact recentContact = data.recentContact;

                        // With no recent contact, contactId and sessionType stay null and are
                        // passed to the delete listener as null.
                        String contactId = recentContact == null ? null : recentContact.getContactId();

                        RecentContact sessionContact = data.recentContact;

                        SessionTypeEnum sessionType = sessionContact == null ? null : sessionContact.getSessionType();

                        // Shows a confirm dialog for the long-pressed session
                        AlertDialog.Builder builder = new AlertDialog.Builder(contactFragment.getActivity(), ResStyle.TalkAlertDialog);
                        // Inflated with no parent, so the root view must itself be a LinearLayout
                        // for the cast at the setView step.
                        View dialogView = LayoutInflater.from(contactFragment.getContext()).inflate(ResLayout.dialog_confirm, null, false);
                        // viewId always holds the last id looked up, so the error thrown below
                        // names the first view that is missing; if only tv_content is absent, it
                        // reports tv_content.
                        int viewId = ResId.tv_cancel;
                        TextView cancelView = (TextView) dialogView.findViewById(viewId);
                        if (cancelView != null) {
                            viewId = ResId.tv_content;
                            if (((TextView) dialogView.findViewById(viewId)) != null) {
                                viewId = ResId.tv_ok;
                                TextView okView = (TextView) dialogView.findViewById(viewId);
                                if (okView != null) {
                                    LinearLayout rootLayout = (LinearLayout) dialogView;
                                    builder.setView(rootLayout);
                                    // Back presses and outside touches do not close the dialog, so
                                    // only its own buttons act on it.
                                    builder.setCancelable(false);

                                    // The dialog is stored on the fragment before the button
                                    // listeners, which each receive that fragment, are attached.
                                    contactFragment.blockDialog = builder.create();
                                    contactFragment.blockDialog.show();
                                    cancelView.setOnClickListener(new DismissClickListener(contactFragment));
                                    okView.setOnClickListener(new DeleteContactClickListener(contactFragment, msgService, data, contactId, sessionType));
                                    return false;
                                }
                            }
                        }
                        // Reached only when tv_cancel, tv_content or tv_ok is absent from the
                        // inflated layout.
                        String resourceName = dialogView.getResources().getResourceName(viewId);
                        StringBuilder stringBuilder = new StringBuilder("Missing required view with ID: ");
                        stringBuilder.append(resourceName);
                        throw new NullPointerException(stringBuilder.toString());
                    }
                }
                break;
            case 1:
                adapterPosition = ((BaseViewHolder) this.owner).getAdapterPosition();
                if (adapterPosition != -1) {
                    ((BaseQuickAdapter) this.target).hasHeaderLayout();
                }
                break;
            default:
                // throw null raises a NullPointerException for any unknown type.
                throw null;
        }
        return false;
    }
}
