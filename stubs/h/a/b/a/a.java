// Stand-in for the R8 outline class h.a.b.a.a (compiler output: short shared sequences that R8 moved
// out of the app's methods), with the sequences its callers use. common.util.StringUtils holds the
// same shapes under readable names for the rest of the code.
package h.a.b.a;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.raltavik.tinkme.common.view.PageStateView;

import app.im.bootstrap.ToastUtils;
import h.q.a.r.a.request.ValueRequest;

public class a {
    public static void b0(StringBuilder builder, Object value, String suffix, TextView view) {
        view.setText(builder.append(value).append(suffix).toString());
    }

    public static void O(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    public static ValueRequest c(PageStateView stateView) {
        stateView.showLoading();
        return new ValueRequest();
    }

    public static StringBuilder J(String start) {
        return new StringBuilder(start);
    }

    public static void a0(String prefix, Object value, String className, String method, int code) {
        ToastUtils.logError(className, method, code, prefix + value);
    }

    public static void h0(StringBuilder builder, String message, String className, String method, int code) {
        ToastUtils.logError(className, method, code, builder.append(message).toString());
    }

    public static String l(EditText editText) {
        return editText.getText().toString();
    }

    public static String z(String first, String second) {
        return first + second;
    }

    public static String k(Context context, StringBuilder builder, String suffix) {
        return builder.append(context.getPackageName()).append(suffix).toString();
    }
}
