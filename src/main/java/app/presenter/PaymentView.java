/*
 * Callbacks for the payment history screen: the list of user entries, or a bare error.
 */
package app.presenter;

import app.model.remote.UserBean;
import java.util.List;
import mvp.base.PresenterView;

public interface PaymentView extends PresenterView<PaymentPresenter> {

  void showPaymentHistory(List<UserBean> payments);

  void showError();
}
