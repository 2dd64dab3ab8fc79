/*
 * Declares one country-list call that takes a LanguageRequest and returns a j.b.b of ResponseBean
 * wrapping a list of CountryBean.
 */
package ui.profile.api;

import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.LanguageRequest;

import java.util.List;

import app.annotations.m_2;

public interface CountryApi {
    @m_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    j.b.b<ResponseBean<List<CountryBean>>> fetchCountries(@q.u.a LanguageRequest input);
}
