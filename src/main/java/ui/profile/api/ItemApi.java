/*
 * Declares two calls under one path prefix. One takes an ItemBoundsRequest and returns a list of
 * ArticleBean, and the other takes a RecordRequest and returns one WrapperBean2, each wrapped in
 * ResponseBean.
 */
package ui.profile.api;

import app.model.remote.ArticleBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;

import java.util.List;

import app.annotations.m_2;

public interface ItemApi {

    @m_2("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    j.b.b<ResponseBean<List<ArticleBean>>> fetchItems(@q.u.a ItemBoundsRequest input);

    @m_2("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    j.b.b<ResponseBean<WrapperBean2>> fetchItemDetail(@q.u.a RecordRequest input);
}
