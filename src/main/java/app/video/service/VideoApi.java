/*
 * Declares the service interface that RetrofitClient.create turns into VideoApiHolder.api. Each
 * method takes one request object, or a map of parts for stats, and returns a call typed by the
 * expected ResponseBean.
 */
package app.video.service;

import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;

import java.util.List;
import java.util.Map;

import app.annotations.j_2;
import app.annotations.m_2;
import app.annotations.p_2;

public interface VideoApi {
    /**not interested*/
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    j.b.b<ResponseBean> postNotInterestedVideo(@q.u.a IndexRequest param);

    @m_2("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    j.b.b<ResponseBean<List<OrderBean>>> loadVideoList(@q.u.a SpanRequest param);

    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    j.b.b<ResponseBean> blockUser(@q.u.a TextRequest param);

    /**
     * The stats endpoint carries an extra j_2 annotation, and its map parameter is marked p_2
     * rather than q.u.a.
     */
    @j_2
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    j.b.b<ResponseBean> uploadVideoStats(@p_2 Map<String, n.i0> params);

}
