// Short name of BRVAH's BaseQuickAdapter (io.github.cymchad:BaseRecyclerViewAdapterHelper 3.0.14, in
// the pom), with the obfuscated member the app's code uses: d(holder, item) the item binding.
// Everything else is the real adapter.
package h.d.a.c.a;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class d<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public d(int layoutResId) {
        this(layoutResId, null);
    }

    public d(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public abstract void d(VH holder, T item);

    @Override
    protected void convert(VH holder, T item) {
        d(holder, item);
    }
}
