/*
 * Callbacks ProfilePresenter makes: the full ResponseBean for the profile and the items on
 * success, and error callbacks that carry no code or message.
 */
package h.q.a.n.presenter;

import app.model.remote.ScoreBean;
import mvp.base.PresenterView;
import app.model.FlagRecord;
import app.model.remote.ResponseBean;

import java.util.List;

public interface ProfileDisplay extends PresenterView<ProfileView> {
    void showProfileError();

    void showProfile(ResponseBean<ScoreBean> response);

    void showItems(ResponseBean<List<FlagRecord>> response);

    void showItemsError();
}
