// Short name of AndroidX's AlertDialog with its Builder (a) as the contact list's delete dialog reaches
// into them: the Builder's parameters (a) are set field by field, a() creates the dialog. Hands on to
// androidx.appcompat.app.AlertDialog.
package f.b.k;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class h_2 {
    public final AlertDialog dialog;

    public h_2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class a {
        public final Context context;
        public final int theme;
        public final AlertController.b a = new AlertController.b();

        public a(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        /** create(): the view (t) unless a layout (s) is given, and whether it can be cancelled (m). */
        public h_2 a() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, theme).setCancelable(a.m);
            if (a.t != null) {
                builder.setView(a.t);
            } else if (a.s != 0) {
                builder.setView(a.s);
            }
            return new h_2(builder.create());
        }
    }
}
