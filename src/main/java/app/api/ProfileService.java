/*
 * Declares one remote call that takes a LocalizedTextRequest and yields a ResponseBean holding a
 * ResultBean.
 */
package app.api;

import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import h.q.a.r.a.request.LocalizedTextRequest;

import app.annotations.m_2;

public interface ProfileService {
    @m_2("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    j.b.b<ResponseBean<ResultBean>> fetchProfile(@q.u.a LocalizedTextRequest request);
}
