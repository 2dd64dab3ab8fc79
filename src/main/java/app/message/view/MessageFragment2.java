/*
 * Hosts the message tab: a top banner, a bottom banner and a container that holds a child contact
 * fragment. Once the activity is created, it builds the MessagePresenter and mounts the child
 * fragment. It also runs a VIP check whose result decides which banner is visible and whether
 * contacts or banners are fetched. As the MessageView, it fills the banners with adapters and
 * click listeners. It listens on the default EventBus from onCreate to onDestroy.
 */
package app.message.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.raltavik.tinkme.R;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mvp.base.PresenterFragment;
import app.ui.binding.BannerLayoutBinding;
import app.model2.Tagged;
import app.im.bootstrap.NimInitializer;
import h.q.a.p.adapter.MessageBannerAdapter;
import h.q.a.p.adapter.RecommendAdapter;
import app.message.presenter.ContactView;
import app.message.presenter.MessagePresenter;
import app.message.presenter.MessageView;
import app.model.remote.TitleBean;
import h.l.a.client.VipListener;
import h.l.a.client.VipStatus;
import app.core.Logger;
import app.model.UserDetail;
import app.model.message.NamedCount;
import app.model.message.Marker2;
import app.contact.ContactFragment;
import app.core.LoginHelper;

import java.util.List;

public class MessageFragment2 extends PresenterFragment<BannerLayoutBinding, ContactView> implements MessageView {

    /**
     * This is the page requested by loadContacts; nothing in this class advances it.
     */
    public int pageIndex = 1;
    public int pageSize = 50;
    /**
     * onResume attempts a re-login only when this is non-null, wontAutoLogin is false, and the
     * status equals UNLOGIN.
     */
    public StatusCode loginStatus;

    /**
     * Created once and then reused, so a repeated onActivityCreated re-attaches the same child
     * instance.
     */
    public ContactFragment sessionFragment;

    public static Context contextOf(MessageFragment2 fragment) {
        return fragment.context;
    }

    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        int missingId = R.id.banner;
        Banner topBanner = (Banner) view.findViewById(R.id.banner);
        if (topBanner != null) {
            missingId = R.id.banner_recommend;
            Banner bottomBanner = (Banner) view.findViewById(R.id.banner_recommend);
            if (bottomBanner != null) {
                missingId = R.id.fl_contact;
                FrameLayout contactLayout = (FrameLayout) view.findViewById(R.id.fl_contact);
                if (contactLayout != null) {
                    binding = new BannerLayoutBinding((LinearLayout) view, topBanner, bottomBanner, contactLayout);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // getViewLifecycleOwner only works once the view exists, which is why this is done in
        // initView.
        binding.bottomBanner.addBannerLifecycleObserver(getViewLifecycleOwner());
        binding.topBanner.addBannerLifecycleObserver(getViewLifecycleOwner());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before loadOnlineStatus runs, because its callback calls
        // loadContacts or showEmpty.
        presenter = new MessagePresenter(this);

        loadOnlineStatus();

        if (this.sessionFragment == null) {
            this.sessionFragment = new ContactFragment();
            this.sessionFragment.presenter = new SessionListener(this);
        }
        // replace swaps out whatever fl_contact holds, so repeated calls do not stack copies of
        // the child.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_contact, sessionFragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so both @Subscribe handlers receive events
        // for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logError("reLoginIM", "---onResume---");
        if (loginStatus != null && !loginStatus.wontAutoLogin()) {
            if (loginStatus == StatusCode.UNLOGIN) {
                LoginInfo loginInfo = NimInitializer.buildLoginInfo();
                // If buildLoginInfo returns null, no login is attempted.
                if (loginInfo != null) {
                    Logger.logError("reLoginIM", "------");
                    LoginHelper.login2(loginInfo.getAccount(), loginInfo.getToken(), new ReLoginCallback());
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onContactError(int code, String message) {

    }

    @Override
    public void showContacts(List<UserDetail> users) {
        // Contacts go into the bottom banner, which loadOnlineStatus makes visible only for code
        // 1, the same case that requests contacts.
        RecommendAdapter adapter = new RecommendAdapter(users);
        binding.bottomBanner.setAdapter(adapter);
        adapter.listener = new ContactItemListener(this);
    }

    @Override
    public void onBannerError(int code, String message) {

    }

    @Override
    public void showBanners(List<TitleBean> data) {
        MessageBannerAdapter adapter = new MessageBannerAdapter(data);
        binding.topBanner.setAdapter(adapter);
        adapter.setOnBannerListener(new BannerClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefresh(Marker2 marker) {
        loadOnlineStatus();
    }

    /**
     * Checks VIP state, keyed by this.toString() and the ContactFragment class name. Example: a
     * failure with code 1 gives top GONE, bottom VISIBLE, then loadContacts(1, 50); a failure with
     * code 0 gives top VISIBLE, bottom GONE, then showEmpty().
     */
    public final void loadOnlineStatus() {

        VipStatus.InstanceHolder.INSTANCE.checkVip(this.toString(), ContactFragment.class.getSimpleName(), new VipListener() {
            @Override
            public void onFailed(int code) {
                binding.topBanner.setVisibility(code == 1 ? View.GONE : View.VISIBLE);
                binding.bottomBanner.setVisibility(code == 1 ? View.VISIBLE : View.GONE);

                boolean isVip = code == 1;
                if (isVip) {
                    presenter.loadContacts(pageIndex, pageSize);
                } else {
                    presenter.showEmpty();
                }
            }

            @Override
            public void onSuccess() {
                // Success only changes visibility and fetches nothing, so the top banner keeps
                // whatever adapter it already has.
                binding.topBanner.setVisibility(View.VISIBLE);
                binding.bottomBanner.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockEvent(Tagged tagged) {
        // Requires onActivityCreated to have run, because sessionFragment is created there. The
        // handler posts a NamedCount of 1 for the account and then removes it from recent
        // contacts.
        ContactFragment fragment = sessionFragment;
        String account = tagged.text;
        EventBus.getDefault().post(new NamedCount(account, 1));
        fragment.removeRecentContact(account);
    }

    public static class ReLoginCallback implements RequestCallback<LoginInfo> {

        public ReLoginCallback() {
        }

        @Override
        public void onSuccess(LoginInfo param) {
        }

        @Override
        public void onFailed(int code) {
        }

        @Override
        public void onException(Throwable exception) {
        }
    }
}
