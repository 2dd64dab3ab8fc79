/*
 * Base RecyclerView adapter that keeps its own item list, inflates rows from the layout ID a
 * subclass gives per view type, and binds them through subclass-made BaseViewHolder2 holders.
 * Every new holder gets a PositionTag that BaseViewHolder2 uses to reach itemClickListener.
 */
package app.widget.wheel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的适配器基类
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    public interface ItemClickListener<T> {
        void onItemClick(View view, int viewType, T data, int index);
    }

    public List<T> items = new ArrayList<>();

    /**
     * A null list is ignored and the old items stay; otherwise the elements are copied into this
     * adapter's own list, and the whole list is redrawn.
     */
    public void setItems(List<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Requires every holder from createViewHolder to be a BaseViewHolder2, or this cast fails.
        BaseViewHolder2<T> viewHolder = (BaseViewHolder2<T>) holder;
        viewHolder.bind(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = createViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(getLayoutId(viewType), parent, false), viewType);
        // The view type goes in as the tag's position argument; BaseViewHolder2.onClick passes it
        // back as the listener's viewType.
        holder.tag = new PositionTag(this, viewType);
        return holder;
    }

    public ItemClickListener itemClickListener = null;

    public abstract int getLayoutId(int viewType);

    public abstract BaseViewHolder2<T> createViewHolder(View itemView, int viewType);

    /**
     * Holds only the most recently created holder; each onCreateViewHolder call replaces it.
     */
    public BaseViewHolder2<T> holder;
}
