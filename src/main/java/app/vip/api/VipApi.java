/*
 * Declares the remote calls behind the VIP and diamond screens, report submission, and order and
 * payment creation. Each call returns a b wrapping a ResponseBean of its own result type, and
 * VipApiHolder builds the single implementation from RetrofitClient.retrofit. Calls that take an
 * argument mark it with @a, and each call's path is given in its @m_2 annotation.
 */
package app.vip.api;

import app.model.remote.CountBean;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.QuadIntBean;
import app.model.remote.ResponseBean;
import app.model.remote.ScoreBean;
import app.model.remote.TitleBean;
import h.q.a.r.a.request.DetailRequest;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import h.q.a.r.a.request.ValueRequest;

import java.util.List;

import j.b.b;
import app.annotations.a;
import app.annotations.m_2;

public interface VipApi {

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/CJ_fX81XtZvszgau1eslErQGo9s5SAZZ2FBISWtZEA4=")
    b<ResponseBean<List<TitleBean>>> getVipImageUrls();

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=")
    b<ResponseBean<QuadIntBean>> submitReport(@a DetailRequest body);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    b<ResponseBean<CountBean>> getDiamondProducts();

    /**
     * VipPresenterImpl.loadVipProducts pairs this call with getVipProducts.
     */
    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    b<ResponseBean<List<ScoreBean>>> getPayTypeList();

    /**
     * OrderPresenterImpl uses this call and createPayment, passing each request body back to the
     * view alongside the result.
     */
    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=")
    b<ResponseBean<PairBean>> createOrder(@a DetailedTextRequest body);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=")
    b<ResponseBean<NamedPairBean>> createPayment(@a OrderRequest body);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/xpwV4wuLKIMNzqryET-jsg==")
    b<ResponseBean<List<ProfileBean>>> getVipProducts(@a ValueRequest body);
}
