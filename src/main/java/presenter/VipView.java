package presenter;

import h.q.a.r.a.request.ValueRequest;
import mvp.base.Releasable;

/**
 * VipPresenter implements these methods. Each one starts a request, and the results come back
 * through VipListView.
 */
public interface VipView extends Releasable {

    void onImageUrlsLoaded();

    void onVipLoadError();

    void loadVipProducts(ValueRequest request);

}
