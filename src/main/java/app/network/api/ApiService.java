/*
 * Declares the one server endpoint: a POST with no parameters whose reply is read into
 * ResponseBean<TimeBean>.
 */
package app.network.api;

import app.model.remote.ResponseBean;
import app.model.remote.TimeBean;

import retrofit2.http.POST;

import io.reactivex.Flowable;

/**
 * 定义服务器接口
 */
public interface ApiService {

    @POST("/qmTsiuPPBbKiT0GuxRKwIg==/pj8GDx7HuYOFYd9t_QGSdwf6JUe5CHeVQldsC1Y4CD4=")
    Flowable<ResponseBean<TimeBean>> fetch();
}
