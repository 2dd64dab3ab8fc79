/*
 * Shows a chat peer taken from the launching intent and lets the user block them. The peer travels
 * as Gson JSON under "talk_user" and is parsed back in onCreate. A block tap registers a
 * BlockUserCallback with the shared RequestManager under this screen's tag and a fresh key, then
 * subscribes to the server request with a KeyedCallbackA built from that same manager, tag and
 * key.
 */
package com.milero.michat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltavik.tinkme.R;

import java.util.HashMap;

import app.contact.BaseActivity;
import app.contact.BlockUserCallback;
import app.im.bootstrap.KeyedCallbackA;
import app.im.bootstrap.RequestManager;
import app.im.bootstrap.ServiceLocator;
import app.model.UserDetail;
import app.model.request.IdRequest;
import h.l.a.client.Callback;
import h.l.a.client.ItemRepository;

/**
 * More about a chat's peer: their name and the block action. Blocking goes through the server;
 * BlockUserCallback closes this screen and the chat on success.
 */
public class MoreActivity extends BaseActivity {
    public UserDetail userInfo;

    public static void start(Context context, UserDetail user) {
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra("talk_user", new Gson().toJson(user));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // The extra must be present, because fields of the parsed object are read on the next
        // lines.
        userInfo = new Gson().fromJson(getIntent().getStringExtra("talk_user"), UserDetail.class);
        ((TextView) findViewById(R.id.tv_name)).setText(userInfo.city);
        findViewById(R.id.tv_block).setOnClickListener(v -> blockUser());
    }

    public void blockUser() {
        RequestManager manager = (RequestManager) ItemRepository.InstanceHolder.INSTANCE.service;
        String tag = toString();
        // A new Object is equal only to itself, so each tap gets its own entry and never replaces
        // an earlier pending one.
        Object key = new Object();
        HashMap<Object, Callback> callbacks = manager.listenersByTagAndKey.get(tag);
        if (callbacks == null) {
            callbacks = new HashMap<>();
            manager.listenersByTagAndKey.put(tag, callbacks);
        }
        // The callback goes into the map before the request is subscribed, so its entry already
        // exists when the response comes back.
        callbacks.put(key, new BlockUserCallback(this));
        ServiceLocator.instance.api.deleteEntry(new IdRequest(userInfo.nickName))
                .subscribe(new KeyedCallbackA(manager, tag, tag, key));
    }
}
