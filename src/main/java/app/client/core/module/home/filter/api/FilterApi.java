/*
 * Declares two remote calls of the filter feature: one sends an ItemBoundsRequest and yields a
 * ResponseBean holding a list of ArticleBean, the other sends a RecordRequest and yields a
 * ResponseBean of WrapperBean2. FilterApiHolder builds the implementation through RetrofitClient.
 */
package app.client.core.module.home.filter.api;

import app.model.remote.ArticleBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;

import java.util.List;

import app.annotations.m_2;

public interface FilterApi {

    @m_2("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==") j.b.b<ResponseBean<List<ArticleBean>>>
    fetchFilters(@q.u.a ItemBoundsRequest param);

    @m_2("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==") j.b.b<ResponseBean<WrapperBean2>>
    fetchFilterDetail(@q.u.a RecordRequest request);
}
