/*
 * Contract the record screen calls for a language-keyed list, a named detail lookup and user info.
 */
package h.q.a.n.presenter;

import mvp.base.Releasable;
import h.q.a.r.a.request.IntPairTextRequest;

public interface RecordView extends Releasable {
    void showRecordList(String lang, boolean isFirst);

    void showRecordDetail(IntPairTextRequest request, String name);

    void loadUserInfo();
}
