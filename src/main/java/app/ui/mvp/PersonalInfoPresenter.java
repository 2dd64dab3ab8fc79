/*
 * Loads localized text for an options string and hands the result to a PersonalInfoView.
 */
package app.ui.mvp;

import mvp.base.Releasable;

public interface PersonalInfoPresenter extends Releasable {

    void loadInfo(String options);
}
