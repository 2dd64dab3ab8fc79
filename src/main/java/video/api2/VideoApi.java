/*
 * Declares the remote video endpoints: a preload call sent as a form map of i0 parts, marking a
 * video as not interesting, fetching video list info, and blocking a user. Each method returns a
 * j.b.b of ResponseBean that the presenters in video.preload subscribe to; only the list call
 * carries typed data, a list of OrderBean.
 */
package video.api2;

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

public interface VideoApi {

    @j_2
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    j.b.b<ResponseBean> preloadVideos(@p_2 Map<String, i0> form);

    //不感兴趣
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    j.b.b<ResponseBean> postNotInterestedVideo(@q.u.a IndexRequest request);

    /**
     * 视频列表信息
     */
    @m_2("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    j.b.b<ResponseBean<List<OrderBean>>> getVideoListInfo(@q.u.a SpanRequest request);

    //拉黑用户
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    j.b.b<ResponseBean> blockUser(@q.u.a TextRequest request);

}
