// Classic refresh footer of the refresh layout replacement (see h.o.a.a.c.a): a spinner.
package h.o.a.a.a;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import h.o.a.a.c.b.c;

public class a extends ProgressBar implements c {
    public a(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
