/*
 * View side of personal info: shows the loaded ResultBean or an error code and message.
 */
package app.feed;

import app.model.remote.ResultBean;
import mvp.base.PresenterView;

public interface PersonalInfoView extends PresenterView<PersonalInfoPresenter> {
    void showPersonalInfo(ResultBean detail);

    void showError(int errorCode, String errorMessage);
}
