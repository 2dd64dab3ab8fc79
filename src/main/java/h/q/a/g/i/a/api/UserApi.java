/*
 * Declares two remote calls: queryDetail sends a RecordRequest for a WrapperBean2, and queryTopics
 * sends an ItemBoundsRequest for a list of ArticleBean.
 */
package h.q.a.g.i.a.api;

import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import app.model.remote.ArticleBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;

import java.util.List;

import app.annotations.m_2;

public interface UserApi {
    @m_2("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    j.b.b<ResponseBean<WrapperBean2>> queryDetail(@q.u.a RecordRequest request);

    /**
     * ItemBoundsRequest is the same type ConfirmCallback fills with the filter bounds.
     */
    @m_2("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    j.b.b<ResponseBean<List<ArticleBean>>> queryTopics(@q.u.a ItemBoundsRequest request);
}
