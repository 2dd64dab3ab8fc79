// The range seek bar's change listener (see com.jaygoo.widget.RangeSeekBar) under its short name: a the
// range changed, b a thumb was pressed, c a thumb was let go.
package h.i.a;

import com.jaygoo.widget.RangeSeekBar;

public interface a {
    void a(RangeSeekBar view, float min, float max, boolean isFromUser);

    void b(RangeSeekBar view, boolean isLeft);

    void c(RangeSeekBar view, boolean isLeft);
}
