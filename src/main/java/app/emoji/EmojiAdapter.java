/*
 * Binds each integer of the list to one emoji grid cell. A value of -1 shows the delete icon as
 * the cell background, 0 leaves a blank transparent cell, and any other value is drawn as the
 * character for that Unicode code point.
 */
package app.emoji;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ResColor;
import app.ResDrawable;
import app.ResId;
import app.ResLayout;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public EmojiAdapter(List<Integer> data) {
        super(ResLayout.item_emoji, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Integer code) {
        View itemView = baseViewHolder.itemView;
        TextView tvContent = (TextView) itemView.findViewById(ResId.tv_content);
        // Fails fast with the missing view's resource name, instead of a bare NullPointerException
        // later at setText.
        if (tvContent == null) {
            String resourceName = itemView.getResources().getResourceName(ResId.tv_content);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The item root must be a LinearLayout
        LinearLayout root = (LinearLayout) itemView;
        if (code == -1) {
            tvContent.setText("");
            tvContent.setBackgroundResource(ResDrawable.icon_del);
        } else if (code == 0) {
            tvContent.setText("");
            tvContent.setBackgroundResource(ResColor.transparent);
        } else {
            // Character.toChars turns one code point into one or two chars, so 0x1F600 becomes a
            // surrogate pair. A negative value other than -1, or one above 0x10FFFF, throws
            // IllegalArgumentException.
            tvContent.setText(new String(Character.toChars(code)));
            tvContent.setBackgroundResource(ResColor.transparent);
        }
    }


}
