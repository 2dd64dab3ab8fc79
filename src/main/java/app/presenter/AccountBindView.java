/*
 * Callbacks that AccountBindPresenterImpl uses to report binding results: one success and one
 * error method per request kind, plus showLoading and hideLoading, which bracket every call.
 */
package app.presenter;

import app.model.remote.FlagTextBean;
import mvp.base.PresenterView;

import java.util.List;

public interface AccountBindView extends PresenterView<AccountBindPresenter> {
    void onThirdPartyBound(String flag);

    void showThirdPartyBindError();

    void onPhoneBound(String label);

    void showPhoneBindError();

    void showBindList(List<FlagTextBean> flags);

    void showBindListError();

    void showLoading();

    void hideLoading();
}
