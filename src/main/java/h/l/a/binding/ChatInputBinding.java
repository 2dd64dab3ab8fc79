/*
 * Holds the views of the chat input bar, passed in once through the constructor and kept in final
 * fields; getRoot hands back the outer LinearLayout. No lookup or null check happens here, so any
 * null argument stays null in its field.
 */
package h.l.a.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.milero.michat.view.EmojiWidget;

public final class ChatInputBinding implements ViewBinding {

  
  public final LinearLayout rootView;

  
  /**
   * The send button is held on its own, and nothing in this class wires it to inputEdit.
   */
  public final Button sendButton;

  
  public final EmojiWidget emojiWidget;

  
  /**
   * The text field; counterText is a separate view, and nothing here links the two.
   */
  public final EditText inputEdit;

  
  public final ImageView galleryIcon;

  
  public final ImageView cameraIcon;

  
  public final ImageView voiceIcon;

  
  public final ImageView emojiIcon;

  
  /**
   * The five LinearLayout panels are separate from rootView, which is the only view getRoot
   * returns.
   */
  public final LinearLayout photoPanel;

  
  public final LinearLayout videoPanel;

  
  public final LinearLayout giftPanel;

  
  public final LinearLayout extraPanel;

  
  public final LinearLayout morePanel;

  
  public final TextView counterText;

  public ChatInputBinding(LinearLayout rootView,
      Button sendButton,
      EmojiWidget emojiWidget,
      EditText inputEdit,
      ImageView galleryIcon,
      ImageView cameraIcon,
      ImageView voiceIcon,
      ImageView emojiIcon,
      LinearLayout photoPanel,
      LinearLayout videoPanel,
      LinearLayout giftPanel,
      LinearLayout extraPanel,
      LinearLayout morePanel,
      TextView counterText) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.emojiWidget = emojiWidget;
    this.inputEdit = inputEdit;
    this.galleryIcon = galleryIcon;
    this.cameraIcon = cameraIcon;
    this.voiceIcon = voiceIcon;
    this.emojiIcon = emojiIcon;
    this.photoPanel = photoPanel;
    this.videoPanel = videoPanel;
    this.giftPanel = giftPanel;
    this.extraPanel = extraPanel;
    this.morePanel = morePanel;
    this.counterText = counterText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  
}
