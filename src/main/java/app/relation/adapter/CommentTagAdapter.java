/*
 * RecyclerView adapter that draws each FlagBean as a label. The label's background and text colour
 * follow the bean's selected flag, and its text is always set from tag.text.
 */
package app.relation.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.FlagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class CommentTagAdapter extends BaseQuickAdapter<FlagBean, BaseViewHolder> {
    public CommentTagAdapter() {
        super(R.layout.item_comment_tag, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, FlagBean tag) {
        View itemView = baseViewHolder.itemView;
        TextView tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
        // Fails at once with the missing view's resource name if the item layout has no tv_label.
        if (tvLabel == null) {
            String resourceName = itemView.getResources().getResourceName(R.id.tv_label);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout root = (LinearLayout) itemView;
        // Selected tags get shape_bt_follow with white text, and others get shape_c292c3d_c8 with
        // #a0a0a0 text. Both branches set both properties, so a recycled row never keeps its old
        // style.
        if (tag.selected) {
            tvLabel.setBackgroundResource(R.drawable.shape_bt_follow);
            tvLabel.setTextColor(Color.WHITE);
        } else {
            tvLabel.setBackgroundResource(R.drawable.shape_c292c3d_c8);
            tvLabel.setTextColor(Color.parseColor("#a0a0a0"));
        }
        tvLabel.setText(tag.text);
    }
}
