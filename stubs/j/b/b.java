package j.b;

import io.reactivex.Flowable;

import org.reactivestreams.Subscriber;

/** Stand-in name for RxJava's Flowable: wraps an io.reactivex.Flowable; a(subscriber) subscribes, d zips two. */
public class b<T> {
    public static final int a = Flowable.bufferSize();
    public final Flowable<T> real;

    public b(Flowable<T> real) {
        this.real = real;
    }

    public final void a(Subscriber<? super T> subscriber) {
        real.subscribe(subscriber);
    }

    public static <T1, T2, R> b<R> d(b<? extends T1> first, b<? extends T2> second, j.b.n.b<? super T1, ? super T2, ? extends R> zipper) {
        return new b<>(Flowable.zip(first.real, second.real, zipper::a));
    }
}
