/*
 * Gives typed access to every view of the personal information screen layout. inflate builds the
 * layout without a parent, then finds each required child by id in a fixed order. The first id not
 * found ends the search and is named in a NullPointerException; only when all are found does it
 * pass them to the constructor. One child is not stored directly but is handed to
 * ImgItemBinding.inflate, and the resulting nested binding is kept instead. getRoot returns the
 * inflated RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltavik.tinkme.R;

/**
 * When built through inflate every field is non-null, since inflate throws before construction if
 * any view is absent; the public constructor itself checks nothing.
 */
public final class PersonalInformationBinding implements ViewBinding {
  /**
   * The same view that inflate created from the layout resource, cast to RelativeLayout.
   */
  public final RelativeLayout rootView;

  public final ImageView ivBackUp;

  public final ImageView ivCountry;

  public final ImageView ivHi;

  public final ImageView ivMore;

  public final ImageView ivMsg;

  public final ImageView ivOperationGuide;

  public final ImageView ivPhotoBg;

  public final ImageView ivSex;

  public final ImageView ivVideoTalk;

  public final ImageView ivVideoTalkAnim;

  public final LinearLayout llAge;

  public final LinearLayout llAgeSexCountry;

  public final LinearLayout llGift;

  public final LinearLayout llId;

  public final LinearLayout llInformation;

  public final LinearLayout llOnline;

  public final LinearLayout llPhoto;

  public final LinearLayout llVideo;

  public final ProgressBar progress;

  public final RelativeLayout rlGuide;

  public final RelativeLayout rlGuideVideo;

  public final RelativeLayout rlHeader;

  /**
   * Unlike its neighbours this field holds a binding, not a view: the container found under
   * rl_network is passed to ImgItemBinding.inflate and the result is kept here.
   */
  public final ImgItemBinding networkState;

  public final RelativeLayout rlTop;

  public final RelativeLayout rlVideoTalk;

  /**
   * The three RecyclerViews below are only referenced; adapters and layout managers are not set
   * anywhere in this class.
   */
  public final RecyclerView rvGifts;

  public final RecyclerView rvPhoto;

  public final RecyclerView rvVideo;

  public final NestedScrollView slContent;

  public final TextView tvAgeSex;

  public final TextView tvBrith;

  public final TextView tvGift;

  public final TextView tvGiftNum;

  public final TextView tvGiftRight;

  public final TextView tvHeight;

  public final TextView tvId;

  public final TextView tvLastOnlineTime;

  public final TextView tvNickname;

  public final TextView tvState;

  public final TextView tvTotalReceived;

  public final TextView tvUserName;

  public final TextView tvWeight;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  public final View viewState;

  /**
   * Parameters follow the same order as the fields; many share a type, so a swapped pair of
   * TextViews or LinearLayouts would compile yet bind the wrong views.
   */
  public PersonalInformationBinding(RelativeLayout rootView, ImageView ivBackUp,
      ImageView ivCountry, ImageView ivHi, ImageView ivMore, ImageView ivMsg,
      ImageView ivOperationGuide, ImageView ivPhotoBg, ImageView ivSex, ImageView ivVideoTalk,
      ImageView ivVideoTalkAnim, LinearLayout llAge, LinearLayout llAgeSexCountry,
      LinearLayout llGift, LinearLayout llId, LinearLayout llInformation, LinearLayout llOnline,
      LinearLayout llPhoto, LinearLayout llVideo, ProgressBar progress, RelativeLayout rlGuide,
      RelativeLayout rlGuideVideo, RelativeLayout rlHeader, ImgItemBinding networkState,
      RelativeLayout rlTop, RelativeLayout rlVideoTalk, RecyclerView rvGifts, RecyclerView rvPhoto,
      RecyclerView rvVideo, NestedScrollView slContent, TextView tvAgeSex, TextView tvBrith,
      TextView tvGift, TextView tvGiftNum, TextView tvGiftRight, TextView tvHeight, TextView tvId,
      TextView tvLastOnlineTime, TextView tvNickname, TextView tvState, TextView tvTotalReceived,
      TextView tvUserName, TextView tvWeight, View viewState) {
    // Each assignment only copies the reference; the views stay in the inflated tree under
    // rootView.
    this.rootView = rootView;
    this.ivBackUp = ivBackUp;
    this.ivCountry = ivCountry;
    this.ivHi = ivHi;
    this.ivMore = ivMore;
    this.ivMsg = ivMsg;
    this.ivOperationGuide = ivOperationGuide;
    this.ivPhotoBg = ivPhotoBg;
    this.ivSex = ivSex;
    this.ivVideoTalk = ivVideoTalk;
    this.ivVideoTalkAnim = ivVideoTalkAnim;
    this.llAge = llAge;
    this.llAgeSexCountry = llAgeSexCountry;
    this.llGift = llGift;
    this.llId = llId;
    this.llInformation = llInformation;
    this.llOnline = llOnline;
    this.llPhoto = llPhoto;
    this.llVideo = llVideo;
    this.progress = progress;
    this.rlGuide = rlGuide;
    this.rlGuideVideo = rlGuideVideo;
    this.rlHeader = rlHeader;
    this.networkState = networkState;
    this.rlTop = rlTop;
    this.rlVideoTalk = rlVideoTalk;
    this.rvGifts = rvGifts;
    this.rvPhoto = rvPhoto;
    this.rvVideo = rvVideo;
    this.slContent = slContent;
    this.tvAgeSex = tvAgeSex;
    this.tvBrith = tvBrith;
    this.tvGift = tvGift;
    this.tvGiftNum = tvGiftNum;
    this.tvGiftRight = tvGiftRight;
    this.tvHeight = tvHeight;
    this.tvId = tvId;
    this.tvLastOnlineTime = tvLastOnlineTime;
    this.tvNickname = tvNickname;
    this.tvState = tvState;
    this.tvTotalReceived = tvTotalReceived;
    this.tvUserName = tvUserName;
    this.tvWeight = tvWeight;
    this.viewState = viewState;
  }

  /**
   * Returns the field directly, so every call yields the same view object.
   */
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no parent, so the result is never attached anywhere and the caller must add or set the
   * root view itself.
   */
  public static PersonalInformationBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root view's own layout attributes from the XML are not turned into
    // LayoutParams, because there is no parent to build them against.
    View rootView = inflater.inflate(R.layout.activity_personal_information, null, false);
    // id always holds the resource id of the lookup in progress, so when the block is left the
    // failure path knows which view was absent.
    int id;
    // Leaving this block early means the view with "id" was not found.
    missingId: {
      // Each step sets id before searching; if the assignment came after the search, a miss would
      // report the previous view's name instead.
      id = R.id.iv_backUp;
      ImageView ivBackUp = rootView.findViewById(R.id.iv_backUp);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = rootView.findViewById(R.id.iv_country);
      if (ivCountry == null) {
        break missingId;
      }

      // Checks run strictly in this order and stop at the first miss: if iv_hi and tv_id were both
      // absent, id would still be R.id.iv_hi when the block exits, so only iv_hi would be named.
      id = R.id.iv_hi;
      ImageView ivHi = rootView.findViewById(R.id.iv_hi);
      if (ivHi == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(R.id.iv_more);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = rootView.findViewById(R.id.iv_msg);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_operationGuide;
      ImageView ivOperationGuide = rootView.findViewById(R.id.iv_operationGuide);
      if (ivOperationGuide == null) {
        break missingId;
      }

      id = R.id.iv_photoBg;
      ImageView ivPhotoBg = rootView.findViewById(R.id.iv_photoBg);
      if (ivPhotoBg == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = rootView.findViewById(R.id.iv_sex);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.iv_video_talk;
      ImageView ivVideoTalk = rootView.findViewById(R.id.iv_video_talk);
      if (ivVideoTalk == null) {
        break missingId;
      }

      id = R.id.iv_video_talk_anim;
      ImageView ivVideoTalkAnim = rootView.findViewById(R.id.iv_video_talk_anim);
      if (ivVideoTalkAnim == null) {
        break missingId;
      }

      // The local's declared type must match the widget in the XML, because findViewById's generic
      // result is cast on assignment and a mismatch throws ClassCastException rather than reaching
      // the missing-view path.
      id = R.id.ll_age;
      LinearLayout llAge = rootView.findViewById(R.id.ll_age);
      if (llAge == null) {
        break missingId;
      }

      id = R.id.ll_ageSexCountry;
      LinearLayout llAgeSexCountry = rootView.findViewById(R.id.ll_ageSexCountry);
      if (llAgeSexCountry == null) {
        break missingId;
      }

      id = R.id.ll_gift;
      LinearLayout llGift = rootView.findViewById(R.id.ll_gift);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.ll_id;
      LinearLayout llId = rootView.findViewById(R.id.ll_id);
      if (llId == null) {
        break missingId;
      }

      id = R.id.ll_information;
      LinearLayout llInformation = rootView.findViewById(R.id.ll_information);
      if (llInformation == null) {
        break missingId;
      }

      id = R.id.ll_online;
      LinearLayout llOnline = rootView.findViewById(R.id.ll_online);
      if (llOnline == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayout llPhoto = rootView.findViewById(R.id.ll_photo);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = rootView.findViewById(R.id.ll_video);
      if (llVideo == null) {
        break missingId;
      }

      // findViewById searches the whole inflated tree, so these ids may sit at any depth beneath
      // the root, not only as its direct children.
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_guide;
      RelativeLayout rlGuide = rootView.findViewById(R.id.rl_guide);
      if (rlGuide == null) {
        break missingId;
      }

      id = R.id.rl_guideVideo;
      RelativeLayout rlGuideVideo = rootView.findViewById(R.id.rl_guideVideo);
      if (rlGuideVideo == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(R.id.rl_header);
      if (rlHeader == null) {
        break missingId;
      }

      // Looked up as a plain View: the only check here is that the container exists, and it is
      // then only passed on to ImgItemBinding.inflate.
      id = R.id.rl_network;
      View rlNetwork = rootView.findViewById(R.id.rl_network);
      if (rlNetwork == null) {
        break missingId;
      }
      // This call runs before the remaining lookups, so any failure inside it surfaces before any
      // view after rl_network is checked.
      ImgItemBinding networkState = ImgItemBinding.inflate(rlNetwork);

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(R.id.rl_top);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_video_talk;
      RelativeLayout rlVideoTalk = rootView.findViewById(R.id.rl_video_talk);
      if (rlVideoTalk == null) {
        break missingId;
      }

      id = R.id.rv_gifts;
      RecyclerView rvGifts = rootView.findViewById(R.id.rv_gifts);
      if (rvGifts == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = rootView.findViewById(R.id.rv_photo);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = rootView.findViewById(R.id.rv_video);
      if (rvVideo == null) {
        break missingId;
      }

      // slContent is a NestedScrollView, which can hold only one direct child.
      id = R.id.sl_content;
      NestedScrollView slContent = rootView.findViewById(R.id.sl_content);
      if (slContent == null) {
        break missingId;
      }

      id = R.id.tv_ageSex;
      TextView tvAgeSex = rootView.findViewById(R.id.tv_ageSex);
      if (tvAgeSex == null) {
        break missingId;
      }

      id = R.id.tv_brith;
      TextView tvBrith = rootView.findViewById(R.id.tv_brith);
      if (tvBrith == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      TextView tvGift = rootView.findViewById(R.id.tv_gift);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_giftNum;
      TextView tvGiftNum = rootView.findViewById(R.id.tv_giftNum);
      if (tvGiftNum == null) {
        break missingId;
      }

      id = R.id.tv_giftRight;
      TextView tvGiftRight = rootView.findViewById(R.id.tv_giftRight);
      if (tvGiftRight == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = rootView.findViewById(R.id.tv_height);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(R.id.tv_id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_lastOnlineTime;
      TextView tvLastOnlineTime = rootView.findViewById(R.id.tv_lastOnlineTime);
      if (tvLastOnlineTime == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(R.id.tv_nickname);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(R.id.tv_state);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_totalReceived;
      TextView tvTotalReceived = rootView.findViewById(R.id.tv_totalReceived);
      if (tvTotalReceived == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = rootView.findViewById(R.id.tv_userName);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = rootView.findViewById(R.id.tv_weight);
      if (tvWeight == null) {
        break missingId;
      }

      // Last of the required ids; reaching the return below means every earlier lookup found its
      // view.
      id = R.id.view_state;
      View viewState = rootView.findViewById(R.id.view_state);
      if (viewState == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found, so a layout whose
      // root is another type fails here with ClassCastException, not with the missing-view
      // message.
      return new PersonalInformationBinding((RelativeLayout) rootView, ivBackUp, ivCountry, ivHi,
          ivMore, ivMsg, ivOperationGuide, ivPhotoBg, ivSex, ivVideoTalk, ivVideoTalkAnim, llAge,
          llAgeSexCountry, llGift, llId, llInformation, llOnline, llPhoto, llVideo, progress,
          rlGuide, rlGuideVideo, rlHeader, networkState, rlTop, rlVideoTalk, rvGifts, rvPhoto,
          rvVideo, slContent, tvAgeSex, tvBrith, tvGift, tvGiftNum, tvGiftRight, tvHeight, tvId,
          tvLastOnlineTime, tvNickname, tvState, tvTotalReceived, tvUserName, tvWeight, viewState);
    }
    // getResourceName turns the numeric id into its package:type/name text, so the message names
    // the missing view, for example one ending in id/iv_hi.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
