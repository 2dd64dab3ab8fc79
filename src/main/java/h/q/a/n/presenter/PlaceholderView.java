/*
 * View contract with no callbacks; its presenter type is Object.
 */
package h.q.a.n.presenter;

import mvp.base.PresenterView;

public interface PlaceholderView extends PresenterView<Object> {
}
