/*
 * Declares the VIP-related remote calls as annotated interface methods, which
 * RetrofitClient.retrofit turns into an implementation in VipApiHolder. Each method carries an
 * @m_2 annotation with its path string and returns j.b.b of a ResponseBean around the payload
 * type. The four methods that take a parameter send it annotated @q.u.a, and the other three take
 * no input. ReportPresenter and VipPresenter take their calls from here.
 */
package app.vip.api4;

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

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=")
    j.b.b<ResponseBean<PairBean>> submitReport(@q.u.a DetailedTextRequest value);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    j.b.b<ResponseBean<List<ScoreBean>>> getPayTypeList();

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=")
    j.b.b<ResponseBean<QuadIntBean>> createOrder(@q.u.a DetailRequest value);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=")
    j.b.b<ResponseBean<NamedPairBean>> submitAppeal(@q.u.a OrderRequest body);

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=")
    j.b.b<ResponseBean<CountBean>> getDiamondsInfo();

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/xpwV4wuLKIMNzqryET-jsg==")
    j.b.b<ResponseBean<List<ProfileBean>>> getProductList(@q.u.a ValueRequest value);
}
