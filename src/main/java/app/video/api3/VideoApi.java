/*
 * Declares the four remote calls the video screens use: flagging an item as not interesting,
 * loading a list of OrderBean entries, blocking a user and sending a map of named i0 parts. Each
 * method carries a path annotation and returns a call object that presenters subscribe to.
 */
package app.video.api3;

import app.model.remote.OrderBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.IndexRequest;
import h.q.a.r.a.request.SpanRequest;
import h.q.a.r.a.request.TextRequest;

import java.util.List;
import java.util.Map;

import n.i0;
import app.annotations.a;
import app.annotations.j_2;
import app.annotations.m_2;
import app.annotations.p_2;

public interface VideoApi {

    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/zWc6BCTpSprf9isitmnnzQ==")
    j.b.b<ResponseBean> postNotInterested(@a IndexRequest request);

    @m_2("/WNWoleb94At1vtDVf9LL3w==/D1hrmx_aE2cAFx4gb-0tS8wgmHrMxOVO382vr4QpGQo=")
    j.b.b<ResponseBean<List<OrderBean>>> getVideoList(@a SpanRequest request);

    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    j.b.b<ResponseBean> blockUser(@a TextRequest request);

    @j_2
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==")
    j.b.b<ResponseBean> uploadFiles(@p_2 Map<String, i0> params);
}
