/*
 * Release hook called by PresenterActivity.onDestroy and PresenterFragment.onDestroyView.
 */
package mvp.base;

public interface Releasable {
    void dispose();
}
