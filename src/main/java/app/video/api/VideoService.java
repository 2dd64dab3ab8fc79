/*
 * Declares the four video calls that VideoApiHolder.api exposes and the presenters invoke; each
 * returns a j.b.b around a ResponseBean.
 */
package app.video.api;

import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;
import n.i0;
import app.annotations.j_2;
import app.annotations.m_2;
import app.annotations.p_2;

import java.util.List;
import java.util.Map;

public interface VideoService {
    /**
     * Only this call types its response body, as a list of OrderBean; the other three use a raw
     * ResponseBean.
     */
    @m_2("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    j.b.b<ResponseBean<List<OrderBean>>> getVideoListInfo(@q.u.a SpanRequest request);

    /**
     * 封禁用户
     */
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    j.b.b<ResponseBean> blockUser(@q.u.a TextRequest request);

    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    j.b.b<ResponseBean> postNotInterestedVideo(@q.u.a IndexRequest request);

    /**
     * Unlike the other calls, which each take one request object, this one takes a map of String
     * keys to i0 values.
     */
    @j_2
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    j.b.b<ResponseBean> postVideoPreferences(@p_2 Map<String, i0> map);
}
