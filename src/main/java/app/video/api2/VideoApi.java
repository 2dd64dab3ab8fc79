/*
 * Declares the four remote calls behind the video screen: loading a page of video orders, marking
 * a video as not interesting, posting a map of named parts, and blocking a user. Each method
 * returns a call object that ActionPresenter or DetailPresenter subscribes to.
 */
package app.video.api2;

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


    @m_2("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    j.b.b<ResponseBean<List<OrderBean>>> getVideoList(@q.u.a SpanRequest request);

    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    j.b.b<ResponseBean> postNotInterested(@q.u.a IndexRequest request);

    @j_2
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    j.b.b<ResponseBean> postParams(@p_2 Map<String, n.i0> params);

    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    j.b.b<ResponseBean> blockUser(@q.u.a TextRequest request);
}
