/*
 * Callbacks PersonalInfoPresenterImpl uses to hand over the loaded ResultBean, or the failure's
 * code and message.
 */
package app.match.presenter;

import app.model.remote.ResultBean;
import mvp.base.PresenterView;

public interface PersonalInfoView extends PresenterView<PersonalInfoPresenter> {

    void showPersonalInfo(ResultBean newInfo);

    void showPersonalInfoError(int code, String msg);

}
