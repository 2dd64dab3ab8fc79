/*
 * Declares the VIP endpoints that VipApiHolder turns into callable methods through RetrofitClient.
 * Each endpoint carries its path string in an m_2 annotation and returns a ResponseBean wrapped in
 * j.b.b.
 */
package app.vip.api2;

import h.q.a.r.a.request.DetailRequest;
import h.q.a.r.a.request.DetailedTextRequest;
import h.q.a.r.a.request.OrderRequest;
import h.q.a.r.a.request.ValueRequest;
import app.model.remote.CountBean;
import app.model.remote.NamedPairBean;
import app.model.remote.PairBean;
import app.model.remote.ProfileBean;
import app.model.remote.QuadIntBean;
import app.model.remote.ResponseBean;
import app.model.remote.ScoreBean;
import app.model.remote.TitleBean;

import java.util.List;

import app.annotations.m_2;

public interface VipApi {
    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/CJ_fX81XtZvszgau1eslErQGo9s5SAZZ2FBISWtZEA4=")
    j.b.b<ResponseBean<List<TitleBean>>> getVipImgUrls();

    /**
     * Every endpoint that takes a request takes it as its only argument, marked with q.u.a.
     */
    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=")
    j.b.b<ResponseBean<PairBean>> submitPayOrder(@q.u.a DetailedTextRequest request);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    j.b.b<ResponseBean<List<ScoreBean>>> getPayTypeList();

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=")
    j.b.b<ResponseBean<QuadIntBean>> queryOrderStatus(@q.u.a DetailRequest request);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=")
    j.b.b<ResponseBean<NamedPairBean>> getProductPrices(@q.u.a OrderRequest qryPrices);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    j.b.b<ResponseBean<CountBean>> getProductList();

    /**
     * VipListPresenter combines this call with getPayTypeList and treats a nonzero count in either
     * response as an error code.
     */
    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/xpwV4wuLKIMNzqryET-jsg==")
    j.b.b<ResponseBean<List<ProfileBean>>> getVipOrderList(@q.u.a ValueRequest request);
}
