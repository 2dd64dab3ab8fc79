package app.network.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;

import q.p_2;
import q.r;

public class RxCallAdapterFactory extends q.c.a {

    public RxCallAdapterFactory(Scheduler scheduler) {
    }

    @Override
    public q.c<?, ?> a(Type returnType, Annotation[] annotations, final p_2 retrofit) {
        if (r.h(returnType) != Flowable.class) {
            return null;
        }

        final q.c adapter = retrofit.c(this, returnType, annotations);
        return new q.c<Object, Object>() {
            @Override
            public Type a() {
                return adapter.a();
            }

            // Wraps the delegate's stream so that it is observed on the scheduler from AndroidSchedulers
            @Override
            public Object b(q.b<Object> call) {

                Flowable o = (Flowable) adapter.b(call);

                Scheduler scheduler = AndroidSchedulers.mainThread();

                if (scheduler == null) {
                    throw new NullPointerException("scheduler == null");
                }
                int bufferSize = Flowable.bufferSize();
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                return new FlowableObserveOn<>(o, scheduler, false, bufferSize);
            }
        };
    }

}
