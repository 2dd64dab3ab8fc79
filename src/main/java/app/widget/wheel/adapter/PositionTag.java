/*
 * BaseViewHolder2.onClick casts its tag to this class and reads the adapter and position from it.
 */
package app.widget.wheel.adapter;

/**
 * tag中带有适配器和viewType信息
 *
 */
public class PositionTag implements BaseViewHolder2.ViewTag {
    public final int position;
    public final BaseListAdapter adapter;

    public PositionTag(BaseListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
