/*
 * Retrofit interface with four POST endpoints, each returning a Flowable of ResponseBean. Three of
 * them send a request object as the body; postForm sends a multipart form instead.
 */
package app.video.api5;

import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import java.util.List;
import java.util.Map;

public interface VideoApi {

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    Flowable<ResponseBean> postNotInterested(@Body IndexRequest request);

    /**
     * The only endpoint with a typed payload: a list of OrderBean.
     */
    @POST("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    Flowable<ResponseBean<List<OrderBean>>> getVideoList(@Body SpanRequest request);

    @POST("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    Flowable<ResponseBean> blockUser(@Body TextRequest request);

    /**
     * Retrofit sends each map entry as one form part, named by its key.
     */
    @Multipart
    @POST("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    Flowable<ResponseBean> postForm(@PartMap Map<String, RequestBody> dataMap);
}
