package app.video.api5;

import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;

import j.b.b;
import n.i0;
import app.annotations.a;
import app.annotations.j_2;
import app.annotations.m_2;
import app.annotations.p_2;

import java.util.List;
import java.util.Map;

/**
 * Paths must stay exactly as written. Three endpoints share the same first path segment.
 */
public interface VideoApi {

    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    b<ResponseBean> postNotInterested(@a IndexRequest request);

    @m_2("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    b<ResponseBean<List<OrderBean>>> getVideoList(@a SpanRequest request);

    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    b<ResponseBean> blockUser(@a TextRequest request);

    /**
     * The only endpoint taking a map. SubmitPresenter passes its param map here unchanged.
     */
    @j_2
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    b<ResponseBean> postForm(@p_2 Map<String, i0> dataMap);
}
