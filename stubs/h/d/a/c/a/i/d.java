// Short name of BRVAH's BaseLoadMoreModule, with the two fields the app's code reads: f the adapter it
// serves and b_3 whether loading more stays enabled when the list does not fill the screen.
package h.d.a.c.a.i;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class d {
    public final BaseQuickAdapter<?, ?> f;
    public boolean b_3;

    public d(BaseQuickAdapter<?, ?> adapter) {
        this.f = adapter;
    }
}
