package app.widget.wheel;

/**
 * wheel item数据类
 *
 */
public interface WheelItem {

}
