/*
 * Contract to load personal info for a language tag, releasable through Releasable.
 */
package h.q.a.g.f.a.presenter;

import mvp.base.Releasable;

public interface PersonalInfoPresenter extends Releasable {
    /***
     * 加载个人的数据
     *
     */
    void loadPersonalInfo(String lang);


}
