/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server written from the
 * app's requests. It keeps users, posts, likes, comments, follows and points in memory, seeded from
 * seed.json beside it, and answers {"msgcode","msg","object"} with msgcode "100" on success. The
 * "token" header is the user's id. Any GET under img/ or circle/ answers a placeholder image.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class CircleServer {
    private static final String SUCCESS = "100";
    private static final String FAILURE = "0";
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    public static final class User {
        public String id;
        public String nick_name;
        public String user_head;
        public String coach;
        public int integral;
        public Set<String> follows = new LinkedHashSet<>();
        public Set<String> friends = new LinkedHashSet<>();
    }

    public static final class Comment {
        public String user;
        public String info;
        public String comment_user;
    }

    public static final class Post {
        public String circle_id;
        public String send_user;
        public String circle_title;
        public String circle_type;
        public String vtype;
        public JsonArray imgs;
        public long minutes_ago;
        public long created;
        public int reward_ctn;
        public List<String> likes = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
    }

    private static final class Seed {
        List<User> users;
        List<Post> posts;
    }

    private static final class Refusal extends Exception {
        Refusal(String msg) {
            super(msg);
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final HttpServer http;
    private final byte[] placeholder;

    public CircleServer(int port) throws IOException {
        Seed seed = new Gson().fromJson(new InputStreamReader(
                CircleServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Seed.class);
        long now = System.currentTimeMillis();
        for (User user : seed.users) users.put(user.id, user);
        for (Post post : seed.posts) {
            post.created = now - post.minutes_ago * 60_000;
            posts.put(post.circle_id, post);
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, 0x90A4AE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        placeholder = png.toByteArray();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized User user(String id) {
        return users.get(id);
    }

    public synchronized Post post(String id) {
        return posts.get(id);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            boolean image = path.startsWith("/img/") || path.startsWith("/circle/");
            send(exchange, image ? 200 : 404, "image/png", image ? placeholder : new byte[0]);
            return;
        }
        Map<String, String> params = params(exchange);
        JsonObject answer = new JsonObject();
        synchronized (this) {
            try {
                User me = users.get(exchange.getRequestHeaders().getFirst("token"));
                if (me == null) throw new Refusal("请先登录");
                JsonElement object = answer(path, me, params);
                answer.addProperty("msgcode", SUCCESS);
                answer.addProperty("msg", object == null ? message(path) : "成功");
                if (object != null) answer.add("object", object);
            } catch (Refusal refusal) {
                answer.addProperty("msgcode", FAILURE);
                answer.addProperty("msg", refusal.getMessage());
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String message(String path) {
        switch (path) {
            case "/circle/add_likes": return "点赞成功";
            case "/circle/delete_likes": return "取消点赞成功";
            case "/circle/add_comment": return "评论成功";
            case "/user/add_coach_follow": return "关注成功";
            case "/user/delete_follow": return "取消关注成功";
            default: return "打赏成功";
        }
    }

    /** Carries out one request of user me; the object to send back, or null for none. */
    private JsonElement answer(String path, User me, Map<String, String> params) throws Refusal {
        switch (path) {
            case "/circle/list":
                return feed(me, "1".equals(params.get("type")));
            case "/circle/add_likes": {
                Post post = post(params);
                if (post.likes.contains(me.id)) throw new Refusal("已点赞");
                post.likes.add(me.id);
                return null;
            }
            case "/circle/delete_likes":
                if (!post(params).likes.remove(me.id)) throw new Refusal("未点赞");
                return null;
            case "/circle/add_comment": {
                Post post = post(params);
                String info = params.getOrDefault("info", "");
                if (info.isEmpty()) throw new Refusal("请输入评论内容");
                String answered = params.getOrDefault("commentUser", "");
                if (!answered.isEmpty()) other(me, answered);
                Comment comment = new Comment();
                comment.user = me.id;
                comment.info = info;
                comment.comment_user = answered;
                post.comments.add(comment);
                return null;
            }
            case "/circle/add_reward": {
                Post post = post(params);
                if (post.send_user.equals(me.id)) throw new Refusal("不能打赏给自己");
                pay(me, users.get(post.send_user), params);
                post.reward_ctn++;
                return null;
            }
            case "/circle/add_reward_user":
                pay(me, other(me, params.getOrDefault("rewardUser", "")), params);
                return null;
            case "/user/add_coach_follow": {
                User other = other(me, params.getOrDefault("certificationId", ""));
                if (!me.follows.add(other.id)) throw new Refusal("已关注");
                return null;
            }
            case "/user/delete_follow":
                if (!me.follows.remove(params.getOrDefault("certificationId", ""))) throw new Refusal("未关注");
                return null;
            default:
                throw new Refusal("接口不存在");
        }
    }

    private Post post(Map<String, String> params) throws Refusal {
        Post post = posts.get(params.getOrDefault("circleId", ""));
        if (post == null) throw new Refusal("动态不存在");
        return post;
    }

    private User other(User me, String id) throws Refusal {
        User other = users.get(id);
        if (other == null) throw new Refusal("用户不存在");
        if (other == me) throw new Refusal("不能对自己操作");
        return other;
    }

    private static void pay(User from, User to, Map<String, String> params) throws Refusal {
        int sum;
        try {
            sum = Integer.parseInt(params.getOrDefault("rewardSum", "").trim());
        } catch (NumberFormatException e) {
            sum = 0;
        }
        if (sum <= 0) throw new Refusal("请输入打赏积分数");
        if (sum > from.integral) throw new Refusal("当前积分不足");
        from.integral -= sum;
        to.integral += sum;
    }

    private JsonObject feed(User me, boolean followedOnly) {
        JsonArray list = new JsonArray();
        List<Post> newestFirst = new ArrayList<>(posts.values());
        newestFirst.sort(Comparator.comparingLong((Post p) -> p.created).reversed());
        for (Post post : newestFirst) {
            if (followedOnly && !me.follows.contains(post.send_user)) continue;
            User sender = users.get(post.send_user);
            JsonObject row = person(sender);
            row.addProperty("circle_id", post.circle_id);
            row.addProperty("send_user", post.send_user);
            row.addProperty("circle_title", post.circle_title);
            row.addProperty("circle_type", post.circle_type);
            row.addProperty("vtype", post.vtype);
            row.addProperty("circle_imgs", post.imgs.toString());
            row.addProperty("create_date_time", String.valueOf(post.created));
            row.addProperty("comment_ctn", String.valueOf(post.comments.size()));
            row.addProperty("like_ctn", String.valueOf(post.likes.size()));
            row.addProperty("reward_ctn", String.valueOf(post.reward_ctn));
            row.addProperty("lctn", post.likes.contains(me.id) ? "1" : "0");
            row.addProperty("fctn", me.follows.contains(post.send_user) ? "1" : "0");
            row.addProperty("friendctn", me.friends.contains(post.send_user) ? "1" : "0");
            JsonArray likes = new JsonArray();
            for (String id : post.likes) {
                JsonObject liker = person(users.get(id));
                liker.addProperty("circle_id", post.circle_id);
                likes.add(liker);
            }
            row.add("likes", likes);
            JsonArray comments = new JsonArray();
            for (Comment comment : post.comments) {
                JsonObject line = person(users.get(comment.user));
                line.addProperty("comment_info", comment.info);
                User answered = users.get(comment.comment_user == null ? "" : comment.comment_user);
                line.addProperty("comment_user", answered == null ? "" : answered.id);
                line.addProperty("comment_nick_name", answered == null ? "" : answered.nick_name);
                comments.add(line);
            }
            row.add("comments", comments);
            list.add(row);
        }
        JsonObject feed = new JsonObject();
        feed.addProperty("integral", me.integral);
        feed.add("list", list);
        return feed;
    }

    private static JsonObject person(User user) {
        JsonObject person = new JsonObject();
        person.addProperty("user_info_id", user.id);
        person.addProperty("nick_name", user.nick_name);
        person.addProperty("user_head", user.user_head);
        person.addProperty("coach", user.coach);
        return person;
    }

    /** The form fields of a POST, url-encoded or multipart. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = new HashMap<>();
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                String value = part.substring(split + 4);
                params.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
