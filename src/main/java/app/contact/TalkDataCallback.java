/*
 * Receives level info and puts its color string into the dialog's shared static text. If an unlock
 * dialog already has its views, the price text is updated at once.
 */
package app.contact;

import android.text.Html;

import com.milero.michat.ui.TalkActivity;

import h.l.a.client.Callback;
import app.model.info.LevelInfo;

public class TalkDataCallback implements Callback {

    public final TalkActivity activity;

    public TalkDataCallback(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        LevelInfo unlockPhotoInfo = (LevelInfo) data;
        activity.photoUnlockInfo = unlockPhotoInfo;
        // Static, so an UnlockPhotoDialog created later reads this value in onCreateView.
        UnlockPhotoDialog.htmlText = unlockPhotoInfo.color;
        // binding is null until the dialog's view has been created, so only a shown dialog is
        // updated here.
        if (activity.buyPhotoDialog != null && activity.buyPhotoDialog.binding != null) {
            activity.buyPhotoDialog.binding.timeText.setText(Html.fromHtml(UnlockPhotoDialog.htmlText));
            UnlockPhotoDialog.htmlText = unlockPhotoInfo.color;
        }
    }

    @Override
    public void onFailed(int code, String reason) {
    }

}
