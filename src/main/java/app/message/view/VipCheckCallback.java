/*
 * Receives the ApiManager.checkAllowCall result for one call-log row and picks the next screen
 * from the PermissionInfo flags. It launches from the CallsFragment it holds.
 */
package app.message.view;

import com.raltavik.tinkme.R;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import static common.util.CallActions.CallLauncher;
import h.l.a.client.ApiManager;
import app.model.info.PermissionInfo;
import app.model.remote.DetailBean;

/**
 * Handles the permission check before a video call: starts the call when allowed,
 * otherwise opens the diamonds or VIP page.
 */
public class VipCheckCallback implements ApiManager.ResultListener {
    public final CallsFragment fragment;
    public final DetailBean message;

    public VipCheckCallback(CallsFragment callsFragment, DetailBean message) {
        this.fragment = callsFragment;
        this.message = message;
    }

    @Override
    public void onFailed2(int code) {
        // A failed check only shows a toast and launches nothing.
        CallLauncher.showToast(R.string.get_vip_failed);
    }

    @Override
    public void onSuccess2(PermissionInfo result) {
        // The flags are tested in order and hidden wins. Then locked opens diamonds only when
        // muted is false, and locked with muted does nothing. With neither flag set, the VIP page
        // opens with the argument "3".
        if (result.hidden) {
            CallLauncher.startVideoCall(fragment.getActivity(), message);
        } else if (result.locked) {
            if (!result.muted) {
                DiamondsActivity.start(fragment.getContext());
            }
        } else {
            VipActivity.start(fragment.getContext(), "3");
        }
    }
}
