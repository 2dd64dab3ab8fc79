/*
 * Main-screen actions layered on OrderPresenter: refresh, logout, tab selection by int mode, and
 * form submission.
 */
package app.presenter;

import h.q.a.r.a.request.ValueRequest;

public interface MainPresenter extends OrderPresenter {


    void refresh();

    void logout();

    void selectTab(int mode);

    void submitForm(ValueRequest request);
}
