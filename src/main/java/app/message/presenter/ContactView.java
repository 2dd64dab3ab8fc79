/*
 * Presenter contract the message screen calls to page contacts or fetch banners; released with its
 * owner.
 */
package app.message.presenter;

import mvp.base.Releasable;

public interface ContactView extends Releasable {
    void loadContacts(int pageIndex, int pageSize);
    void showEmpty();
}
