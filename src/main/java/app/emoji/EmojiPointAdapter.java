/*
 * Draws one indicator per emoji page. Only the item whose adapter position equals selectedPosition
 * gets the selected state.
 */
package app.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ResId;
import app.ResLayout;

import java.util.List;

public class EmojiPointAdapter extends BaseQuickAdapter<List<Integer>, BaseViewHolder> {

    /**
     * Read only while items bind, so after changing it the items must be rebound for the
     * indicators to update. It starts on the first page.
     */
    public int selectedPosition = 0;

    public EmojiPointAdapter(List<List<Integer>> data) {
        super(ResLayout.item_emoji_point, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, List<Integer> integerList) {
        View itemView = baseViewHolder.itemView;
        ImageView iv = (ImageView) itemView.findViewById(ResId.iv);
        if (iv == null) {
            String resourceName = itemView.getResources().getResourceName(ResId.iv);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The item root must be a LinearLayout
        LinearLayout root = (LinearLayout) itemView;
        // Compares holder position rather than list contents, so pages with equal lists still get
        // distinct states.
        iv.setSelected(selectedPosition == baseViewHolder.getAdapterPosition());
    }
}
