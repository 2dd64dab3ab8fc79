package q.s.a;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Stand-in name for Retrofit's RxJava2CallAdapterFactory: for the app's Flowable return type it hands on to the
 * real factory's Flowable adapter (which reports non-2xx answers as retrofit2.HttpException).
 */
public class h_2 extends CallAdapter.Factory {
    final RxJava2CallAdapterFactory real;

    public h_2(Scheduler scheduler, boolean isAsync) {
        real = isAsync ? RxJava2CallAdapterFactory.createAsync()
                : scheduler == null ? RxJava2CallAdapterFactory.create()
                : RxJava2CallAdapterFactory.createWithScheduler(scheduler);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Flowable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type item = getParameterUpperBound(0, (ParameterizedType) returnType);
        CallAdapter<Object, Object> flowable = (CallAdapter<Object, Object>) real.get(new ParameterizedType() {
            public Type[] getActualTypeArguments() {
                return new Type[]{item};
            }

            public Type getRawType() {
                return Flowable.class;
            }

            public Type getOwnerType() {
                return null;
            }
        }, annotations, retrofit);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return flowable.responseType();
            }

            @Override
            public Object adapt(retrofit2.Call<Object> call) {
                Flowable<Object> source = (Flowable<Object>) flowable.adapt(call);
                return source;
            }
        };
    }
}
