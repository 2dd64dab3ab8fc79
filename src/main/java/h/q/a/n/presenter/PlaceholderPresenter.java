/*
 * Presenter with no behavior beyond BasePresenter, bound to PlaceholderView.
 */
package h.q.a.n.presenter;

import mvp.base.BasePresenter;
import mvp.base.Releasable;

public class PlaceholderPresenter extends BasePresenter<PlaceholderView> implements Releasable {
    public PlaceholderPresenter(PlaceholderView view) {
        super(view);
    }
}
