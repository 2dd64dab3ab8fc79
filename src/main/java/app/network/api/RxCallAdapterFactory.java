package app.network.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import q.p_2;
import q.r;

public class RxCallAdapterFactory extends q.c.a {

    public RxCallAdapterFactory(j.b.i_2 scheduler) {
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

            // Wraps the delegate's stream so that it is observed on the scheduler from j.b.k.a.a
            @Override
            public Object b(q.b<Object> call) {

                j.b.b o = (j.b.b) adapter.b(call);

                j.b.i_2 scheduler = j.b.k.a.a.a_4;

                if (scheduler == null) {
                    throw new NullPointerException("scheduler == null");
                }
                int bufferSize = j.b.b.a;
                j.b.o.b.b.a(scheduler, "scheduler is null");
                j.b.o.b.b.b(bufferSize, "bufferSize");
                return new j.b.o.e.a.c<>(o, scheduler, false, bufferSize);
            }
        };
    }

}
