/*
 * Every constant holds the same int as the R.layout field with the same name, so code can take
 * layout ids from here instead of from R. The set covers the video call screen, several dialogs,
 * list items with their pages and points, and floating windows and notifications.
 */
package app;

/**
 * Names of the app's layout resources, forwarding to R.
 */
public class ResLayout {
    public static final int activity_agora_video = R.layout.activity_agora_video;
    public static final int dialog_buy_photo = R.layout.dialog_buy_photo;
    public static final int dialog_confirm = R.layout.dialog_confirm;
    public static final int dialog_gift = R.layout.dialog_gift;
    public static final int item_contact = R.layout.item_contact;
    public static final int item_emoji = R.layout.item_emoji;
    /**
     * The emoji and gift sets each come as three layouts: an item, a page that holds items, and a
     * point.
     */
    public static final int item_emoji_page = R.layout.item_emoji_page;
    public static final int item_emoji_point = R.layout.item_emoji_point;
    public static final int item_gift = R.layout.item_gift;
    public static final int item_gift_page = R.layout.item_gift_page;
    public static final int item_gift_point = R.layout.item_gift_point;
    public static final int item_msg_qa_answer = R.layout.item_msg_qa_answer;
    public static final int item_rv_ask_gift = R.layout.item_rv_ask_gift;
    public static final int layout_audio_float_window_screen = R.layout.layout_audio_float_window_screen;
    /**
     * The in-app floating notification has two layouts, black and white, with one constant for
     * each.
     */
    public static final int layout_float_notification_in_app_black = R.layout.layout_float_notification_in_app_black;
    public static final int layout_float_notification_in_app_white = R.layout.layout_float_notification_in_app_white;
    public static final int layout_video_float_window = R.layout.layout_video_float_window;
}
