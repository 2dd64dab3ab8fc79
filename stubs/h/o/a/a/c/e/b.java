// Default footer creator of the refresh layout replacement (see h.o.a.a.c.a).
package h.o.a.a.c.e;

import android.content.Context;

import h.o.a.a.c.b.f_2;

public interface b {
    h.o.a.a.c.b.c a(Context context, f_2 layout);
}
