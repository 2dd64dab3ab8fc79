package h.q.a.n.api;

import h.q.a.r.a.request.StringPairRequest;
import h.q.a.r.a.request.IndexValueRequest;
import h.q.a.r.a.request.LocalizedTextRequest;
import h.q.a.r.a.request.TokenRequest;
import app.model.remote.FlagsBean;
import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import app.model.remote.StatusFlagBean;

import retrofit2.http.POST;

import io.reactivex.Flowable;

/**
 * api接入层
 */

public interface UserApi {
    @POST("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    Flowable<ResponseBean<ResultBean>> fetchSummary(@retrofit2.http.Body LocalizedTextRequest request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    Flowable<ResponseBean<FlagsBean>> checkCode(@retrofit2.http.Body StringPairRequest request);

    /**
     * lookupCode and validateToken share TokenRequest, so a change to that request affects
     * both.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==")
    Flowable<ResponseBean<StatusFlagBean>> lookupCode(@retrofit2.http.Body TokenRequest request);

    /**
     * validateToken and report return a raw ResponseBean, so callers get no typed data
     * field.
     */
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Flowable<ResponseBean> validateToken(@retrofit2.http.Body TokenRequest request);

    @POST("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==")
    Flowable<ResponseBean> report(@retrofit2.http.Body IndexValueRequest request);

}
