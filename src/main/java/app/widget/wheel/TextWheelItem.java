/*
 * Wraps one string as a wheel entry; text is public and can be changed after construction.
 */
package app.widget.wheel;

/**
 * 文本类型wheel item
 *
 */
public class TextWheelItem implements WheelItem {

    /**
     * wheel item文本
     */
    public String text;

    public TextWheelItem(String text) {
        this.text = text;
    }
}
