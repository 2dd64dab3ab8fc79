/*
 * Declares one remote call that sends a LocalizedTextRequest and receives a ResponseBean of
 * ResultBean. The path shares its first segment with the FilterApi calls.
 */
package app.client.core.module.home.filter.api;

import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import h.q.a.r.a.request.LocalizedTextRequest;

import app.annotations.m_2;

public interface PersonalApi {

    @m_2("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=") j.b.b<ResponseBean<ResultBean>>
    fetchPersonalInfo(@q.u.a LocalizedTextRequest param);
}
