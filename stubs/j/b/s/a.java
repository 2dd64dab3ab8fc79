package j.b.s;

import io.reactivex.subscribers.DisposableSubscriber;

/** Stand-in name for RxJava's DisposableSubscriber: b(item) receives each item, c() disposes. */
public abstract class a<T> extends DisposableSubscriber<T> implements j.b.l.b {
    @Override
    public final void onNext(T t) {
        b(t);
    }

    public abstract void b(T t);

    @Override
    public final void c() {
        dispose();
    }
}
