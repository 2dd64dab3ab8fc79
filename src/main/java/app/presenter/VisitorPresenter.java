/*
 * Contract for loading visitors with a pass-through finish flag; releasable.
 */
package app.presenter;

import mvp.base.Releasable;

public interface VisitorPresenter extends Releasable {

  void loadVisitors(boolean finish);
}
