/*
 * Callbacks for a notify screen: a list of timed visit entries, or an error code and message.
 */
package app.presenter;

import app.model.remote.WrapperBean;
import java.util.List;
import mvp.base.PresenterView;

public interface NotifyView extends PresenterView<NotifyPresenter> {

	void showVisitRecords(List<WrapperBean.TimedEntry> records);

	void showError(int code, String msg);
}
