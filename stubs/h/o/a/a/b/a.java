// Classic refresh header of the refresh layout replacement (see h.o.a.a.c.a): a spinner.
package h.o.a.a.b;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import h.o.a.a.c.b.d;

public class a extends ProgressBar implements d {
    public a(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
