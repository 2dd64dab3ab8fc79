/*
 * Callbacks for the profile card: the loaded ListPageBean, an error, and the loading pair around
 * each request.
 */
package app.presenter;

import app.model.remote.ListPageBean;
import mvp.base.PresenterView;

public interface ProfileCardView extends PresenterView<ProfileCardPresenter> {
    void showProfileCard(ListPageBean profileCard);

    void showProfileCardError();

    void showLoading();

    void hideLoading();
}
