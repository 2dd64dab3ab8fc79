/*
 * Fetches the visitor list with no request argument and forwards it to the visitor view along with
 * the caller's finish flag. On failure it shows an error and logs the code and message under 4016.
 */
package app.presenter;

import h.q.a.api.ApiManager;
import app.im.bootstrap.ToastUtils;
import app.model.remote.ProfileBean2;
import app.model.remote.ResponseBean;
import app.network.api.ApiSubscriber;
import io.reactivex.Flowable;
import java.util.List;
import mvp.base.BasePresenter;

public class VisitorPresenterImpl extends BasePresenter<VisitorView> implements VisitorPresenter {

  public VisitorPresenterImpl(VisitorView view) {
    super(view);
  }

  @Override
  public void loadVisitors(final boolean finish) {
    Flowable<ResponseBean<List<ProfileBean2>>> call = ApiManager.instance.getVisitorList();

    ApiSubscriber<ResponseBean<List<ProfileBean2>>> subscriber =
        new ApiSubscriber<ResponseBean<List<ProfileBean2>>>() {

          @Override
          public void onSuccess(ResponseBean<List<ProfileBean2>> responseBean) {
            // finish is captured from the call and returned unchanged; the presenter never reads
            // it.
            view.showVisitors(responseBean.data, finish);
          }

          @Override
          public void onFailure(int code, String msg) {
            view.showError();
            ToastUtils.logError("VisitorActivity", "getVisitorList", 4016,
                "code: " + code + ", msg:" + msg);
          }
        };


    call.subscribe(subscriber);
    addDisposable(subscriber);
  }
}
