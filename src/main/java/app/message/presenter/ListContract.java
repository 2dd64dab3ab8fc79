/*
 * Presenter contract for loading one page of a list; shouldClean is passed through unchanged to
 * the view.
 */
package app.message.presenter;

import mvp.base.Releasable;

public interface ListContract extends Releasable {
    void loadList(int pageIndex, int pageSize, boolean shouldClean);
}
