/*
 * Every constant holds the same int as the R.string field with the same name, so string ids for
 * calls, chat, blocking, VIP and payment can be read from here instead of from R.
 */
package app;

/**
 * Names of the app's string resources, forwarding to R.
 */
public class ResString {
    /**
     * answer_ing and talk_ing sit apart from the avcall_ and avchat_ entries below, which name how
     * a call ended: rejected, not picked up or finished.
     */
    public static final int answer_ing = R.string.answer_ing;
    public static final int avcall_is_reject = R.string.avcall_is_reject;
    public static final int avcall_no_pick_up = R.string.avcall_no_pick_up;
    public static final int avchat_call_finish = R.string.avchat_call_finish;
    /**
     * The block result strings come as a success and a failure pair.
     */
    public static final int block_fail = R.string.block_fail;
    public static final int block_success = R.string.block_success;
    public static final int call_timeout = R.string.call_timeout;
    public static final int confirm_hung_up = R.string.confirm_hung_up;
    public static final int diamond_is_not_enough = R.string.diamond_is_not_enough;
    public static final int each_min = R.string.each_min;
    public static final int get_vip_failed = R.string.get_vip_failed;
    public static final int hint_need_location_permission = R.string.hint_need_location_permission;
    public static final int invite_4_video = R.string.invite_4_video;
    /**
     * lockchat_cancel and lockchat_ok are a matching pair of entries.
     */
    public static final int lockchat_cancel = R.string.lockchat_cancel;
    public static final int lockchat_ok = R.string.lockchat_ok;
    public static final int other_busy = R.string.other_busy;
    public static final int send_failed = R.string.send_failed;
    public static final int she_hung_up = R.string.she_hung_up;
    public static final int str_wait_for_an_answer = R.string.str_wait_for_an_answer;
    public static final int talk_ing = R.string.talk_ing;
    public static final int tips = R.string.tips;
    public static final int vip_time_expired = R.string.vip_time_expired;
}
