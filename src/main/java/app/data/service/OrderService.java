/*
 * Declares one POST endpoint that sends a LocalizedTextRequest as the body and returns a
 * ResultBean wrapped in a ResponseBean.
 */
package app.data.service;

import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import h.q.a.r.a.request.LocalizedTextRequest;

import app.annotations.Body;
import app.annotations.POST;

public interface OrderService {

  @POST("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=") j.b.b<ResponseBean<ResultBean>> getOrderStatus(
      @Body LocalizedTextRequest request);
}
