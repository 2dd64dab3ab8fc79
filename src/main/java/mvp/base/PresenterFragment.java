package mvp.base;

/**
 * Fragment variant whose presenter lifetime follows the view, not the fragment.
 */
public abstract class PresenterFragment<VB extends f.c0.a,P extends Releasable> extends BaseFragment<VB> implements PresenterView {
    public P presenter;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (P) presenter;
    }

    /**
     * Disposes when the view goes, so a fragment kept on the back stack still releases its
     * presenter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
