/*
 * Retrofit service with four POST endpoints that each send their request object as the body and
 * return a Flowable. The SettingBean that register returns is what RegisterPresenter and
 * LoginCallback read.
 */
package app.auth.api;

import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import h.q.a.r.a.request.ExtendedTextRequest;
import h.q.a.r.a.request.TimedTextRequest;
import h.q.a.r.a.request.TimestampedRequest;
import retrofit2.http.POST;

import io.reactivex.Flowable;

public interface AuthApi {

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/LGuVnzLKi3ioF8neUQSsKg==")
    Flowable<ResponseBean<SettingBean>> register(@retrofit2.http.Body ExtendedTextRequest extendedTextRequest);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/I7o2IwNbEKx4tjp_gkDplK3aGBGFI5Tm5Q5TzoLoqi0=")
    Flowable<ResponseBean<SettingBean>> googleLogin(@retrofit2.http.Body TimedTextRequest timedTextRequest);

    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/Oc2jhrxhDDSHwsa7wd2xioLwrnFt4oJmYVCH3kCTkbM=")
    Flowable<ResponseBean<SettingBean>> facebookLogin(@retrofit2.http.Body TimestampedRequest timestampedRequest);

    /**
     * The raw ResponseBean is used, so data carries no declared payload type here, unlike the
     * three calls above.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/qQMhEPPn5Ct5XrWXLjvypw==")
    Flowable<ResponseBean> checkAccount(@retrofit2.http.Body ExtendedTextRequest extendedTextRequest);
}
