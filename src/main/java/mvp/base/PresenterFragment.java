/*
 * Fragment base that takes its presenter through PresenterView.setPresenter and disposes it in
 * onDestroyView, tying presenter cleanup to the view's lifetime.
 */
package mvp.base;

import androidx.viewbinding.ViewBinding;

public abstract class PresenterFragment<VB extends ViewBinding,P extends Releasable> extends BaseFragment<VB> implements PresenterView<P> {
    public P presenter;

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
