/*
 * View side of the profile load, with one callback for the ResultBean and one for the error code
 * and message.
 */
package app.match.presenter3;

import app.model.remote.ResultBean;
import mvp.base.PresenterView;

public interface PersonalInfoView extends PresenterView<PersonalInfoPresenter> {
    void showPersonalInfo(ResultBean response);
    void showPersonalInfoError(int code, String msg);
}
