/*
 * Declares the remote endpoints the video feed uses: fetching a page of OrderBean entries,
 * blocking a user, marking a video not interested, and uploading a map of named files. Each method
 * returns a call object that the presenters start with their subscriber.
 */
package video.api;

import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;

import java.util.List;
import java.util.Map;

import n.i0;
import app.annotations.j_2;
import app.annotations.m_2;
import app.annotations.p_2;

public interface VideoApi {

    /**
     * Only this endpoint has a typed body; the others return a raw ResponseBean, so callers read
     * no data from it.
     */
    @m_2("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    j.b.b<ResponseBean<List<OrderBean>>> getVideoList(@q.u.a SpanRequest spanRequest);

    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    j.b.b<ResponseBean> blockUser(@q.u.a TextRequest textRequest);

    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    j.b.b<ResponseBean> postNotInterestedVideo(@q.u.a IndexRequest indexRequest);


    /**
     * The only endpoint with the extra j_2 annotation, and it takes a map argument rather than a
     * single request object.
     */
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    @j_2
    j.b.b<ResponseBean> uploadFiles(@p_2 Map<String, i0> files);
}
