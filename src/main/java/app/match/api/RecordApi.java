/*
 * Declares one endpoint, fetchRecords, which sends a LocalizedTextRequest and yields a ResultBean
 * wrapped in ResponseBean.
 */
package app.match.api;

import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import h.q.a.r.a.request.LocalizedTextRequest;

import app.annotations.m_2;

public interface RecordApi {
    @m_2("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    j.b.b< ResponseBean<ResultBean>> fetchRecords(@q.u.a LocalizedTextRequest request);

}
