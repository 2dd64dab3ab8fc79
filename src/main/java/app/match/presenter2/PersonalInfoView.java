/*
 * Callbacks that PersonalInfoPresenterImpl uses to deliver a ResultBean, or an error code and
 * message.
 */
package app.match.presenter2;

import app.model.remote.ResultBean;
import mvp.base.PresenterView;

public interface PersonalInfoView extends PresenterView<PersonalInfoPresenter> {
    void showPersonalData(ResultBean bean);

    void showPersonalError(int code, String msg);
}
