/*
 * Presenter-side contract for the match list page: load countries, load a filtered item list, and
 * load one item's detail.
 */
package app.match.presenter4;

import app.model.remote.ResultBean;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import mvp.base.Releasable;

public interface PageView extends Releasable {
	void showLoading(boolean isRefresh);

	void showItems(ItemBoundsRequest request, boolean refresh);

	void showDetail(RecordRequest request, ResultBean item);
}
