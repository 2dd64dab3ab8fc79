// States of the refresh layout replacement (see h.o.a.a.c.a).
package h.o.a.a.c.c;

public enum b {
    None, Refreshing, Loading, RefreshFinish, LoadFinish
}
