/*
 * Lets a presenter register itself with its view, as BasePresenter's constructor does.
 */
package mvp.base;

public interface PresenterView<P> {
    void setPresenter(P presenter);
}
