/*
 * Holds direct references to every view of the chat screen so that code reaches them as fields,
 * with no repeated lookups. All fields are final and are set once in the constructor, and the root
 * is what getRoot returns to the ViewBinding contract. The input bar is not a plain view but a
 * nested ChatInputBinding, so its own views are reached through input, as EmojiPanelRunnable does.
 * Nothing here checks for null; whatever the caller passes is stored as it is.
 */
package app.chat.main.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import h.l.a.binding.ChatInputBinding;

/**
 * Binding for the chat screen (activity_talk): header, message list, input bar, record and Q&A
 * panels. TalkActivity looks the views up and passes them in layout order.
 */
public final class ActivityTalkBinding implements ViewBinding {
    /**
     * The top LinearLayout of the screen, and the view that getRoot returns.
     */
    public final LinearLayout root;
    /**
     * The audio and video call entries each have an icon, an animation image and an enclosing
     * RelativeLayout, and those layouts are the views MessageChildClickListener hands to
     * TalkActivity.onClick.
     */
    public final ImageView audioTalkIcon;
    public final ImageView audioTalkAnim;
    public final ImageView backNav;
    public final ImageView head;
    public final ImageView onlineIcon;
    public final ImageView option;
    public final ImageView recordMax;
    public final ImageView recordStatus;
    public final ImageView videoTalkIcon;
    public final ImageView videoTalkAnim;
    /**
     * A binding, not a view: the input bar's views are reached through it, such as giftPanel,
     * emojiIcon, videoPanel and sendButton.
     */
    public final ChatInputBinding input;
    public final LinearLayout headInfo;
    public final LinearLayout headNav;
    public final LinearLayout novipLayout;
    public final LinearLayout onlineLayout;
    public final LinearLayout recordLayout;
    public final LinearLayout waitingLayout;
    /**
     * Two RecyclerViews exist, this message list and answerRecycler, and refreshLayout is the
     * pull-to-refresh wrapper.
     */
    public final RecyclerView recyclerView;
    public final RelativeLayout audioTalkLayout;
    public final RelativeLayout novipOutLayout;
    public final RelativeLayout qaLayout;
    public final RelativeLayout videoTalkLayout;
    public final RecyclerView answerRecycler;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView inputingText;
    public final TextView nicknameText;
    public final TextView onlineText;
    public final TextView questionText;
    public final TextView recordStatusText;
    public final TextView remindText;
    public final TextView tradeTipsText;
    public final TextView waitingText;

    /**
     * Many arguments share a type, including eleven ImageViews and seven TextViews, so two swapped
     * in the call still compile and bind the wrong views. Keep the order the same as the field
     * order.
     */
    public ActivityTalkBinding(LinearLayout root, ImageView audioTalkIcon, ImageView audioTalkAnim, ImageView backNav, ImageView head, ImageView onlineIcon, ImageView option, ImageView recordMax, ImageView recordStatus, ImageView videoTalkIcon, ImageView videoTalkAnim, ChatInputBinding input, LinearLayout headInfo, LinearLayout headNav, LinearLayout novipLayout, LinearLayout onlineLayout, LinearLayout recordLayout, LinearLayout waitingLayout, RecyclerView recyclerView, RelativeLayout audioTalkLayout, RelativeLayout novipOutLayout, RelativeLayout qaLayout, RelativeLayout videoTalkLayout, RecyclerView answerRecycler, SwipeRefreshLayout refreshLayout, TextView inputingText, TextView nicknameText, TextView onlineText, TextView questionText, TextView recordStatusText, TextView remindText, TextView tradeTipsText, TextView waitingText) {
        this.root = root;
        this.audioTalkIcon = audioTalkIcon;
        this.audioTalkAnim = audioTalkAnim;
        this.backNav = backNav;
        this.head = head;
        this.onlineIcon = onlineIcon;
        this.option = option;
        this.recordMax = recordMax;
        this.recordStatus = recordStatus;
        this.videoTalkIcon = videoTalkIcon;
        this.videoTalkAnim = videoTalkAnim;
        this.input = input;
        this.headInfo = headInfo;
        this.headNav = headNav;
        this.novipLayout = novipLayout;
        this.onlineLayout = onlineLayout;
        this.recordLayout = recordLayout;
        this.waitingLayout = waitingLayout;
        this.recyclerView = recyclerView;
        this.audioTalkLayout = audioTalkLayout;
        this.novipOutLayout = novipOutLayout;
        this.qaLayout = qaLayout;
        this.videoTalkLayout = videoTalkLayout;
        this.answerRecycler = answerRecycler;
        this.refreshLayout = refreshLayout;
        this.inputingText = inputingText;
        this.nicknameText = nicknameText;
        this.onlineText = onlineText;
        this.questionText = questionText;
        this.recordStatusText = recordStatusText;
        this.remindText = remindText;
        this.tradeTipsText = tradeTipsText;
        this.waitingText = waitingText;
    }

    @Override
    public View getRoot() {
        // Returns the root given at construction, never a new view.
        return root;
    }
}
