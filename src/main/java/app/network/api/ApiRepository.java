/*
 * Singleton entry point that builds the ApiService proxy from RetrofitClient's shared retrofit
 * value and exposes its single fetch call as a Flowable.
 */
package app.network.api;

import app.model.remote.ResponseBean;
import app.model.remote.TimeBean;

import io.reactivex.Flowable;

public class ApiRepository {

    public static ApiRepository instance = new ApiRepository();
    public final ApiService service = RetrofitClient.retrofit.create(ApiService.class);

    public Flowable<ResponseBean<TimeBean>> fetchData() {
        return service.fetch();
    }
}
