/*
 * Declares one remote call that posts a LocalizedTextRequest and receives a response wrapping a
 * single ResultBean.
 */
package app.data.remote;

import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import h.q.a.r.a.request.LocalizedTextRequest;

import app.annotations.m_2;

public interface OrderApi {
    @m_2("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    j.b.b<ResponseBean<ResultBean>> submitOrder(@q.u.a LocalizedTextRequest request);
}
