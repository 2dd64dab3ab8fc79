/*
 * View callbacks for TaskPresenter; showResult's parameters receive, in order, the path, error
 * code and message.
 */
package app.ui.order;

import app.model.remote.ItemListBean;
import mvp.base.PresenterView;

public interface TaskView extends PresenterView<DetailView> {
    void showDetail(ItemListBean bean);

    void showResult(String code, int index, String title);
}
