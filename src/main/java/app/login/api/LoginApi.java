/*
 * Retrofit service for the server login call: it posts a PairTextRequest as the body and emits a
 * ResponseBean carrying a SettingBean through a Flowable.
 */
package app.login.api;

import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import h.q.a.r.a.request.PairTextRequest;

import retrofit2.http.POST;

import io.reactivex.Flowable;

public interface LoginApi {
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    Flowable<ResponseBean<SettingBean>> login(@retrofit2.http.Body PairTextRequest request);
}
