/*
 * AvatarWaitDialog and MatchSuccessDialog call this from their own onDismiss.
 */
package app.match.dialog2;

/**
 * 弹窗关闭时的回调接口
 */
public interface DismissListener {
    void onDismiss();
}
