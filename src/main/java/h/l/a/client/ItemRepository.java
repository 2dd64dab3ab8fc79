/*
 * Fetches UserDetail records for a list of ids through the RequestManager held in service, and
 * keeps a Gson-copied version of each record in itemCache keyed by its identifier. Each request
 * registers its caller's callback in callbacks under the request key and a fresh token. The
 * wrapping callback delivers results only while that entry is still present, then drops it through
 * removeCallback. fetchItemsCached serves hits from itemCache and requests only the misses.
 * service must be set to a RequestManager before either fetch method is called.
 */
package h.l.a.client;

import com.google.gson.Gson;

import app.im.bootstrap.RequestManager;
import app.im.bootstrap.ToastUtils;
import app.model.UserDetail;
import app.model.request.ReportRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ItemRepository 单例，使用 ConcurrentHashMap 作为内存缓存。
 */
public class ItemRepository {

    /**
     * INSTANCE is built when InstanceHolder is first initialized by the JVM, so the repository is
     * created on first access to the holder.
     */
    public static class InstanceHolder {
        public static final ItemRepository INSTANCE = new ItemRepository();
    }

    /**
     * Maps a request key to token → callback entries, so several requests sharing one key are
     * tracked separately and can be removed one at a time.
     */
    public HashMap<String, HashMap<Object, Callback>> callbacks = new HashMap<>();
    public Gson gson = new Gson();
    /**
     * 内存缓存
     */
    public final ConcurrentHashMap<String, UserDetail> itemCache = new ConcurrentHashMap<>();
    public Result service;

    /**
     * 请求一组 UserDetail，并将结果缓存到 itemCache
     *
     * @param key      本次请求的标识 key，用于在回调映射中区分不同的请求
     * @param idList   请求的 userId 列表
     * @param callback 异步回调，回调在获取数据后会将每一项写入 itemCache 再回传给调用方
     */

    public void fetchItems(final String key, final List<String> idList, final h.l.a.client.Callback<List<UserDetail>> callback) {

        // 保存回调映射
        final Object token = new Object();
        // Reuses the key's existing map or creates one, then files the caller's callback under a
        // token unique to this call.
        HashMap<Object, h.l.a.client.Callback> map;
        if (callbacks.get(key) == null) {
            map = new HashMap<>();
            callbacks.put(key, map);
        } else {
            map = callbacks.get(key);
        }
        if (map != null) {
            map.put(token, callback);
        }

        // The declared type is Result, but the cast below means any other implementation throws
        // ClassCastException here.
        Result provider = service;

        ((RequestManager) provider).fetchItems(key, idList, new h.l.a.client.Callback<List<UserDetail>>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                removeCallback(key, token);
                callback.onFailed(code, errorMessage);
            }

            @Override
            public void onSuccess(List<UserDetail> itemList) {
                // Caching and delivery happen only if this call's token is still registered; if
                // the entry is gone, the response is dropped without updating itemCache.
                if (callbacks != null && callbacks.get(key) != null) {
                    if (callbacks.get(key).get(token) != null) {
                        if (itemList != null) {
                            for (UserDetail item : itemList) {
                                cacheItem(ItemRepository.this, item.identifier, item);
                            }
                            callbacks.get(key).get(token).onSuccess(itemList);
                        } else {
                            // A null list is reported to the caller as a failure with code -100
                            // and an empty message.
                            callbacks.get(key).get(token).onFailed(-100, "");
                        }
                    }
                }
                removeCallback(key, token);

            }
        });

    }

    /**
     * The Gson round trip stores a separate object, so later changes to the item handed to callers
     * do not alter the cached record.
     */
    public static void cacheItem(final ItemRepository repository, final String itemId, final UserDetail item) {
        UserDetail permanentItem = repository.gson.fromJson(repository.gson.toJson(item), UserDetail.class);
        // 放入内存缓存
        repository.itemCache.put(itemId, permanentItem);

    }

    /**
     * Copies tag, method, code and message into the reason, urgency, type and text fields of a
     * ReportRequest and passes it to ToastUtils.
     */
    public static void reportError(String tag, String method, int code, String message) {
        ReportRequest request = new ReportRequest();
        request.reason = tag;
        request.urgency = method;
        request.type = code;
        request.text = message;
        ToastUtils.reportError(request);
    }

    private void removeCallback(String key, Object token) {
        HashMap<Object, h.l.a.client.Callback> map = callbacks == null ? null : callbacks.get(key);
        if (map != null) {
            map.remove(token);
            // Removing the key once its last token is gone keeps callbacks from collecting empty
            // maps.
            if (map.isEmpty()) {
                callbacks.remove(key);
            }
        }
    }

    /**
     * 首先尝试从内存读取；未命中则发起请求并回调。
     */
    public void fetchItemsCached(final String key, final List<String> idList, final h.l.a.client.Callback<List<UserDetail>> callback) {
        final List<String> toFetch = new ArrayList<>();
        final List<UserDetail> result = new ArrayList<>();
        // 1) 内存命中检查
        for (final String itemId : idList) {
            // Hits are returned as Gson copies, so callers cannot mutate what itemCache holds.
            if (itemCache.containsKey(itemId) && itemCache.get(itemId) != null) {
                UserDetail item = itemCache.get(itemId);
                UserDetail clone = item == null ? null : gson.fromJson(gson.toJson(item), UserDetail.class);
                result.add(clone);
            } else {
                // 内存未命中，记录到待查列表
                toFetch.add(itemId);
            }
        }

        // 2) 所有 id 都从缓存命中
        if (toFetch.size() == 0) {
            // Also reached for an empty idList, which gives an empty list; onStart is not called
            // on this path.
            callback.onSuccess(result);
            return;
        }

        // 3) 仍有缺失项：发起请求
        final Object token = new Object();
        HashMap<Object, h.l.a.client.Callback> map;
        if (callbacks.get(key) == null) {
            map = new HashMap<>();
            callbacks.put(key, map);
        } else {
            map = callbacks.get(key);
        }
        if (map != null) {
            map.put(token, callback);
        }

        Result provider = service;

        ((RequestManager) provider).fetchItems(key, toFetch, new h.l.a.client.Callback<List<UserDetail>>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                removeCallback(key, token);
                callback.onFailed(code, errorMessage);
            }

            @Override
            public void onSuccess(List<UserDetail> itemList) {
                if (callbacks != null && callbacks.get(key) != null) {
                    if (callbacks.get(key).get(token) != null) {
                        if (itemList != null) {
                            for (UserDetail item : itemList) {
                                cacheItem(ItemRepository.this, item.identifier, item);
                            }
                            // Fetched items are appended after the cached ones, so the ids order
                            // is not kept. For example, with ids [a, b, c] where only a and c are
                            // cached, the result is [a, c, b].
                            result.addAll(itemList);
                            callbacks.get(key).get(token).onSuccess(result);
                        } else {
                            callbacks.get(key).get(token).onFailed(-100, "");
                        }
                    }
                }
                removeCallback(key, token);

            }
        });

    }

}
