// Refresh footer of the refresh layout replacement (see h.o.a.a.c.a): a view.
package h.o.a.a.c.b;

import android.view.View;

public interface c {
    View getView();
}
