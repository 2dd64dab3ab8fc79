/*
 * A dialog that shows only a ProgressBar and has no title. showOnce and dismissIfShowing check
 * isShowing, so repeated calls from the base screens change nothing.
 */
package mvp.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The modal spinner of BaseActivity and BaseFragment; it cannot be cancelled by the user.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    /** Shows the dialog unless it already shows. */
    public void showOnce() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
