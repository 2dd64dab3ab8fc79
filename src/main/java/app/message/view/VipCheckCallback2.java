/*
 * Acts on a contact's permission result by choosing among a video call, the diamonds screen and
 * the VIP screen. The checks run in order. If hidden is set, a video call to the contact starts.
 * Otherwise, if locked is set, the diamonds screen opens unless muted, and the method ends either
 * way. Otherwise the VIP screen opens with "3". A failed request shows a toast.
 */
package app.message.view;

import android.content.Context;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import static common.util.CallActions.CallLauncher;
import app.call.model.CallType;
import h.l.a.client.ApiManager;
import app.model.UserDetail;
import app.model.info.PermissionInfo;

public class VipCheckCallback2 implements ApiManager.ResultListener {
    public final MessageFragment2 fragment;
    public final UserDetail contact;

    public VipCheckCallback2(MessageFragment2 constructor, UserDetail item) {
        this.fragment = constructor;
        this.contact = item;
    }

    @Override
    public void onSuccess2(PermissionInfo param) {
        if (param.hidden) {
            androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
            CallLauncher.startCall(activity, CallType.VIDEO, this.contact);
            return;
        }

        // Example: hidden false, locked true and muted true leads to no navigation at all.
        if (param.locked) {
            if (!param.muted) {
                Context context = fragment.getContext();
                DiamondsActivity.start(context);
            }
            return;
        }
        Context context = fragment.getContext();
        VipActivity.start(context, "3");
    }

    @Override
    public void onFailed2(int code) {
        CallLauncher.showToast(R.string.get_vip_failed);
    }
}
