/*
 * Callbacks for the personal-info screen: the loaded ResultBean, or an error code and message.
 */
package h.q.a.g.f.a.presenter;

import app.model.remote.ResultBean;
import mvp.base.PresenterView;

/***
 * 加载页面的View
 *
 */
public interface PersonalInfoView extends PresenterView<PersonalInfoPresenter> {

    void showPersonalInfo(ResultBean resultBean);


    /***
     * 错误信息
     * @param code
     * @param msg
     */
    void showError(int code,String msg);

}
