/*
 * Presenter contract with the single call submitItem, implemented by TaskPresenter.
 */
package app.ui.order;

import mvp.base.Releasable;

public interface DetailView extends Releasable {
    void submitItem(int taskId, int stage, String code, String path);
}
