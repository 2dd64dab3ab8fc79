/*
 * Base presenter holding its view and a lazily created container of RxJava Disposables. The
 * constructor registers itself with the view, addDisposable fills the container, and dispose
 * releases the held subscriptions and drops both references.
 */
package mvp.base;

import j.b.l.a;
import j.b.o.j.g_2;

import io.reactivex.disposables.Disposable;

public class BasePresenter<V extends PresenterView> implements Releasable {
    public V view;
    public a disposables;

    /**
     * setPresenter runs before any subclass constructor body, so subclass fields are still unset
     * when the view receives this presenter.
     */
    public BasePresenter(V view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void addDisposable(Disposable subscription) {
        if (this.disposables == null) {
            this.disposables = new a();
        }

        if (this.disposables.d(subscription)) {
            subscription.dispose();
        }

        this.disposables.b(subscription);
    }

    @Override
    public void dispose() {
        a current = this.disposables;
        if (current != null && !current.b_3) {
            // take the held subscriptions under the container's lock, release them outside it
            g_2<Disposable> toDispose = null;
            boolean release = false;
            synchronized (current) {
                if (!current.b_3) {
                    toDispose = current.a;
                    current.a = null;
                    release = true;
                }
            }

            if (release) {
                current.e(toDispose);
            }
        }

        // After this, a later addDisposable starts a fresh container.
        this.disposables = null;
        this.view = null;
    }
}
