/*
 * Base RecyclerView holder that binds one item and turns taps on the whole row into
 * ItemClickListener calls. It reaches the adapter and view type through the PositionTag set by
 * BaseListAdapter.
 */
package app.widget.wheel.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * holder基类
 */
public abstract class BaseViewHolder2<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ViewTag tag = null;

    public BaseViewHolder2(View itemView) {
        super(itemView);
        this.getClass().getSimpleName();
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (tag != null) {
            int index = this.getPosition();
            PositionTag positionTag = (PositionTag) tag; //被转型
            BaseListAdapter adapter = positionTag.adapter;
            // A click is dropped when the holder has no adapter position, no listener is set, or
            // the list is empty. For a tag with view type 2 at index 5, the listener gets (v, 2,
            // items.get(5), 5).
            if (index != RecyclerView.NO_POSITION && adapter.itemClickListener != null && adapter.items.size() > 0) {
                BaseListAdapter listAdapter = positionTag.adapter;
                listAdapter.itemClickListener.onItemClick(v, positionTag.position,
                        listAdapter.items.get(index), index);
            }
        }
    }

    public abstract void bind(T item, int position);

    public interface ViewTag {
    }
}
