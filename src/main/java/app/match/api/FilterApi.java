/*
 * Declares two endpoints: fetchFilters sends an ItemBoundsRequest and yields a list of
 * ArticleBean, and fetchOptions sends a RecordRequest and yields a WrapperBean2, each wrapped in
 * ResponseBean.
 */
package app.match.api;

import app.model.remote.ArticleBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;

import java.util.List;

import app.annotations.m_2;

public interface FilterApi {
    @m_2("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    j.b.b< ResponseBean<List<ArticleBean>>> fetchFilters(@q.u.a ItemBoundsRequest request);

    @m_2("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    j.b.b< ResponseBean<WrapperBean2>> fetchOptions(@q.u.a RecordRequest request);

}
