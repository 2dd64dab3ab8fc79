/*
 * Contract for loading a list by size request, with release support.
 */
package app.presenter;

import h.q.a.r.a.request.SizeRequest;
import mvp.base.Releasable;

public interface ListPresenter extends Releasable {
  void loadList(SizeRequest request, boolean finish);
}
