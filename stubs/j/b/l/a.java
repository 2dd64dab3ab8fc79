package j.b.l;

import io.reactivex.disposables.Disposable;

import j.b.o.j.g_2;

/** Stand-in name for RxJava's CompositeDisposable, whose fields its caller reads: a holds the disposables, b_3 is set once disposed. */
public class a {
    public g_2<Disposable> a;
    public volatile boolean b_3;

    /** Adds, or disposes the item when this container is already disposed. */
    public boolean b(Disposable item) {
        if (!b_3) {
            synchronized (this) {
                if (!b_3) {
                    if (a == null) {
                        a = new g_2<>();
                    }
                    a.add(item);
                    return true;
                }
            }
        }
        item.dispose();
        return false;
    }

    /** Removes the item without disposing it; true when it was held. */
    public boolean d(Disposable item) {
        synchronized (this) {
            return !b_3 && a != null && a.remove(item);
        }
    }

    /** Disposes every item of the set. */
    public void e(g_2<Disposable> set) {
        if (set == null) {
            return;
        }
        // A throwing dispose ends the loop here; RxJava disposes the rest and rethrows the
        // gathered errors afterward.
        for (Disposable item : set) {
            item.dispose();
        }
    }
}
