/*
 * Declares two POST endpoints that share a path prefix with OrderService: one sends an
 * ItemBoundsRequest and returns a list of ArticleBean, the other sends a RecordRequest and returns
 * a WrapperBean2.
 */
package app.data.service;

import app.model.remote.ArticleBean;
import app.model.remote.ResponseBean;
import app.model.remote.WrapperBean2;
import h.q.a.r.a.request.ItemBoundsRequest;
import h.q.a.r.a.request.RecordRequest;

import java.util.List;

import app.annotations.Body;
import app.annotations.POST;

public interface UserService2 {

  @POST("/WNWoleb94At1vtDVf9LL3w==/Kf4MaM2xkWCnlpJOVSog-w==") j.b.b<ResponseBean<List<ArticleBean>>> getUserList(
      @Body ItemBoundsRequest request);

  @POST("/WNWoleb94At1vtDVf9LL3w==/jvhK76e_4jAv-YsPZa5xgw==") j.b.b<ResponseBean<WrapperBean2>> getUserDetail(
      @Body RecordRequest request);
}
