/*
 * Retrofit POST endpoints that TradePresenter reaches through TradeApiHolder. One sends a
 * RecordRequest and returns a WrapperBean2, and the other sends an ItemBoundsRequest and returns a
 * list of ArticleBean. Each result is wrapped in ResponseBean and emitted as a Flowable.
 */
package h.q.a.n.api;

import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;
import app.model.remote.ArticleBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;

import java.util.List;

import retrofit2.http.POST;

import io.reactivex.Flowable;

/**
 * api接入层
 */

public interface TradeApi {
    @POST("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==")
    Flowable<ResponseBean<WrapperBean2>> fetchTradeStatus(@retrofit2.http.Body RecordRequest request);

    @POST("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==")
    Flowable<ResponseBean<List<ArticleBean>>> fetchTradeHistory(@retrofit2.http.Body ItemBoundsRequest request);


}
