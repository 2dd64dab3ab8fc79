/*
 * Declares one remote call that sends a LanguageRequest and returns a ResponseBean holding a list
 * of CountryBean.
 */
package h.q.a.g.i.a.api;

import h.q.a.r.a.request.LanguageRequest;
import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;

import java.util.List;

import app.annotations.m_2;

public interface SearchApi {
    /**
     * The route string is used exactly as written in the annotation.
     */
    @m_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    j.b.b<ResponseBean<List<CountryBean>>> searchCountries(@q.u.a LanguageRequest request);
}
