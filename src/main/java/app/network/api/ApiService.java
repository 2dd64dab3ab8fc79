package app.network.api;

import app.model.remote.ResponseBean;
import app.model.remote.TimeBean;

import app.annotations.m_2;

/**
 * 定义服务器接口
 */
public interface ApiService {

    @m_2("/qmTsiuPPBbKiT0GuxRKwIg==/pj8GDx7HuYOFYd9t_QGSdwf6JUe5CHeVQldsC1Y4CD4=")
    j.b.b<ResponseBean<TimeBean>> fetch();
}
