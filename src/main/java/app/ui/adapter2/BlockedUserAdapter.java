/*
 * Binds blocked-user rows from R.layout.item_rv_block_act, taking each ItemSummary's imageUrl for
 * the header picture and name for the nickname. The adapter starts with no data, so rows appear
 * only once items are handed to the base adapter. convert checks four required views in a fixed
 * order and throws with the first missing one's resource name rather than bind a partial row.
 */
package app.ui.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.R;

import app.model.remote.ItemSummary;
import h.q.a.i.e.transform.ImageLoader;

/**
 * 功能：黑名单适配器
 */
public class BlockedUserAdapter extends BaseQuickAdapter {
    /**
     * Context handed to ImageLoader when the header image loads.
     */
    public final Activity activity;

    public BlockedUserAdapter(Activity activity) {
        super(R.layout.item_rv_block_act, null);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        ItemSummary item = (ItemSummary) o;
        View itemView = helper.itemView;
        // 依次查找必需的控件，缺失时抛出异常
        int missingId = R.id.fl_header;
        // missingId is moved forward just before each lookup, so a failed check still names the
        // absent view; a missing tv_block_nickname, for example, reports that ID.
        if ((FrameLayout) itemView.findViewById(R.id.fl_header) != null) {
            missingId = R.id.iv_visitorHeader;
            ImageView ivVisitorHeader = (ImageView) itemView.findViewById(R.id.iv_visitorHeader);
            if (ivVisitorHeader != null) {
                missingId = R.id.tv_block_nickname;
                TextView tvBlockNickname = (TextView) itemView.findViewById(R.id.tv_block_nickname);
                if (tvBlockNickname != null) {
                    missingId = R.id.tv_unblock;
                    // tv_unblock is only checked for presence here; nothing below writes to it.
                    if ((TextView) itemView.findViewById(R.id.tv_unblock) != null) {
                        RelativeLayout root = (RelativeLayout) itemView;
                        ImageLoader.loadCenterCrop(activity,item.imageUrl,ivVisitorHeader,R.mipmap.rank_portrait_placeholder,R.mipmap.rank_portrait_placeholder);
                        tvBlockNickname.setText(item.name);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
