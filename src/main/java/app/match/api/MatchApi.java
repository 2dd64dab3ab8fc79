/*
 * Declares one endpoint, fetchMatches, which sends a LanguageRequest and yields a list of
 * CountryBean wrapped in ResponseBean.
 */
package app.match.api;

import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.LanguageRequest;

import java.util.List;

import app.annotations.m_2;

public interface MatchApi {
    @m_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    j.b.b< ResponseBean<List<CountryBean>>> fetchMatches(@q.u.a LanguageRequest request);

}
