/*
 * Keeps the list of IM sessions in step with NIM in two ways: a full query when the view is made,
 * and an observer for each later change. Both paths go through onRecentContacts. It updates rows
 * already in the list and fetches profiles for new peers from ItemRepository, adding rows only
 * when a profile comes back. Rows are SessionItem objects that pair a RecentContact with a
 * UserDetail, and find matches them by contact id. The delete listeners and the blocking code
 * change the adapter's list directly and then call showEmpty, so that list is the single state all
 * of them share.
 */
package app.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.raltavik.tinkme.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.chat.adapter.ContactAdapter;
import app.model.SessionItem;
import app.model.UserDetail;
import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import unnamed.ItemLongClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

/**
 * The recent sessions under the messages tab: one row per IM conversation with the peer's
 * profile, newest first. New messages update their row; a tap opens the chat; a long press asks
 * whether to delete the conversation (unnamed.ItemLongClickListener); a blocked user's
 * conversation is removed (removeRecentContact).
 */
public class ContactFragment extends Fragment implements OnItemLongClickListener {
    /** Set by the hosting MessageFragment2. */
    public interface ContactPresenter {
    }

    public ContactPresenter presenter;
    public ContactAdapter adapter;
    /**
     * The dialog that DeleteContactClickListener and DismissClickListener close. Both check it for
     * null.
     */
    public AlertDialog blockDialog;
    /**
     * Null until onCreateView, which is why showEmpty checks it.
     */
    public View emptyView;

    /**
     * Kept in a field so that the same instance can be unregistered in onDestroyView. A new
     * anonymous observer there would not match the one registered.
     */
    public final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            onRecentContacts(contacts);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        RecyclerView list = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.tv_empty);
        // The adapter exists before the observer is registered, because onRecentContacts returns
        // early while it is null.
        adapter = new ContactAdapter(requireActivity());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View v, int position) {
                // The position indexes the adapter's own list, so a tap opens the chat with the
                // profile stored in that row.
                TalkActivity.launch(getContext(), adapter.getData().get(position).detail);
            }
        });
        adapter.setOnItemLongClickListener(this);
        // Registered before the first query, so a change that arrives while the query runs is not
        // missed.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        loadRecentContacts();
        return view;
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        // Drops the entry under this fragment's toString key, the same key passed to
        // fetchItemsCached.
        ItemRepository.InstanceHolder.INSTANCE.callbacks.remove(toString());
        super.onDestroyView();
    }

    public void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                        // Only code 200 with a list replaces the rows. On any other result the old
                        // rows stay and only the empty view is refreshed.
                        if (code == 200 && contacts != null) {
                            // Clearing first makes every contact unknown, so all rows are rebuilt
                            // from freshly fetched profiles. The list stays empty until those
                            // arrive, and showEmpty below may show the empty view meanwhile.
                            adapter.setList(new ArrayList<SessionItem>());
                            onRecentContacts(contacts);
                        }
                        showEmpty();
                    }
                });
    }

    /**
     * Known sessions are updated in place; new ones get their peer's profile looked up first and
     * are added when it arrives.
     */
    public void onRecentContacts(List<RecentContact> contacts) {
        // Events that arrive before onCreateView has built the adapter are ignored.
        if (adapter == null) return;
        final List<RecentContact> unknown = new ArrayList<>();
        for (RecentContact contact : contacts) {
            SessionItem item = find(contact.getContactId());
            if (item != null) {
                // Replacing the contact keeps the row's profile and updates its last message,
                // which the sort that follows uses.
                item.recentContact = contact;
            } else {
                unknown.add(contact);
            }
        }
        // Runs even when every contact is new, so existing rows reorder at once.
        adapter.sortAndRefresh();
        if (unknown.isEmpty()) return;
        List<String> ids = new ArrayList<>();
        for (RecentContact contact : unknown) ids.add(contact.getContactId());
        ItemRepository.InstanceHolder.INSTANCE.fetchItemsCached(toString(), ids, new Callback<List<UserDetail>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(int code, String message) {
                // A failed lookup adds nothing. Those peers appear only when a later update
                // fetches them again.
                ItemRepository.reportError(ContactFragment.class.getSimpleName(), "batchQueryUsers-ContactFragment", 3000, code + ":" + message);
            }

            @Override
            public void onSuccess(List<UserDetail> users) {
                for (RecentContact contact : unknown) {
                    for (UserDetail user : users) {
                        // A contact is added only when its profile is in the reply and no row
                        // exists for it yet. For example, unknown [a, b] with users [a] adds only
                        // a, and if an earlier reply already added a, nothing is added twice.
                        if (contact.getContactId().equals(user.identifier) && find(contact.getContactId()) == null) {
                            SessionItem item = new SessionItem();
                            item.detail = user;
                            item.recentContact = contact;
                            adapter.getData().add(item);
                        }
                    }
                }
                adapter.sortAndRefresh();
                showEmpty();
            }
        });
    }

    /**
     * A linear scan that returns the first row with that contact id, or null. Rows with no recent
     * contact never match.
     */
    public SessionItem find(String contactId) {
        for (SessionItem item : adapter.getData()) {
            if (item.recentContact != null && item.recentContact.getContactId().equals(contactId)) return item;
        }
        return null;
    }

    /** A blocked user's conversation leaves the list and the IM's recent sessions. */
    public void removeRecentContact(String account) {
        // The IM session is deleted even when the view is gone. Only the local list update needs
        // the adapter.
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
        if (adapter == null) return;
        Iterator<SessionItem> it = adapter.getData().iterator();
        while (it.hasNext()) {
            SessionItem item = it.next();
            // Removing through the iterator avoids a ConcurrentModificationException while looping
            // over the same list.
            if (item.recentContact != null && account.equals(item.recentContact.getContactId())) it.remove();
        }
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    /** A long press asks whether to delete the conversation (ItemLongClickListener shows the dialog). */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        // The view holder is looked up from the pressed view and handed on with the adapter. The
        // return value says whether the press was consumed.
        return new ItemLongClickListener(0, baseAdapter, baseAdapter.getRecyclerViewOrNull().getChildViewHolder(view)).onLongClick(view);
    }

    public void showEmpty() {
        // Visible exactly when the adapter's list is empty.
        if (emptyView != null) emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
