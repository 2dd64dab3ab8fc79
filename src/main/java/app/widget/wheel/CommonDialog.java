/*
 * Shows the common_dialog layout in a Dialog whose window has a transparent background and no
 * visible dimming, and which is not dismissed by touches outside it.
 */
package app.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.raltavik.tinkme.R;

/**
 * 公用对话框
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // FLAG_DIM_BEHIND is set, but with an amount of 0, so nothing behind the dialog is visibly
        // darkened.
        params.dimAmount = 0f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // A color of 0 is fully transparent, so only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(params);

    }
}
