/*
 * Declares two remote calls under the same path prefix. One sends an ItemBoundsRequest and gets
 * back a list of ArticleBean; the other sends a RecordRequest and gets back one WrapperBean2.
 */
package app.data.remote;

import app.model.remote.ArticleBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;

import java.util.List;

import app.annotations.m_2;

public interface TradeApi {

    @m_2("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    j.b.b<ResponseBean<List<ArticleBean>>> fetchItems(@q.u.a ItemBoundsRequest request);

    @m_2("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    j.b.b<ResponseBean<WrapperBean2>> fetchDetail(@q.u.a RecordRequest request);

}
