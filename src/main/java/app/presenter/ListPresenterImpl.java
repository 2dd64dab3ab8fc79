/*
 * Fetches relation images through the shared relation API and routes the outcome to the list view:
 * the list data on success, a bare error call on failure. The request goes out when loadList
 * subscribes, and the subscriber is then handed to addDisposable.
 */
package app.presenter;

import app.model.remote.ImageBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.SizeRequest;
import app.network.api.ApiSubscriber;
import app.relation.api.RelationApiHolder;
import io.reactivex.Flowable;
import java.util.List;
import mvp.base.BasePresenter;

public class ListPresenterImpl extends BasePresenter<ListView> implements ListPresenter {

  public ListPresenterImpl(ListView view) {
    super(view);
  }

  @Override
  public void loadList(SizeRequest request, final boolean finish) {
    Flowable<ResponseBean<List<ImageBean>>> call = RelationApiHolder.instance.api.fetchRelations(request);

    ApiSubscriber<ResponseBean<List<ImageBean>>> subscriber =
        new ApiSubscriber<ResponseBean<List<ImageBean>>>() {

          @Override
          public void onSuccess(ResponseBean<List<ImageBean>> responseBean) {
            // finish is never read by the presenter; it is captured from the call and handed back
            // to showList unchanged, so the view decides what it means.
            view.showList(responseBean.data, finish);
          }

          @Override
          public void onFailure(int code, String msg) {
            // The failure code and message are dropped here; the view only learns that the load
            // failed.
            view.showError();
          }
        };


    call.subscribe(subscriber);
    addDisposable(subscriber);
  }
}
