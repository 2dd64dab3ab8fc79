/*
 * Call adapter factory that handles only Flowable return types. It takes the next matching adapter
 * after itself and wraps that adapter's Flowable so downstream signals arrive on the Android main
 * thread. For any other return type it returns null, leaving the choice to later factories. The
 * main-thread scheduler is looked up again on every adapt call rather than taken from the
 * constructor.
 */
package app.network.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class RxCallAdapterFactory extends CallAdapter.Factory {

    public RxCallAdapterFactory(Scheduler scheduler) {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, final Retrofit retrofit) {
        if (getRawType(returnType) != Flowable.class) {
            return null;
        }

        // Passing this factory to nextCallAdapter skips it, so the delegate is the next registered
        // adapter for the same type; responseType below comes from that delegate.
        final CallAdapter adapter = retrofit.nextCallAdapter(this, returnType, annotations);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            // Wraps the delegate's stream so that it is observed on the scheduler from AndroidSchedulers
            @Override
            public Object adapt(Call<Object> call) {

                Flowable o = (Flowable) adapter.adapt(call);

                Scheduler scheduler = AndroidSchedulers.mainThread();

                if (scheduler == null) {
                    throw new NullPointerException("scheduler == null");
                }
                int bufferSize = Flowable.bufferSize();
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                // delayError is false, so an error can overtake items still queued. The queue
                // holds Flowable.bufferSize() items, 128 unless configured otherwise.
                return new FlowableObserveOn<>(o, scheduler, false, bufferSize);
            }
        };
    }

}
