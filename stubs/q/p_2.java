package q;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Stand-in name for Retrofit, built from its parts as the app's set-up does (that constructor is package-private in retrofit2): it hands on to a real retrofit2.Retrofit. */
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
        // A null executor becomes the platform default in build(); Retrofit's own constructor
        // keeps null.
        if (callbackExecutor != null) {
            builder.callbackExecutor(callbackExecutor);
        }
        real = builder.build();
    }

    public <T> T create(Class<T> service) {
        return real.create(service);
    }
}
