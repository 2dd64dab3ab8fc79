package q;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Stand-in name for Retrofit: built from its parts, it hands on to a real retrofit2.Retrofit. */
public class p_2 {
    public final Retrofit real;

    public p_2(n.c0 client, n.y baseUrl, List<?> converterFactories, List<?> callAdapterFactories,
               Executor callbackExecutor, boolean validateEagerly) {
        Retrofit.Builder builder = new Retrofit.Builder().client(client.real).baseUrl(baseUrl.real)
                .validateEagerly(validateEagerly);
        for (Object factory : converterFactories) {
            builder.addConverterFactory((Converter.Factory) factory);
        }
        for (Object factory : callAdapterFactories) {
            builder.addCallAdapterFactory((CallAdapter.Factory) factory);
        }
        if (callbackExecutor != null) {
            builder.callbackExecutor(callbackExecutor);
        }
        real = builder.build();
    }

    p_2(Retrofit real) {
        this.real = real;
    }

    public <T> T create(Class<T> service) {
        return real.create(service);
    }

    /** The next call adapter after skipPast for the type. */
    @SuppressWarnings("unchecked")
    public c<?, ?> c(CallAdapter.Factory skipPast, Type returnType, Annotation[] annotations) {
        CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) real.nextCallAdapter(skipPast, returnType, annotations);
        return new c<Object, Object>() {
            @Override
            public Type a() {
                return adapter.responseType();
            }

            @Override
            public Object b(q.b<Object> call) {
                return adapter.adapt(call.real);
            }
        };
    }
}
