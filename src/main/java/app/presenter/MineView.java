/*
 * Callbacks for the profile page: a display method for each of the four MinePresenter requests,
 * and error methods for three of them; the attention count has no error callback.
 */
package app.presenter;

import app.model.remote.FlagTextBean;
import app.model.remote.RangeBean;
import app.model.remote.RecordDetailBean;
import mvp.base.PresenterView;

import java.util.List;

public interface MineView extends PresenterView<MinePresenter> {

    void showUserDetail(RecordDetailBean record);

    void showUserDetailError();

    void showUnreadSysMsgSize(Integer data);

    void showUnreadSysMsgError();

    void showAttentionNumber(RangeBean range);

    void showBindList(List<FlagTextBean> flags);

    void showBindListError();
}
