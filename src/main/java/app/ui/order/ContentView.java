/*
 * View callbacks ContentPresenter drives: the flag list, load failure, submit failure and submit
 * success.
 */
package app.ui.order;

import app.model.remote.FlagBean;
import mvp.base.PresenterView;

import java.util.List;

public interface ContentView extends PresenterView<ExchangeView> {
    void showList(List<FlagBean> items);

    void showError(int code, String message);

    void showFailure(int code, String message);

    void showEmpty();
}
