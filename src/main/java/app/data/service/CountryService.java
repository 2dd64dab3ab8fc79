/*
 * Declares one POST endpoint that sends a LanguageRequest as the request body and returns a list
 * of CountryBean wrapped in a ResponseBean.
 */
package app.data.service;

import app.model.remote.CountryBean;
import app.model.remote.ResponseBean;
import h.q.a.r.a.request.LanguageRequest;

import java.util.List;

import app.annotations.Body;
import app.annotations.POST;

public interface CountryService {
  @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=") j.b.b<ResponseBean<List<CountryBean>>> searchCountries(
      @Body LanguageRequest request);
}
