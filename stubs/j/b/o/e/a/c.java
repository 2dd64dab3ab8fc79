package j.b.o.e.a;

/** Stand-in name for RxJava's FlowableObserveOn: the source, observed on the scheduler. */
public class c<T> extends j.b.b<T> {
    public c(j.b.b<T> source, io.reactivex.Scheduler scheduler, boolean delayError, int bufferSize) {
        super(source.real.observeOn(scheduler, delayError, bufferSize));
    }
}
