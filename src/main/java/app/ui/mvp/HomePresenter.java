/*
 * The presenter contract for the home screen: three loads whose results are sent to a HomeView,
 * with release inherited from Releasable.
 */
package app.ui.mvp;

import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import app.model.remote.ArticleBean;
import mvp.base.Releasable;

public interface HomePresenter extends Releasable {

    void loadUsers(boolean refresh);

    void loadList(ItemBoundsRequest request, boolean refresh);

    void loadDetail(RecordRequest request, ArticleBean bean);
}
