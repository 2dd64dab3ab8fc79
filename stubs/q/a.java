package q;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Stand-in name for Retrofit's built-in converters: passes the app's request bodies (n.i0) on as okhttp3 bodies. */
public class a extends Converter.Factory {
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (n.i0.class.isAssignableFrom(r.h(type))) {
            return (Converter<n.i0, RequestBody>) body -> body.real;
        }
        return null;
    }
}
