/*
 * Actions for a blocked-users screen: load the list and unblock one entry.
 */
package app.presenter;

import app.model.remote.ItemSummary;
import mvp.base.Releasable;

public interface BlockedListPresenter extends Releasable {

    void unblock(ItemSummary targetId);

    void getBlockedList();

}
