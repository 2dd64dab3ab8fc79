/*
 * Hosts the contact fragment in a bare activity after starting the server, saving Anna's login and
 * signing an IM account in, then has member 10001 send that account a text. It waits for the
 * adapter to fill and lays the list out by hand so a row view exists. It then checks the row's
 * name and online indicator, and that the request manager keeps no callback under the fragment's
 * tag.
 */
package app.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.base.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.im.bootstrap.RequestManager;
import app.user.UserPrefs;
import server.Await;
import server.Server;
import server.SignIn;

/** The message list: a session with a seeded member shows that member's profile from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ContactFragmentTest {
    @After
    public void forgetMessages() {
        // Clears NimServer after each test, so the message sent here is not seen by a later test.
        NimServer.reset();
    }

    @Test
    public void messageFromASeededPeerShowsTheirNameAndOnlineState() throws Exception {
        Server.start();
        UserPrefs.getInstance().saveLoginData(SignIn.anna());
        NimServer.register("im_c_me", "tok_c_me");
        SignIn.im("im_c_me", "tok_c_me");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactFragment list = new ContactFragment();
        // commitNow attaches the fragment at once, so its view and adapter exist before the
        // message is sent.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();

        // 10001 is the seeded, online member Anna
        NimServer.sendAs("10001", MessageBuilder.createTextMessage("im_c_me", SessionTypeEnum.P2P, "hello"));
        // The row data arrives asynchronously after the message, so the main looper is run until
        // the adapter holds an entry.
        Await.idleUntil(() -> !list.adapter.getData().isEmpty());
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // Measures and lays out the list at 480 by 800 so it binds child rows; without this
        // getChildAt(0) could return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View row = rows.getChildAt(0);
        assertEquals("Anna", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_online).getVisibility());
        // the finished profile request leaves the request manager
        shadowOf(Looper.getMainLooper()).idle();
        // Callbacks are keyed by the fragment's toString(); idling first lets the finished
        // request's cleanup run before the key is checked.
        assertFalse(RequestManager.SingletonHolder.instance.callbacksByTag.containsKey(list.toString()));
    }
}
