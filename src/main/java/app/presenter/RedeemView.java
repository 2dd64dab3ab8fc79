/*
 * Callbacks for redeeming: success, error, and a loading indicator pair.
 */
package app.presenter;

import mvp.base.PresenterView;

public interface RedeemView extends PresenterView<RedeemPresenter> {

  void showError();

  void onRedeemSuccess();

  void showLoading();

  void hideLoading();
}
