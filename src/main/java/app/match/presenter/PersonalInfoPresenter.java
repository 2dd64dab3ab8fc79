/*
 * Presenter contract for loading the personal info tied to an order number.
 */
package app.match.presenter;

import mvp.base.Releasable;

public interface PersonalInfoPresenter extends Releasable {

    void loadPersonalInfo(String orderNumber);

}
