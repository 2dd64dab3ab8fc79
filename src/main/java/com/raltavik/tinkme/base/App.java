/*
 * Process-wide setup for the app. A static block registers default refresh header and footer
 * factories when the class loads; onCreate then reads test and log flags from resources, starts
 * main-process-only work, and initialises NIM, the video cache, the ExoPlayer-backed video player
 * and AppsFlyer attribution. It exposes itself through the static instance field, which
 * SplashActivity uses to set splashShown. onTerminate releases the two Agora call singletons.
 */
package com.raltavik.tinkme.base;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.milero.michat.agoras.rtm.AgoraCallInstance;
import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.raltavik.tinkme.R;

import app.core.Logger;
import app.main.core.callback.AppCallbackStarter;
import app.callback.VideoCacheManager;
import app.im.bootstrap.NimInitializer;
import app.user.config.ApiConfig;
import app.user.manager.ActivityTracker;
import app.video.support.PreloadManager;

import h.o.a.a.b.a;
import h.o.a.a.c.b.d;
import h.o.a.a.c.b.f_2;
import h.o.a.a.c.e.b;
import h.o.a.a.c.e.c;

import j.a.a.e_2;

import java.util.Map;

public class App extends Application {
    /**
     * Reset to false on each process start and set to true by SplashActivity.onCreate.
     */
    public boolean splashShown = false;
    public static App instance;

    // 全局默认的下拉刷新头部和上拉加载底部
    static {
        // A static initializer runs once when the class loads, so these factories are registered
        // before onCreate runs.
        h.o.a.a.c.a.setDefaultRefreshHeaderCreator(new c() {
            @Override
            public d a(Context context, f_2 layout) {
                return new a(context);
            }
        });
        h.o.a.a.c.a.setDefaultRefreshFooterCreator(new b() {
            @Override
            public h.o.a.a.c.b.c a(Context context, f_2 layout) {
                return new h.o.a.a.a.a(context);
            }
        });
    }

    public final void initAppsFlyer() {
        // All four callbacks are empty, so conversion and attribution results are received but
        // ignored.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
            }

            @Override
            public void onConversionDataFail(String s) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
            }

            @Override
            public void onAttributionFailure(String s) {
            }
        };
        // init must come before start, which begins tracking for this application context.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY",
                conversionListener, this);
        AppsFlyerLib.getInstance().start(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        splashShown = false;

        //是否使用测试网络
        boolean isTest = getResources().getBoolean(R.bool.isTest);
        //是否打印log日志
        boolean hasLog = getResources().getBoolean(R.bool.hasLog);
        ApiConfig.setTestMode(isTest);
        Logger.setEnabled(hasLog);//true  打印log日志

        //只在主进程中初始化
        if (NIMUtil.isMainProcess(this)) {
            // Only the main process starts the callback starter and the preload thread.
            // PreloadManager.getInstance runs on its own thread to keep it off the startup path.
            AppCallbackStarter appCallback = new AppCallbackStarter(getApplicationContext());
            appCallback.start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PreloadManager.getInstance(App.this);
                }
            }).start();

        }
        //Application注册Activity生命周期回调
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        MultiDex.install(this);
        // Assigned only here, so App.instance stays null until this line has run.
        instance = this;
        NimInitializer.getInstance().init(this);
        if (hasLog) {
            e_2.f();
        }
        e_2.g(this);
        VideoCacheManager.getInstance().init(this);
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build());
        initAppsFlyer();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android invokes onTerminate only in emulated process environments, so on a real device
        // these releases do not run when the process is killed.
        AgoraCallInstance.Holder.INSTANCE.release();
        AgoraRTCCallImpl.getInstance().release();
    }


}
