/*
 * Bottom-anchored dialog that lists gifts in swipeable pages of eight, shows the diamond balance
 * and sends the tapped gift to chatInfo. onCreateView binds the views, wires the pager and its row
 * of page dots, and requests the gift list. GiftListCallback splits the result into pages and
 * fills both the pager and the dots. Tapping a gift stores selectedGift and rebinds every page so
 * that only it is highlighted, and the send button posts a request whose result GiveGiftCallback
 * handles. Every request is registered under the string from toString(), and onDestroyView passes
 * that same string to cancelByTag.
 */
package app.contact;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.raltavik.tinkme.mine.activity.DiamondsActivity;

import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.DialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.ResId;
import app.ResLayout;
import app.ResStyle;
import app.core.Logger;
import app.audio.headset.MessageConsumer;
import h.l.a.binding.PagerListBinding;
import h.l.a.client.Result;
import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;
import common.util.CallActions;
import app.im.bootstrap.KeyedCallbackA;
import app.im.bootstrap.RequestManager;
import app.im.bootstrap.ServiceLocator;
import app.model.UserDetail;
import app.model.info.CountInfo;
import app.model.info.RewardInfo;
import app.model.request.CountRequest;
import app.model.request.TimeRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

//礼物Dialog
public class GiftDialog extends DialogFragment {

    /**
     * Assigned in onCreateView; the request callbacks write into it, so they rely on the view
     * having been created.
     */
    public PagerListBinding binding;
    public GiftPagerAdapter pagerAdapter;
    public GiftPointAdapter giftPointAdapter;
    /**
     * Pages in the order the pager shows them; under a right-to-left locale this is the reverse of
     * the server order.
     */
    public List<List<RewardInfo>> giftPages = new ArrayList<>();  //礼物
    /**
     * Keyed by pager position; an adapter is created the first time a page is instantiated and
     * reused when the pager rebuilds that page.
     */
    public Map<Integer, GiftAdapter> pageAdapters = new HashMap<>();
    /**
     * Logical page index, where 0 is the first page in server order under either layout direction;
     * the dot row compares its positions against it.
     */
    public int currentPage = 0;

    //送礼物的时候要用到
    public RewardInfo selectedGift;
    /**
     * Recipient: its nickName goes into the send request and GiveGiftCallback uses its identifier,
     * so it must be set before the send button is tapped.
     */
    public UserDetail chatInfo;
    /**
     * Read by GiveGiftCallback, together with messenger, to build and deliver the gift message
     * after a successful send.
     */
    public SessionTypeEnum sessionType;
    public MessageConsumer messenger;


    /**
     * Read once in onCreateView: 2 asks for list category 2, and any other value, including the
     * default 0, asks for category 1.
     */
    public int giftType;

    private static final int TYPE_C2B_DIAMONDS = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the GiftDialog style with no title bar; setStyle has to run before the dialog is
        // created, hence onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, ResStyle.GiftDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialog = inflater.inflate(ResLayout.dialog_gift, container, false);
        // every view of the layout is required; id holds the one looked up last
        PagerListBinding dialogBinding = null;
        int id = ResId.iv_diaomds;
        ImageView ivDiamonds = dialog.findViewById(id);
        if (ivDiamonds != null) {
            id = ResId.rv_point;
            RecyclerView rvPoint = dialog.findViewById(id);
            if (rvPoint != null) {
                id = ResId.tv_diamonds_num;
                TextView tvDiamondsNum = dialog.findViewById(id);
                if (tvDiamondsNum != null) {
                    id = ResId.tv_recharge;
                    TextView tvRecharge = dialog.findViewById(id);
                    if (tvRecharge != null) {
                        id = ResId.tv_send_gift;
                        TextView tvSendGift = dialog.findViewById(id);
                        if (tvSendGift != null) {
                            id = ResId.viewPager;
                            ViewPager viewPager = dialog.findViewById(id);
                            if (viewPager != null) {
                                // The root view is cast to LinearLayout, so the layout's top-level
                                // element must be one.
                                dialogBinding = new PagerListBinding((LinearLayout) dialog, ivDiamonds, rvPoint,
                                        tvDiamondsNum, tvRecharge, tvSendGift, viewPager);
                            }
                        }
                    }
                }
            }
        }
        if (dialogBinding == null) {
            // id still holds the lookup that failed; getResourceName gives a name of the form
            // package:id/entry for the message.
            String resourceName = dialog.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = dialogBinding;

        // The pager adapter reads giftPages live, so the pager stays empty until the gift list
        // arrives.
        pagerAdapter = new GiftPagerAdapter();
        binding.viewPager.setAdapter(pagerAdapter);

        // Horizontal row with one dot per page.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerList.setLayoutManager(mLayoutManager);
        giftPointAdapter = new GiftPointAdapter();
        binding.recyclerList.setAdapter(giftPointAdapter);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Direction is taken from the default locale here and again in GiftListCallback,
                // and the two must agree for the mapping below to hold.
                boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
                // Converts a pager position to the logical index; with 3 pages under RTL, position
                // 0 gives currentPage 2 and position 2 gives 0.
                currentPage = isRtl ? (giftPages.size() - 1 - position) : position;
                // Rebinds every dot, so the old one is deselected and the new one selected.
                giftPointAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both branches are the same except for the category sent in CountRequest (2 or 1), which
        // goes with the device language code.
        if (giftType == TYPE_C2B_DIAMONDS) {
            Result api = ItemRepository.InstanceHolder.INSTANCE.service;
            String key = toString();
            GiftListCallback callback = new GiftListCallback();
            RequestManager manager = (RequestManager) api;
            // A new tag object per request keeps this callback apart from others stored under the
            // same key.
            Object tag = new Object();
            // register the callback under this dialog's key
            HashMap<Object, Callback> callbacks = manager.listenersByTagAndKey.get(key);
            // The per-key map is created on first use; the list request and refreshDiamonds then
            // share it, each under its own tag.
            if (callbacks == null) {
                callbacks = new HashMap<>();
                manager.listenersByTagAndKey.put(key, callbacks);
            }
            callbacks.put(tag, callback);
            CountRequest request = new CountRequest(Locale.getDefault().getLanguage(), 2);
            // The subscriber receives the manager and the same key and tag that the callback was
            // stored under.
            ServiceLocator.instance.api.getUserList(request).subscribe(new KeyedCallbackA(manager, key, key, tag));
        } else {
            Result api = ItemRepository.InstanceHolder.INSTANCE.service;
            String key = toString();
            GiftListCallback callback = new GiftListCallback();
            RequestManager manager = (RequestManager) api;
            Object tag = new Object();
            // register the callback under this dialog's key
            HashMap<Object, Callback> callbacks = manager.listenersByTagAndKey.get(key);
            if (callbacks == null) {
                callbacks = new HashMap<>();
                manager.listenersByTagAndKey.put(key, callbacks);
            }
            callbacks.put(tag, callback);
            CountRequest request = new CountRequest(Locale.getDefault().getLanguage(), 1);
            ServiceLocator.instance.api.getUserList(request).subscribe(new KeyedCallbackA(manager, key, key, tag));
        }

        // The subtitle opens the diamond purchase screen; the balance is reloaded by onStart when
        // the dialog starts again.
        binding.subtitleText.setOnClickListener(v -> {
            DiamondsActivity.start(getContext());
        });

        binding.actionText.setOnClickListener(v -> {
            // Nothing is sent until a gift has been tapped, and selectedGift is not cleared after
            // a send.
            RewardInfo gift = selectedGift;
            if (gift != null) {
                // The request carries the recipient's nickname and the selected gift's remainTime.
                TimeRequest timeRequest = new TimeRequest(chatInfo.nickName, gift.remainTime);
                // Sent under the dialog's key; GiveGiftCallback shows the outcome and, on success,
                // delivers the message and dismisses the dialog.
                Result api = ItemRepository.InstanceHolder.INSTANCE.service;
                ((RequestManager) api).sendRequest(toString(), timeRequest, new GiveGiftCallback(this));
            }
        });
        return binding.rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is non-null here because onStart runs after the dialog is created.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dim Amount
        params.dimAmount = 0.0f;
        // The dim flag is set, but with dimAmount 0 the content behind is not darkened.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Gravity
        params.gravity = Gravity.BOTTOM;
        // Width
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Sets the window attributes to new params
        window.setAttributes(params);
        // Runs each time the fragment starts, so the balance is fetched again after returning from
        // another screen.
        refreshDiamonds();
    }

    /**
     * Fetches the diamond balance and writes it into titleText, using the same
     * register-by-key-and-tag pattern as the gift list. A failure reports error 3005.
     * GiveGiftCallback also calls this after a successful send.
     */
    public final void refreshDiamonds() {
        Result api = ItemRepository.InstanceHolder.INSTANCE.service;
        String key = this.toString();
        Callback<CountInfo> callback = new Callback<CountInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int code, String msg) {
                String clsName = GiftDialog.class.getSimpleName();
                String method = "getDiamondsStone";
                ItemRepository.reportError(clsName, method, 3005, code + ":" + msg);
            }

            @Override
            public void onSuccess(CountInfo data) {
                // Shows the raw amount; an amount of 120 is displayed as "120".
                binding.titleText.setText(String.valueOf(data.amount));
            }
        };
        RequestManager manager = (RequestManager) api;
        Object tag = new Object();
        // register the callback under this dialog's key
        HashMap<Object, Callback> callbacks = manager.listenersByTagAndKey.get(key);
        if (callbacks == null) {
            callbacks = new HashMap<>();
            manager.listenersByTagAndKey.put(key, callbacks);
        }
        callbacks.put(tag, callback);
        // Same key and tag as the registration above, so the settings result reaches this
        // callback.
        ServiceLocator.instance.api.getSettings().subscribe(new KeyedCallbackA(manager, key, key, tag));
    }

    @Override
    public void onDestroyView() {
        // Passes the same key that every request of this dialog was registered under.
        CallActions.CallLauncher.cancelByTag(toString());
        Logger.logError("GiftDialog", "onDestroyView");
        super.onDestroyView();
    }

    /**
     * Creates one view per entry of giftPages, each holding a four-column grid of that page's
     * gifts.
     */
    public class GiftPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            return giftPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view itself, so an identity check is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent; the page is attached to the container explicitly before
            // it is returned.
            View page = inflater.inflate(ResLayout.item_gift_page, null, false);
            int id = ResId.recyclerView;
            RecyclerView rvList = page.findViewById(id);
            if (rvList == null) {
                String resourceName = page.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            final LinearLayout item = (LinearLayout) page;
            // Four columns, so a full page of 8 gifts fills two rows.
            rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            GiftAdapter giftAdapter = pageAdapters.get(position);
            if (giftAdapter == null) {
                // The adapter wraps the list at this position when it is first created; later
                // pager rebuilds reuse it.
                giftAdapter = new GiftAdapter(giftPages.get(position));
                pageAdapters.put(position, giftAdapter);
            }
            rvList.setAdapter(giftAdapter);
            // Set on each instantiation, replacing any listener left on a reused adapter.
            giftAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // position is local to this page's adapter, so the gift is read from that
                    // adapter's own data.
                    selectedGift = (RewardInfo) adapter.getData().get(position);
                    // Every page is rebound, so a highlight left on another page is cleared along
                    // with this one.
                    for (Map.Entry<Integer, GiftAdapter> entry : pageAdapters.entrySet()) {
                        entry.getValue().notifyDataSetChanged();
                    }
                }
            });
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Dot adapter with one item per page; the page contents are ignored and only the item's
     * position is compared with currentPage.
     */
    public class GiftPointAdapter extends BaseQuickAdapter<List<RewardInfo>, BaseViewHolder> {
        public GiftPointAdapter() {
            // Starts with no data until GiftListCallback calls setList.
            super(ResLayout.item_gift_point, null);
        }

        @Override
        public void convert(BaseViewHolder holder, List<RewardInfo> list) {
            View itemView = holder.itemView;
            int id = ResId.iv_select;
            ImageView ivSelect = itemView.findViewById(id);
            if (ivSelect == null) {
                String resourceName = itemView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Exactly one dot is selected, the one at position currentPage; with 3 pages and
            // currentPage 1, only the middle dot is set.
            ivSelect.setSelected(currentPage == holder.getAdapterPosition());
        }
    }

    /**
     * Binds one gift cell: its texts, a cover image loaded with Glide, and a selected state that
     * follows selectedGift.
     */
    public class GiftAdapter extends BaseQuickAdapter<RewardInfo, BaseViewHolder> {
        public GiftAdapter(List<RewardInfo> data) {
            super(ResLayout.item_gift, data);
        }

        @Override
        public void convert(BaseViewHolder holder, RewardInfo item) {
            View itemView = holder.itemView;
            int id = ResId.iv_gift;
            ImageView ivGift = itemView.findViewById(id);
            RelativeLayout rlContent = null;
            TextView tvDiamondsNum1 = null;
            TextView tvName = null;
            if (ivGift != null) {
                id = ResId.rl_content;
                rlContent = itemView.findViewById(id);
                if (rlContent != null) {
                    id = ResId.tv_diamonds_num1;
                    tvDiamondsNum1 = itemView.findViewById(id);
                    if (tvDiamondsNum1 != null) {
                        id = ResId.tv_name;
                        tvName = itemView.findViewById(id);
                    }
                }
            }
            // tvName is looked up only after the three earlier views were found, so checking it
            // alone covers all four, and id names the first one missing.
            if (tvName == null) {
                String resourceName = itemView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            tvName.setText(item.diamondCount);
            tvDiamondsNum1.setText(String.valueOf(item.pages));
            Fragment fragment = GiftDialog.this;
            // Skips the image load once the fragment has no context, since Glide.with(fragment)
            // fails on a fragment that is not attached.
            if (fragment != null && fragment.getContext() != null) {
                // Centre-crops the cover with a 1-pixel corner radius and caches both the source
                // and the transformed image on disk.
                RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(1))
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(fragment).asDrawable().load(item.coverUrl).diskCacheStrategy(DiskCacheStrategy.ALL).apply(options).into(ivGift);
            }
            // A reference comparison: only the very object that was tapped is highlighted, not an
            // equal gift from a reloaded list.
            if (selectedGift != null && item == selectedGift) {
                rlContent.setSelected(true);
            } else {
                rlContent.setSelected(false);
            }
        }
    }

    /**
     * Receives the gift list and turns it into pager pages and dots; a failure only reports error
     * 3003.
     */
    public class GiftListCallback implements Callback<List<RewardInfo>> {

        @Override
        public void onSuccess(List<RewardInfo> data) {
            // split the gifts into pages of 8
            List<List<RewardInfo>> pages = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                // A new page starts at every multiple of 8; with 19 gifts, pages start at 0, 8 and
                // 16, and the last one holds 3 gifts.
                if (i % 8 == 0) {
                    List<RewardInfo> itemList = new ArrayList<>();
                    for (int j = i; j < i + 8; j++) {
                        if (j < data.size()) {
                            itemList.add(data.get(j));
                        }
                    }
                    pages.add(itemList);
                }
            }
            // Cleared and refilled in place, because GiftPagerAdapter reads this same list.
            giftPages.clear();
            // right-to-left layouts keep the pages in reverse order and start on the last one
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                for (int i = pages.size() - 1; i >= 0; i--) {
                    giftPages.add(pages.get(i));
                }
                // The pager is notified before the jump below, so it knows the new page count.
                pagerAdapter.notifyDataSetChanged();
                // Jumps without animation to the last position, which holds the first logical
                // page.
                binding.viewPager.setCurrentItem(giftPages.size() - 1, false);
            } else {
                giftPages.addAll(pages);
                pagerAdapter.notifyDataSetChanged();
            }
            // The dots receive the pages in server order, which matches currentPage's logical
            // index.
            giftPointAdapter.setList(pages);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFailed(int code, String msg) {
            String clsName = GiftDialog.class.getSimpleName();
            String method = "getGiftList";
            ItemRepository.reportError(clsName, method, 3003, code + ":" + msg);
        }
    }
}
