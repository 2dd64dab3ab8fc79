/*
 * Declares two remote calls: querySearch takes an ItemBoundsRequest and yields a list of
 * ArticleBean, and queryDetail takes a RecordRequest and yields a WrapperBean2, each wrapped in a
 * ResponseBean.
 */
package app.api;

import app.model.remote.ArticleBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;

import java.util.List;

import app.annotations.m_2;

public interface SearchService {
    @m_2("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    j.b.b<ResponseBean<List<ArticleBean>>> querySearch(@q.u.a ItemBoundsRequest article);
    @m_2("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    j.b.b<ResponseBean<WrapperBean2>> queryDetail(@q.u.a RecordRequest record);

}
