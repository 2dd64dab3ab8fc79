/*
 * Presenter contract that loads personal data for a given code.
 */
package app.feed;

import mvp.base.Releasable;

public interface PersonalInfoPresenter extends Releasable {
    void loadPersonalData(String code);
}
