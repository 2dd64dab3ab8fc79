package com.raltavik.tinkme.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Await.until;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.raltavik.tinkme.MainActivity;
import com.raltavik.tinkme.R;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;
import com.raltavik.tinkme.video.activity.VideoActivity;
import com.raltavik.tinkme.video.fragment.VideoFragment;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.match.fragment5.HomePageFragment;
import app.ui.binding.PersonalInformationBinding;
import app.ui.binding.VideoItemBinding;
import app.user.UserPrefs;
import app.video.support.VideoListAdapter;
import server.Member;
import server.Screens;
import server.Server;
import server.SignIn;

/** The server's videos play: the feed's first video once its page is in, and a profile's video full screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }


    /** The screens close (the feed's player and the main page's subscriptions go with them), and frames run again. */
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void feedsFirstVideoPlaysWhenTheVideosTabOpens() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        UserPrefs.getInstance().saveLoginData(SignIn.anna());
        MainActivity main = screens.open(MainActivity.class, null);
        main.findViewById(R.id.tab_video).performClick();
        VideoFragment feed = (VideoFragment) main.tabs[2];
        until(() -> feed.videoView.isPlaying());
        // the served file (or its copy in the preload cache), 15 s long
        assertTrue(feed.playList.get(0).orderNo.startsWith(Server.start() + "files/"));
        assertEquals(15000, feed.videoView.getDuration());
        // another tab pauses it; another app taking the sound for a moment and giving it back leaves it paused
        main.findViewById(R.id.tab_match).performClick();
        AudioManager sound = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(sound).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        boolean[] handled = {false};
        new Handler(Looper.getMainLooper()).post(() -> handled[0] = true);
        until(() -> handled[0]);
        assertFalse(feed.videoView.isPlaying());
    }

    /**
     * Each page swiped to asks for the next page; its answer (empty) leaves the page shown playing, also after "Not interested".
     * Blocks made in the feed reach the anchors tab.
     */
    @Test
    public void pageShownPlaysAfterASwipeAndAfterNotInterested() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        Member.signUp();
        MainActivity main = screens.open(MainActivity.class, null);
        main.findViewById(R.id.tab_video).performClick();
        VideoFragment feed = (VideoFragment) main.tabs[2];
        RecyclerView pages = (RecyclerView) feed.viewPager.getChildAt(0);
        BooleanSupplier shownPlays = () -> {
            RecyclerView.ViewHolder shown = pages.findViewHolderForAdapterPosition(feed.viewPager.getCurrentItem());
            return shown != null && feed.videoView.getParent() == ((VideoListAdapter.VideoViewHolder) shown).containerView
                    && feed.videoView.isPlaying();
        };
        until(shownPlays);
        int videos = feed.playList.size();
        for (int i = 1; i < videos; i++) {
            feed.viewPager.setCurrentItem(i, false);
            int page = i;
            until(() -> feed.currentPosition == page && shownPlays.getAsBoolean());
        }
        // the answers to the pages asked for on the way come back
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
        // the last video goes: the one before it is shown, and the next page's answer comes after
        String before = feed.playList.get(videos - 2).orderNo;
        pages.findViewHolderForAdapterPosition(videos - 1).itemView.findViewById(R.id.iv_moreSelect).performClick();
        feed.morePopup.popupWindow.getContentView().findViewById(R.id.ll_NotInterested).performClick();
        until(() -> feed.previousList.size() == videos - 1 && feed.viewPager.getCurrentItem() == videos - 2);
        assertEquals(before, feed.playList.get(videos - 2).orderNo);
        until(shownPlays);

        // blocking each anchor shown empties the feed, and the anchors tab drops them all, the last one too
        main.findViewById(R.id.tab_home).performClick();
        HomePageFragment home = (HomePageFragment) main.tabs[1];
        until(() -> !home.anchorAdapter.getData().isEmpty());
        main.findViewById(R.id.tab_video).performClick();
        List<String> anchors = feed.playList.stream().map(video -> video.product.title).collect(Collectors.toList());
        while (!feed.playList.isEmpty()) {
            int left = feed.playList.size();
            pages.findViewHolderForAdapterPosition(feed.viewPager.getCurrentItem()).itemView.findViewById(R.id.iv_moreSelect).performClick();
            feed.morePopup.popupWindow.getContentView().findViewById(R.id.ll_block).performClick();
            until(() -> feed.playList.size() < left && (left == 1 || shownPlays.getAsBoolean()));
        }
        main.findViewById(R.id.tab_home).performClick();
        assertTrue(home.anchorAdapter.getData().stream().noneMatch(anchor -> anchors.contains(anchor.name)));
    }

    @Test
    public void profilesVideoPlaysFullScreen() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        Activity host = screens.open(Activity.class, null);
        PersonalInfoActivity.start(host, "10002");
        PersonalInfoActivity profile = screens.open(PersonalInfoActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView videos = ((PersonalInformationBinding) PersonalInfoActivity.bindingOf(profile)).rvVideo;
        until(() -> videos.getChildCount() > 0);
        videos.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent play = shadowOf(profile).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());

        ActivityController<VideoActivity> playing = Robolectric.buildActivity(VideoActivity.class, play).setup();
        VideoView<?> video = ((VideoItemBinding) playing.get().binding).videoView;
        until(video::isPlaying);
        assertEquals(Server.start() + "files/v2.mp4", video.url);
        assertEquals(View.VISIBLE, video.getVisibility());
        // closing the player gives the sound back
        AudioManager sound = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(sound).getLastAudioFocusRequest().listener;
        playing.pause().stop().destroy();
        assertSame(focus, shadowOf(sound).getLastAbandonedAudioFocusListener());
    }
}
