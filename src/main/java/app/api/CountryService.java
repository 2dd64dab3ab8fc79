/*
 * Declares one remote call that takes a LanguageRequest and yields a ResponseBean holding a list
 * of CountryBean.
 */
package app.api;

import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.LanguageRequest;

import java.util.List;

import app.annotations.m_2;

public interface CountryService {
    @m_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    j.b.b<ResponseBean<List<CountryBean>>> fetchCountryList(@q.u.a LanguageRequest language);
}
