/*
 * View contract that PagePresenter reports to: country records, item lists, item details and three
 * kinds of error.
 */
package app.match.presenter4;

import java.util.List;

import app.model.remote.CountryBean;
import app.model.remote.ResultBean;
import app.model.remote.WrapperBean2;
import mvp.base.PresenterView;

public interface ListView extends PresenterView<PageView> {
	void showError(int code, String msg);

	void showDetailItem(WrapperBean2 bean, ResultBean item);

	/**
	 * refresh echoes the flag that was passed to showItems.
	 */
	void showList(List<ResultBean> items, boolean refresh);

	void showLoadError(int code, String msg);

	void showRefreshError(int code, final String msg);

	void showRecords(List<CountryBean> items, boolean refresh);
}
