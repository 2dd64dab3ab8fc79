package app.network.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;

import q.p_2;
import q.r;

public class RxCallAdapterFactory extends q.c.a {

    public RxCallAdapterFactory(Scheduler scheduler) {
    }

    @Override
    public q.c<?, ?> a(Type returnType, Annotation[] annotations, final p_2 retrofit) {
        if (r.h(returnType) != j.b.b.class) {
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

                j.b.b o = (j.b.b) adapter.b(call);

                Scheduler scheduler = AndroidSchedulers.mainThread();

                if (scheduler == null) {
                    throw new NullPointerException("scheduler == null");
                }
                int bufferSize = j.b.b.a;
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                return new j.b.o.e.a.c<>(o, scheduler, false, bufferSize);
            }
        };
    }

}
