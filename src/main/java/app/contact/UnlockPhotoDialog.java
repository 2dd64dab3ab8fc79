/*
 * Full-screen confirmation dialog for unlocking a photo. onCreateView inflates the layout and
 * binds the cancel, confirm and price views, showing the static htmlText as HTML in the price
 * view. Cancel only dismisses; confirm dismisses and then notifies the listener. TalkDataCallback
 * writes htmlText and may also update the price view directly through binding.
 */
package app.contact;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milero.michat.ui.TalkActivity;

import app.ResId;
import app.ResLayout;
import app.ResStyle;
import h.l.a.binding.TextItemBinding;

/**
 * 解锁照片确认弹窗
 */
public class UnlockPhotoDialog extends DialogFragment {

    /**
     * Null until onCreateView succeeds; outside code checks this before touching views.
     */
    public TextItemBinding binding;
    /**
     * Static, so it is shared by all instances and can be set before the dialog exists; until then
     * the price text is empty.
     */
    public static String htmlText = "";
    /**
     * Confirm casts this to TalkActivity.UnlockPhotoListener, so any listener set here must
     * implement that type.
     */
    public UnlockListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the style to apply.
        setStyle(STYLE_NO_TITLE, ResStyle.UnlockPictureDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResLayout.dialog_buy_photo, container, false);
        // id always holds the last ID looked up, so the exception names the first view missing,
        // for example tv_confirm.
        int id;
        id = ResId.tv_cancel;
        TextView tvCancel = (TextView)view.findViewById(id);
        if (tvCancel != null) {
            id = ResId.tv_confirm;
            TextView tvConfirm = (TextView)view.findViewById(id);
            if (tvConfirm != null) {
                id = ResId.tv_price_info;
                TextView tvPriceInfo = (TextView)view.findViewById(id);
                if (tvPriceInfo != null) {
                    // Maps cancel to titleText, confirm to subtitleText and price info to
                    // timeText; the layout root must be a RelativeLayout for the cast to work.
                    binding = new TextItemBinding(
                            (RelativeLayout) view,
                            tvCancel,
                            tvConfirm,
                            tvPriceInfo);
                    binding.timeText.setText(Html.fromHtml(htmlText));
                    binding.titleText.setOnClickListener(this::onCancelClick);
                    binding.subtitleText.setOnClickListener(v -> {
                        // Dismisses before notifying, so the listener runs with the dialog already
                        // closing.
                        dismiss();
                        if (listener != null) {
                            ((TalkActivity.UnlockPhotoListener)listener).onConfirm(v);
                        }
                    });
                    return binding.rootView;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onCancelClick(View v) {
        dismiss();
    }

    public interface UnlockListener {

    }


    @Override
    public void onStart() {
        super.onStart();
        // getDialog is read after super.onStart, once the dialog and its window exist.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dim flag is set but the amount is 0, so nothing behind the dialog is darkened.
        lp.dimAmount = 0;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.gravity = Gravity.CENTER;
        // Both dimensions match the parent, so the window covers the screen and the content is
        // centered inside it.
        lp.width = lp.MATCH_PARENT;
        lp.height = lp.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
