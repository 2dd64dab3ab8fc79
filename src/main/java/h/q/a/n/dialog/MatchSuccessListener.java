package h.q.a.n.dialog;

/**
 * 弹窗监听
 */

public interface MatchSuccessListener {
}
