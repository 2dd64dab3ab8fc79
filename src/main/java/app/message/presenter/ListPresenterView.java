/*
 * View side of the paged list: it receives one page with its shouldClean flag, or an error code
 * and message.
 */
package app.message.presenter;

import mvp.base.PresenterView;
import app.model.remote.DetailBean;

import java.util.List;

public interface ListPresenterView extends PresenterView<ListContract> {
    void showList(List<DetailBean> data, boolean shouldClean);

    void onError(int code, String message);
}
