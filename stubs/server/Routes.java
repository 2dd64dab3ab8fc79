package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.auth.api.AuthApi;
import app.login.api.LoginApi;
import app.model.FlagRecord;
import app.model.UserDetail;
import app.model.info.LevelInfo;
import app.model.info.NameInfo;
import app.model.info.RewardInfo;
import app.model.info.StatInfo;
import app.model.info.StatusInfo;
import app.model.remote.*;
import app.model.request.RoomInfo;
import app.relation.api.RelationApi;
import app.video.api5.VideoApi;
import h.q.a.api.ApiService;
import h.q.a.n.api.RecordApi;
import h.q.a.n.api.TradeApi;
import h.q.a.n.api.UserApi;
import h.q.a.r.a.request.*;
import server.Server.Call;
import server.Server.Fail;
import server.Store.User;

/** The server stand-in's routes: each API method's path and what it answers, computed from the Store. */
class Routes {
    static final Class<?>[] APIS = {AuthApi.class, LoginApi.class, RelationApi.class, VideoApi.class, RecordApi.class,
            TradeApi.class, UserApi.class, ApiService.class, app.im.bootstrap.ApiService.class, app.network.api.ApiService.class};

    interface Handler {
        Object handle(Call c);
    }

    final Server server;
    final Store s;

    Routes(Server server) {
        this.server = server;
        this.s = server.store;
    }

    void register() {
        // sign-up and sign-in
        route(AuthApi.class, "register", c -> {
            ExtendedTextRequest r = c.body();
            User u = s.create(null, null);
            u.birthday = (java.time.Year.now().getValue() - r.count) + "-01-01";
            u.gender = "1".equals(r.name) ? 1 : 2;
            // the generated password is handed out with the answer, for signing in again by account
            SettingBean b = setting(u);
            b.child.group = u.password;
            return b;
        });
        route(AuthApi.class, "googleLogin", c -> social("google", c.<TimedTextRequest>body().text));
        route(AuthApi.class, "facebookLogin", c -> social("facebook", c.<TimestampedRequest>body().subtitle));
        // the profile form's check: an age of 18 to 99 and a gender (1 or 2); a signed-in caller's profile is completed with them
        route(AuthApi.class, "checkAccount", c -> {
            ExtendedTextRequest r = c.body();
            if (r.count < 18 || r.count > 99 || !("1".equals(r.name) || "2".equals(r.name))) {
                throw new Fail(2, "invalid age or gender");
            }
            if (c.me != null) {
                c.me.birthday = (java.time.Year.now().getValue() - r.count) + "-01-01";
                c.me.gender = Integer.parseInt(r.name);
            }
            return null;
        });
        route(LoginApi.class, "login", c -> {
            PairTextRequest r = c.body();
            // by account name, or by the user id that the app remembers as the account
            User u = s.byAccount(r.first);
            u = u != null ? u : s.users.get(r.first);
            if (u == null || u.password == null || !u.password.equals(r.second)) {
                throw new Fail(2, "wrong account or password");
            }
            return setting(s.signIn(u));
        });
        route(UserApi.class, "validateToken", c -> block(c, first(c.<TextRequest>body().text,
                c.<app.model.request.IdRequest>as(app.model.request.IdRequest.class).userId, c.<TokenRequest>as(TokenRequest.class).token)));
        // saying hi to a user: once per user (27 the second time)
        route(UserApi.class, "lookupCode", c -> {
            User to = user(c.<TokenRequest>body().token);
            if (!s.his.add(c.user().id + ">" + to.id)) {
                throw new Fail(27, "already said hi");
            }
            StatusFlagBean b = new StatusFlagBean();
            b.enabled = true;
            b.level = s.vip(c.user()) ? 1 : 0;
            return b;
        });
        route(UserApi.class, "report", c -> {
            c.user().online = true;
            return null;
        });
        route(app.im.bootstrap.ApiService.class, "getStatus", c -> {
            c.user();
            return null;
        });
        route(app.im.bootstrap.ApiService.class, "getAccountInfo", c -> {
            c.user();
            return new app.base.core.model.info.AccountInfo();
        });

        // own profile, settings, binds, album
        route(ApiService.class, "getUserDetail", c -> {
            RecordDetailBean b = detail(c.user());
            b.weight = s.visitors.getOrDefault(c.user().id, new ArrayList<>()).size();
            return b;
        });
        route(ApiService.class, "updateDetail", c -> {
            RecordDetailBean r = c.body();
            User u = c.user();
            u.name = r.category != null ? r.category : u.name;
            u.birthday = r.label != null ? r.label : u.birthday;
            u.signature = r.group != null ? r.group : u.signature;
            u.country = r.title != null ? r.title : u.country;
            u.height = r.width > 0 ? r.width : u.height;
            u.weight = r.height > 0 ? r.height : u.weight;
            return null;
        });
        route(ApiService.class, "updateAvatar", c -> {
            c.user().avatar = upload(c);
            return null;
        });
        route(ApiService.class, "getAlbumPhotos", c -> {
            IntPairRequest r = c.body();
            List<LinkBean> list = new ArrayList<>();
            for (String url : Store.page(c.user().photos, r.secondCount, r.firstCount)) {
                list.add(link(c.user().photos.indexOf(url), url(url)));
            }
            return list;
        });
        route(ApiService.class, "uploadAlbumPhoto", c -> {
            String url = upload(c);
            c.user().photos.add(0, url);
            return link(0, url(url));
        });
        route(ApiService.class, "changePassword", c -> {
            NamedTextRequest r = c.body();
            User u = c.user();
            if (u.password != null && !u.password.equals(r.description)) {
                throw new Fail(8, "wrong current password");
            }
            u.password = r.name;
            return null;
        });
        route(ApiService.class, "getBindList", c -> {
            List<FlagTextBean> list = new ArrayList<>();
            for (String kind : new String[]{"google", "facebook", "phone"}) {
                FlagTextBean b = new FlagTextBean();
                b.text = kind;
                b.selected = c.user().binds.contains(kind);
                list.add(b);
            }
            return list;
        });
        route(ApiService.class, "bindGoogle", c -> bind(c, "google"));
        route(ApiService.class, "bindFacebook", c -> bind(c, "facebook"));
        // the account screen's unlink: the label names the provider
        route(ApiService.class, "bindPhone", c -> {
            c.user().binds.remove(c.<LabelRequest>body().label);
            return null;
        });

        // anchors, cards, ranks, profiles
        route(RecordApi.class, "fetchRecordSummaries", c -> {
            List<CountryBean> list = new ArrayList<>();
            for (Store.Country k : s.seed.countries) {
                list.add(new CountryBean(k.name, k.code, url(k.flag)));
            }
            return list;
        });
        route(RecordApi.class, "fetchRecordDetails", c -> {
            IntPairTextRequest r = c.body();
            List<FullItemBean> list = new ArrayList<>();
            for (User u : s.anchors(c.me)) {
                if (r.label == null || r.label.isEmpty() || r.label.equals(u.country) || s.seed.countries.stream().noneMatch(k -> k.code.equals(r.label))) {
                    list.add(card(u, c.me));
                }
            }
            return Store.page(list, r.count, r.total);
        });
        route(RecordApi.class, "fetchStats", c -> {
            OffsetRequest r = c.body();
            List<SummaryRecordBean> list = new ArrayList<>();
            for (User u : Store.page(s.spenders(c.me), r.offset, r.limit)) {
                SummaryRecordBean b = new SummaryRecordBean();
                b.id = Integer.parseInt(u.id);
                b.code = u.id;
                b.author = u.name;
                b.publisher = url(u.avatar);
                b.height = age(u);
                b.width = u.spent;
                b.summary = url(flag(u));
                list.add(b);
            }
            return list;
        });
        route(RecordApi.class, "fetchOrders", c -> {
            OffsetRequest r = c.body();
            List<MediaRecordBean> list = new ArrayList<>();
            for (User u : Store.page(s.ranked(c.me), r.offset, r.limit)) {
                MediaRecordBean b = new MediaRecordBean();
                b.id = Integer.parseInt(u.id);
                b.code = u.id;
                b.author = u.name;
                b.publisher = url(u.avatar);
                b.title = u.id;
                b.year = u.received;
                b.pageCount = age(u);
                b.summary = url(flag(u));
                list.add(b);
            }
            return list;
        });
        route(RecordApi.class, "fetchProfile", c -> {
            ScoreBean b = new ScoreBean();
            b.id = Long.parseLong(c.user().id);
            b.name = c.user().name;
            b.source = url(c.user().avatar);
            b.points = c.user().diamonds;
            return b;
        });
        // match cards: anchors the user has not liked, of the country, ages and gender asked for (0 is any), none still in
        // the user's stack (dealt, neither liked nor passed), each once a round; when a round has dealt them all the next
        // begins; a refresh (no refill owed, or another filter) deals from a fresh stack; each card carries its answer's number
        route(TradeApi.class, "fetchTradeHistory", c -> {
            ItemBoundsRequest r = c.body();
            List<ArticleBean> list = new ArrayList<>();
            String me = c.me == null ? "" : c.me.id;
            String filter = r.title + " " + r.left + "-" + r.top + " " + r.right;
            long number = ++s.answers;
            // a request under the same filter while a refill is owed (one for each like or pass that left 3 cards or
            // fewer, as the app's onAdapterAboutToEmpty asks) is a refill; any other request (Start, Match again, the
            // filter's OK, the VIP event) is a refresh
            boolean refill = c.me != null && filter.equals(s.filters.put(me, filter)) && s.owed.getOrDefault(me, 0) > 0;
            if (refill) {
                s.owed.merge(me, -1, Integer::sum);
            } else if (c.me != null) {
                s.stacks.remove(me);
                s.rounds.remove(me);
                s.owed.remove(me);
                s.refreshed.put(me, number);
            }
            // a signed-out caller's cards are not remembered
            java.util.Set<String> stack = c.me == null ? new java.util.HashSet<>() : s.stacks.computeIfAbsent(me, k -> new java.util.HashSet<>());
            java.util.Set<String> round = c.me == null ? new java.util.HashSet<>() : s.rounds.computeIfAbsent(me, k -> new java.util.HashSet<>());
            List<User> cards = new ArrayList<>();
            for (User u : s.anchors(c.me)) {
                if (!s.likes.contains(me + ">" + u.id) && !stack.contains(u.id)
                        && (r.title == null || r.title.isEmpty() || r.title.equals(u.country))
                        && (r.left == 0 || age(u) >= r.left) && (r.top == 0 || age(u) <= r.top) && (r.right == 0 || r.right == u.gender)) {
                    cards.add(u);
                }
            }
            if (cards.stream().allMatch(u -> round.contains(u.id))) {
                round.clear();
            }
            cards.removeIf(u -> round.contains(u.id));
            for (User u : Store.page(cards, 1, r.bottom)) {
                if (round.add(u.id) && stack.add(u.id)) {
                    ArticleBean b = new ArticleBean();
                    b.cover = u.id;
                    b.expireAt = number;
                    b.code = u.name;
                    b.source = url(u.avatar);
                    b.summary = url(flag(u));
                    b.kind = u.country;
                    b.level = age(u);
                    b.subtitle = u.signature;
                    b.cat = url(videoOf(u));
                    b.weight = 720;
                    list.add(b);
                }
            }
            return list;
        });
        // like or pass on a card (timestamp: the number of the answer that dealt it); a like of an online anchor is a
        // match; a card dealt before the last refresh is the one the app flew out and takes nothing from the stack
        route(TradeApi.class, "fetchTradeStatus", c -> {
            RecordRequest r = c.body();
            User u = c.user();
            User other = user(r.kind);
            boolean like = "like".equals(r.name);
            s.likes.add(u.id + (like ? ">" : ">!") + other.id);
            java.util.Set<String> stack = s.stacks.getOrDefault(u.id, new java.util.HashSet<>());
            if (r.timestamp >= s.refreshed.getOrDefault(u.id, 0L)) {
                stack.remove(other.id);
            }
            if (stack.size() <= 3) {
                s.owed.merge(u.id, 1, Integer::sum);
            }
            WrapperBean2 b = new WrapperBean2();
            b.enabled = like && other.online;
            b.setting = new OptionBean();
            b.setting.code = other.name;
            b.setting.alias = other.id;
            b.setting.source = url(other.avatar);
            b.setting.category = url(other.avatar);
            b.setting.description = other.signature;
            b.setting.flagA = mayCall(u, other, "videoChat");
            b.setting.flagB = s.vip(u);
            b.setting.flagC = u.diamonds >= rate(other, "videoChat");
            return b;
        });
        // another user's profile page (also handed to the chat screen as its peer); the visit is recorded; VIP members see all photos and videos unmasked
        route(UserApi.class, "fetchSummary", c -> {
            User u = user(c.<LocalizedTextRequest>body().text);
            s.visit(c.me, u);
            ResultBean b = new ResultBean();
            ExtendedDetailBean d = b.detail = new ExtendedDetailBean();
            d.id = Long.parseLong(u.id);
            d.code = u.id;
            d.name = u.id;
            d.region = url(u.avatar);
            d.label = url(u.avatar);
            d.reference = u.language;
            d.note = String.valueOf(u.gender);
            d.description = url(flag(u));
            d.category = u.name;
            d.rank = age(u);
            d.visible = c.me != null && s.his.contains(c.me.id + ">" + u.id);
            d.enabled = u.online;
            d.archived = false;
            d.timestamp = System.currentTimeMillis();
            d.width = u.height;
            d.height = u.weight;
            b.entries = new ArrayList<>();
            for (String photo : u.photos) {
                ReferenceBean p = new ReferenceBean();
                p.code = url(photo);
                p.name = url(photo);
                b.entries.add(p);
            }
            b.items = new ArrayList<>();
            for (Store.Video v : s.seed.videos) {
                if (v.owner.equals(u.id)) {
                    ItemDetailBean p = new ItemDetailBean();
                    p.id = (long) v.id;
                    p.url = url(v.url);
                    p.publisher = url(v.cover);
                    b.items.add(p);
                }
            }
            b.summary = new GroupBean();
            b.summary.items = new ArrayList<>();
            b.summary.totalCount = 0;
            s.gifts.getOrDefault(u.id, new java.util.HashMap<>()).forEach((giftId, count) -> {
                ChoiceBean g = new ChoiceBean();
                g.first = String.valueOf(giftId);
                g.second = url(s.seed.gifts.stream().filter(x -> x.id == giftId).map(x -> x.icon).findFirst().orElse(null));
                g.third = String.valueOf(count);
                b.summary.items.add(g);
                b.summary.totalCount += count;
            });
            b.flag = c.me != null && s.vip(c.me);
            return b;
        });
        // the nearby map's anchors: avatar, and the user id that a tap opens the profile of
        route(RelationApi.class, "fetchRelations", c -> {
            List<ImageBean> list = new ArrayList<>();
            for (User u : Store.page(s.anchors(c.me), 1, c.<SizeRequest>body().size)) {
                ImageBean b = new ImageBean();
                b.id = Integer.parseInt(u.id);
                b.code = u.id;
                b.imageUrl = url(u.avatar);
                b.source = u.name;
                b.url = u.id;
                list.add(b);
            }
            return list;
        });
        // the chat, message list, notifications and calls look peers up by IM account (the user id)
        route(app.im.bootstrap.ApiService.class, "getItems", c -> {
            List<UserDetail> list = new ArrayList<>();
            for (String id : c.<app.model.request.TagListRequest>body().reasons) {
                User u = s.users.get(id);
                if (u != null) {
                    list.add(peer(u));
                }
            }
            return list;
        });
        // the chat partner's photo-unlock terms, shown in the unlock dialog
        route(app.im.bootstrap.ApiService.class, "getDetails", c -> {
            user(c.<app.model.request.IdRequest>body().userId);
            LevelInfo b = new LevelInfo();
            b.color = "Unlock this photo for <b>" + s.seed.photoPrice + "</b> diamonds";
            b.left = c.user().diamonds;
            b.right = s.seed.photoPrice;
            b.visible = s.vip(c.user());
            return b;
        });
        // the user's level page: the level table (level, points needed), the level that the diamonds bought reach, and
        // the percent of the way to the next level
        route(ApiService.class, "loadProfileCard", c -> {
            User u = c.user();
            int points = s.orders.stream().filter(o -> o.user.equals(u.id) && "paid".equals(o.state))
                    .mapToInt(o -> s.seed.products.stream().filter(p -> p.id.equals(o.product)).mapToInt(p -> p.diamonds).sum()).sum();
            ListPageBean b = new ListPageBean();
            b.region = u.country;
            b.items = new ArrayList<>();
            for (int i = 0; i < s.seed.levels.size(); i++) {
                CountPairBean p = new CountPairBean();
                p.first = i;
                p.second = s.seed.levels.get(i);
                b.items.add(p);
                if (points >= p.second) {
                    b.pageIndex = i;
                }
            }
            int from = s.seed.levels.get(b.pageIndex);
            b.pageSize = b.pageIndex + 1 < s.seed.levels.size() ? 100 * (points - from) / (s.seed.levels.get(b.pageIndex + 1) - from) : 100;
            b.total = b.items.size();
            b.pageCount = 1;
            return b;
        });

        // follows, blocks, visitors, likes on videos
        route(ApiService.class, "follow", c -> {
            s.follows.add(c.user().id + ">" + user(c.<KeyRequest>body().key).id);
            return null;
        });
        route(ApiService.class, "unfollow", c -> {
            s.follows.remove(c.user().id + ">" + user(c.<KeyRequest>body().key).id);
            return null;
        });
        route(ApiService.class, "getAttentionNumber", c -> {
            RangeBean b = new RangeBean();
            // as the Mine tab reads them: max following, min mutual follows, step followers
            for (String f : s.follows) {
                b.maxValue += f.startsWith(c.user().id + ">") ? 1 : 0;
                b.minValue += f.startsWith(c.user().id + ">") && s.follows.contains(f.substring(f.indexOf('>') + 1) + ">" + c.user().id) ? 1 : 0;
                b.stepValue += f.endsWith(">" + c.user().id) ? 1 : 0;
            }
            return b;
        });
        route(ApiService.class, "getBlockedList", c -> {
            List<ItemSummary> list = new ArrayList<>();
            for (String b : s.blocks) {
                if (b.startsWith(c.user().id + ">") && s.users.containsKey(b.substring(b.indexOf('>') + 1))) {
                    User u = s.users.get(b.substring(b.indexOf('>') + 1));
                    ItemSummary i = new ItemSummary();
                    i.name = u.name;
                    i.code = u.id;
                    i.imageUrl = url(u.avatar);
                    list.add(i);
                }
            }
            return list;
        });
        route(ApiService.class, "unblockUser", c -> {
            String who = c.<TitleRequest>body().title;
            s.users.values().stream().filter(u -> u.id.equals(who) || u.name.equals(who))
                    .forEach(u -> s.blocks.remove(c.user().id + ">" + u.id));
            return null;
        });
        route(ApiService.class, "getVisitorList", c -> {
            List<ProfileBean2> list = new ArrayList<>();
            for (String id : s.visitors.getOrDefault(c.user().id, new ArrayList<>())) {
                User u = s.users.get(id);
                ProfileBean2 b = new ProfileBean2();
                b.id = Integer.parseInt(u.id);
                b.url = u.id;
                b.code = u.name;
                b.category = url(u.avatar);
                b.level = age(u);
                b.subtitle = String.valueOf(u.gender);
                b.visible = u.online;
                b.summary = u.signature;
                b.description = url(flag(u));
                list.add(b);
            }
            return list;
        });
        route(VideoApi.class, "getVideoList", c -> {
            SpanRequest r = c.body();
            List<OrderBean> list = new ArrayList<>();
            for (Store.Video v : s.seed.videos) {
                User owner = s.users.get(v.owner);
                String me = c.me == null ? "" : c.me.id;
                if (owner != null && !owner.id.equals(me) && !s.hidden.contains(me + ">" + v.id) && !s.blocks.contains(me + ">" + v.owner)) {
                    list.add(video(v, owner, c.me));
                }
            }
            return Store.page(list, r.begin, r.finish);
        });
        route(VideoApi.class, "postNotInterested", c -> {
            s.hidden.add(c.user().id + ">" + c.<IndexRequest>body().index);
            return null;
        });
        route(VideoApi.class, "postForm", c -> {
            Map<String, String> report = new java.util.LinkedHashMap<>();
            report.put("from", c.user().id);
            c.parts().forEach((k, v) -> report.put(k, new String(v, StandardCharsets.UTF_8)));
            s.reports.add(report);
            return null;
        });
        route(app.im.bootstrap.ApiService.class, "updateProfile", c -> {
            app.model.request.ReportRequest r = c.body();
            Map<String, String> report = new java.util.LinkedHashMap<>();
            report.put("from", c.user().id);
            report.put("reason", r.reason);
            report.put("text", r.text);
            s.reports.add(report);
            return null;
        });
        // the call screen's heartbeat (call type, the peer's RTC uid = user id, the channel), sent when the peer connects and
        // then once a minute: each minute started is paid at the peer's rate; 35 once VIP has run out, 9 when the diamonds
        // do not cover the minute
        route(app.im.bootstrap.ApiService.class, "postFeedback", c -> {
            app.model.request.MemberRequest r = c.body();
            User me = c.user();
            User peer = s.users.get(String.valueOf(r.timestamp));
            long[] call = s.charged.computeIfAbsent(me.id + ">" + r.avatarId, k -> new long[]{System.currentTimeMillis(), 0});
            for (long due = Math.round((System.currentTimeMillis() - call[0]) / 60_000.0) + 1; call[1] < due; call[1]++) {
                if (!s.vip(me)) {
                    throw new Fail(35, "VIP expired");
                }
                if (peer != null) {
                    pay(me, peer, rate(peer, r.title));
                }
            }
            return null;
        });
        // the allow-call check (PermissionInfo and FlagsBean share their keys), for the caller and for the callee's accept:
        // enabled the user is VIP (else the VIP screen), visible and archived the call is let through, VIP and the first
        // minute's diamonds at the peer's rate for the call type (else the diamond store); 2 when the peer is unknown or
        // either blocked the other. A call let through is logged for the calls tab
        route(UserApi.class, "checkCode", c -> {
            StringPairRequest r = c.body();
            String other = user(r.firstText).id;
            User me = c.user();
            if (s.blocks.contains(me.id + ">" + other) || s.blocks.contains(other + ">" + me.id)) {
                throw new Fail(2, "blocked");
            }
            FlagsBean flags = new FlagsBean();
            flags.enabled = s.vip(me);
            flags.visible = mayCall(me, s.users.get(other), r.secondText);
            flags.archived = flags.visible;
            if (flags.archived) {
                Store.CallLog call = new Store.CallLog();
                call.from = me.id;
                call.to = other;
                call.time = System.currentTimeMillis();
                s.calls.add(0, call);
            }
            return flags;
        });

        // VIP, diamonds, products, orders, gifts
        // membership (TimeBean and StatusInfo share their keys): VIP or not, and until when
        route(app.network.api.ApiService.class, "fetch", c -> {
            TimeBean t = new TimeBean();
            t.visible = s.vip(c.user());
            t.duration = c.user().vipUntil;
            return t;
        });
        route(ApiService.class, "getDiamondList", c -> {
            CountBean b = new CountBean();
            b.count = c.user().diamonds;
            return b;
        });
        route(ApiService.class, "getProductList", c -> {
            List<ProfileBean> list = new ArrayList<>();
            for (Store.Product p : s.seed.products) {
                // the app asks with "2" for the VIP plans and "1" for the diamond packs
                if ((p.type.equals("vip") ? "2" : "1").equals(c.<ValueRequest>body().value)) {
                    ProfileBean b = new ProfileBean();
                    b.code = p.id;
                    b.title = p.title;
                    b.source = p.title;
                    b.description = p.description;
                    b.category = p.type;
                    b.note = p.type;
                    b.ranking = 1;
                    b.status = "$";
                    b.link = p.price;
                    b.level = p.type.equals("vip") ? p.days : p.diamonds;
                    list.add(b);
                }
            }
            return list;
        });
        route(ApiService.class, "getPayTypeList", c -> {
            List<JsonElement> list = new ArrayList<>();
            for (Store.PayType p : s.seed.payTypes) {
                ScoreBean b = new ScoreBean();
                b.id = p.id;
                b.name = p.name;
                b.source = url(p.icon);
                FlagRecord f = new FlagRecord();
                f.enabled = true;
                f.label = p.name;
                f.timestamp = p.id;
                list.add(merge(b, f));
            }
            return list;
        });
        route(ApiService.class, "getVipImgUrls", c -> images());
        route(ApiService.class, "getNotice", c -> {
            KeyBean b = new KeyBean();
            b.description = s.vip(c.user()) ? "VIP until " + new java.util.Date(c.user().vipUntil) : "Not a VIP member";
            return b;
        });
        route(ApiService.class, "createOrder", c -> {
            OrderRequest r = c.body();
            Store.Order o = order(c.user(), r.productId, r.type);
            NamedPairBean b = new NamedPairBean();
            b.key = o.no;
            // the web payment page of the payment provider stand-in (Server serves it; it takes no payment)
            b.label = url("/pay/" + o.no);
            return b;
        });
        route(ApiService.class, "pay", c -> {
            DetailedTextRequest r = c.body();
            Store.Order o = order(c.user(), r.name, r.kind);
            PairBean b = new PairBean();
            b.key = o.no;
            // the store SKU that the pay screen buys for this order
            b.value = o.product;
            return b;
        });
        // a store purchase reported for an order: with a token that the store (the billing stand-in) issued, used up
        // here, the order that the app names (or else an unpaid Google Play order of the product) is paid and credited
        route(ApiService.class, "checkStatus", c -> {
            DetailRequest r = c.body();
            if (!h.a.a.a.c.tokens.contains(r.secondaryText)) {
                throw new Fail(2, "unknown purchase");
            }
            User u = c.user();
            Store.Order o = s.orders.stream().filter(x -> x.user.equals(u.id) && "unpaid".equals(x.state)
                    && (r.reference != null ? x.no.equals(r.reference)
                    : "googlepay".equalsIgnoreCase(x.payType) && x.product.equals(r.primaryText))).findFirst()
                    .orElseThrow(() -> new Fail(2, "no such order"));
            h.a.a.a.c.tokens.remove(r.secondaryText);
            o.state = "paid";
            Store.Product p = s.seed.products.stream().filter(x -> x.id.equals(o.product)).findFirst().get();
            u.diamonds += p.diamonds;
            if (p.days > 0) {
                u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + p.days * 86_400_000L;
            }
            // the app refreshes the balance and VIP state when a paySuccess track message reaches it
            app.message.attachment.TrackEventAttachment paid = new app.message.attachment.TrackEventAttachment();
            paid.name = "pay_success";
            paid.firebase = false;
            paid.paySuccess = true;
            paid.property = new java.util.HashMap<>(Map.of("product", p.id));
            com.netease.nimlib.sdk.NimServer.register("pay", java.util.UUID.randomUUID().toString());
            com.netease.nimlib.sdk.NimServer.sendAs("pay", com.netease.nimlib.sdk.msg.MessageBuilder.createCustomMessage(u.id,
                    com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, paid));
            // as the pay screen's success popup reads it: a VIP plan, the days or diamonds bought, the balance
            QuadIntBean b = new QuadIntBean();
            b.first = 1;
            b.second = p.days > 0 ? 1 : 0;
            b.third = p.days > 0 ? p.days : p.diamonds;
            b.fourth = u.diamonds;
            return b;
        });
        route(ApiService.class, "getPaymentHistory", c -> {
            RangeRequest r = c.body();
            List<UserBean> list = new ArrayList<>();
            // the paid orders, as the rows read them: nickname the product, gender "1" for diamonds, signature and avatar the price
            for (Store.Order o : s.orders) {
                if (o.user.equals(c.user().id) && "paid".equals(o.state)) {
                    Store.Product p = s.seed.products.stream().filter(x -> x.id.equals(o.product)).findFirst().get();
                    UserBean b = new UserBean();
                    b.nickname = p.title;
                    b.signature = "$";
                    b.avatar = p.price;
                    b.gender = "diamond".equals(p.type) ? "1" : "2";
                    b.birthday = o.time;
                    list.add(b);
                }
            }
            return Store.page(list, r.start, r.end);
        });
        // the set-password screen of an account signed up through Google or Facebook
        route(ApiService.class, "redeem", c -> {
            c.user().password = c.<SingleTextRequest>body().text;
            return null;
        });
        route(app.im.bootstrap.ApiService.class, "getUserList", c -> {
            List<RewardInfo> list = new ArrayList<>();
            for (Store.Gift g : s.seed.gifts) {
                RewardInfo b = new RewardInfo();
                b.coverUrl = url(g.icon);
                // as the picker's cells read them: diamondCount the name, pages the price
                b.diamondCount = g.name;
                b.remainTime = g.id;
                b.pages = g.price;
                list.add(b);
            }
            return list;
        });
        route(app.im.bootstrap.ApiService.class, "getCatalog", c -> {
            app.model.request.TimeRequest r = c.body();
            User to = user(r.bindingKey);
            Store.Gift gift = s.seed.gifts.stream().filter(g -> g.id == r.time).findFirst().orElseThrow(() -> new Fail(2, "no such gift"));
            pay(c.user(), to, gift.price);
            s.gifts.computeIfAbsent(to.id, k -> new java.util.HashMap<>()).merge(gift.id, 1, Integer::sum);
            RoomInfo b = new RoomInfo();
            b.roomId = gift.id;
            b.userId = Long.parseLong(c.user().id);
            b.maxUsers = 1;
            b.title = gift.name;
            b.picture = url(gift.icon);
            b.data = String.valueOf(c.user().diamonds);
            return b;
        });

        // notifications, tasks, misc.
        route(ApiService.class, "getSystemNotification", c -> {
            CountPairRequest r = c.body();
            WrapperBean b = new WrapperBean();
            b.entries = new ArrayList<>();
            List<Store.Notice> mine = s.notices.getOrDefault(c.user().id, new ArrayList<>());
            for (Store.Notice n : Store.page(mine, r.firstCount, r.secondCount)) {
                WrapperBean.TimedEntry e = new WrapperBean.TimedEntry();
                e.index = n.id;
                e.label = n.title + "\n" + n.text;
                e.startTime = n.time;
                n.read = true;
                b.entries.add(e);
            }
            return b;
        });
        route(ApiService.class, "getUnreadSysMsgSize", c -> (int) s.notices.getOrDefault(c.user().id, new ArrayList<>()).stream().filter(n -> !n.read).count());
        // the relation lists (text: friends, followers or fans; column the page, row its size), from the follows, as the
        // rows read them: name the user id, category the name, status the avatar, kind the signature, featured followed
        route(ApiService.class, "getItems", c -> {
            IndexedTextRequest r = c.body();
            String me = c.user().id;
            List<FullItemBean> list = new ArrayList<>();
            for (User u : s.users.values()) {
                boolean following = s.follows.contains(me + ">" + u.id);
                boolean fan = s.follows.contains(u.id + ">" + me);
                if ("friends".equals(r.text) ? following && fan : "fans".equals(r.text) ? fan : following) {
                    FullItemBean b = new FullItemBean();
                    b.id = Integer.parseInt(u.id);
                    b.name = u.id;
                    b.code = u.id;
                    b.category = u.name;
                    b.status = url(u.avatar);
                    b.kind = u.signature;
                    b.featured = following;
                    list.add(b);
                }
            }
            return Store.page(list, r.column, r.row);
        });
        // the rating screen's tags (the request names the rating's type): the good ones (checked) show for ratings above 3
        route(ApiService.class, "getFlags", c -> {
            List<FlagBean> list = new ArrayList<>();
            for (String kind : new String[]{"good", "bad"}) {
                for (String text : s.seed.rateTags.getOrDefault(kind, new ArrayList<>())) {
                    FlagBean b = new FlagBean();
                    b.index = list.size();
                    b.text = text;
                    b.checked = kind.equals("good");
                    list.add(b);
                }
            }
            return list;
        });
        // a rating of a user after a call: the user (number), the stars (id) and the tags' indexes (ids)
        route(ApiService.class, "submit", c -> {
            LogoutRequest r = c.body();
            Map<String, Object> rating = new java.util.LinkedHashMap<>();
            rating.put("from", c.user().id);
            rating.put("user", user(r.number).id);
            rating.put("stars", r.id);
            rating.put("tags", r.ids);
            s.ratings.add(rating);
            return null;
        });
        route(app.im.bootstrap.ApiService.class, "getOrders", c -> {
            NameInfo b = new NameInfo();
            b.text = c.<app.model.request.NameRequest>body().title;
            return b;
        });
        // unlocking a private photo of a chat partner: photoId indexes the owner's photos
        route(app.im.bootstrap.ApiService.class, "getPlans", c -> {
            app.model.request.InviteRequest r = c.body();
            User owner = user(r.inviteeId);
            if (r.roomInviteId < 0 || r.roomInviteId >= owner.photos.size()) {
                throw new Fail(2, "no such photo");
            }
            pay(c.user(), owner, s.seed.photoPrice);
            StatInfo b = new StatInfo();
            b.code = url(owner.photos.get((int) r.roomInviteId));
            b.minValue = s.seed.photoPrice;
            b.maxValue = c.user().diamonds;
            return b;
        });
        // the robot call: its video may be watched by VIP members; each watch is counted
        route(app.im.bootstrap.ApiService.class, "acceptVideo", c -> {
            app.model.info.FlagInfo b = new app.model.info.FlagInfo();
            b.enabled = s.vip(c.user());
            return b;
        });
        route(app.im.bootstrap.ApiService.class, "addVideoNum", c -> {
            c.user().videosWatched++;
            return null;
        });
        route(app.im.bootstrap.ApiService.class, "submitForm", c -> {
            c.user();
            return null;
        });
        route(ApiService.class, "getConfig", c -> {
            DetailBean b = new DetailBean();
            b.enabled = true;
            b.code = c.user().id;
            b.title = c.user().name;
            return b;
        });
        // the followed users in the message tab's banner, as it reads them: city the name, birthday the avatar, vip the online state
        route(ApiService.class, "fetchContacts", c -> {
            PairRequest r = c.body();
            List<String> ids = new ArrayList<>();
            for (String f : s.follows) {
                if (f.startsWith(c.user().id + ">")) {
                    ids.add(f.substring(f.indexOf('>') + 1));
                }
            }
            List<UserDetail> list = new ArrayList<>();
            for (String id : Store.page(ids, r.first, r.second)) {
                list.add(peer(s.users.get(id)));
            }
            return list;
        });
        // the calls tab: the user's calls, newest first, as its list reads them (title the user id, createTime the IM id, code the name)
        route(ApiService.class, "fetchDetails", c -> {
            CountRangeRequest r = c.body();
            List<DetailBean> list = new ArrayList<>();
            for (Store.CallLog call : s.calls) {
                User u = s.users.get(call.to);
                if (call.from.equals(c.user().id) && u != null) {
                    DetailBean b = new DetailBean();
                    b.title = u.id;
                    b.createTime = u.id;
                    b.code = u.name;
                    b.author = String.valueOf(u.gender);
                    b.imageUrl = url(u.avatar);
                    b.expireTime = call.time;
                    b.enabled = u.online;
                    list.add(b);
                }
            }
            return Store.page(list, r.start, r.end);
        });
        route(ApiService.class, "fetchBanners", c -> images());
    }

    void route(Class<?> api, String method, Handler handler) {
        server.route(api, method, handler);
    }

    List<TitleBean> images() {
        List<TitleBean> list = new ArrayList<>();
        for (Store.VipImage v : s.seed.vipImages) {
            TitleBean b = new TitleBean();
            b.title = url(v.image);
            b.author = v.gate;
            b.subtitle = v.caption;
            list.add(b);
        }
        return list;
    }

    SettingBean social(String kind, String id) {
        if (id == null || id.isEmpty()) {
            throw new Fail(2, "no " + kind + " account");
        }
        User u = s.byAccount(kind + ":" + id);
        u = u == null ? s.create(kind + ":" + id, null) : s.signIn(u);
        u.binds.add(kind);
        return setting(u);
    }

    /** The user's rate per minute for a call type ("videoChat", "voiceChat"): 0 for a user without rates. */
    static int rate(User u, String type) {
        return u.rates.getOrDefault(type, 0);
    }

    /** A call of that type to the peer is let through: the caller is VIP and holds the first minute's diamonds. */
    boolean mayCall(User me, User peer, String type) {
        return s.vip(me) && me.diamonds >= rate(peer, type);
    }

    /** Moves diamonds from the payer to the receiver's earnings; code 9 when the payer holds too few. */
    static void pay(User payer, User receiver, int diamonds) {
        if (payer.diamonds < diamonds) {
            throw new Fail(9, "not enough diamonds");
        }
        payer.diamonds -= diamonds;
        payer.spent += diamonds;
        receiver.received += diamonds;
    }

    Object bind(Call c, String kind) {
        c.user().binds.add(kind);
        return null;
    }

    Object block(Call c, String id) {
        if (id != null && s.users.containsKey(id)) {
            s.blocks.add(c.user().id + ">" + id);
            s.follows.remove(c.user().id + ">" + id);
        }
        return null;
    }

    User user(String id) {
        User u = id == null ? null : s.users.get(id);
        if (u == null) {
            throw new Fail(2, "no such user");
        }
        return u;
    }

    Store.Order order(User u, String productId, String payType) {
        Store.Product p = s.seed.products.stream().filter(x -> x.id.equals(productId)).findFirst()
                .orElseThrow(() -> new Fail(2, "no such product"));
        Store.Order o = new Store.Order();
        o.no = "O" + (s.orders.size() + 1);
        o.user = u.id;
        o.product = p.id;
        o.payType = payType;
        o.state = "unpaid";
        o.time = System.currentTimeMillis();
        s.orders.add(o);
        return o;
    }

    String upload(Call c) {
        for (byte[] part : c.parts().values()) {
            // the app hands a whole multipart body (boundary line first) as its one part: the picture is the part inside
            String text = new String(part, StandardCharsets.ISO_8859_1);
            if (text.startsWith("--") && text.contains("\r\n")) {
                part = Call.parts(part, text.substring(0, text.indexOf("\r\n"))).values().iterator().next();
            }
            return "/files/" + s.save(part);
        }
        throw new Fail(2, "no file");
    }

    String videoOf(User u) {
        return s.seed.videos.stream().filter(v -> v.owner.equals(u.id)).map(v -> v.url).findFirst().orElse(null);
    }

    SettingBean setting(User u) {
        SettingBean b = new SettingBean();
        b.headline = u.token;
        b.content = u.token;
        b.sound = u.birthday != null;
        b.vibrate = u.password != null;
        b.child = detail(u);
        return b;
    }

    static RecordDetailBean detail(User u) {
        RecordDetailBean b = new RecordDetailBean();
        b.id = Integer.parseInt(u.id);
        b.region = u.id;
        b.name = u.id;
        b.code = u.id;
        b.title = u.country;
        b.status = String.valueOf(u.gender);
        b.category = u.name;
        b.summary = url(u.avatar);
        b.label = u.birthday;
        b.description = u.signature;
        // as the profile editor reads them: group the about-me text, width the height (cm), height the weight (kg)
        b.group = u.signature;
        b.width = u.height;
        b.height = u.weight;
        return b;
    }

    /** A Live-list anchor; the chat and calls that it opens read it as UserDetail (note the language, label the gender, kind the country). */
    FullItemBean card(User u, User me) {
        FullItemBean b = new FullItemBean();
        b.id = Integer.parseInt(u.id);
        b.code = u.id;
        b.name = u.id;
        b.note = u.language;
        b.category = u.name;
        b.archived = false;
        b.enabled = u.online;
        b.source = url(u.avatar);
        b.region = u.country;
        b.label = String.valueOf(u.gender);
        b.kind = u.country;
        b.visible = me != null && s.his.contains(me.id + ">" + u.id);
        b.description = url(flag(u));
        return b;
    }

    /**
     * A peer as the chat, message list, notifications and calls read UserDetail: identifier the IM account, nickName
     * the user id, city the name, title the gender, constellation the avatar, hobby the flag, vip online, verified
     * busy (no call state here), job the language, province (call background) and birthday (recommended banner) a
     * photo; tags the call rates (text the call type, style the diamonds per minute).
     */
    UserDetail peer(User u) {
        UserDetail d = new UserDetail();
        d.userId = Integer.parseInt(u.id);
        d.identifier = u.id;
        d.nickName = u.id;
        d.gender = age(u);
        d.title = String.valueOf(u.gender);
        d.city = u.name;
        d.region = u.country;
        d.constellation = url(u.avatar);
        d.hobby = url(flag(u));
        d.province = url(u.photos.isEmpty() ? u.avatar : u.photos.get(0));
        d.birthday = d.province;
        d.vip = u.online;
        d.job = u.language;
        d.tags = new ArrayList<>();
        u.rates.forEach((type, rate) -> {
            app.model.info.ItemInfo tag = new app.model.info.ItemInfo();
            tag.text = type;
            tag.style = rate;
            d.tags.add(tag);
        });
        return d;
    }

    /** A file path of this server as the full URL that the image loader fetches. */
    static String url(String path) {
        return path != null && path.startsWith("/") ? Server.start() + path.substring(1) : path;
    }

    static int age(User u) {
        return u.birthday == null ? 0 : java.time.Year.now().getValue() - Integer.parseInt(u.birthday.substring(0, 4));
    }

    String flag(User u) {
        return s.seed.countries.stream().filter(k -> k.code.equals(u.country)).map(k -> k.flag).findFirst().orElse(null);
    }

    static LinkBean link(int index, String url) {
        LinkBean b = new LinkBean();
        b.index = index;
        b.url = url;
        return b;
    }

    /** A feed video as the video list reads it: url, cover, and its anchor (id, IM id, name, avatar, country, state). */
    OrderBean video(Store.Video v, User owner, User me) {
        OrderBean b = new OrderBean();
        b.orderId = v.id;
        b.orderNo = url(v.url);
        b.status = url(v.cover);
        b.remark = v.title;
        ProductBean p = b.product = new ProductBean();
        p.productId = Integer.parseInt(owner.id);
        p.title = owner.id;
        p.createTime = owner.id;
        p.code = owner.name;
        p.category = String.valueOf(owner.gender);
        p.imageUrl = url(owner.avatar);
        p.enabled = owner.online;
        p.featured = false;
        p.summary = owner.country;
        p.description = url(flag(owner));
        p.visible = me != null && s.his.contains(me.id + ">" + owner.id);
        return b;
    }

    /** One JSON object with the keys of all the given beans: a path that several interfaces declare answers each of them. */
    static JsonObject merge(Object... beans) {
        JsonObject all = new JsonObject();
        for (Object bean : beans) {
            Server.GSON.toJsonTree(bean).getAsJsonObject().entrySet().forEach(e -> all.add(e.getKey(), e.getValue()));
        }
        return all;
    }

    static String first(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }
}
