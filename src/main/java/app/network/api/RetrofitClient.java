/*
 * Builds the static retrofit value once, when the class loads. It combines ApiConfig.getBaseUrl,
 * HttpClientHolder.client, a Gson converter and two RxJava call adapter factories. Any invalid
 * setting throws during static initialization. The first code that touches this class, such as
 * ApiRepository, then fails with that error and cannot retry. Factory lists are copied before
 * being handed over, so later changes to the local lists have no effect.
 */
package app.network.api;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import n.c0;
import n.y;

import q.m_2;
import q.p_2;
import q.r;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.user.config.ApiConfig;

public class RetrofitClient {

    public static final p_2 retrofit;

    static {
        m_2 platform = m_2.a;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        converterFactories.add(new q.a());
        String baseUrl = ApiConfig.getBaseUrl();
        r.b(baseUrl, "baseUrl == null");
        y httpUrl = null;
        try {
            y.a urlBuilder = new y.a();
            urlBuilder.d(null, baseUrl);
            httpUrl = urlBuilder.a();
        } catch (IllegalArgumentException e) {
            // an unparsable URL is reported below
        }
        // An unparsable base URL leaves httpUrl null, because the parse exception is swallowed
        // above, and is reported here with the raw string.
        if (httpUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + baseUrl);
        }
        r.b(httpUrl, "baseUrl == null");
        List<String> pathSegments = httpUrl.g;
        // The last path segment must be empty, meaning the URL ends in a slash. A base ending in
        // /api/ has "" as its last segment and passes; one ending in /api has "api" and throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        Scheduler observeScheduler = AndroidSchedulers.mainThread();
        if (observeScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // RxCallAdapterFactory is added before the RxJava2 factory, so it is asked first for
        // Flowable return types and delegates to the later one through nextCallAdapter.
        RxCallAdapterFactory rxFactory = new RxCallAdapterFactory(observeScheduler);
        r.b(rxFactory, "factory == null");
        callAdapterFactories.add(rxFactory);
        Scheduler subscribeScheduler = Schedulers.io();
        if (subscribeScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Calls adapted by this factory subscribe on the io scheduler. The wrapper from the first
        // factory then moves downstream signals to the main thread.
        RxJava2CallAdapterFactory rxJavaFactory = RxJava2CallAdapterFactory.createWithScheduler(subscribeScheduler);
        r.b(rxJavaFactory, "factory == null");
        callAdapterFactories.add(rxJavaFactory);
        c0 client = HttpClientHolder.client;
        r.b(client, "client == null");
        r.b(client, "factory == null");
        Gson gson = new Gson();
        GsonConverterFactory gsonFactory = GsonConverterFactory.create(gson);
        r.b(gsonFactory, "factory == null");
        converterFactories.add(gsonFactory);
        Executor executor = platform.b();
        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        allCallAdapterFactories.add(platform.a(executor));
        ArrayList allConverterFactories = new ArrayList<>(converterFactories);
        retrofit = new p_2(client, httpUrl, allConverterFactories, allCallAdapterFactories, executor, false);
    }
}
