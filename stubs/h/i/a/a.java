// Replacement for the RangeSeekBar library's range listener (short name as the app calls it): a(..) on each
// change of the values, b(..) when a drag starts, c(..) when it ends.
package h.i.a;

import com.jaygoo.widget.RangeSeekBar;

public interface a {
    void a(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void b(RangeSeekBar view, boolean isLeft);

    void c(RangeSeekBar view, boolean isLeft);
}
