// Short name of BRVAH's BaseDelegateMultiAdapter: rows of several layouts, the layout of each row type
// and the type of each row coming from the delegate r (h.d.a.c.a.e.a).
package h.d.a.c.a;

import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class a<T> extends d<T, BaseViewHolder> {
    public h.d.a.c.a.e.a<T> r;

    public a() {
        super(0);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return r.getItemType(getData(), position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, r.a.get(viewType));
    }
}
