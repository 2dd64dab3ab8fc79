/*
 * Contract for fetching personal-info data for a given URL string.
 */
package app.match.presenter2;

import mvp.base.Releasable;

public interface PersonalInfoPresenter extends Releasable {
    void loadPersonalData(String str);
}
