/*
 * Contract the screen calls to load personal details for bossUserId.
 */
package h.q.a.n.presenter;

import mvp.base.Releasable;

/**
 * 获取个人信息的presenter
 */

public interface PersonalInfoView extends Releasable {
    void loadPersonalInfo(String bossUserId);

}
