/*
 * Actions for the user's own profile page: user detail, unread system-message count, attention
 * count and bind list.
 */
package app.presenter;

import mvp.base.Releasable;

public interface MinePresenter extends Releasable {

    void getUserDetail();

    void getUnreadSysMsgSize();

    void getAttentionNumber();

    void getBindList();

}
