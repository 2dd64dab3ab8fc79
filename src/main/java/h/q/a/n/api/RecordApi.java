/*
 * Retrofit endpoints for record data, each a POST whose implementation RecordApiHolder creates.
 * Every method returns an RxJava Flowable of ResponseBean wrapping the typed payload, and request
 * objects travel as the @Body. RecordPresenter, TradePresenter, StatsPresenter, OrderPresenter and
 * ProfilePresenter subscribe to these flows.
 */
package h.q.a.n.api;

import app.model.remote.ScoreBean;
import h.q.a.r.a.request.IntPairTextRequest;
import h.q.a.r.a.request.LanguageRequest;
import h.q.a.r.a.request.OffsetRequest;
import app.model.remote.CountryBean;
import app.model.FlagRecord;
import app.model.remote.FullItemBean;
import app.model.remote.MediaRecordBean;
import app.model.remote.ResponseBean;
import app.model.remote.SummaryRecordBean;

import java.util.List;

import retrofit2.http.POST;

import io.reactivex.Flowable;

/**
 * api接入层
 */

public interface RecordApi {

    /**
     * RecordPresenter.showRecordList and TradePresenter.loadSummaries both call this, so changing
     * its request or response type affects both screens.
     */
    @POST("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK3FoGczSHaCo7V04mOqaw28=")
    Flowable<ResponseBean<List<CountryBean>>> fetchRecordSummaries(@retrofit2.http.Body LanguageRequest request);

    @POST("/WNWoleb94At1vtDVf9LL3w==/8npCedJVRO-beqa3l_6XiHFoGczSHaCo7V04mOqaw28=")
    Flowable<ResponseBean<List<FullItemBean>>> fetchRecordDetails(@retrofit2.http.Body IntPairTextRequest request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/9vq8vuCxE7B3_rdmwGsieQ==")
    Flowable<ResponseBean<List<SummaryRecordBean>>> fetchStats(@retrofit2.http.Body OffsetRequest request);

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/OXCvMzB4UP5OtJpNT2HzeiErcI8scepWDFxB2TZk3ME=")
    Flowable<ResponseBean<List<MediaRecordBean>>> fetchOrders(@retrofit2.http.Body OffsetRequest request);

    /**
     * fetchItems and fetchProfile send no body, and ProfilePresenter calls both.
     */
    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==")
    Flowable<ResponseBean<List<FlagRecord>>> fetchItems();

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/kW9Kk9w__SzfBaPJccNxQGyQJ776p2LfRGFPQa_d3Y0=")
    Flowable<ResponseBean<ScoreBean>> fetchProfile();


}
