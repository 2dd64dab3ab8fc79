/*
 * Handles taps on child views of a visitor row, switching on the view id and gated by the
 * adapter's roundCorners flag. The header opens the visitor's profile, or the VIP screen with "4"
 * when the flag is clear. The video icon shows a loading dialog and asks CallbackManager whether a
 * video call is allowed, or opens the VIP screen with "3" when the flag is clear. Other ids are
 * ignored.
 */
package app.mine.listener;

import android.view.View;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.mine.activity.VisitorActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.model.remote.ProfileBean2;
import app.user.manager.CallbackManager;

public class VisitorItemClickListener implements OnItemChildClickListener {
    public final VisitorActivity activity;

    public VisitorItemClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.fl_header) {
            if (activity.adapter.roundCorners) {
                ProfileBean2 visitor = (ProfileBean2) activity.adapter.getData().get(position);
                PersonalInfoActivity.start(activity, visitor.url);
            } else {
                VipActivity.start(activity, "4");
            }
        } else if (view.getId() == R.id.iv_visitor_video) {
            if (activity.adapter.roundCorners) {
                // The target id sent with the request is the item's createTime field, read from
                // the same position as itemData.
                String targetId = ((ProfileBean2) activity.adapter.getData().get(position)).createTime;
                ProfileBean2 itemData = (ProfileBean2) activity.adapter.getData().get(position);
                activity.showLoadingDialog();
                // VisitorCallListener dismisses the loading dialog shown above on every outcome.
                CallbackManager.getInstance().requestStatus(activity.toString(), targetId, "videoChat", new VisitorCallListener(activity, "videoChat", itemData));
            } else {
                VipActivity.start(activity, "3");
            }
        }
    }
}
