/*
 * Declares one remote call that sends a LocalizedTextRequest and returns a ResponseBean wrapping a
 * ResultBean.
 */
package h.q.a.g.i.a.api;

import h.q.a.r.a.request.LocalizedTextRequest;
import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;

import app.annotations.m_2;

public interface OrderApi {
    /**
     * The route is taken as given from the m_2 annotation's string.
     */
    @m_2("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    j.b.b<ResponseBean<ResultBean>> queryOrders(@q.u.a LocalizedTextRequest request);
}
