/*
 * Presenter that fetches a task's items for a given stage and code and pairs them with a path. The
 * path is never sent in the request; it is carried through the callback. On success TaskView
 * receives it with the items in an ItemListBean. On failure it arrives as the first argument of
 * showResult, followed by the error code and message.
 */
package app.ui.order;

import app.model.remote.FullItemBean;
import app.model.remote.ItemListBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexedTextRequest;
import h.q.a.api.ApiManager;
import app.network.api.ApiSubscriber;
import io.reactivex.Flowable;
import mvp.base.BasePresenter;

import java.util.List;

public class TaskPresenter extends BasePresenter<TaskView> implements DetailView {
    public TaskPresenter(TaskView view) {
        super(view);
    }

    @Override
    public void submitItem(int taskId, int stage, String code, String path) {
        IndexedTextRequest request = new IndexedTextRequest(taskId, stage, code);
        Flowable<ResponseBean<List<FullItemBean>>> call = ApiManager.api.getItems(request);

        ApiSubscriber<ResponseBean<List<FullItemBean>>> subscriber = new ApiSubscriber<ResponseBean<List<FullItemBean>>>() {

            @Override
            public void onFailure(int code, String message) {
                view.showResult(path, code, message);
            }

            @Override
            public void onSuccess(ResponseBean<List<FullItemBean>> bean) {
                view.showDetail(new ItemListBean(bean.data, path));
            }
        };
        call.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
