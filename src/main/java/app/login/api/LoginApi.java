package app.login.api;

import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import h.q.a.r.a.request.PairTextRequest;

import app.annotations.m_2;

/**
 * Server login endpoint: takes a PairTextRequest and yields a SettingBean response.
 */
public interface LoginApi {
    @m_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    j.b.b<ResponseBean<SettingBean>> login(@q.u.a PairTextRequest request);
}
