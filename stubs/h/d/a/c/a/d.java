// Short name of BRVAH's BaseQuickAdapter (io.github.cymchad:BaseRecyclerViewAdapterHelper 3.0.14, in
// the pom), with the obfuscated members the app's code uses: d(holder, item) the item binding,
// n the list view, g context, i(item)
// position, hasHeader, onDataSizeChanged, u/b set/append data, t header, s empty view. Everything else is the real adapter.
package h.d.a.c.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

    public RecyclerView n;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        n = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        n = null;
    }

    public android.content.Context g() {
        return getContext();
    }

    public int i(T item) {
        return getItemPosition(item);
    }

    /** Replaces the data with the list itself. */
    public void setData(List<T> list) {
        setNewInstance(list);
    }

    /** Replaces the data. */
    public void u(List<T> list) {
        setList(list);
    }

    /** Appends to the data. */
    public void b(List<T> list) {
        addData(list);
    }

    public int t(View header) {
        return addHeaderView(header);
    }

    public void s(View emptyView) {
        setEmptyView(emptyView);
    }

    /** Whether a header row comes before the data. */
    public boolean hasHeader() {
        return hasHeaderLayout();
    }

    /** Refreshes the rows after size items came into or left the data. */
    public void onDataSizeChanged(int size) {
        compatibilityDataSizeChanged(size);
    }
}
