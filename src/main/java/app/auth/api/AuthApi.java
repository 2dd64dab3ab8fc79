package app.auth.api;

import app.model.remote.ResponseBean;
import app.model.remote.SettingBean;
import h.q.a.r.a.request.ExtendedTextRequest;
import h.q.a.r.a.request.TimedTextRequest;
import h.q.a.r.a.request.TimestampedRequest;
import app.annotations.m_2;

public interface AuthApi {

    @m_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/LGuVnzLKi3ioF8neUQSsKg==")
    j.b.b<ResponseBean<SettingBean>> register(@q.u.a ExtendedTextRequest extendedTextRequest);

    @m_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/I7o2IwNbEKx4tjp_gkDplK3aGBGFI5Tm5Q5TzoLoqi0=")
    j.b.b<ResponseBean<SettingBean>> login(@q.u.a TimedTextRequest timedTextRequest);

    @m_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/Oc2jhrxhDDSHwsa7wd2xioLwrnFt4oJmYVCH3kCTkbM=")
    j.b.b<ResponseBean<SettingBean>> resetPassword(@q.u.a TimestampedRequest timestampedRequest);

    @m_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/qQMhEPPn5Ct5XrWXLjvypw==")
    j.b.b<ResponseBean> checkAccount(@q.u.a ExtendedTextRequest extendedTextRequest);
}
