/*
 * Callbacks for the visitor screen: the visitor profiles with the caller's finish flag, or a bare
 * error.
 */
package app.presenter;

import app.model.remote.ProfileBean2;
import java.util.List;
import mvp.base.PresenterView;

public interface VisitorView extends PresenterView<VisitorPresenter> {

  void showVisitors(List<ProfileBean2> visitors, boolean finish);

  void showError();
}
