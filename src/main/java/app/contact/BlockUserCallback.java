/*
 * Handles the outcome of a block-user request started from MoreActivity. Success posts a
 * NamedCount event with the user's nickname and 2 on the default EventBus, shows a toast and
 * finishes the activity. Failure shows a failure toast and reports error 3006.
 */
package app.contact;

import com.milero.michat.ui.MoreActivity;

import app.ResString;
import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import common.util.CallActions;
import app.model.message.NamedCount;

import org.greenrobot.eventbus.EventBus;

public class BlockUserCallback implements Callback<Object> {

    public final MoreActivity activity;

    public BlockUserCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailed(int code, String msg) {
        CallActions.CallLauncher.showToast(ResString.block_fail);
        String clsName = MoreActivity.class.getSimpleName();
        String method = "blockUser";
        // The detail joins code and message with a colon; code 500 and message "timeout" give
        // "500:timeout".
        ItemRepository.reportError(clsName, method, 3006, code + ":" + msg);
    }

    @Override
    public void onSuccess(Object data) {
        EventBus.getDefault().post(new NamedCount(this.activity.userInfo.nickName, 2));
        CallActions.CallLauncher.showToast(ResString.block_success);
        this.activity.finish();
    }
}
