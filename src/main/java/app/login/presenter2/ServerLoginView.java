package app.login.presenter2;

import h.q.a.r.a.request.PairTextRequest;

import mvp.base.Releasable;

/**
 * Presenter contract for the two-step login: server first, then IM.
 */
public interface ServerLoginView extends Releasable {
    void serverLogin(PairTextRequest request);
}
