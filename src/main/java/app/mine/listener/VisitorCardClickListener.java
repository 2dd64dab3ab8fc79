/*
 * Routes a tap on a visitor card by the adapter's roundCorners flag. When the flag is set, the
 * visitor's profile opens using the item's url, read from the activity's adapter at the tapped
 * position. When it is clear, the VIP screen opens with "4" and no item is read.
 */
package app.mine.listener;

import android.view.View;

import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;
import com.raltavik.tinkme.mine.activity.VisitorActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.model.remote.ProfileBean2;

public class VisitorCardClickListener implements OnItemClickListener {
    public final VisitorActivity activity;

    public VisitorCardClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (activity.adapter.roundCorners) {
            ProfileBean2 user = (ProfileBean2) activity.adapter.getData().get(position);
            PersonalInfoActivity.start(activity, user.url);
        } else {
            VipActivity.start(activity, "4");
        }
    }
}
