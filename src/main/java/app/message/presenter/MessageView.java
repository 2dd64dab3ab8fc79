/*
 * Callbacks the message presenter reports into: loadContacts yields contacts or a contact error,
 * and showEmpty yields banners or a banner error.
 */
package app.message.presenter;

import mvp.base.PresenterView;
import app.model.remote.TitleBean;
import app.model.UserDetail;

import java.util.List;

public interface MessageView extends PresenterView<ContactView> {
    void showContacts(List<UserDetail> users);
    void onContactError(int code, String message);
    void onBannerError(int code, String message);
    void showBanners(List<TitleBean> data);
}
