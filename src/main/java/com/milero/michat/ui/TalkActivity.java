/*
 * Runs a one-to-one chat screen for the peer passed in as JSON. It shows that peer's message
 * history, live incoming messages and status updates, and lets the user send text, emoji, images,
 * voice clips, gifts and call requests. onCreate builds the view binding by hand, parses the peer,
 * loads the newest page of history and registers the SDK observers, which onDestroy removes. All
 * loaders, observers and senders read and change one shared list, messageAdapter.messages, which
 * is kept in ascending time order. Most sends pass through a VIP check before they reach the SDK.
 * Permission prompts come back through PermissionCallback objects kept as fields.
 */
package com.milero.michat.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.milero.michat.view.EmojiWidget;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.raltavik.tinkme.home.activity.ImageReviewActivity;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;
import com.raltavik.tinkme.mine.activity.VipActivity;

import app.chat.main.R;
import app.chat.adapter.AnswerAdapter;
import app.chat.adapter.MessageAdapter;
import app.message.attachment.AnswerAttachment;
import app.message.attachment.BaseAttachment;
import app.message.attachment.CallRecordAttachment;
import app.message.attachment.PhotoAttachment;
import app.message.attachment.PictureScoreAttachment;
import app.message.attachment.QuestionAttachment;
import app.chat.main.binding.ActivityTalkBinding;
import h.l.a.binding.ChatInputBinding;
import app.call.model.CallState;
import app.call.model.CallType;
import app.callback.GlideImageEngine;
import app.core.Logger;
import app.audio.headset.MessageConsumer;
import app.audio.headset.ProximityController;
import app.audio.route.AudioRouteManager;
import app.audio.route.AudioRouteManager.RouteChangeListener;
import app.audio.player.ShortAudioPlayer;
import app.chat.main.helper.sender.MessageSender;
import app.model.AnswerInfo;
import app.model.FlagRecord;
import app.model.UserDetail;
import app.model.message.Marker2;
import app.model.message.MessageHolder;
import app.model.message.NamedCount;
import app.model.request.IdRequest;
import app.model.request.InviteRequest;
import app.model.info.LevelInfo;
import app.model.info.PermissionInfo;
import app.model.info.StatInfo;
import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import h.l.a.client.ImagePreloader;
import h.l.a.client.Result;
import h.l.a.client.VipListener;
import h.l.a.client.VipStatus;
import h.l.a.client.ApiManager;
import h.l.a.client.ApiManager.ResultListener;
import app.core.Dispatcher;
import app.core.DisplayConfig;
import app.contact.BaseActivity;
import app.contact.UnlockPhotoDialog;
import app.contact.CallAudioHandler;
import app.contact.GiftDialog;
import app.contact.TalkInputWatcher;
import app.contact.TalkTouchListener;
import app.contact.MessageChildClickListener;
import app.contact.SendMessageCallback;
import app.contact.TalkTimerTask;
import app.contact.TransformMessageCallback;
import app.contact.EmojiPanelRunnable;
import app.contact.TalkRefreshListener;
import app.contact.TalkDataCallback;
import app.contact.RecordModeListener;
import app.emoji.GridSpacingDecoration;
import app.user.manager.SpUtils;
import static common.util.CallActions.CallLauncher;
import app.user.manager.GsonHolder;
import h.q.a.i.e.popup.ReportPopup;
import app.im.bootstrap.ServiceLocator;
import app.im.bootstrap.KeyedCallbackA;
import app.im.bootstrap.RequestManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Sends through accept(), which records the message, shows it at once and then passes it to
 * sendMessage2. Clicks on the input bar and the header arrive through onClick.
 */
public class TalkActivity extends BaseActivity implements View.OnClickListener, MessageConsumer {

    /**
     * Built by hand in onCreate from the inflated layout. Every handler and observer dereferences
     * it, so none of them may run before onCreate has set it.
     */
    public ActivityTalkBinding binding;
    /**
     * The input bar state. 0 means nothing is open (after back closes the gift panel), 2 means
     * keyboard typing, 3 means the emoji panel and 4 means hold-to-talk voice mode. The emoji and
     * voice icons toggle between their own mode and 2.
     */
    public int inputMode = 0;

    /**
     * Switches the header between the typing hint (what 101) and the peer's info (what 102).
     * notificationObserver posts these two codes, and onDestroy clears everything still queued.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    binding.inputingText.setVisibility(View.VISIBLE);
                    binding.headInfo.setVisibility(View.GONE);
                    break;
                case 102:
                    binding.inputingText.setVisibility(View.GONE);
                    binding.headInfo.setVisibility(View.VISIBLE);
                    break;
                default: break;
            }
        }
    };

    /**
     * Created on the first press of the talk button (AAC, 120 as the max-time argument) and reused
     * for later recordings. amplitudeHandler assumes it already exists.
     */
    public AudioRecorder audioRecorder;
    /**
     * Runs a TalkTimerTask every 400 ms while a recording is shown. It is replaced in
     * onRecordStart and cancelled and nulled in stopRecording.
     */
    public Timer recordTimer;
    /**
     * Each callback carries the type code that onChanged switches on: 1 image, 2 video call, 3
     * audio call, 4 voice input. All four are released in onDestroy.
     */
    public PermissionCallback imagePermissionCallback;
    public PermissionCallback audioPermissionCallback;
    public PermissionCallback videoPermissionCallback;
    public PermissionCallback voicePermissionCallback;
    /**
     * Holds the last VIP check code: 0 after onSuccess, otherwise the code passed to onFailed.
     */
    public int selectedOption = -1;
    public long recordStartTime;
    /**
     * Created on first use and then reused. showBuyPhotoDialog swaps in a new listener each time,
     * so the dialog always confirms the message it was last opened for.
     */
    public UnlockPhotoDialog buyPhotoDialog;
    /**
     * Read when the unlock dialog is confirmed. While it is null, the stored dialog counter is
     * left unchanged.
     */
    public LevelInfo photoUnlockInfo;
    /**
     * Parsed from the "talk_user" extra. Its identifier is the session id used for queries, sends
     * and session filtering. Its nickName is passed to the block event check, the report popup and
     * the profile and details requests.
     */
    public UserDetail user;
    public SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    public MessageAdapter messageAdapter;
    /**
     * Owns the proximity sensor listener, registered in onResume and unregistered in onPause, and
     * the headset plug receiver, registered in onCreate and unregistered in onDestroy.
     */
    public ProximityController headsetHelper;
    /**
     * Set in onDestroy so the self-restarting ring animation stops at its next end.
     */
    public boolean destroyed;
    /**
     * Both scale animators target the record amplitude image. amplitudeHandler rewrites their end
     * values on each tick and plays them together.
     */
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    /**
     * Cleared by hideKeyboard. The next showKeyboardTask then moves the cursor to the end of the
     * text and sets it back to true.
     */
    public boolean inputFocusRequested = true;
    /** When the last typing notice went to the peer; TalkInputWatcher sends at most one per 2 s. */
    public long lastTypingTime;

    /**
     * The adapter's link back to this screen: it shows (0) or hides (8) the question panel, and
     * reports when the last row has been bound.
     */
    public abstract static class TalkDispatcher implements Dispatcher {
        public final TalkActivity talkActivity;

        public TalkDispatcher(TalkActivity talkActivity) {
            this.talkActivity = talkActivity;
        }

        public abstract void dispatch(int event, IMMessage message);

        /**
         * Passes the View visibility constant through unchanged as the event code, so the dispatch
         * implementation in onCreate compares against those same numbers.
         */
        public void setQuestionVisibility(int visibility, IMMessage message) {
            dispatch(visibility, message);
        }
    }

    /** Confirm of the unlock-photo dialog. */
    public interface UnlockPhotoListener extends UnlockPhotoDialog.UnlockListener {
        void onConfirm(View view);
    }

    /** The last row is not an open question, so the question panel closes. */
    public void onLastItemBound() {
        hideRobotPanel();
    }

    /**
     * Compares the sign of the long difference instead of casting it to int. A cast would break
     * for large gaps: a difference of 4294967296 ms becomes 0 as an int, and the two messages
     * would count as equal.
     */
    public static final Comparator<IMMessage> MESSAGE_TIME_ORDER = new Comparator<IMMessage>() {
        @Override
        public int compare(IMMessage msg1, IMMessage msg2) {
            long time1 = msg1.getTime();
            long time2 = msg2.getTime();
            long delta = time1 - time2;
            return delta == 0L ? 0 : (delta < 0L ? -1 : 1);
        }
    };

    /**
     * Opens the gallery for one image only, returning right after the pick. Images are compressed
     * at quality 80 when above the threshold of 380. The result comes back to onActivityResult
     * under PictureConfig.CHOOSE_REQUEST.
     */
    public static void openPictureSelector(final TalkActivity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_WeChat_style)
                .imageEngine(GlideImageEngine.getInstance())
                .isAndroidQTransform(true)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCompress(true)
                .minimumCompressSize(380)
                .compressQuality(80)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Posted 100 ms after a mode change by postShowKeyboard. After showing the soft keyboard it
     * waits another 200 ms and scrolls to the newest row, so the list ends on the latest message
     * once the keyboard is up.
     */
    public final Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            binding.input.inputEdit.requestFocus();
            // The cursor is moved to the end only after hideKeyboard has dropped focus. A plain
            // tap therefore keeps the caret where the user touched.
            if (!inputFocusRequested) {
                binding.input.inputEdit.setSelection(binding.input.inputEdit.getText().length());
                inputFocusRequested = true;
            }
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(binding.input.inputEdit, 0);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToLatest(TalkActivity.this);
                }
            }, 200L);
        }
    };

    public static void scrollToLatest(final TalkActivity activity) {
        activity.scrollToBottom();
    }

    /**
     * The object is serialized with Gson into "talk_user", and onCreate reads it back as
     * UserDetail. A JSON without an identifier makes onCreate throw.
     */
    public static void launch(Context context, Object userBean) {
        Intent intent = new Intent(context, TalkActivity.class);
        intent.putExtra("talk_user", new Gson().toJson(userBean));
        context.startActivity(intent);
    }

    /**
     * Looks up one user through the cached repository and opens the chat with the first result. An
     * empty or null list opens nothing. A failure is only reported, under code 3000.
     */
    public static void launchByUserId(final Context context, final String userId) {
        List<String> ids = Arrays.asList(new String[]{userId});
        ItemRepository.InstanceHolder.INSTANCE.fetchItemsCached(context.toString(), ids, new Callback() {
            @Override
            public void onStart() {}

            @Override
            public void onFailed(int code, String message) {
                ItemRepository.reportError(context.toString(), "batchQueryUsers-TalkActivity-startMe",
                        3000, code + ":" + message);
            }

            @Override
            public void onSuccess(Object data) {
                final List<UserDetail> userList = (List<UserDetail>) data;
                if (userList != null && userList.size() > 0) {
                    TalkActivity.launch(context, userList.get(0));
                }
            }
        });
    }

    /**
     * Receives each page from loadHistory. Only a result with code 200, no exception and a
     * non-null list is merged, and any other result just stops the refresh spinner.
     */
    public final RequestCallback<List<IMMessage>> loadMessagesCallback = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, final List<IMMessage> messages, Throwable exception) {
            if (code == 200 && exception == null) {
                if (messages != null) {
                    binding.refreshLayout.setRefreshing(false);
                    Logger.logError("loadMsgCallBack", "messages size=" + messages.size());
                    // On the first page, rows already added by the live observers, for example by
                    // a send made before history returned, are removed when the page holds the
                    // same message. This keeps the prepend from creating duplicates.
                    if (firstLoad && messageAdapter.getItemCount() > 0) {
                        for (IMMessage msg : messages) {
                            for (IMMessage exist : messageAdapter.messages) {
                                if (exist.isTheSame(msg)) {
                                    messageAdapter.remove(exist);
                                    break;
                                }
                            }
                        }
                    }
                    // Older history goes to the top of the list
                    messageAdapter.messages.addAll(0, messages);
                    // The insert position skips the header row when there is one, because adapter
                    // positions count the header but the messages list does not.
                    messageAdapter.notifyItemRangeInserted(messageAdapter.hasHeaderLayout() ? 1 : 0, messages.size());
                    messageAdapter.onDataSizeChanged(messages.size());
                    // Only the first page jumps to the bottom. Later pages come from
                    // pull-to-refresh and keep the user's place.
                    if (firstLoad) {
                        scrollToBottom();
                    }
                    firstLoad = false;
                }
            } else {
                Logger.logError("loadMsgCallBack", "exception");
                binding.refreshLayout.setRefreshing(false);
            }
        }
    };

    public boolean firstLoad = true;

    /**
     * The order matters. The message is recorded first, then shown locally so it appears before
     * the network answers, and then sent as a new (not resend) message.
     */
    @Override
    public void accept(IMMessage message) {
        CallLauncher.recordMessage(message);
        appendMessage(message);
        sendMessage2(message, false);
    }

    /**
     * Closes the chat when a NamedCount event arrives whose name equals the peer's nickName field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockEvent(NamedCount namedCount) {
        if (namedCount.name.equals(user.nickName)) finish();
    }

    /**
     * Handles incoming messages. Only messages of this session are added. The whole list is then
     * re-sorted by time and fully redrawn, so out-of-order arrivals land in place.
     */
    public Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages != null && !messages.isEmpty()) {
                boolean isReceivedMsg = false;
                // Read before any rows are added, so it reflects whether the user was viewing the
                // last row when the batch arrived.
                boolean atBottom = ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                        .findLastCompletelyVisibleItemPosition() >= messageAdapter.getItemCount() - 1;
                for (IMMessage msg : messages) {
                    if (msg.getMsgType().getValue() == MsgTypeEnum.custom.getValue()
                            && msg.getAttachment() instanceof CallRecordAttachment) {
                        CallRecordAttachment attachment = (CallRecordAttachment) msg.getAttachment();
                        Logger.logError("----onNewMsgCome----", "----1");
                        // Incoming call records with a video URL are marked as draft before they
                        // are shown.
                        if (!TextUtils.isEmpty(attachment.videoUrl)) {
                            Logger.logError("----onNewMsgCome----", "----2");
                            msg.setStatus(MsgStatusEnum.draft);
                        }
                    }
                    if (isCurrentSession(msg)) {
                        messageAdapter.messages.add(msg);
                        isReceivedMsg = true;
                    }
                }
                if (isReceivedMsg) {
                    List<IMMessage> list = messageAdapter.messages;
                    if (list.size() != 0) {
                        Collections.sort(list, MESSAGE_TIME_ORDER);
                    }
                    messageAdapter.notifyDataSetChanged();
                }
                // Scrolls only when the batch's last message belongs to this chat and the user was
                // already at the bottom. Someone reading older history is not pulled down.
                if (isCurrentSession(messages.get(messages.size() - 1)) && atBottom) {
                    scrollToBottom();
                }
            }
        }
    };

    /**
     * A message with a null session id never matches.
     */
    public final boolean isCurrentSession(IMMessage message) {
        return message.getSessionId() != null && message.getSessionId().equals(user.identifier);
    }

    /**
     * Uses the adapter count, which includes any header, so the target is the last adapter row.
     */
    public final void scrollToBottom() {
        binding.recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * Handles status changes from the SDK. A known uuid has its row replaced. An unknown one is
     * inserted only if it is outgoing, so unknown incoming messages are left to messageObserver.
     */
    public final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            if (isSessionMessage(TalkActivity.this, imMessage)) {
                int index = findMessageIndex(imMessage.getUuid());
                if (index < 0) {
                    if (imMessage.getDirect() == MsgDirectionEnum.Out) {
                        List<IMMessage> list = messageAdapter.messages;
                        int position = 0;
                        // Only outgoing messages newer than the oldest loaded one are inserted
                        if (list.size() == 0 || imMessage.getTime() > list.get(0).getTime()) {
                            // Finds the first row that is newer than the message. With times 10,
                            // 20, 30 and a message at 25, the loop stops at position 2, so the
                            // message goes between 20 and 30. A message newer than all rows is
                            // added at the end.
                            for (; position < list.size(); position++) {
                                if (imMessage.getTime() < list.get(position).getTime()) {
                                    break;
                                }
                            }
                            messageAdapter.messages.add(position, imMessage);
                            messageAdapter.notifyItemInserted((messageAdapter.hasHeaderLayout() ? 1 : 0) + position);
                            messageAdapter.onDataSizeChanged(1);
                            messageAdapter.notifyItemChanged(position);
                        }
                    }
                } else if (index < messageAdapter.getItemCount()) {
                    messageAdapter.setData(index, imMessage);
                }
            }
        }
    };

    public static boolean isSessionMessage(TalkActivity activity, IMMessage imMessage) {
        return activity.isCurrentSession(imMessage);
    }

    /**
     * Uses the same observer instances to register and to unregister, so these fields must not be
     * replaced while registered. onCreate passes true and onDestroy passes false.
     */
    public void observeMessages(boolean enable) {
        MsgServiceObserve observeService = NIMClient.getService(MsgServiceObserve.class);
        observeService.observeCustomNotification(notificationObserver, enable);
        observeService.observeReceiveMessage(messageObserver, enable);
        observeService.observeMsgStatus(statusObserver, enable);
    }

    /**
     * Pages backwards from the oldest loaded row, which is index 0 because the list is kept
     * ascending. With no rows, a blank message for this session at time 0 is the anchor. Up to 20
     * older messages are asked for, and loadMessagesCallback prepends them.
     */
    public final void loadHistory() {
        IMMessage anchor = messageAdapter.getItemCount() == 0
                ? MessageBuilder.createEmptyMessage(user.identifier, sessionType, 0L)
                : messageAdapter.messages.get(0);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, true)
                .setCallback(loadMessagesCallback);
    }

    /**
     * Re-reads the message from the SDK by uuid, and SendMessageCallback handles the result.
     * sendMessage2 calls this on its VIP-check paths that do not send directly.
     */
    public static void queryMessageByUuid(TalkActivity activity, IMMessage message) {
        ArrayList<String> uuids = new ArrayList<>();
        uuids.add(message.getUuid());
        NIMClient.getService(MsgService.class)
                .queryMessageListByUuid(uuids)
                .setCallback(new SendMessageCallback(activity, message));
    }

    public static int indexOfUuid(TalkActivity activity, String uuid) {
        return activity.findMessageIndex(uuid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind the layout's views; a missing required view throws
        View root = getLayoutInflater().inflate(R.layout.activity_talk, null, false);
        ImageView audioTalkIcon = requireView(root, R.id.iv_audio_talk);
        ImageView audioTalkAnim = requireView(root, R.id.iv_audio_talk_anim);
        ImageView backNav = requireView(root, R.id.iv_back_nav);
        ImageView headImage = requireView(root, R.id.iv_head);
        ImageView onlineImage = requireView(root, R.id.iv_online);
        ImageView optionImage = requireView(root, R.id.iv_option);
        ImageView recordMaxImage = requireView(root, R.id.iv_record_max);
        ImageView recordStatusImage = requireView(root, R.id.iv_record_status);
        ImageView videoTalkImage = requireView(root, R.id.iv_video_talk);
        ImageView videoTalkAnim = requireView(root, R.id.iv_video_talk_anim);
        View msgLayout = requireView(root, R.id.layout_msg);
        Button voiceButton = requireView(msgLayout, R.id.btn_voice);
        EmojiWidget emojiView = requireView(msgLayout, R.id.emojiView);
        EditText contentEdit = requireView(msgLayout, R.id.et_content);
        ImageView emojiImage = requireView(msgLayout, R.id.iv_emoji);
        ImageView giftImage = requireView(msgLayout, R.id.iv_gift);
        ImageView pictureImage = requireView(msgLayout, R.id.iv_picture);
        ImageView voiceImage = requireView(msgLayout, R.id.iv_voice);
        LinearLayout msgRoot = (LinearLayout) msgLayout;
        LinearLayout contentLayout = requireView(msgLayout, R.id.ll_content);
        LinearLayout moreOptionLayout = requireView(msgLayout, R.id.ll_more_option);
        LinearLayout msgContentLayout = requireView(msgLayout, R.id.ll_msg_content);
        LinearLayout optionLayout = requireView(msgLayout, R.id.ll_option);
        TextView sendText = requireView(msgLayout, R.id.tv_send);
        // The input bar's views are looked up inside the layout_msg sub-layout, not in the root,
        // so ids that repeat elsewhere in the layout resolve to the input bar copies.
        ChatInputBinding inputBinding = new ChatInputBinding(msgRoot, voiceButton, emojiView, contentEdit,
                emojiImage, giftImage, pictureImage, voiceImage, msgRoot, contentLayout, moreOptionLayout,
                msgContentLayout, optionLayout, sendText);
        LinearLayout headInfoLayout = requireView(root, R.id.ll_head_info);
        LinearLayout headNavLayout = requireView(root, R.id.ll_head_nav);
        LinearLayout novipLayout = requireView(root, R.id.ll_novip);
        LinearLayout onlineLayout = requireView(root, R.id.ll_online);
        LinearLayout recordLayout = requireView(root, R.id.ll_record);
        LinearLayout waitingLayout = requireView(root, R.id.ll_waiting);
        RecyclerView messageList = requireView(root, R.id.recyclerView);
        RelativeLayout audioTalkLayout = requireView(root, R.id.rl_audio_talk);
        RelativeLayout novipOutLayout = requireView(root, R.id.rl_novip_out);
        RelativeLayout qaLayout = requireView(root, R.id.rl_QA);
        RelativeLayout videoTalkLayout = requireView(root, R.id.rl_video_talk);
        RecyclerView answerList = requireView(root, R.id.rv_answer);
        SwipeRefreshLayout refreshLayout = requireView(root, R.id.srl_refresh);
        TextView inputingText = requireView(root, R.id.tv_inputing);
        TextView nicknameText = requireView(root, R.id.tv_nickname);
        TextView onlineText = requireView(root, R.id.tv_online);
        TextView questionText = requireView(root, R.id.tv_question);
        TextView recordStatusText = requireView(root, R.id.tv_record_status);
        TextView remindText = requireView(root, R.id.tv_remind);
        TextView tradeTipsText = requireView(root, R.id.tv_trade_tips);
        TextView waitingText = requireView(root, R.id.tv_waiting);
        binding = new ActivityTalkBinding((LinearLayout) root, audioTalkIcon, audioTalkAnim, backNav, headImage,
                onlineImage, optionImage, recordMaxImage, recordStatusImage, videoTalkImage, videoTalkAnim,
                inputBinding, headInfoLayout, headNavLayout, novipLayout, onlineLayout, recordLayout,
                waitingLayout, messageList, audioTalkLayout, novipOutLayout, qaLayout, videoTalkLayout,
                answerList, refreshLayout, inputingText, nicknameText, onlineText, questionText,
                recordStatusText, remindText, tradeTipsText, waitingText);
        setContentView(binding.root);
        EventBus.getDefault().register(this);
        String content = getIntent().getStringExtra("talk_user");
        // A missing extra or bad JSON gives a null user. The check below then stops the screen
        // before any field is read.
        user = new Gson().fromJson(content, UserDetail.class);
        // The peer's identifier is used as the session id for every query, send and filter, so the
        // screen cannot work without it.
        if (!(user != null && user.identifier != null)) {
            throw new ClassCastException("UserBean is not right");
        }
        String gender = user.title;
        // A title of "1" picks the male placeholder avatar. Any other value, including null, picks
        // the female one.
        int defaultAvatar = "1".equals(gender)
                ? R.mipmap.header_img_male_registration_act
                : R.mipmap.header_img_female_registration_act;
        CallLauncher.loadImage(this, binding.head, user.constellation, defaultAvatar, defaultAvatar);
        binding.nicknameText.setText(user.city);
        // The verified flag takes precedence: a verified peer shows busy even when vip is also
        // set, and a peer with neither flag hides the status row.
        if (user.verified) {
            binding.onlineIcon.setImageResource(R.drawable.img_busy);
            binding.onlineText.setText(R.string.str_busy);
            binding.onlineLayout.setVisibility(View.VISIBLE);
        } else if (user.vip) {
            binding.onlineIcon.setImageResource(R.drawable.img_online);
            binding.onlineText.setText(R.string.online);
            binding.onlineLayout.setVisibility(View.VISIBLE);
        } else {
            binding.onlineLayout.setVisibility(View.GONE);
        }
        imagePermissionCallback = new PermissionCallback(1, this);
        videoPermissionCallback = new PermissionCallback(2, this);
        audioPermissionCallback = new PermissionCallback(3, this);
        voicePermissionCallback = new PermissionCallback(4, this);
        UserDetail myInfo = ImagePreloader.InstanceHolder.INSTANCE.api.getUserInfo();
        messageAdapter = new MessageAdapter(this, user, myInfo, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        GridSpacingDecoration decoration = new GridSpacingDecoration(0,
                DisplayConfig.InstanceHolder.instance.dpToPx(16.0f), getResources().getColor(R.color.transparent), 0, 0);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setAdapter(messageAdapter);
        // History is requested before the observers are registered. Messages that arrive before
        // the first page returns are reconciled by the first-load deduplication in
        // loadMessagesCallback.
        loadHistory();
        binding.input.inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch itself (caret
                // placement, focus) after the gift panel is closed and the keyboard is scheduled.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.input.giftPanel.setVisibility(View.GONE);
                    inputMode = 2;
                    postShowKeyboard();
                }
                return false;
            }
        });
        binding.input.inputEdit.addTextChangedListener(new TalkInputWatcher(this));
        // This button is the hold-to-talk control. Its touches drive recording through
        // onRecordTouch.
        binding.input.sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onRecordTouch(v, event);
            }
        });
        messageAdapter.addChildClickViewIds(R.id.ll_av_talk, R.id.iv_alert,
                R.id.iv_head, R.id.iv_location_bg, R.id.fl_robot_image_out);
        messageAdapter.setOnItemChildClickListener(new MessageChildClickListener(this));
        binding.recyclerView.setOnTouchListener(new TalkTouchListener(this));
        binding.refreshLayout.setOnRefreshListener(new TalkRefreshListener(this));
        binding.input.emojiWidget.setOnEmojiListener(this::onEmojiInput);
        binding.input.galleryIcon.setOnClickListener(this);
        binding.input.emojiIcon.setOnClickListener(this);
        binding.input.counterText.setOnClickListener(this);
        binding.input.voiceIcon.setOnClickListener(this);
        binding.input.cameraIcon.setOnClickListener(this);
        binding.option.setOnClickListener(this);
        binding.videoTalkLayout.setOnClickListener(this);
        binding.audioTalkLayout.setOnClickListener(this);
        binding.novipLayout.setOnClickListener(this);
        binding.headNav.setOnClickListener(this);
        observeMessages(true);
        // Checks the VIP state once at start. vipRefresh repeats the same check when a Marker2
        // event arrives.
        VipStatus.InstanceHolder.INSTANCE.checkVip(toString(), TalkActivity.class.getSimpleName(),
                new RecordModeListener(this));
        // Start values only. amplitudeHandler sets new end values on every tick.
        scaleXAnimator = ObjectAnimator.ofFloat(binding.recordMax, "scaleX", 1.0f, 1.5f);
        scaleYAnimator = ObjectAnimator.ofFloat(binding.recordMax, "scaleY", 1.0f, 1.5f);
        scaleXAnimator.setRepeatCount(0);
        scaleYAnimator.setRepeatCount(0);
        startRingAnimation();
        messageAdapter.dispatcher = new TalkDispatcher(this) {
            @Override
            public void dispatch(int event, final IMMessage message) {
                // 0 is View.VISIBLE: it shows the question panel and fills it with the answers
                // from the message's QuestionAttachment. 8 is View.GONE and hides the panel. Other
                // codes are ignored.
                if (event == 0) {
                    binding.qaLayout.setVisibility(View.VISIBLE);
                    QuestionAttachment attachment = (QuestionAttachment) message.getAttachment();
                    LinearLayoutManager lm = new LinearLayoutManager(TalkActivity.this, RecyclerView.VERTICAL, false);
                    binding.answerRecycler.setLayoutManager(lm);
                    final AnswerAdapter adapter = new AnswerAdapter(attachment.answers);
                    binding.answerRecycler.setAdapter(adapter);
                    adapter.addChildClickViewIds(R.id.tv_answer);
                    binding.questionText.setText(attachment.question);
                    adapter.setOnItemClickListener((quickAdapter, view, position) ->
                            onQaAnswerSelected(adapter, message, quickAdapter, view, position));
                } else if (event == 8) {
                    hideRobotPanel();
                }
            }
        };
        Gson gson = new Gson();
        String tradeTip = SpUtils.getInstance().preferences.getString("tradeTip", "");
        // The banner is shown only when a stored record parses to a non-null, enabled FlagRecord.
        // Its timestamp is then used as the delay in milliseconds before the banner hides.
        FlagRecord flag = gson.fromJson(gson.toJson(tradeTip != null
                ? GsonHolder.GSON.fromJson(tradeTip, FlagRecord.class) : null), FlagRecord.class);
        if (flag != null && flag.enabled) {
            binding.remindText.setText(flag.label);
            binding.remindText.setVisibility(View.VISIBLE);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.remindText.setVisibility(View.GONE);
                }
            }, flag.timestamp);
        }
        ProximityController controller = new ProximityController(this, new CallAudioHandler(this));
        headsetHelper = controller;
        // The receiver is an inner instance of this controller. It is registered for headset plug
        // broadcasts here and unregistered in onDestroy.
        controller.headsetReceiver = controller.new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(controller.headsetReceiver, filter);
        Result service = ItemRepository.InstanceHolder.INSTANCE.service;
        String tag = toString();
        String userId = user.nickName;
        TalkDataCallback userInfoCallback = new TalkDataCallback(this);
        RequestManager serviceImpl = (RequestManager) service;
        // A fresh key per request lets several callbacks share the activity's tag in the service's
        // map. The subscriber gets the same tag and key as the stored TalkDataCallback.
        Object key = new Object();
        HashMap<Object, Callback> callbacks = serviceImpl.listenersByTagAndKey.get(tag);
        if (callbacks == null) {
            callbacks = new HashMap<>();
            serviceImpl.listenersByTagAndKey.put(tag, callbacks);
        }
        callbacks.put(key, userInfoCallback);
        ServiceLocator.instance.api.getDetails(new IdRequest(userId))
                .subscribe(new KeyedCallbackA(serviceImpl, tag, tag, key));
    }

    /**
     * Throws with the resource name when the layout lacks a view, so a layout mismatch fails at
     * creation instead of at first use.
     */
    private static <T extends View> T requireView(View parent, int id) {
        T view = parent.findViewById(id);
        if (view == null) {
            String resourceName = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    /**
     * Does nothing when the call state's answerCall() returns true. Otherwise it asks the server
     * whether this call type is allowed. If hidden is set the call starts, if locked is set (and
     * muted is not) the diamonds page opens, and in every other case the VIP page opens with "3".
     */
    public void checkVipAndStartCall(final CallType callType) {
        if (CallState.InstanceHolder.instance.answerCall()) return;
        ApiManager.InstanceHolder.INSTANCE.checkAllowCall(toString(), TalkActivity.class.getSimpleName(),
                user.identifier, callType == CallType.VIDEO ? "videoChat" : "voiceChat",
                new ResultListener() {
                    @Override
                    public void onFailed2(int code) {
                        CallLauncher.showToast(R.string.get_vip_failed);
                    }

                    @Override
                    public void onSuccess2(PermissionInfo info) {
                        if (info.hidden) {
                            CallLauncher.startCall(that, callType, user);
                        } else if (info.locked) {
                            if (!info.muted) {
                                DiamondsActivity.start(that);
                            }
                        } else {
                            VipActivity.start(that, "3");
                        }
                    }
                });
    }

    /**
     * Holds the activity weakly, so a permission result that arrives late does nothing after the
     * activity is gone or after release() has cleared the reference.
     */
    public static class PermissionCallback implements RouteChangeListener {
        public int type;
        public WeakReference<TalkActivity> activityRef;

        public PermissionCallback(int p, TalkActivity activity) {
            type = p;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChanged(boolean hasPermission) {
            WeakReference<TalkActivity> ref = activityRef;
            TalkActivity activity = (ref != null) ? ref.get() : null;
            if (activity == null) return;
            switch (type) {
                case 1:
                    if (hasPermission) {
                        TalkActivity.openPictureSelector(activity);
                    } else {
                        CallLauncher.showToast(R.string.please_enable_permission);
                    }
                    break;
                case 2:
                    if (hasPermission) {
                        activity.checkVipAndStartCall(CallType.VIDEO);
                    } else {
                        CallLauncher.showToast(R.string.open_permission_to_chat);
                    }
                    break;
                case 3:
                    if (hasPermission) {
                        activity.checkVipAndStartCall(CallType.AUDIO);
                    } else {
                        CallLauncher.showToast(R.string.open_permission_to_chat);
                    }
                    break;
                // Enters voice mode: it hides both panels, shows the hold-to-talk button, turns
                // the emoji icon into a keyboard icon and hides the soft keyboard.
                case 4:
                    if (hasPermission) {
                        activity.inputMode = 4;
                        activity.binding.input.giftPanel.setVisibility(View.GONE);
                        activity.binding.input.videoPanel.setVisibility(View.GONE);
                        activity.binding.input.sendButton.setVisibility(View.VISIBLE);
                        activity.binding.input.emojiIcon.setImageResource(R.mipmap.icon_keyboard_talk);
                        activity.hideKeyboard();
                    } else {
                        CallLauncher.showToast(R.string.open_permission_to_chat);
                    }
                    break;
            }
        }

        public void release() {
            if (activityRef != null) activityRef.clear();
        }
    }

    public void hideRobotPanel() {
        binding.qaLayout.setVisibility(View.GONE);
    }

    /**
     * The 100 ms delay gives the panels time to change visibility before focus moves and the
     * keyboard opens.
     */
    public final void postShowKeyboard() {
        uiHandler.postDelayed(showKeyboardTask, 100L);
    }

    /**
     * Sends a message either directly or after a VIP check. A custom message whose BaseAttachment
     * type is 101 goes straight to the SDK with no check.
     */
    public final void sendMessage2(final IMMessage msg, final boolean resend) {
        int msgType = 0;
        if (msg.getMsgType().getValue() == MsgTypeEnum.custom.getValue()) {
            MsgAttachment attachment = msg.getAttachment();
            if (attachment instanceof BaseAttachment) {
                msgType = ((BaseAttachment) attachment).type;
            }
        }
        if (msgType == 101) {
            NIMClient.getService(MsgService.class).sendMessage(msg, resend);
            return;
        }
        // On onFailed, code 1 sends the message. Any other code hides the keyboard, re-queries the
        // message and opens the VIP page with "1". onSuccess stores 0 and only re-queries the
        // message.
        VipStatus.InstanceHolder.INSTANCE.checkVip(toString(), TalkActivity.class.getSimpleName(), new VipListener() {
            @Override
            public void onFailed(int code) {
                selectedOption = code;
                if (code == 1) {
                    NIMClient.getService(MsgService.class).sendMessage(msg, resend);
                } else {
                    hideKeyboard();
                    TalkActivity.queryMessageByUuid(TalkActivity.this, msg);
                    VipActivity.start(TalkActivity.this, "1");
                }
            }

            @Override
            public void onSuccess() {
                selectedOption = 0;
                TalkActivity.queryMessageByUuid(TalkActivity.this, msg);
            }
        });
    }

    public void hideKeyboard() {
        // Clearing this flag makes the next keyboard opening move the cursor to the end of the
        // text.
        inputFocusRequested = false;
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(binding.input.inputEdit.getWindowToken(), 0);
        binding.input.inputEdit.clearFocus();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_emoji) {
            // The emoji icon toggles: from emoji mode it returns to typing (2) and reopens the
            // keyboard. Otherwise it hides the keyboard and opens the emoji panel 200 ms later
            // through EmojiPanelRunnable.
            if (inputMode == 3) {
                inputMode = 2;
                binding.input.emojiIcon.setImageResource(R.mipmap.icon_voice_talk);
                binding.input.videoPanel.setVisibility(View.VISIBLE);
                binding.input.sendButton.setVisibility(View.GONE);
                binding.input.giftPanel.setVisibility(View.GONE);
                postShowKeyboard();
            } else {
                inputMode = 3;
                hideKeyboard();
                uiHandler.postDelayed(new EmojiPanelRunnable(this), 200L);
            }
        } else if (view.getId() == R.id.iv_voice) {
            // From voice mode the icon returns to typing. Otherwise voice mode is only entered
            // after the audio and storage permissions are granted, in voicePermissionCallback.
            if (inputMode == 4) {
                inputMode = 2;
                binding.input.emojiIcon.setImageResource(R.mipmap.icon_voice_talk);
                binding.input.videoPanel.setVisibility(View.VISIBLE);
                binding.input.sendButton.setVisibility(View.GONE);
                binding.input.giftPanel.setVisibility(View.GONE);
                postShowKeyboard();
            } else {
                AudioRouteManager.AudioRouteManagerHolder.instance.route
                        .requestPermissions(that, voicePermissionCallback, new String[]{
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        } else if (view.getId() == R.id.tv_send) {
            // Whitespace-only text just clears the box. Other text is shown locally first and then
            // sent through MessageSender with the peer's job field, not through sendMessage2.
            // TransformMessageCallback receives the result together with the shown message.
            String text = binding.input.inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                binding.input.inputEdit.setText("");
            } else {
                binding.input.inputEdit.setText("");
                IMMessage msg = MessageBuilder.createTextMessage(user.identifier, sessionType, text);
                appendMessage(msg);
                MessageSender.getInstance()
                        .send(user.job, text, new TransformMessageCallback(this, msg));
            }
        } else if (view.getId() == R.id.ll_novip) {
            VipActivity.start(this, "1");
        } else if (view.getId() == R.id.iv_picture) {
            AudioRouteManager.AudioRouteManagerHolder.instance.route
                    .requestPermissions(this, imagePermissionCallback, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else if (view.getId() == R.id.iv_gift) {
            // Same VIP check as sendMessage2. Code 1 opens the gift dialog bound to this chat,
            // other failure codes open the VIP page, and onSuccess shows the get_vip_failed toast.
            VipStatus.InstanceHolder.INSTANCE.checkVip(toString(), TalkActivity.class.getSimpleName(),
                    new VipListener() {
                        @Override
                        public void onFailed(int code) {
                            selectedOption = code;
                            if (code == 1) {
                                GiftDialog dialog = new GiftDialog();
                                dialog.chatInfo = user;
                                dialog.sessionType = sessionType;
                                dialog.messenger = TalkActivity.this;
                                dialog.giftType = 1;
                                dialog.show(getSupportFragmentManager(), "giftDialog");
                            } else {
                                VipActivity.start(TalkActivity.this, "1");
                            }
                        }

                        @Override
                        public void onSuccess() {
                            selectedOption = 0;
                            CallLauncher.showToast(R.string.get_vip_failed);
                        }
                    });
        } else if (view.getId() == R.id.iv_option) {
            new ReportPopup(that, user.nickName, 2).showAtCenter(that.getWindow().getDecorView());
        } else if (view.getId() == R.id.rl_video_talk) {
            AudioRouteManager.AudioRouteManagerHolder.instance.route
                    .requestPermissions(TalkActivity.this, videoPermissionCallback, new String[]{
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else if (view.getId() == R.id.rl_audio_talk) {
            AudioRouteManager.AudioRouteManagerHolder.instance.route
                    .requestPermissions(TalkActivity.this, audioPermissionCallback, new String[]{
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else if (view.getId() == R.id.ll_head_nav) {
            openUserInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the gift panel is open only closes the panel. Because super is skipped, the
        // default back handling does not run for this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.input.giftPanel.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            inputMode = 0;
            binding.input.giftPanel.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavBack(View view) {
        hideKeyboard();
        super.onNavBack(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The proximity listener is registered only when the device has both the sensor manager
        // and the sensor. onPause removes it with the same check.
        ProximityController controller = headsetHelper;
        if (controller != null) {
            SensorManager sensorManager = controller.sensorManager;
            if (sensorManager != null) {
                Sensor sensor = controller.sensor;
                if (sensor != null) {
                    sensorManager.registerListener(controller.sensorListener, sensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
        // Marks this peer as the open chat in the SDK. onPause clears it again.
        NIMClient.getService(MsgService.class).setChattingAccount(user.identifier, SessionTypeEnum.P2P);
    }

    @Override
    public void onPause() {
        super.onPause();
        ProximityController controller = headsetHelper;
        if (controller != null) {
            SensorManager sensorManager = controller.sensorManager;
            if (sensorManager != null && controller.sensor != null) {
                sensorManager.unregisterListener(controller.sensorListener);
            }
        }
        NIMClient.getService(MsgService.class).setChattingAccount(
                MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onStop() {
        super.onStop();
        // If a recording is still live, it is first marked as cancelled and the cancel hint is
        // shown. stopRecording then gets true, the same value a release outside the button gives.
        if (recording && !recordCancelled) {
            recordCancelled = true;
            updateRecordHint(true);
        }
        stopRecording(true);
    }

    @Override
    public void onDestroy() {
        // After the observers are removed, the handler queue is cleared and the permission
        // callbacks are released, so no late callback can touch this activity's views.
        super.onDestroy();
        destroyed = true;
        observeMessages(false);
        ShortAudioPlayer.getInstance().stop();
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (imagePermissionCallback != null) imagePermissionCallback.release();
        if (audioPermissionCallback != null) audioPermissionCallback.release();
        if (videoPermissionCallback != null) videoPermissionCallback.release();
        if (voicePermissionCallback != null) voicePermissionCallback.release();
        ProximityController controller = headsetHelper;
        if (controller != null) {
            ProximityController.HeadsetReceiver receiver = controller.headsetReceiver;
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        }
    }

    /**
     * "/delete" sends a DEL key press, so the EditText deletes exactly as a backspace would. Any
     * other content replaces the current selection, or is inserted at the caret when the selection
     * is empty. With "hello" and the caret at 5, the emoji is added at the end.
     */
    public void onEmojiInput(String content) {
        Editable editable = binding.input.inputEdit.getText();
        if (content.equals("/delete")) {
            binding.input.inputEdit.dispatchKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = binding.input.inputEdit.getSelectionStart();
            int end = binding.input.inputEdit.getSelectionEnd();
            if (start < 0) start = 0;
            int insertStart = start;
            int insertEnd = start >= 0 ? end : 0;
            editable.replace(insertStart, insertEnd, content);
        }
    }

    /**
     * Closes the question panel and builds an answer attachment from the chosen row. It sends the
     * answer as a custom message to the question's session, tagged with the remote extension
     * qaAnswer = "1", through accept.
     */
    public void onQaAnswerSelected(AnswerAdapter adapter, final IMMessage savedMsg,
            BaseQuickAdapter qa, View view, int position) {
        hideRobotPanel();
        AnswerAttachment attachment = new AnswerAttachment();
        AnswerInfo answerInfo = adapter.getData().get(position);
        attachment.answer = answerInfo.answer;
        attachment.ids = answerInfo.ids;
        final IMMessage answerMsg = MessageBuilder.createCustomMessage(
                savedMsg.getSessionId(), SessionTypeEnum.P2P, attachment);
        Map<String, Object> remote = answerMsg.getRemoteExtension();
        if (remote == null) remote = new HashMap<>();
        remote.put("qaAnswer", "1");
        answerMsg.setRemoteExtension(remote);
        accept(answerMsg);
    }

    public Observer<CustomNotification> notificationObserver =
            new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Ignores notices from other peers, from non-P2P sessions, and any that arrive while
            // the screen is not resumed.
            if (!user.identifier.equals(notification.getSessionId())) return;
            if (notification.getSessionType() != SessionTypeEnum.P2P) return;
            if (((LifecycleRegistry) getLifecycle()).getCurrentState() != Lifecycle.State.RESUMED) return;
            String content = notification.getContent();
            try {
                JSONObject json = new JSONObject(content);
                int id = json.getInt("id");
                // id 1001 shows the typing hint for "showTime" seconds, 2 seconds if zero
                if (id == 1001) {
                    int showTime = json.getJSONObject("data").getInt("showTime");
                    // Pending show and hide messages are dropped first, so each new notice
                    // restarts the timer. Without this, an earlier 102 could hide the hint early.
                    // For example, showTime 3 gives a 3000 ms delay.
                    uiHandler.removeMessages(101);
                    uiHandler.removeMessages(102);
                    uiHandler.sendEmptyMessage(101);
                    long delay = showTime * 1000;
                    uiHandler.sendEmptyMessageDelayed(102, delay == 0L ? 2000L : delay);
                }
            } catch (Exception e) {}
        }
    };

    /**
     * Loads a new copy of the animator each time and starts it again from its end listener, so it
     * loops until destroyed is set. A cancelled animation does not restart, because the cancel
     * callback is empty.
     */
    public final void startRingAnimation() {
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(
                this, R.animator.animator_phone_incoming_call);
        animator.setTarget(binding.videoTalkIcon);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                if (destroyed) return;
                startRingAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
        animator.start();
    }

    /**
     * recordPressed is true while the finger is on the talk button. recording is true from
     * onRecordStart until stopRecording. recordCancelled is true while the finger is outside the
     * button.
     */
    public boolean recordPressed = false;
    public boolean recordCancelled = false;
    public boolean recording = false;

    /**
     * Scales the amplitude to a 0–10 bucket and grows the level image by that bucket. 16384 gives
     * 16384/32767*10 ≈ 5.0, bucket 5, and scale 1.3. 32767 gives bucket 10 and scale 1.5. Silence
     * gives bucket 0 and falls to the default of 1.1.
     */
    public final Handler amplitudeHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // audioRecorder must exist here. It is created before any recording starts, in
            // handleRecordTouch.
            float amplitude = audioRecorder.getCurrentRecordMaxAmplitude();
            switch ((int) (amplitude * 1.0f / 32767.0f * 10.0f)) {
                case 1: case 2: case 3: case 4: case 5: case 6:
                    scaleXAnimator.setFloatValues(1.0f, 1.3f);
                    scaleYAnimator.setFloatValues(1.0f, 1.3f);
                    break;
                case 7: case 8:
                    scaleXAnimator.setFloatValues(1.0f, 1.4f);
                    scaleYAnimator.setFloatValues(1.0f, 1.4f);
                    break;
                case 9: case 10:
                    scaleXAnimator.setFloatValues(1.0f, 1.5f);
                    scaleYAnimator.setFloatValues(1.0f, 1.5f);
                    break;
                default:
                    scaleXAnimator.setFloatValues(1.0f, 1.1f);
                    scaleYAnimator.setFloatValues(1.0f, 1.1f);
                    break;
            }
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(scaleXAnimator, scaleYAnimator);
            animSet.setDuration(350L);
            animSet.start();
        }
    };

    public IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
        @Override
        public void onRecordReady() {}

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {
            recording = true;
            if (recordPressed) {
                binding.recordStatusText.setText(R.string.release_to_end);
                binding.recordStatusText.setAlpha(0.8f);
                updateRecordHint(false);
                binding.recordLayout.setVisibility(View.VISIBLE);
                if (recordTimer != null) recordTimer.cancel();
                TalkTimerTask task = new TalkTimerTask(TalkActivity.this);
                recordTimer = new Timer();
                recordTimer.schedule(task, 0L, 400L);
            }
        }

        // A finished clip is sent as an audio message through accept, so it appears at once and
        // passes through the usual VIP check.
        @Override
        public void onRecordSuccess(File audioFile, long recordLength, RecordType recordType) {
            accept(MessageBuilder.createAudioMessage(
                    user.identifier, sessionType, audioFile, recordLength));
        }

        @Override
        public void onRecordFail() {
            // The failure toast is shown only while recording is true. After stopRecording has
            // cleared the flag, a failure passes without a toast.
            if (recording) {
                CallLauncher.showToast(R.string.record_failed);
            }
        }

        @Override
        public void onRecordCancel() {}

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            // Hides the panel and ends the recording at the max time. handleEndRecord gets true as
            // its first argument.
            binding.recordLayout.setVisibility(View.GONE);
            audioRecorder.handleEndRecord(true, maxTime);
        }
    };

    /**
     * Clears the keep-screen-on flag set when recording began, passes the argument on to
     * completeRecord, stops the amplitude timer and puts the button back to its idle text and
     * opacity.
     */
    public final void stopRecording(boolean complete) {
        recording = false;
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (audioRecorder != null) audioRecorder.completeRecord(complete);
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        binding.input.sendButton.setText(R.string.hold_and_talk);
        binding.input.sendButton.setAlpha(1.0f);
        binding.recordLayout.setVisibility(View.GONE);
    }

    /**
     * Outside means left of the view, right of it, or more than 40 px above its top. Below the
     * bottom edge still counts as inside. For a view at x 100, width 200 and top 1500: (350, 1600)
     * is outside, (150, 1470) is inside, and (150, 1450) is outside.
     */
    public static boolean isOutsideView(View view, MotionEvent event) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return event.getRawX() < loc[0]
                || event.getRawX() > (loc[0] + view.getWidth())
                || event.getRawY() < (loc[1] - 40);
    }

    /**
     * The cancel state hides the level image and colours the hint red. The normal state shows the
     * level image again in grey.
     */
    public final void updateRecordHint(boolean isCancel) {
        if (isCancel) {
            binding.recordStatusText.setText(R.string.release_to_end);
            binding.recordMax.setVisibility(View.GONE);
            binding.recordStatusText.setTextColor(Color.RED);
        } else {
            binding.recordStatusText.setText(R.string.release_send);
            binding.recordMax.setVisibility(View.VISIBLE);
            binding.recordStatusText.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Checks the three permissions in order. The first one missing is requested on its own, and
     * the touch is dropped until it is granted. During an active call the toast is shown only on
     * ACTION_DOWN, so one gesture gives one toast. It always returns false.
     */
    public boolean onRecordTouch(View v, MotionEvent event) {
        if (!AudioRouteManager.AudioRouteManagerHolder.instance.route
                .checkPermission(that, Manifest.permission.RECORD_AUDIO)) {
            AudioRouteManager.AudioRouteManagerHolder.instance.route
                    .requestPermissions(that, null, new String[]{Manifest.permission.RECORD_AUDIO});
            return false;
        }
        if (!AudioRouteManager.AudioRouteManagerHolder.instance.route
                .checkPermission(that, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AudioRouteManager.AudioRouteManagerHolder.instance.route
                    .requestPermissions(that, null, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            return false;
        }
        if (!AudioRouteManager.AudioRouteManagerHolder.instance.route
                .checkPermission(that, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AudioRouteManager.AudioRouteManagerHolder.instance.route
                    .requestPermissions(that, null, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return false;
        }
        if (CallState.InstanceHolder.instance.isActive()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CallLauncher.showToast(R.string.answer_ing);
            }
            return false;
        }
        handleRecordTouch(v, event);
        return false;
    }

    public final void handleRecordTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            recordPressed = true;
            if (audioRecorder == null) {
                // Created once on the first press and kept for later presses.
                audioRecorder = new AudioRecorder(this, RecordType.AAC, 120, recordCallback);
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            audioRecorder.startRecord();
            recordCancelled = false;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            recordPressed = false;
            // A release outside the button passes true and a release inside passes false. onStop
            // passes true for a recording that is interrupted.
            stopRecording(isOutsideView(view, event));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            recordPressed = true;
            boolean outside = isOutsideView(view, event);
            // The hint is only redrawn when the finger crosses the edge, not on every move event.
            if (recording && recordCancelled != outside) {
                recordCancelled = outside;
                updateRecordHint(outside);
            }
        }
    }

    public final void openUserInfo() {
        if (user == null) return;
        // Opens the profile only when nickName is non-empty.
        if (!TextUtils.isEmpty(user.nickName)) {
            PersonalInfoActivity.start(this, user.nickName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the picker's request code with RESULT_OK. Other results are ignored after
        // super.
        if (requestCode != PictureConfig.CHOOSE_REQUEST) return;
        if (resultCode != RESULT_OK) return;
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        java.io.File file;
        android.content.ContentResolver resolver = getContentResolver();
        List<java.io.File> files = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // A crop with no compression gives the crop path. Any compressed result gives the
            // compressed path, since the second test reduces to isCompressed(). Otherwise the
            // original path is used.
            String path = media.isCut() && !media.isCompressed()
                    ? media.getCutPath()
                    : (media.isCompressed() || (media.isCut() && media.isCompressed())
                        ? media.getCompressPath()
                        : media.getPath());
            if (PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()) {
                String projection[] = {android.provider.MediaStore.Images.Media.DATA};
                android.net.Uri uri = android.net.Uri.parse(path);
                android.database.Cursor cursor = resolver.query(uri, projection, null, null, null);
                cursor.moveToFirst();
                String filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
                file = new java.io.File(filePath);
            } else {
                file = new java.io.File(path);
            }
            files.add(file);
        }
        // Only the first image is sent, which matches the picker's single-selection setting. An
        // empty result is reported under code 3012.
        if (files.size() > 0) {
            java.io.File f = files.get(0);
            accept(MessageBuilder.createImageMessage(user.identifier, sessionType, f));
        } else {
            ItemRepository.reportError(TalkActivity.class.getSimpleName(),
                    "selectPicture", 3012, "size=0");
        }
    }

    public static void requestPhotoUnlock(final TalkActivity activity, final IMMessage msg) { activity.unlockPhotoAndSend(msg); }

    public static void loadMoreHistory(final TalkActivity activity) { activity.loadHistory(); }

    /**
     * Linear search by uuid. It returns -1 when no row matches, and TextUtils.equals lets a null
     * uuid match a null uuid.
     */
    public final int findMessageIndex(String uuid) {
        List<IMMessage> list = messageAdapter.messages;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getUuid(), uuid)) return i;
        }
        return -1;
    }

    public final void unlockPhotoAndSend(final IMMessage msg) {
        PhotoAttachment photoAnnex = (PhotoAttachment) msg.getAttachment();
        // photoId must be numeric text, otherwise Long.parseLong throws NumberFormatException
        // before any request is made.
        InviteRequest request = new InviteRequest(Long.parseLong(photoAnnex.photoId),
                user.identifier, msg.getUuid());
        Result service = ItemRepository.InstanceHolder.INSTANCE.service;
        String tag = toString();
        Callback unlockCallback = new Callback() {
            @Override public void onStart() {}

            @Override
            public void onFailed(int code, String message) {
                // Code 9 opens the diamonds page. Any other failure shows the unlock failure
                // toast.
                if (code == 9) {
                    DiamondsActivity.start(TalkActivity.this);
                } else {
                    CallLauncher.showToast(R.string.you_unlock_photo_info_fail);
                }
            }

            @Override
            public void onSuccess(Object data) {
                // On success, result.code is stored as the private photo URL and minValue as the
                // price in the message's local extension. The message is saved in the SDK and its
                // rows are redrawn. A score message with maxValue and minValue is sent, and the
                // photo opens at index 0.
                StatInfo result = (StatInfo) data;
                Map<String, Object> localExt = msg.getLocalExtension();
                if (localExt == null) localExt = new HashMap<>();
                localExt.put("privatePhotoUrl", result.code);
                localExt.put("buydiamonds", result.minValue);
                msg.setLocalExtension(localExt);
                NIMClient.getService(MsgService.class).updateIMMessage(msg);
                int index = 0;
                for (IMMessage item : messageAdapter.messages) {
                    if (msg.getUuid().equals(item.getUuid())) {
                        messageAdapter.notifyItemChanged(index);
                    }
                    index++;
                }
                PictureScoreAttachment attachment = new PictureScoreAttachment(
                        msg.getUuid(), result.maxValue, result.minValue);
                IMMessage scoreMsg = MessageBuilder.createCustomMessage(
                        user.identifier, sessionType, attachment);
                accept(scoreMsg);
                CallLauncher.showToast(R.string.you_unlock_photo_info);
                ImageReviewActivity.launch(TalkActivity.this, new ArrayList<>(Collections.singletonList(result.code)), 0);
            }
        };
        // Registers the callback under this activity's tag with a fresh key, the same way onCreate
        // registers the details callback, before subscribing the request.
        RequestManager serviceImpl = (RequestManager) service;
        Object key = new Object();
        HashMap<Object, Callback> callbacks = serviceImpl.listenersByTagAndKey.get(tag);
        if (callbacks == null) {
            callbacks = new HashMap<>();
            serviceImpl.listenersByTagAndKey.put(tag, callbacks);
        }
        callbacks.put(key, unlockCallback);
        ServiceLocator.instance.api.getPlans(request)
                .subscribe(new KeyedCallbackA(serviceImpl, tag, tag, key));
    }

    public final void showBuyPhotoDialog(final IMMessage msg) {
        if (buyPhotoDialog == null) {
            buyPhotoDialog = new UnlockPhotoDialog();
        }
        buyPhotoDialog.listener = new UnlockPhotoListener() {
            @Override
            public void onConfirm(View view) {
                requestPhotoUnlock(TalkActivity.this, msg);
                // When the unlock info is not visible, the stored "showUnlockPhotoDialog" count
                // goes up by one. When it is visible, the count resets to 0. When there is no
                // info, the count is left unchanged.
                if (photoUnlockInfo != null && !photoUnlockInfo.visible) {
                    int count = SpUtils.getInstance("milo_im").getInt("showUnlockPhotoDialog", 0) + 1;
                    SpUtils.getInstance("milo_im").put("showUnlockPhotoDialog", count);
                } else if (photoUnlockInfo != null && photoUnlockInfo.visible) {
                    SpUtils.getInstance("milo_im").put("showUnlockPhotoDialog", 0);
                }
            }
        };
        buyPhotoDialog.show(getSupportFragmentManager(), "buyPhotoDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefresh(Marker2 marker2) {
        VipStatus.InstanceHolder.INSTANCE.checkVip(toString(), TalkActivity.class.getSimpleName(),
                new RecordModeListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void robotAVMsg(IMMessage msg) {
        // Marks the matching message as read and redraws that row. A uuid that is not found
        // changes nothing.
        int i = 0;
        for (IMMessage message : messageAdapter.messages) {
            if (!message.getUuid().equals(msg.getUuid())) {
                i++;
            } else {
                message.setStatus(MsgStatusEnum.read);
                messageAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRobotLocationMsg(MessageHolder holder) {
        // Replaces the stored message with the event's copy at the same index. A uuid that is not
        // found changes nothing.
        int i = 0;
        for (IMMessage message : messageAdapter.messages) {
            if (!message.getUuid().equals(holder.message.getUuid())) {
                i++;
            } else {
                messageAdapter.setData(i, holder.message);
                break;
            }
        }
    }

    public final void appendMessage(IMMessage msg) {
        // A message with a uuid already in the list is not added again. The scroll is scheduled
        // anyway, so the view still moves to the newest row.
        boolean found = false;
        for (IMMessage m : messageAdapter.messages) {
            if (m.getUuid().equals(msg.getUuid())) {
                found = true;
                break;
            }
        }
        if (!found) {
            messageAdapter.messages.add(msg);
            // The insert position is the new last index plus the header offset.
            messageAdapter.notifyItemInserted(
                    messageAdapter.messages.size() - 1 + (messageAdapter.hasHeaderLayout() ? 1 : 0));
            messageAdapter.onDataSizeChanged(1);
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToLatest(TalkActivity.this);
            }
        }, 200L);
    }

    public final void resendMessage(IMMessage msg) {
        // Takes the last row that has the uuid, sets it to sending, and moves it to the bottom by
        // removing and re-appending it. The message passed in is then sent as a resend.
        IMMessage exist = null;
        for (IMMessage m : messageAdapter.messages) {
            if (TextUtils.equals(m.getUuid(), msg.getUuid())) {
                exist = m;
            }
        }
        if (exist != null) {
            exist.setStatus(MsgStatusEnum.sending);
            messageAdapter.remove(exist);
            appendMessage(exist);
        }
        sendMessage2(msg, true);
    }
}
