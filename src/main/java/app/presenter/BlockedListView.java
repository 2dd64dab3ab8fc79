/*
 * Result callbacks for the blocked-list screen; onUnblockSuccess receives the same ItemSummary
 * that was passed to unblock.
 */
package app.presenter;

import app.model.remote.ItemSummary;
import mvp.base.PresenterView;

import java.util.List;

public interface BlockedListView extends PresenterView<BlockedListPresenter> {


    void showBlockedList(List<ItemSummary> blockedList);

    void showBlockedListError();

    void onUnblockSuccess(ItemSummary targetId);

    void onUnblockError();
}
