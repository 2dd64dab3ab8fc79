package mvp.base;

import androidx.viewbinding.ViewBinding;

/**
 * Activity base that keeps a presenter and disposes it when the activity is destroyed. Its subclasses extend it
 * raw, so setPresenter(Object) implements their own view interface's PresenterView<X>.
 */
public abstract class PresenterActivity<VB extends ViewBinding, P extends Releasable> extends BaseActivity<VB> {
    public P presenter;

    public void setPresenter(Object presenter) {
        // P erases to Releasable, so only that type is checked here.
        this.presenter = (P) presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null if no presenter was ever created for this view.
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
