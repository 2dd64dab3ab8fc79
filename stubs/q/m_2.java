package q;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import android.os.Handler;
import android.os.Looper;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/** Stand-in name for Retrofit's Platform (Android): b() posts callbacks to the main thread. */
public class m_2 {
    public static final m_2 a = new m_2();

    public Executor b() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    /** The default call adapter factory: retrofit2 appends its own after the given ones, so this one defers to it. */
    public CallAdapter.Factory a(Executor callbackExecutor) {
        return new CallAdapter.Factory() {
            @Override
            public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                // The callback executor is ignored here; Retrofit's default factory uses it to
                // deliver callbacks.
                return null;
            }
        };
    }
}
