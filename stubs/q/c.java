package q;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/** Stand-in name for Retrofit's CallAdapter: a() is the response type, b(call) adapts the call. */
public interface c<R, T> {
    Type a();

    T b(q.b<R> call);

    /** Stand-in name for CallAdapter.Factory: a(type, annotations, retrofit) gives an adapter or null; hands on to retrofit2. */
    abstract class a extends CallAdapter.Factory {
        public abstract c<?, ?> a(Type returnType, Annotation[] annotations, p_2 retrofit);

        @Override
        public final CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            return toReal(a(returnType, annotations, new p_2(retrofit)));
        }

        @SuppressWarnings("unchecked")
        static CallAdapter<?, ?> toReal(c<?, ?> adapter) {
            if (adapter == null) {
                return null;
            }
            c<Object, Object> target = (c<Object, Object>) adapter;
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return target.a();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    return target.b(new q.b<>(call));
                }
            };
        }
    }
}
