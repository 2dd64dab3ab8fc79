/*
 * Declares one summary call that takes a LocalizedTextRequest and returns a SummaryBean wrapped in
 * ResponseBean.
 */
package ui.profile.api;

import app.model.remote.ResponseBean;
import app.model.remote.SummaryBean;
import h.q.a.r.a.request.LocalizedTextRequest;

import app.annotations.m_2;

public interface SummaryApi {

    @m_2("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    j.b.b<ResponseBean<SummaryBean>> fetchSummary(@q.u.a LocalizedTextRequest input);
}
