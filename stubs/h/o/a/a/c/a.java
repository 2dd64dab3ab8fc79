// Replacement for the refresh layout library (SmartRefreshLayout; its AARs on Maven Central are built
// against the old support library and do not load with AndroidX) under the short names the app's code
// uses. a keeps the default header and footer creators that App registers; MiloRefreshLayout (the app's
// refresh layout, on AndroidX's SwipeRefreshLayout) shows the footer they create while it loads more.
package h.o.a.a.c;

public class a {
    public static h.o.a.a.c.e.c headerCreator;
    public static h.o.a.a.c.e.b footerCreator;

    public static void setDefaultRefreshHeaderCreator(h.o.a.a.c.e.c creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(h.o.a.a.c.e.b creator) {
        footerCreator = creator;
    }
}
