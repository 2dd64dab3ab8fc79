package mvp.base;

import androidx.viewbinding.ViewBinding;

/**
 * Activity base that keeps a presenter and disposes it when the activity is destroyed.
 */
public abstract class PresenterActivity<VB extends ViewBinding, P extends Releasable> extends BaseActivity<VB> implements PresenterView {
    public P presenter;

    @Override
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
