/*
 * Shows the messages of one chat as RecyclerView rows, built on BaseChatAdapter's multi-type
 * delegate support and the NIM SDK message model. The delegate built in the constructor gives each
 * IMMessage a row type from its message kind, its direction and, for custom messages, its
 * attachment class. convert() then fills the row for that type and finishes with steps shared by
 * every row: avatars, the time header, draft hiding, send status and a last-row callback to the
 * dispatcher. Attachments that are not on the device are fetched through downloadAttachment2(),
 * and the callbacks passed to it receive the row's views. Voice rows read the ShortAudioPlayer
 * singleton, and playVoice() rebinds every row so their icons follow the player.
 */
package app.chat.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltavik.tinkme.home.activity.ImageReviewActivity;
import com.milero.michat.ui.TalkActivity;
import com.raltavik.tinkme.video.activity.VideoActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import androidx.fragment.app.FragmentActivity;

import app.R;
import h.l.a.binding.ChatItemBinding;
import h.l.a.binding.StatusItemBinding;
import h.l.a.client.ImagePreloader;
import app.core.Logger;
import app.audio.headset.MessageConsumer;
import app.audio.headset.ResourceUtils;
import app.audio.player.BasePlayer;
import app.audio.player.ShortAudioPlayer;
import app.call.model.CallState;
import app.core.Dispatcher;
import app.core.DisplayConfig;
import app.message.attachment.AnswerAttachment;
import app.message.attachment.CallRecordAttachment;
import app.message.attachment.GiftAttachment;
import app.message.attachment.GiftListAttachment;
import app.message.attachment.LocationAttachment;
import app.message.attachment.PhotoAttachment;
import app.message.attachment.PictureScoreAttachment;
import app.message.attachment.QuestionAttachment;
import app.model.UserDetail;
import common.util.StringUtils;
import static common.util.CallActions.CallLauncher;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 消息列表 Adapter
 */

public class MessageAdapter extends BaseDelegateMultiAdapter {
    /**
     * Optional link back to the chat screen. It may be null, and convert() then skips its
     * callbacks; when set, it is cast to TalkActivity.TalkDispatcher, so it must be that type or
     * binding throws ClassCastException.
     */
    public Dispatcher dispatcher;
    /**
     * Supplies the avatar shown in iv_head on every row, the city in the gift text and the avatar
     * on the location row: a title of "1" picks the male placeholder, anything else the female
     * one, and constellation is passed as the image source.
     */
    public final UserDetail selfUser;
    public final UserDetail otherUser;
    /**
     * Serves as the context for every image load, for the gift grid's GridLayoutManager and for
     * the Glide request on robot image rows.
     */
    public final FragmentActivity requestManager;
    public final MessageConsumer config;
    /**
     * Read only when a location row (type 18) binds, so after changing it the rows must be rebound
     * to show the new state.
     */
    public boolean isVip = false;
    /** The adapter's rows, as the chat screen adds, finds and replaces them. */
    public final List<IMMessage> messages = getData();

    /**
     * All four arguments are stored as given; the row-type delegate must be installed before any
     * row is created, which is why it is built here.
     */
    public MessageAdapter(FragmentActivity requestManager, UserDetail selfUser, UserDetail otherUser, MessageConsumer config) {
        this.requestManager = requestManager;
        this.selfUser = selfUser;
        this.otherUser = otherUser;
        this.config = config;
        // The keys are the item view types that convert() switches on, and each maps to the layout
        // inflated for it. A key added here needs a matching case in convert(), or it binds only through
        // the default branch. Type 4 reuses the right-hand text layout, which is why convert() binds it
        // with ChatItemBinding.
        BaseMultiTypeDelegate<IMMessage> r = new BaseMultiTypeDelegate<IMMessage>() {
            // Each message gets the row type of its kind and side: the peer's (In) on the left,
            // one's own on the right. Kinds without a row of their own show as unknown (0).
            @Override
            public int getItemType(List<? extends IMMessage> data, int position) {
                // Direction is read once, and only text, image, audio, avchat and gift rows use
                // it; video always maps to 16 and the other custom kinds have a left-side row
                // only.
                IMMessage message = data.get(position);
                boolean in = message.getDirect() == MsgDirectionEnum.In;
                MsgAttachment attachment = message.getAttachment();
                switch (message.getMsgType()) {
                    case text: return in ? 1 : 2;
                    case image: return in ? 5 : 6;
                    case audio: return in ? 10 : 11;
                    case video: return 16;
                    case avchat: return in ? 7 : 8;
                    // The instanceof checks run in order, so the first class that matches picks
                    // the type; for example a GiftAttachment received from the peer gives 12 and
                    // one sent gives 13.
                    case custom:
                        if (attachment instanceof QuestionAttachment) return 3;
                        if (attachment instanceof AnswerAttachment) return 4;
                        if (attachment instanceof CallRecordAttachment) return 9;
                        if (attachment instanceof GiftAttachment) return in ? 12 : 13;
                        if (attachment instanceof PhotoAttachment) return 14;
                        if (attachment instanceof GiftListAttachment) return 15;
                        if (attachment instanceof LocationAttachment) return 18;
                        if (attachment instanceof PictureScoreAttachment) return 20;
                        // A custom message whose attachment is null or of a class not listed here
                        // is shown with the unknown layout.
                        return 0;
                    default:
                        return 0;
                }
            }
        };
        // Type 0 gets no binding in convert() beyond the steps shared by all rows.
        r.addItemType(0, R.layout.item_msg_unkown);//未知类型
        r.addItemType(1, R.layout.item_msg_text_left);//文字类型,左
        r.addItemType(2, R.layout.item_msg_text_right);//文字类型,右
        r.addItemType(9, R.layout.item_msg_av_robot_left);//机器人音视频,左
        r.addItemType(14, R.layout.item_msg_robot_image_left);//机器人图片,左
        r.addItemType(3, R.layout.item_msg_qa_left);//常见问题,左
        r.addItemType(5, R.layout.item_msg_image_left);//图片类型,左
        r.addItemType(6, R.layout.item_msg_image_right);//图片类型,右
        r.addItemType(10, R.layout.item_msg_voice_left);//语音类型,左
        r.addItemType(11, R.layout.item_msg_voice_right);//语音类型,右
        r.addItemType(4, R.layout.item_msg_text_right);//常见问题回答,右
        r.addItemType(7, R.layout.item_msg_av_left);//音视频聊天,左
        r.addItemType(8, R.layout.item_msg_av_right);//音视频聊天,右
        r.addItemType(12, R.layout.item_msg_gift_left);//收到礼物,左
        r.addItemType(13, R.layout.item_msg_gift_right);//发送礼物,右
        r.addItemType(15, R.layout.item_msg_ask_gift_left);//索要礼物,左
        r.addItemType(16, R.layout.item_msg_video_left);//短视频消息,左
        r.addItemType(18, R.layout.item_msg_location_left);//新版地址消息,左
        r.addItemType(20, R.layout.item_msg_unlock_image_left);//解锁图片,左
        // From here the base adapter asks this delegate for each position's type and inflates the
        // layout registered for it.
        setMultiTypeDelegate(r);
    }

    /**
     * 图片消息文件状态更新
     */
    public final void updateFileStatus(BaseViewHolder helper, IMMessage item, int type) {
        // Callers must pass a row whose attachment is a FileAttachment, or the cast throws
        // ClassCastException.
        FileAttachment attachment = (FileAttachment) item.getAttachment();
        // The alert is changed only for one's own image (type 6) with neither a local file nor a
        // thumbnail; in any other case it keeps the visibility it had.
        if (type == 6 && TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {
            // 无缩略图发送失败时，显示alert
            ImageView alert = (ImageView) helper.getView(R.id.iv_alert);
            if (item.getAttachStatus() == AttachStatusEnum.fail || item.getStatus() == MsgStatusEnum.fail) {
                alert.setVisibility(View.VISIBLE);
            } else {
                alert.setVisibility(View.GONE);
            }
        }

        // A received image (5) shows pb_downing while the message is sending or its attachment is
        // transferring; one's own image (6) shows pb_sending only while the message itself is
        // sending, so an upload in the transferring state with status success hides it. Each
        // branch touches only one of the two bars, so each layout needs just its own.
        if (item.getStatus() == MsgStatusEnum.sending || (type == 5 && item.getAttachStatus() == AttachStatusEnum.transferring)) {
            if (type == 5) {
                helper.getView(R.id.pb_downing).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.pb_sending).setVisibility(View.VISIBLE);
            }
        } else {
            if (type == 5) {
                helper.getView(R.id.pb_downing).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.pb_sending).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 视频消息文件状态更新
     */
    public final void updateVideoStatus(BaseViewHolder helper, IMMessage item, int type) {
        // convert() calls this only for video rows, with type 16, so the pb_downing branch is the
        // one taken from there.
        FileAttachment attachment = (FileAttachment) item.getAttachment();
        if (type == 6 && TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {
            // 无缩略图发送失败时，显示alert
            ImageView alert = (ImageView) helper.getView(R.id.iv_alert);
            if (item.getAttachStatus() == AttachStatusEnum.fail || item.getStatus() == MsgStatusEnum.fail) {
                alert.setVisibility(View.VISIBLE);
            } else {
                alert.setVisibility(View.GONE);
            }
        }

        // The play icon is hidden while the progress bar shows, so the row never offers playback
        // during a transfer.
        ImageView imageView = (ImageView) helper.getView(R.id.iv_start);
        if (item.getStatus() == MsgStatusEnum.sending || (type == 16 && item.getAttachStatus() == AttachStatusEnum.transferring)) {
            imageView.setVisibility(View.GONE);
            if (type == 16) {
                helper.getView(R.id.pb_downing).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.pb_sending).setVisibility(View.VISIBLE);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (type == 16) {
                helper.getView(R.id.pb_downing).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.pb_sending).setVisibility(View.GONE);
            }
        }
    }

    public final void resetVoiceIcon(ImageView imageView, int viewType) {
        // A running frame animation is stopped before its drawable is replaced.
        if (imageView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
            animationDrawable.stop();
        }
        // Type 10 gets the left-hand still icon and any other type the right-hand one.
        imageView.setBackgroundResource(viewType == 10 ? R.drawable.ic_record_left3 : R.drawable.ic_record_right3);
    }

    /**
     * The base adapter calls this each time a row is bound or rebound, so every view whose state
     * depends on the message is set on both branches; a recycled row otherwise keeps what the
     * previous message left. After the per-type switch, the shared steps at the end run for every
     * row, and they override visibilities set earlier.
     */
    @Override
    public void convert(BaseViewHolder helper, Object o) {
        IMMessage item = (IMMessage) o;
        // The type is the one the delegate chose for this position, so it matches the layout
        // inflated for the holder.
        int type = helper.getItemViewType();
        // Used only by the video branch when it writes a generated thumbnail to disk.
        BufferedOutputStream bos = null;
        FileOutputStream fos;
        switch (type) {
            case 0:
                break;
            // In this case and the others like it, id always holds the view that was looked up
            // last, so if a lookup returns null the exception below names exactly that view; when
            // every view is found, the break leaves the switch and the throw is skipped.
            case 1: {
                // 逐个查找布局中必需的控件，缺失时抛出异常
                View itemView = helper.itemView;
                int id = R.id.iv_head;
                if (itemView.findViewById(id) != null) {
                    id = R.id.line;
                    View line = itemView.findViewById(id);
                    if (line != null) {
                        id = R.id.ll_content;
                        if (itemView.findViewById(id) != null) {
                            id = R.id.tv_content;
                            TextView tvContent = (TextView) itemView.findViewById(id);
                            if (tvContent != null) {
                                id = R.id.tv_content_translate;
                                TextView tvContentTranslate = (TextView) itemView.findViewById(id);
                                if (tvContentTranslate != null) {
                                    id = R.id.tv_time;
                                    if (itemView.findViewById(id) != null) {
                                        // The message text is set first; the translation below is
                                        // optional.
                                        tvContent.setText(item.getContent());
                                        // A translation is stored under the remote-extension key
                                        // "transformContent" and must be a String, or the cast
                                        // throws. The divider line and the translated text show
                                        // only when it is non-empty, and both are hidden when
                                        // there is no extension or no translation.
                                        Map<String, Object> remoteExtension = item.getRemoteExtension();
                                        if (remoteExtension != null) {
                                            String transformContent = (String) remoteExtension.get("transformContent");
                                            if (!TextUtils.isEmpty(transformContent)) {
                                                tvContentTranslate.setText(transformContent);
                                                line.setVisibility(View.VISIBLE);
                                                tvContentTranslate.setVisibility(View.VISIBLE);
                                            } else {
                                                line.setVisibility(View.GONE);
                                                tvContentTranslate.setVisibility(View.GONE);
                                            }
                                        } else {
                                            line.setVisibility(View.GONE);
                                            tvContentTranslate.setVisibility(View.GONE);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a required view is missing from the layout; the name of its
                // resource id is put in the message.
                String resourceName = itemView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Own text message: the same translation rule as the received text row, applied
            // through ChatItemBinding over the right-hand text layout.
            case 2:
                ChatItemBinding chatRobotRightItemBinding = ChatItemBinding.bind(helper.itemView);
                chatRobotRightItemBinding.contentText.setText(item.getContent());
                Map<String, Object> extension = item.getRemoteExtension();
                if (extension != null) {
                    String transformContent = (String) extension.get("transformContent");
                    if (!TextUtils.isEmpty(transformContent)) {
                        chatRobotRightItemBinding.translateText.setText(transformContent);
                        chatRobotRightItemBinding.line.setVisibility(View.VISIBLE);
                        chatRobotRightItemBinding.translateText.setVisibility(View.VISIBLE);
                    } else {
                        chatRobotRightItemBinding.line.setVisibility(View.GONE);
                        chatRobotRightItemBinding.translateText.setVisibility(View.GONE);
                    }
                } else {
                    chatRobotRightItemBinding.line.setVisibility(View.GONE);
                    chatRobotRightItemBinding.translateText.setVisibility(View.GONE);
                }
                break;
            // The question row never shows in the list: it is collapsed to zero height and hidden,
            // and the dispatcher is told whether to show the question elsewhere.
            case 3: {
                View itemView = helper.itemView;
                int id = R.id.iv_head;
                if (itemView.findViewById(id) != null) {
                    id = R.id.ll_content;
                    if (itemView.findViewById(id) != null) {
                        id = R.id.rv_answer;
                        if (itemView.findViewById(id) != null) {
                            id = R.id.tv_question;
                            if (itemView.findViewById(id) != null) {
                                id = R.id.tv_time;
                                if (itemView.findViewById(id) != null) {
                                    // The layout's root must be a LinearLayout, or this cast
                                    // throws.
                                    LinearLayout root = (LinearLayout) itemView;
                                    ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                                    layoutParams.height = 0;
                                    root.setLayoutParams(layoutParams);
                                    root.setVisibility(View.GONE);
                                    // 8 and 0 are the values of View.GONE and View.VISIBLE: only
                                    // when the question is the last row (position 9 of 10 rows,
                                    // say) is it shown through the dispatcher; otherwise it is
                                    // hidden.
                                    if (helper.getAdapterPosition() != getItemCount() - 1) {
                                        if (dispatcher != null) {
                                            ((TalkActivity.TalkDispatcher) dispatcher).setQuestionVisibility(8, item);
                                        }
                                    } else {
                                        if (dispatcher != null) {
                                            ((TalkActivity.TalkDispatcher) dispatcher).setQuestionVisibility(0, item);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                String resourceName = itemView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The answer row reports being last only once its message has settled as success or
            // fail, not while it is still sending; the shared last-row step at the end skips type
            // 4, so this is its only report.
            case 4:
                if (helper.getAdapterPosition() == getItemCount() - 1) {
                    MsgStatusEnum status = item.getStatus();
                    if (dispatcher != null && status.getValue() == MsgStatusEnum.success.getValue()) {
                        ((TalkActivity.TalkDispatcher) dispatcher).talkActivity.onLastItemBound();
                    } else if (dispatcher != null && status.getValue() == MsgStatusEnum.fail.getValue()) {
                        ((TalkActivity.TalkDispatcher) dispatcher).talkActivity.onLastItemBound();
                    }
                }
                // The binding is taken over the right-hand text layout registered for type 4, and
                // the attachment must be an AnswerAttachment.
                ChatItemBinding itemMsgQaRightBinding = ChatItemBinding.bind(helper.itemView);
                AnswerAttachment answerAttachment = (AnswerAttachment) item.getAttachment();
                itemMsgQaRightBinding.contentText.setText(answerAttachment.answer);
                break;
            // Both sides share this code and differ only in how updateFileStatus treats the type.
            case 5://image消息(左边)
            case 6://image消息(右边)
                int viewType = helper.getItemViewType();
                ImageView iv_image = helper.getView(R.id.iv_image);
                FileAttachment imageAttachment = (FileAttachment) item.getAttachment();
                String pathoo = imageAttachment.getPath();//原图路径
                String thumPath = imageAttachment.getThumbPath();//缩略图
                // The thumbnail is preferred over the full image, and either loads with 7 dp
                // corners; with neither, a placeholder is shown and a download starts only if the
                // attachment has finished transferring or is in its default state, which keeps a
                // row from starting a second download while one is under way.
                if (!TextUtils.isEmpty(thumPath)) {
                    CallLauncher.loadRoundedImage(requestManager, iv_image, thumPath, DisplayConfig.InstanceHolder.instance.dpToPx(7.0F), -1, -1);
                } else if (!TextUtils.isEmpty(pathoo)) {
                    CallLauncher.loadRoundedImage(requestManager, iv_image, pathoo, DisplayConfig.InstanceHolder.instance.dpToPx(7.0F), -1, -1);
                } else {
                    iv_image.setImageResource(R.drawable.no_image);
                    if (item.getAttachStatus() == AttachStatusEnum.transferred || item.getAttachStatus() == AttachStatusEnum.def) {
                        // The callback receives the image view, attachment, holder and type, so it
                        // can update this row when the download finishes.
                        downloadAttachment2(item, new ThumbnailSendCallback(MessageAdapter.this, iv_image, imageAttachment, helper, item, viewType));
                    }
                }
                // The attachment is read again on click, so a path set by a download after binding
                // is used; the remote URL is used only when there is no local path.
                iv_image.setOnClickListener(v -> {
                    String path = ((ImageAttachment) item.getAttachment()).getPath();
                    if (path == null) {
                        path = ((ImageAttachment) item.getAttachment()).getUrl();
                    }
                    ImageReviewActivity.launch(MessageAdapter.this.getContext(), new ArrayList<>(Collections.singletonList(path)), 0);
                });
                // Runs after the image is set; the shared status step at the end of convert() then
                // sets pb_sending and iv_alert again when the layout has both.
                updateFileStatus(helper, item, viewType);
                break;
            case 7:
            case 8:
                //音视频消息
                int typer = helper.getItemViewType();
                ImageView ivAvType = helper.getView(R.id.iv_av_type);
                TextView tvContentAv = helper.getView(R.id.tv_content);
                NetCallAttachment avAttachment = (NetCallAttachment) item.getAttachment();
                // Any channel type other than audio is shown with the video icon; 7 picks the
                // left-hand icon, 8 the right-hand one.
                if (avAttachment.getType() == ChannelType.AUDIO.getValue()) {///类型判断
                    if (typer == 7) {//左边音频
                        ivAvType.setImageResource(R.mipmap.icon_av_audio_left);
                    } else {
                        ivAvType.setImageResource(R.mipmap.icon_av_audio_right);
                    }
                } else {
                    if (typer == 7) {//左边视频
                        ivAvType.setImageResource(R.mipmap.icon_av_video_left);
                    } else {
                        ivAvType.setImageResource(R.mipmap.icon_av_video_right);
                    }
                }
                //状态判断
                if (avAttachment.getStatus() == 1) { //成功接听，显示通话时长
                    if (avAttachment.getDurations() != null) {
                        for (NetCallAttachment.Duration duration : avAttachment.getDurations()) {
                            // Only the duration entry whose account id equals the token from
                            // ImagePreloader is shown; if none matches, this branch sets no text.
                            if (TextUtils.equals(duration.getAccid(), ImagePreloader.InstanceHolder.INSTANCE.api.getToken())) {
                                //时间（秒）转换格式
                                int i = duration.getDuration();
                                String defTime = "00:00";
                                int minuteTime = 60;
                                int hourTime = 3600;
                                if (i > 0) {
                                    if (i / minuteTime < 60) {
                                        int second = i % 60;
                                        int minute = i / 60;
                                        defTime = twoDigits(minute) + ":" + twoDigits(second);
                                    } else {
                                        if (i / hourTime > 99) {
                                            defTime = "99:59:59";
                                        } else {
                                            int second = i % 60;
                                            int minute = i % 3600 / 60;
                                            int hour = i / 3600;
                                            defTime = twoDigits(hour) + ":" + twoDigits(minute) + ":" + twoDigits(second);
                                        }
                                    }
                                }
                                tvContentAv.setText(defTime);
                            }
                        }
                    }
                } else if (avAttachment.getStatus() == 2) { //对方取消(主动方)
                    tvContentAv.setText(R.string.avcall_cancel);
                } else if (avAttachment.getStatus() == 3) {// 拒绝通话(被叫方)
                    // The rejection text depends on direction: a received call message and a sent
                    // one use different strings.
                    int tip;
                    if (item.getDirect() == MsgDirectionEnum.In) {
                        tip = R.string.avcall_is_reject;
                    } else {
                        tip = R.string.avcall_be_rejected;
                    }
                    tvContentAv.setText(tip);
                } else if (avAttachment.getStatus() == 4) {// 未接
                    tvContentAv.setText(R.string.avcall_no_pick_up);
                } else if (avAttachment.getStatus() == 5) { // 占线
                    int tip;
                    if (item.getDirect() == MsgDirectionEnum.In) {
                        tip = R.string.avcall_is_busy_self;
                    } else {
                        tip = R.string.avcall_is_busy_opposite;
                    }
                    tvContentAv.setText(tip);
                } else {
                    // Any status not handled above clears the text.
                    tvContentAv.setText("");
                }
                break;
            // Robot call invitation: the same lookup-then-throw pattern as the text row, with the
            // icon, title and header background picked by call type.
            case 9: {
                View itemView = helper.itemView;
                int id = R.id.iv_av_type;
                ImageView robotAvType = (ImageView) itemView.findViewById(id);
                if (robotAvType != null) {
                    id = R.id.iv_head;
                    if (itemView.findViewById(id) != null) {
                        id = R.id.ll_av_talk;
                        if (itemView.findViewById(id) != null) {
                            id = R.id.ll_content;
                            if (itemView.findViewById(id) != null) {
                                id = R.id.ll_robot_top;
                                LinearLayout robotTop = (LinearLayout) itemView.findViewById(id);
                                if (robotTop != null) {
                                    id = R.id.tv_content;
                                    if (itemView.findViewById(id) != null) {
                                        id = R.id.tv_robot_deputy;
                                        TextView robotDeputy = (TextView) itemView.findViewById(id);
                                        if (robotDeputy != null) {
                                            id = R.id.tv_robot_title;
                                            TextView robotTitle = (TextView) itemView.findViewById(id);
                                            if (robotTitle != null) {
                                                id = R.id.tv_time;
                                                if (itemView.findViewById(id) != null) {
                                                    CallRecordAttachment callRecordAttachment = (CallRecordAttachment) item.getAttachment();
                                                    // callType 1 is shown as an audio invitation and any
                                                    // other value as video.
                                                    if (callRecordAttachment.callType == 1) {//类型判断
                                                        robotAvType.setImageResource(R.mipmap.icon_av_robot_audio);
                                                        robotTitle.setText(R.string.send_a_audio_invitation);
                                                        robotTop.setBackgroundResource(R.drawable.bg_robot_msg_left_top_audio);
                                                    } else {
                                                        robotTitle.setText(R.string.send_a_video_invitation);
                                                        robotAvType.setImageResource(R.mipmap.icon_av_robot_video);
                                                        robotTop.setBackgroundResource(R.drawable.bg_robot_msg_left_top_video);
                                                    }
                                                    // The line below the title is the same fixed string
                                                    // for both call types.
                                                    robotDeputy.setText(R.string.i_wait_for_you);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = itemView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Voice rows for both sides: duration label, click-to-play, width by length, play
            // animation and transfer status.
            case 10://语音消息(左边)
            case 11://语音消息(右边)
                int viewTye = helper.getItemViewType();
                ImageView iv_voice = helper.getView(R.id.iv_voice);
                TextView tv_length_voice = helper.getView(R.id.tv_length);
                LinearLayout ll_voice = helper.getView(R.id.ll_voice);
                // The duration is in milliseconds and divided as a whole number, so 3500 ms shows
                // 3".
                tv_length_voice.setText((((AudioAttachment) item.getAttachment()).getDuration() / 1000) + "\"");
                // The click goes to playVoice(), which may download instead of playing when the
                // file is not on the device.
                ll_voice.setOnClickListener(v -> {
                    playVoice(item, v);//开始播放音频
                });
                AudioAttachment audioAttachment = (AudioAttachment) item.getAttachment();
                long duration = audioAttachment.getDuration();
                int mMinItemWidth = DisplayConfig.InstanceHolder.instance.dpToPx(100.0F); //设置长度
                int mMaxItemWidth = DisplayConfig.InstanceHolder.instance.dpToPx(220.0F); //设置长度
                int mMaxLength = 120000;// 2min
                // Width grows linearly from 100 dp at 0 ms to 220 dp at 120000 ms, so a 60000 ms
                // clip is 160 dp. Nothing clamps it, so a 180000 ms clip is 280 dp.
                int width = (int) ((mMaxItemWidth - mMinItemWidth) * ((duration * 1.0f) / (mMaxLength * 1.0f)) + mMinItemWidth);
                ViewGroup.LayoutParams params = ll_voice.getLayoutParams();
                params.width = width;
                ll_voice.setLayoutParams(params);
                BasePlayer player = ShortAudioPlayer.getInstance();
                String pathVoicel = audioAttachment.getPath();
                boolean sameFiel = false;
                // Only the row whose local path equals the player's current path can animate;
                // every other voice row shows the still icon.
                if (player.currentPath != null && player.currentPath.equals(pathVoicel)) {
                    sameFiel = true;
                }
                if (sameFiel) {
                    if (ShortAudioPlayer.getInstance().isPlaying()) {
                        // The animation drawables set here must be animation lists, since the
                        // background is cast to AnimationDrawable right after.
                        iv_voice.setBackgroundResource(viewTye == 10 ? R.drawable.anim_voice_left : R.drawable.anim_voice_right);
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_voice.getBackground();
                        animationDrawable.start();
                    } else {
                        resetVoiceIcon(iv_voice, viewTye);
                    }
                } else {
                    resetVoiceIcon(iv_voice, viewTye);
                }
                //语音文件状态
                FileAttachment voiceAttachment = (AudioAttachment) item.getAttachment();
                MsgStatusEnum status = item.getStatus();
                AttachStatusEnum atstatus = item.getAttachStatus();
                // These views are looked up with getViewOrNull because a voice layout may not
                // contain them, and each is changed only when present.
                ImageView alert = (ImageView) helper.getViewOrNull(R.id.iv_alert);
                ProgressBar pb_sending = (ProgressBar) helper.getViewOrNull(R.id.pb_sending);
                if (alert != null) {
                    String path2 = voiceAttachment.getPath();
                    // The alert is updated only when the voice file has no local path; if it has
                    // one, the alert is left as it was.
                    if (TextUtils.isEmpty(path2)) {
                        // 无缩略图发送失败时，显示alert
                        if (atstatus == AttachStatusEnum.fail || status == MsgStatusEnum.fail) {
                            alert.setVisibility(View.VISIBLE);
                        } else {
                            alert.setVisibility(View.GONE);
                        }
                    }
                }
                if (pb_sending != null) {
                    // Unlike image rows, the bar shows for a transferring attachment on either
                    // side.
                    if (status == MsgStatusEnum.sending || atstatus == AttachStatusEnum.transferring) {
                        pb_sending.setVisibility(View.VISIBLE);
                    } else {
                        pb_sending.setVisibility(View.GONE);
                    }
                }
                break;
            case 12:
            case 13:
                //礼物(送出和收到)
                int vyTyReceive = helper.getItemViewType();
                ImageView ivImage = helper.getView(R.id.iv_image_gift);
                GiftAttachment giftAttachment = (GiftAttachment) item.getAttachment();
                String image = giftAttachment.image;
                // Corner radius 1 with the gift placeholder while loading and on error.
                CallLauncher.loadRoundedImage(requestManager, ivImage, image, 1, R.drawable.gift_ask_place_holder, R.drawable.gift_ask_place_holder);
                String value = ResourceUtils.getStringRes(R.string.gaveGift);
                String va2 = ResourceUtils.getStringRes(R.string.receivedGift);
                // 13 (sent) uses the gave-gift format string and 12 (received) the received-gift
                // one; the formatted result is parsed as HTML.
                if (vyTyReceive == 13) {
                    helper.setText(R.id.tv_gaveGift, Html.fromHtml(String.format(value, selfUser.city, giftAttachment.giftName)));
                } else if (vyTyReceive == 12) {
                    helper.setText(R.id.tv_gaveGift, Html.fromHtml(String.format(va2, selfUser.city, giftAttachment.giftName)));
                }
                // The description is set only when non-empty; otherwise the view keeps its
                // previous text.
                if (!TextUtils.isEmpty(giftAttachment.description)) {
                    helper.setText(R.id.tv_des, giftAttachment.description);
                }
                break;
            // Robot photo: the views are found one by one and wrapped in a StatusItemBinding,
            // passed in the order root, frame, head, image, lock image, content, progress bar,
            // time.
            case 14: {
                View itemView = helper.itemView;
                int id = R.id.fl_robot_image_out;
                FrameLayout flRobotImageOut = (FrameLayout) itemView.findViewById(id);
                if (flRobotImageOut != null) {
                    id = R.id.iv_head;
                    ImageView robotHead = (ImageView) itemView.findViewById(id);
                    if (robotHead != null) {
                        id = R.id.iv_image;
                        ImageView robotImage = (ImageView) itemView.findViewById(id);
                        if (robotImage != null) {
                            id = R.id.iv_lock_image;
                            ImageView lockImage = (ImageView) itemView.findViewById(id);
                            if (lockImage != null) {
                                id = R.id.ll_content;
                                LinearLayout robotContent = (LinearLayout) itemView.findViewById(id);
                                if (robotContent != null) {
                                    id = R.id.pb_downing;
                                    ProgressBar downingBar = (ProgressBar) itemView.findViewById(id);
                                    if (downingBar != null) {
                                        id = R.id.tv_time;
                                        TextView robotTime = (TextView) itemView.findViewById(id);
                                        if (robotTime != null) {
                                            StatusItemBinding imageLeftItemBinding = new StatusItemBinding(
                                                    (LinearLayout) itemView, flRobotImageOut, robotHead, robotImage, lockImage,
                                                    robotContent, downingBar, robotTime);
                                            PhotoAttachment photoAttachment = (PhotoAttachment) item.getAttachment();
                                            // The photo view is fixed at 150 dp square with centre
                                            // crop, and starts with the loading bar and the
                                            // placeholder; ThumbnailTarget receives the same
                                            // layout params and the binding to finish the row once
                                            // the file arrives.
                                            ViewGroup.LayoutParams layoutParams1 = imageLeftItemBinding.vipImage.getLayoutParams();
                                            layoutParams1.width = DisplayConfig.InstanceHolder.instance.dpToPx(150.0F);
                                            layoutParams1.height = DisplayConfig.InstanceHolder.instance.dpToPx(150.0F);
                                            imageLeftItemBinding.vipImage.setLayoutParams(layoutParams1);
                                            imageLeftItemBinding.loadingBar.setVisibility(View.VISIBLE);
                                            imageLeftItemBinding.vipImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            imageLeftItemBinding.vipImage.setImageResource(R.drawable.no_image);
                                            // A private photo loads from "privatePhotoUrl" in the
                                            // local extension when that key is there; the alert
                                            // image stays visible only for a private photo without
                                            // that key.
                                            boolean isPrivate = false;
                                            String image2 = photoAttachment.image;
                                            if (photoAttachment.isPrivate) {
                                                Map<String, Object> localExtension = item.getLocalExtension();
                                                if (localExtension != null && localExtension.containsKey("privatePhotoUrl")) {
                                                    image2 = (String) localExtension.get("privatePhotoUrl");
                                                    isPrivate = true;
                                                }
                                            }
                                            imageLeftItemBinding.alertImage.setVisibility(photoAttachment.isPrivate && !isPrivate ? View.VISIBLE : View.GONE);
                                            // Glide fetches the image as a file rather than a
                                            // bitmap, and the target does the rest of the display.
                                            RequestBuilder request = Glide.with(requestManager).asFile().load(image2);
                                            request.into(new ThumbnailTarget(this, layoutParams1, imageLeftItemBinding));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = itemView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 15:
                // The ask-gift row is bound only when the message, its attachment and selfUser are
                // all present; otherwise the break at the end of the case leaves the row as it is.
                if (item != null && item.getAttachment() != null && selfUser != null) {
                    View itemView = helper.itemView;
                    int id = R.id.ll_content;
                    if (itemView.findViewById(id) != null) {
                        id = R.id.rv_gift;
                        RecyclerView rvGift = (RecyclerView) itemView.findViewById(id);
                        if (rvGift != null) {
                            id = R.id.tv_hopeGift;
                            if (itemView.findViewById(id) != null) {
                                id = R.id.tv_time;
                                if (itemView.findViewById(id) != null) {
                                    GiftListAttachment giftListAttachment = (GiftListAttachment) item.getAttachment();
                                    Logger.logError("convertAskGift=", "" + giftListAttachment.gifts);
                                    // Each bind gives the inner list a new three-column grid and a
                                    // new AskGiftAdapter over the attachment's gift list, and the
                                    // click listener is built with that adapter.
                                    rvGift.setLayoutManager(new GridLayoutManager(requestManager, 3));//设置布局为网格布局
                                    AskGiftAdapter adapter = new AskGiftAdapter(giftListAttachment.gifts, requestManager);
                                    rvGift.setAdapter(adapter);
                                    adapter.setOnItemClickListener(new GiftClickListener(this, adapter));
                                    break;
                                }
                            }
                        }
                    }
                    String resourceName = itemView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                break;
            // Video row: the thumbnail comes from the attachment's thumbnail path, else a frame
            // taken from the local video, else a placeholder plus a download.
            case 16://视频消息
                int vtyp = helper.getItemViewType();
                ImageView ivVideoImage = helper.getView(R.id.iv_image);
                FileAttachment fileAttachment = (FileAttachment) item.getAttachment();
                String videoPath = fileAttachment.getPath();
                String videoThumPath = fileAttachment.getThumbPath();
                if (!TextUtils.isEmpty(videoThumPath)) {
                    // 12 dp corners, with no placeholder or error image.
                    CallLauncher.loadRoundedImage(requestManager, ivVideoImage, videoThumPath, DisplayConfig.InstanceHolder.instance.dpToPx(12.0F), -1, -1);
                } else if (!TextUtils.isEmpty(videoPath)) {
                    Bitmap bmp = null;
                    String vThumbPath = ((VideoAttachment) item.getAttachment()).getThumbPathForSave();
                    // exist is true when a saved thumbnail file is already on disk; a frame is
                    // taken from the video only when it is not.
                    boolean exist = !TextUtils.isEmpty(vThumbPath) && StringUtils.fileExists(vThumbPath);
                    if (TextUtils.isEmpty(vThumbPath) || !StringUtils.fileExists(vThumbPath)) {
                        // The frame is taken during bind; once the JPEG has been written to the
                        // save path, later binds find the file and skip this step.
                        bmp = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                        if (bmp != null) {
                            if (!TextUtils.isEmpty(vThumbPath)) {
                                try {
                                    // JPEG at quality 80; a missing folder makes the
                                    // FileOutputStream throw FileNotFoundException, which is
                                    // ignored, so the row then shows the save path that may not
                                    // exist.
                                    fos = new FileOutputStream(vThumbPath);
                                    bos = new BufferedOutputStream(fos);
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                                } catch (FileNotFoundException e) {
                                } finally {
                                    if (bos != null) {
                                        try {
                                            bos.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                    bmp.recycle();
                                }
                            }
                            // Set whenever a frame was taken, whether or not it could be written.
                            exist = true;
                        }
                    }
                    // With no thumbnail at all, null is passed as the source.
                    CallLauncher.loadRoundedImage(requestManager, ivVideoImage, exist ? vThumbPath : null, DisplayConfig.InstanceHolder.instance.dpToPx(12.0F), -1, -1);
                } else {
                    ivVideoImage.setImageResource(R.drawable.no_image);
                    // As for images, a download starts only when the attachment has finished
                    // transferring or is in its default state.
                    if (item.getAttachStatus() == AttachStatusEnum.transferred || item.getAttachStatus() == AttachStatusEnum.def) {
                        downloadAttachment2(item, new VideoThumbnailSendCallback(MessageAdapter.this, ivVideoImage, fileAttachment, helper, item, vtyp));
                    }
                }
                // The listener reads the attachment at click time, so a path filled in after
                // binding is used.
                ivVideoImage.setOnClickListener(view -> {
                    // The local file plays when it is there, else the remote URL; the thumbnail is the cover.
                    VideoAttachment video = (VideoAttachment) item.getAttachment();
                    VideoActivity.start(MessageAdapter.this.getContext(), TextUtils.isEmpty(video.getPath()) ? video.getUrl() : video.getPath(), video.getThumbPath());
                });
                // Play icon and progress bar are set last, from the message and attachment status.
                updateVideoStatus(helper, item, vtyp);
                break;
            // Location row: a VIP sees the user's avatar and the VIP panel, anyone else the
            // non-VIP panel, each with its own background.
            case 18: {//新版地址
                helper.getItemViewType();
                View itemView = helper.itemView;
                int id = R.id.iv_head;
                if (itemView.findViewById(id) != null) {
                    id = R.id.iv_head_she;
                    ImageView ivHeadShe = (ImageView) itemView.findViewById(id);
                    if (ivHeadShe != null) {
                        id = R.id.iv_location_bg;
                        ImageView ivLocationBg = (ImageView) itemView.findViewById(id);
                        if (ivLocationBg != null) {
                            id = R.id.ll_content;
                            if (itemView.findViewById(id) != null) {
                                id = R.id.ll_location_novip;
                                LinearLayout llLocationNovip = (LinearLayout) itemView.findViewById(id);
                                if (llLocationNovip != null) {
                                    id = R.id.rl_location_vip;
                                    RelativeLayout rlLocationVip = (RelativeLayout) itemView.findViewById(id);
                                    if (rlLocationVip != null) {
                                        id = R.id.tv_time;
                                        if (itemView.findViewById(id) != null) {
                                            if (isVip) {
                                                // Same placeholder rule as the avatars at the end of
                                                // convert(): title "1" picks the male image.
                                                int loodhead = "1".equals(selfUser.title) ? R.mipmap.header_img_male_registration_act : R.mipmap.header_img_female_registration_act;
                                                CallLauncher.loadImage(requestManager, ivHeadShe, selfUser.constellation, loodhead, loodhead);
                                                rlLocationVip.setVisibility(View.VISIBLE);
                                                llLocationNovip.setVisibility(View.GONE);
                                                ivLocationBg.setImageResource(R.mipmap.bg_location_msg_vip);
                                            } else {
                                                rlLocationVip.setVisibility(View.GONE);
                                                llLocationNovip.setVisibility(View.VISIBLE);
                                                ivLocationBg.setImageResource(R.mipmap.bg_location_msg_novip);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                String resourceName = itemView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default:
                break;
        }
        // The VIP badge is hidden on every row whose layout has it.
        if (helper.getViewOrNull(R.id.iv_vip) != null) {
            helper.setGone(R.id.iv_vip, true);
        }
        // Both avatars load with 45 dp corners and the title-based placeholder: iv_head shows
        // selfUser and iv_head_right shows otherUser.
        ImageView ivHead = (ImageView) helper.getViewOrNull(R.id.iv_head);
        if (ivHead != null) {
            int localhead = "1".equals(selfUser.title) ? R.mipmap.header_img_male_registration_act : R.mipmap.header_img_female_registration_act;
            CallLauncher.loadRoundedImage(requestManager, ivHead, selfUser.constellation, DisplayConfig.InstanceHolder.instance.dpToPx(45.0F), localhead, localhead);
        }
        ImageView ivHeadRight = (ImageView) helper.getViewOrNull(R.id.iv_head_right);
        if (ivHeadRight != null) {
            int localhead = "1".equals(otherUser.title) ? R.mipmap.header_img_male_registration_act : R.mipmap.header_img_female_registration_act;
            CallLauncher.loadRoundedImage(requestManager, ivHeadRight, otherUser.constellation, DisplayConfig.InstanceHolder.instance.dpToPx(45.0F), localhead, localhead);
        }
        // The first row always shows its time; any other row shows it only when more than 5
        // minutes (300000 ms) separate it from the row above, so a gap of 5:01 shows it, and a gap
        // of 4:59 or exactly 5:00 hides it.
        TextView tvTime = (TextView) helper.getViewOrNull(R.id.tv_time);
        if (tvTime != null) {
            if (helper.getAdapterPosition() > 0) {
                // The previous row must also hold an IMMessage for this cast; it reads the
                // adapter's data, not the previous view.
                IMMessage m = (IMMessage) getItem(helper.getAdapterPosition() - 1);
                if ((item.getTime() - m.getTime()) > 5 * 60 * 1000) {
                    tvTime.setText(CallLauncher.formatTime(item.getTime(), false));
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setVisibility(View.GONE);
                }
            } else {
                tvTime.setText(CallLauncher.formatTime(item.getTime(), false));
                tvTime.setVisibility(View.VISIBLE);
            }
        }
        // A draft message keeps its row but the row's view is hidden; any other status makes it
        // visible again, which a recycled row needs.
        MsgStatusEnum msgStatusEnum = item.getStatus();
        if (msgStatusEnum.getValue() == MsgStatusEnum.draft.getValue()) {
            helper.itemView.setVisibility(View.GONE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }

        // Runs only when the layout has both views, and goes by message status alone: sending
        // shows the bar, fail shows the alert, anything else hides both. Since it comes after the
        // per-type code, it overrides what that code set for these two views.
        if (helper.getViewOrNull(R.id.pb_sending) != null && helper.getViewOrNull(R.id.iv_alert) != null) {
            switch (msgStatusEnum) {
                case sending:
                    helper.setGone(R.id.pb_sending, false);
                    helper.setGone(R.id.iv_alert, true);
                    break;
                case fail:
                    helper.setGone(R.id.pb_sending, true);
                    helper.setGone(R.id.iv_alert, false);
                    break;
                default:
                    helper.setGone(R.id.pb_sending, true);
                    helper.setGone(R.id.iv_alert, true);
                    break;
            }
        }
        // Every row type except 3 and 4 tells the chat screen when the last row is bound; those
        // two report through their own cases above.
        if (helper.getItemViewType() != 3 && helper.getItemViewType() != 4) {
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                if (dispatcher != null) {
                    ((TalkActivity.TalkDispatcher) dispatcher).talkActivity.onLastItemBound();
                }
            }
        }
    }

    /**
     * Only messages with a FileAttachment (image, audio and video included) are downloaded; for
     * any other message nothing happens and the callback is never called.
     */
    public void downloadAttachment2(IMMessage in, RequestCallback<Void> callback) {
        if (in.getAttachment() != null && in.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(in, true).setCallback(callback);
        }
    }

    /**
     * Pads 0 to 9 with a leading zero, so 5 gives "05"; 10 and above, and negatives, come back
     * unchanged, so 42 gives "42".
     */
    public String twoDigits(int value) {
        if (value >= 0 && value < 10) {
            return "0" + value;
        } else {
            return "" + value;
        }
    }

    /**
     * 音频播放
     */
    public void playVoice(IMMessage item, View v) {
        // The message must carry an AudioAttachment, or this cast throws.
        FileAttachment audio = (AudioAttachment) item.getAttachment();
        String vThumbPath = audio.getPathForSave();
        File file = new File(vThumbPath);
        // If the save path has no file, a tap only starts the download and returns; a later tap
        // plays once the file is there.
        if (!file.exists()) {
            //没有下载
            downloadAttachment2(item, new NoopRequestCallback(this));
            return;
        }
        // Playback is refused while a call is being answered.
        boolean isAnswerCallIng = CallState.InstanceHolder.instance.answerCall();
        if (isAnswerCallIng) {
            return;
        }
        //开始播放
        ShortAudioPlayer.getInstance().play(audio.getPath());
        // A new listener replaces the previous one on each play.
        ShortAudioPlayer.getInstance().listener = new GiftRefreshListener(MessageAdapter.this);
        // Rebinds every row so that the playing row starts its animation and all other voice rows
        // return to the still icon.
        notifyDataSetChanged();
    }

    /** Refreshes the rows after size items came into or left the data. */
    public void onDataSizeChanged(int size) {
        // The base adapter's size-change handling does the refresh; size is the number of items
        // added or removed.
        compatibilityDataSizeChanged(size);
    }
}
