// Default header creator of the refresh layout replacement (see h.o.a.a.c.a).
package h.o.a.a.c.e;

import android.content.Context;

import h.o.a.a.c.b.d;
import h.o.a.a.c.b.f_2;

public interface c {
    d a(Context context, f_2 layout);
}
