/*
 * Presenter that loads countries, filtered item lists and item details. Each request uses an
 * ApiSubscriber that forwards either the success data or the error code and message to the
 * ListView. Every subscriber is passed to addDisposable after its call starts. showItems falls
 * back to reloading countries when the request has no title.
 */
package app.match.presenter4;

import java.util.List;

import app.im.bootstrap.ToastUtils;
import app.match.api.FilterApiProvider;
import app.match.api.MatchApiProvider;
import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.LanguageRequest;
import h.q.a.r.a.request.RecordRequest;
import app.network.api.ApiSubscriber;
import mvp.base.BasePresenter;

public class PagePresenter extends BasePresenter<ListView> implements PageView {

	public PagePresenter(final ListView view) {
		super(view);
	}

	@Override
	public void showLoading(final boolean isRefresh) {
		// Countries are requested in the language returned by ToastUtils.getLanguage.
		LanguageRequest reqBody = new LanguageRequest(ToastUtils.getLanguage());
		j.b.b<ResponseBean<List<CountryBean>>> call = MatchApiProvider.INSTANCE.api.getCountriesData(reqBody);
		final ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<CountryBean>>>() {
			@Override
			public void onFailure(final int errorCode, final String error) {
				// A failed refresh is reported twice: showError always runs, and showRefreshError
				// runs as well.
				view.showError(errorCode, error);
				if (isRefresh) {
					view.showRefreshError(errorCode, error);
				}
			}

			@Override
			public void onSuccess(final ResponseBean<List<CountryBean>> bean) {
				// bean.data is passed on unchanged, together with the caller's refresh flag.
				view.showRecords(bean.data, isRefresh);
			}
		};
		call.a(subscriber);
		addDisposable(subscriber);
	}

	@Override
	public void showItems(final ItemBoundsRequest req, final boolean refresh) {
		// A request with no title triggers a country load instead, with the refresh flag forced to
		// true whatever flag was passed.
		if (req.title == null) {
			showLoading(true);
			return;
		}
		j.b.b<ResponseBean<List<ResultBean>>> call = FilterApiProvider.INSTANCE.api.getListData(req);
		final ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<List<ResultBean>>>() {
			@Override
			public void onFailure(final int errorCode, final String error) {
				// List failures go to showRefreshError whether or not refresh was set.
				view.showRefreshError(errorCode, error);
			}

			@Override
			public void onSuccess(final ResponseBean<List<ResultBean>> bean) {
				view.showList(bean.data, refresh);
			}
		};
		call.a(subscriber);
		addDisposable(subscriber);
	}

	@Override
	public void showDetail(final RecordRequest request, final ResultBean item) {
		j.b.b<ResponseBean<WrapperBean2>> call = FilterApiProvider.INSTANCE.api.getDetailData(request);
		final ApiSubscriber subscriber = new ApiSubscriber<ResponseBean<WrapperBean2>>() {
			@Override
			public void onFailure(final int errorCode, final String error) {
				view.showLoadError(errorCode, error);
			}

			@Override
			public void onSuccess(final ResponseBean<WrapperBean2> bean) {
				// The tapped item is passed back with the detail so that the view can pair them.
				view.showDetailItem(bean.data, item);
			}
		};
		call.a(subscriber);
		addDisposable(subscriber);
	}
}
