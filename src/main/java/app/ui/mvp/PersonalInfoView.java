/*
 * The results of PersonalInfoPresenterImpl.loadInfo: the response data on success, or the failure
 * code and message.
 */
package app.ui.mvp;

import app.model.remote.ResultBean;
import mvp.base.PresenterView;

public interface PersonalInfoView extends PresenterView<PersonalInfoPresenter> {

    void showInfo(ResultBean data);

    void showInfoError(int code, String message);
}
