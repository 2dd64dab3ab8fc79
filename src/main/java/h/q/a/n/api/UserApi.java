package h.q.a.n.api;

import app.main.core.model.remote.request.CredentialRequest;
import app.main.core.model.remote.request.DeleteAccountRequest;
import app.main.core.model.remote.request.UserIdRequest;
import app.main.core.model.remote.request.UserInfoRequest;
import app.main.core.model.remote.response.CredentialBean;
import app.model.remote.ResponseBean;
import app.model.remote.ResultBean;
import app.main.core.model.remote.response.UserInfoBean;

import app.annotations.m_2;

/**
 * api接入层
 */

public interface UserApi {
    @m_2("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=")
    j.b.b<ResponseBean<ResultBean>> fetchSummary(@q.u.a UserIdRequest request);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=")
    j.b.b<ResponseBean<CredentialBean>> fetchCredentials(@q.u.a CredentialRequest request);

    /**
     * fetchAccount and updateAccount share UserInfoRequest, so a change to that request affects
     * both.
     */
    @m_2("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==")
    j.b.b<ResponseBean<UserInfoBean>> fetchAccount(@q.u.a UserInfoRequest request);

    /**
     * updateAccount and deleteAccount return a raw ResponseBean, so callers get no typed data
     * field.
     */
    @m_2("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==")
    j.b.b<ResponseBean> updateAccount(@q.u.a UserInfoRequest request);

    @m_2("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==")
    j.b.b<ResponseBean> deleteAccount(@q.u.a DeleteAccountRequest request);

}
