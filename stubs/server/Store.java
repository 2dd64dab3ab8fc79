/*
 * Holds all mutable state in plain maps and lists keyed by user id. Relations such as follows and
 * blocks are kept as "a>b" strings. The constructor copies the seed and registers every seeded
 * user with the IM stub. It also builds placeholder image bytes for each /files/ name that the
 * seed mentions, and placeholder video bytes for each seeded video. Server reads and changes this
 * state only while holding the instance's monitor.
 */
package server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The server stand-in's state, in memory, seeded from stubs/server/seed.json (read from the project directory). */
class Store {
    /** A user: a member of the app, or one of the seeded anchors. */
    static class User {
        String id;
        String account;
        String password;
        String token;
        String name;
        int gender;
        String birthday;
        String country;
        String city;
        String avatar;
        String signature;
        /** The language that texts to this user are translated into. */
        String language;
        boolean anchor;
        boolean online;
        boolean vip;
        long vipUntil;
        int diamonds;
        int received;
        /** Diamonds spent on gifts and unlocks (the male rank). */
        int spent;
        int videosWatched;
        int height;
        int weight;
        List<String> photos = new ArrayList<>();
        /** An anchor's call rates: diamonds per minute by call type ("videoChat", "voiceChat"). */
        Map<String, Integer> rates = new HashMap<>();
        Set<String> binds = new LinkedHashSet<>();
    }

    static class Video {
        int id;
        String owner;
        String url;
        String cover;
        String title;
        int likes;
    }

    static class Product {
        String id;
        String type;
        String title;
        String description;
        String price;
        int days;
        int diamonds;
    }

    static class PayType {
        long id;
        String name;
        String icon;
    }

    static class Country {
        String name;
        String code;
        String flag;
    }

    static class Gift {
        int id;
        String name;
        String icon;
        int price;
    }

    static class Notice {
        int id;
        String title;
        String text;
        long time;
        boolean read;
    }

    /** A call that the allow-call check let through: who called whom, and when. */
    static class CallLog {
        String from;
        String to;
        long time;
    }

    static class Order {
        String no;
        String user;
        String product;
        String payType;
        String state;
        long time;
    }

    /** A page of the VIP banners: its image, the gate it is for (the VIP screen's fromType) and its caption. */
    static class VipImage {
        String image;
        String gate;
        String caption;
    }

    static class Seed {
        List<User> users = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<PayType> payTypes = new ArrayList<>();
        List<Country> countries = new ArrayList<>();
        List<Gift> gifts = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        /** The tags that a rating after a call offers: "good" ones for high ratings, "bad" ones for low. */
        Map<String, List<String>> rateTags = new HashMap<>();
        List<VipImage> vipImages = new ArrayList<>();
        /** The points (diamonds bought) that each level needs, from level 0 up. */
        List<Integer> levels = new ArrayList<>();
        int photoPrice;
        /** Who follows whom at the start ("follower>followed"), and each member's visitors, latest first. */
        List<String> follows = new ArrayList<>();
        Map<String, List<String>> visitors = new HashMap<>();
    }

    final Seed seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Set<String> follows = new LinkedHashSet<>();
    final Set<String> blocks = new LinkedHashSet<>();
    final Set<String> likes = new LinkedHashSet<>();
    final Set<String> his = new LinkedHashSet<>();
    final Set<String> hidden = new LinkedHashSet<>();
    /** Each user's match cards dealt and not yet liked or passed (the stack), those dealt in this round, the filter last answered, the refills owed and the number of the last refresh. */
    final Map<String, Set<String>> stacks = new HashMap<>();
    final Map<String, Set<String>> rounds = new HashMap<>();
    final Map<String, String> filters = new HashMap<>();
    final Map<String, Integer> owed = new HashMap<>();
    final Map<String, Long> refreshed = new HashMap<>();
    /** The number of the last answer of match cards, which each card of it carries. */
    long answers;
    final Map<String, List<String>> visitors = new HashMap<>();
    final Map<String, Map<Integer, Integer>> gifts = new HashMap<>();
    final Map<String, List<Notice>> notices = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<CallLog> calls = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    /** Ratings after calls: who rated whom, the stars and the tags chosen. */
    final List<Map<String, Object>> ratings = new ArrayList<>();
    /** Calls being charged, by payer and channel: the first heartbeat's time and the minutes paid. */
    final Map<String, long[]> charged = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    int nextId = 100000;

    Store(Seed seed) {
        this.seed = seed;
        for (User u : seed.users) {
            users.put(u.id, u);
            com.netease.nimlib.sdk.NimServer.register(u.id, UUID.randomUUID().toString());
            com.netease.nimlib.sdk.NimServer.nick(u.id, u.name);
            notices.put(u.id, welcome());
        }
        follows.addAll(seed.follows);
        seed.visitors.forEach((host, list) -> visitors.put(host, new ArrayList<>(list)));
        // the images the seed names (not the videos): a small solid PNG each, its colour taken from its name
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"/files/([^\".]+)\"").matcher(Server.GSON.toJson(seed));
        while (m.find()) {
            files.put(m.group(1), png(0xff000000 | m.group(1).hashCode() * 0x9e3779b1));
        }
        for (Video v : seed.videos) {
            files.put(v.url.substring("/files/".length()), mp4(15));
        }
    }

    /** A small MP4 file (2 KB): its header (ftyp, then moov with mvhd) gives the duration; its data box holds no frames. */
    static byte[] mp4(int seconds) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(2048);
        b.putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512).put("isom".getBytes(StandardCharsets.US_ASCII));
        b.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000).putInt(0x10000).putShort((short) 0x100).position(b.position() + 10);
        b.putInt(0x10000).position(b.position() + 12).putInt(0x10000).position(b.position() + 12).putInt(0x40000000).position(b.position() + 24).putInt(1);
        return b.putInt(2048 - b.position()).put("mdat".getBytes(StandardCharsets.US_ASCII)).array();
    }

    static byte[] png(int argb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, argb);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static Store seeded() {
        try (InputStream in = new java.io.FileInputStream("stubs/server/seed.json")) {
            return new Store(Server.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    User byToken(String token) {
        if (token == null) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    User byAccount(String account) {
        for (User u : users.values()) {
            if (account != null && account.equals(u.account)) {
                return u;
            }
        }
        return null;
    }

    /** A new member: not VIP, no diamonds, the seeded welcome notices. */
    User create(String account, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.account = account != null ? account : u.id;
        u.password = password != null || account != null ? password : String.valueOf(100000 + new java.util.Random().nextInt(900000));
        u.name = "User" + u.id;
        users.put(u.id, u);
        notices.put(u.id, welcome());
        return signIn(u);
    }

    /** A member's own copies of the seeded notices, dated now. */
    List<Notice> welcome() {
        List<Notice> mine = new ArrayList<>();
        for (Notice n : seed.notices) {
            Notice copy = Server.GSON.fromJson(Server.GSON.toJson(n), Notice.class);
            copy.time = System.currentTimeMillis();
            mine.add(copy);
        }
        return mine;
    }

    /** A new access token, which is also the IM token of the user's IM account (its id) in the IM stand-in. */
    User signIn(User u) {
        u.token = UUID.randomUUID().toString();
        stacks.remove(u.id);
        rounds.remove(u.id);
        owed.remove(u.id);
        com.netease.nimlib.sdk.NimServer.register(u.id, u.token);
        com.netease.nimlib.sdk.NimServer.nick(u.id, u.name);
        return u;
    }

    boolean vip(User u) {
        return u.vip || u.vipUntil > System.currentTimeMillis();
    }

    /** Anchors other than the user that the user has not blocked, in seed order. */
    List<User> anchors(User me) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.anchor && (me == null || !me.id.equals(u.id) && !blocks.contains(me.id + ">" + u.id))) {
                list.add(u);
            }
        }
        return list;
    }

    /** Anchors ranked by the diamonds their gifts brought in. */
    List<User> ranked(User me) {
        List<User> list = anchors(me);
        list.sort((a, b) -> b.received - a.received);
        return list;
    }

    /** Male members other than the user, not blocked, ranked by the diamonds they spent. */
    List<User> spenders(User me) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.gender == 1 && u.spent > 0 && (me == null || !me.id.equals(u.id) && !blocks.contains(me.id + ">" + u.id))) {
                list.add(u);
            }
        }
        list.sort((a, b) -> b.spent - a.spent);
        return list;
    }

    void visit(User visitor, User host) {
        if (visitor != null && host != null && !visitor.id.equals(host.id)) {
            List<String> list = visitors.computeIfAbsent(host.id, k -> new ArrayList<>());
            list.remove(visitor.id);
            list.add(0, visitor.id);
        }
    }

    String save(byte[] bytes) {
        String name = String.valueOf(files.size() + 1);
        files.put(name, bytes);
        return name;
    }

    byte[] file(String name) {
        return files.get(name);
    }

    /** Page number page (1 is the first; 0 counts as the first) of size items; a size of 0 or less means all. */
    static <T> List<T> page(List<T> list, int page, int size) {
        if (size <= 0) {
            return new ArrayList<>(list);
        }
        int from = (Math.max(page, 1) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
