/*
 * Draws a two-column level table. Position 0 is a bold white header built from string resources.
 * Every later CountPairBean row shows the Lv string plus first in one column and second in the
 * other. Both branches set text, typeface, size and color, so a recycled row never keeps the other
 * row's style.
 */
package app.ui.adapter2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.CountPairBean;

public class LevelTableAdapter extends BaseQuickAdapter {

    public LevelTableAdapter() {
        super(R.layout.item_table_level, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        CountPairBean item = (CountPairBean) o;
        TextView tvLevel = (TextView) helper.getView(R.id.tv_level);
        TextView tvLevelNum = (TextView) helper.getView(R.id.tv_LevelNum);
        // Position 0 is always treated as the header, so the first data item's own first and
        // second values are never shown.
        int i = getItemPosition(item);
        // R.id.view is hidden only when i equals getData().size() - 1 and shown otherwise, so reused
        // rows are reset either way.
        if (i == getData().size() - 1) {
            helper.getView(R.id.view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        }
        if (i == 0) {
            tvLevel.setText(getContext().getResources().getString(R.string.level));
            tvLevelNum.setText(getContext().getResources().getString(R.string.QC));
            tvLevel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvLevelNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Header text is 15sp against 14sp for data rows; setTextSize(float) takes SP units.
            tvLevel.setTextSize(15);
            tvLevelNum.setTextSize(15);
            tvLevel.setTextColor(Color.WHITE);
            tvLevelNum.setTextColor(Color.WHITE);
        } else {
            // With first = 3 and second = 120, for example, the row reads the Lv string followed
            // by 3, with 120 in the second column.
            tvLevel.setText(getContext().getResources().getString(R.string.Lv) + item.first);
            // Appending "" makes the argument a String, so the text overload of setText is always
            // the one chosen.
            tvLevelNum.setText(item.second + "");
            tvLevel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvLevelNum.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvLevel.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            tvLevelNum.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            tvLevelNum.setTextSize(14);
            tvLevel.setTextSize(14);
        }
    }


}
