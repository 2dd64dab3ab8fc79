/*
 * Callbacks PersonalInfoPresenter makes with the ResultBean on success, or with the code and
 * message on failure.
 */
package h.q.a.n.presenter;

import mvp.base.PresenterView;
import app.model.remote.ResultBean;

public interface PersonalInfoListView extends PresenterView<PersonalInfoView> {

    void showPersonalInfo(ResultBean item);

    void showPersonalInfoError(int errorCode, String errorMessage);

}
