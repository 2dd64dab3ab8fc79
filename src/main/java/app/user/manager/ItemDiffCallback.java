package app.user.manager;

import androidx.recyclerview.widget.DiffUtil;

import app.model.remote.OrderBean;

import java.util.List;

/**
 * The list sizes and positions come from the two lists as given; the lists are not copied.
 */
public class ItemDiffCallback extends DiffUtil.Callback {

    public List<OrderBean> newItems;
    public List<OrderBean> oldItems;

    public ItemDiffCallback(List<OrderBean> oldItems, List<OrderBean> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items are the same when their orderId compares equal with ==.
        return oldItems.get(oldItemPosition).orderId == newItems.get(newItemPosition).orderId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents match only if orderId and the product's visible and enabled flags and level are all equal.
        // Changes to other fields are not detected, and product must be non-null.
        if (oldItems.get(oldItemPosition).orderId == newItems.get(newItemPosition).orderId
                && oldItems.get(oldItemPosition).product.visible == newItems.get(newItemPosition).product.visible
                && oldItems.get(oldItemPosition).product.enabled == newItems.get(newItemPosition).product.enabled
                && oldItems.get(oldItemPosition).product.level == newItems.get(newItemPosition).product.level
        ) {
            return true;
        }
        return false;
    }
}
