// Stand-in for the app's backend servers (quotes/user API, news API, image upload host, web pages), driven by standin/backend-data.json.
package com.obraren.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * One HTTP server on 127.0.0.1 (free port) answering for every backend host of the app: the quotes
 * and user API, the news API, the avatar upload host and the web pages. {@link #start()} also
 * points the app at it through the system property {@code obraren.backend}.
 */
public final class BackendServer {
    public static final String PROPERTY = "obraren.backend";
    private static final String DATA = "standin/backend-data.json";
    private static final int PAGE_SIZE = 10;
    private static final String[] USER_FIELDS = {"mobile", "password", "nickname", "avatar_url", "bio", "gender", "region"};
    private static final String[] UPDATABLE = {"nickname", "avatar_url", "bio", "gender", "region", "password"};
    private static final String[] CHART_KINDS = {"tline", "kline", "fundflow", "volumns"};
    private static final Pattern PART_NAME = Pattern.compile("(?i)content-disposition:[^\\r\\n]*?;\\s*name=\"([^\"]*)\"");

    private static BackendServer instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String secret = hex(randomBytes(16));
    private final HttpServer http;
    private final String base;

    // Read from the data file.
    private final JsonObject data;
    private final List<JsonObject> exchanges = new ArrayList<>();
    private final Map<String, Product> indexBySlug = new LinkedHashMap<>();
    private final Map<String, List<Product>> productsBySlug = new LinkedHashMap<>();
    private final List<Product> products = new ArrayList<>();   // tradable products, no indexes
    private final List<Product> all = new ArrayList<>();        // per exchange: its index, then its products
    private final Map<String, Product> bySlugCode = new HashMap<>();
    private final Map<Long, Product> byId = new HashMap<>();
    private final List<Article> articles = new ArrayList<>();   // newest first
    private final Map<String, Article> articleBySlug = new HashMap<>();

    // Mutable state, forgotten by reset().
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Set<Long>> favourites = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private long nextUserId = 1;

    private static final class Product {
        final JsonObject src, exchange;
        final long id;
        final String slug, code, title;
        final double gains, totalGains;

        Product(JsonObject src, JsonObject exchange) {
            this.src = src;
            this.exchange = exchange;
            id = src.get("id").getAsLong();
            slug = exchange.get("url_slug").getAsString();
            code = src.get("code").getAsString();
            title = src.get("title").getAsString();
            gains = percent(num("price"), num("yesterday"));
            totalGains = percent(num("price"), num("start_price"));
        }

        double num(String key) { return src.has(key) ? src.get(key).getAsDouble() : 0; }

        static double percent(double now, double then) {
            return then == 0 ? 0 : Math.round((now - then) / then * 10000) / 100.0;
        }
    }

    private static final class Article {
        final JsonObject src;
        final String slug, category;
        final OffsetDateTime time;

        Article(JsonObject src) {
            this.src = src;
            slug = src.get("url_slug").getAsString();
            category = src.get("category").getAsString();
            time = parseTime(src.get("timestamp").getAsString());
        }
    }

    private static final class Req {
        String method, path, contentType, token;
        final Map<String, String> params = new HashMap<>();   // query, then form body
        byte[] body;

        String p(String key) { return params.get(key); }
    }

    private static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    // ------------------------------------------------------------------ public API

    /** Starts the server once per class loader and sets {@code obraren.backend} to its base URL. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty(PROPERTY, instance.base);
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("BackendServer listening on " + start().baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() { return base; }

    /** The last captcha code issued for that mobile, or null. */
    public synchronized String captchaCode(String mobile) { return captchas.get(mobile); }

    /** A copy of the stored user record (fields as the client sent them, plus id and access_token), or null. */
    public synchronized JsonObject user(String mobile) {
        JsonObject u = users.get(mobile);
        return u == null ? null : u.deepCopy();
    }

    /** The bytes stored for an uploaded-file URL, or null. */
    public synchronized byte[] uploadedFile(String url) {
        int i = url == null ? -1 : url.lastIndexOf("uploads/");
        byte[] b = i < 0 ? null : uploads.get(url.substring(i + "uploads/".length()));
        return b == null ? null : b.clone();
    }

    /** Forgets users, captcha codes, favourites and uploads. */
    public synchronized void reset() {
        users.clear();
        captchas.clear();
        favourites.clear();
        uploads.clear();
        nextUserId = 1;
    }

    // ------------------------------------------------------------------ setup

    private BackendServer() throws IOException {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(DATA);
        if (in == null) throw new IOException("missing class path resource " + DATA);
        try {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        for (JsonElement e : data.getAsJsonArray("exchanges")) {
            JsonObject ex = e.getAsJsonObject();
            exchanges.add(ex);
            indexBySlug.put(ex.get("url_slug").getAsString(), new Product(ex.getAsJsonObject("index"), ex));
            productsBySlug.put(ex.get("url_slug").getAsString(), new ArrayList<Product>());
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            String slug = e.getAsJsonObject().get("exchange").getAsString();
            if (!indexBySlug.containsKey(slug)) throw new IOException("unknown exchange " + slug);
            Product p = new Product(e.getAsJsonObject(), indexBySlug.get(slug).exchange);
            products.add(p);
            productsBySlug.get(slug).add(p);
        }
        for (String slug : productsBySlug.keySet()) {
            all.add(indexBySlug.get(slug));
            all.addAll(productsBySlug.get(slug));
        }
        for (Product p : all) {
            bySlugCode.put(p.slug + ":" + p.code, p);
            byId.put(p.id, p);
        }
        for (JsonElement e : data.getAsJsonArray("articles")) {
            Article a = new Article(e.getAsJsonObject());
            articles.add(a);
            articleBySlug.put(a.slug, a);
        }
        Collections.sort(articles, (a, b) -> a.time.equals(b.time) ? a.slug.compareTo(b.slug) : b.time.compareTo(a.time));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        // The dispatcher thread inherits daemon status from the thread that starts the server.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) {
        Resp resp;
        try {
            Req r = read(ex);
            synchronized (this) {
                resp = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = errors(500, "服务器内部错误");
        }
        try {
            ex.getResponseHeaders().set("Content-Type", resp.type);
            boolean noBody = resp.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(resp.status, noBody ? -1 : resp.body.length);
            if (!noBody) {
                OutputStream out = ex.getResponseBody();
                out.write(resp.body);
                out.close();
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        // Use the raw request target: in "//api/home.json" the "api" must not become an authority.
        String raw = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
        int q = raw.indexOf('?');
        String path = decode((q < 0 ? raw : raw.substring(0, q)).replace("+", "%2B"));
        r.path = path.replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
        if (q >= 0) parseForm(raw.substring(q + 1), r.params);
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        r.token = ex.getRequestHeaders().getFirst("ACCESSTOKEN");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
        r.body = body.toByteArray();
        if (r.contentType != null && r.contentType.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private Resp route(Req r) {
        String p = r.path;
        switch (r.method) {
            case "POST":
                switch (p) {
                    case "captcha_codes": return issueCaptcha(r);
                    case "captcha_codes/validate_captcha_code": return codeMatches(r) ? success() : fail("验证码错误");
                    case "api/users": return register(r);
                    case "api/users/login": return login(r);
                    case "api/users/reset_password": return resetPassword(r);
                    case "api/user_products": return addFavourite(r);
                    case "upload": return upload(r);
                    default: return notFound();
                }
            case "PATCH": return p.equals("api/users") ? updateUser(r) : notFound();
            case "DELETE": return p.equals("api/user_products") ? removeFavourite(r) : notFound();
            case "GET": case "HEAD": return routeGet(r);
            default: return notFound();
        }
    }

    private Resp routeGet(Req r) {
        String p = r.path;
        switch (p) {
            case "api/hq/home": return boards(products, new ArrayList<>(indexBySlug.values()), true);
            case "api/hq/search": return search(r);
            case "api/user_products": return listFavourites(r);
            case "api/users/avatar_form_datas": return uploadForm(r);
            case "api/home/page.json": return newsHome();
            case "api/home.json": return articleList(null, r);
            case "api/events/launch_screen.json":
                return json(200, obj("cover_url", base + "images/" + data.get("launch_screen").getAsString() + ".png"));
            case "api/data/deals.json":
                JsonObject o = obj("pie_chart_url", base + "charts/deals/pie");
                o.addProperty("line_chart_url", base + "charts/deals/line");
                return json(200, o);
            case "mobile/aboutus": return page("aboutus");
            case "mobile/kaihu": return page("kaihu");
            case "privacy": return page("privacy");
            default: break;
        }
        Matcher m;
        if ((m = match("api/hq/exchanges/([^/]+)", p)) != null) {
            String slug = m.group(1);
            if (!indexBySlug.containsKey(slug)) return errors(404, "交易所不存在");
            return boards(productsBySlug.get(slug), Collections.singletonList(indexBySlug.get(slug)), false);
        }
        if ((m = match("api/hq/([^/]+:[^/]+)", p)) != null) {
            Product prod = bySlugCode.get(m.group(1));
            return prod == null ? errors(404, "商品不存在") : json(200, productJson(prod));
        }
        if ((m = match("categories/([^/]+)\\.json", p)) != null) return articleList(m.group(1), r);
        if ((m = match("articles/([^/]+?)(\\.json)?", p)) != null) {   // JSON for the app, HTML for sharing
            Article a = articleBySlug.get(m.group(1));
            if (a == null) return errors(404, "文章不存在");
            if (m.group(2) != null) return json(200, articleJson(a, true));
            return html(a.src.get("title").getAsString(), "<p>" + esc(a.src.get("source").getAsString()) + " "
                    + esc(a.src.get("timestamp").getAsString()) + "</p>" + a.src.get("body").getAsString());
        }
        if ((m = match("uploads/([^/]+)", p)) != null) {
            byte[] b = uploads.get(m.group(1));
            return b == null ? notFound() : new Resp(200, "image/jpeg", b);
        }
        if ((m = match("images/([^/]+)\\.png", p)) != null) {
            JsonObject img = data.getAsJsonObject("images").getAsJsonObject(m.group(1));
            if (img == null) return notFound();
            int rgb = Integer.parseInt(img.get("color").getAsString().replace("#", ""), 16);
            return png(new Canvas(img.get("width").getAsInt(), img.get("height").getAsInt(), rgb));
        }
        if ((m = match("charts/(tline|kline|fundflow|volumns)/([^/]+:[^/]+?)(\\.png)?", p)) != null) {
            Product prod = bySlugCode.get(m.group(2));
            if (prod == null) return notFound();
            return m.group(3) == null ? chartPage(prod.title, p) : png(productChart(m.group(1), prod));
        }
        if ((m = match("charts/deals/(pie|line)(\\.png)?", p)) != null) {
            return m.group(2) == null ? chartPage("成交数据", p) : png(dealsChart(m.group(1).equals("pie")));
        }
        return notFound();
    }

    // ------------------------------------------------------------------ captcha codes and users

    private Resp issueCaptcha(Req r) {
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) return fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(mobile, code);
        System.out.println("[BackendServer] captcha code for " + mobile + ": " + code);
        return success();
    }

    private boolean codeMatches(Req r) {
        String code = captchas.get(r.p("mobile"));
        return code != null && code.equals(r.p("captcha_code"));
    }

    private Resp register(Req r) {
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) return errors(422, "手机号格式不正确");
        if (isEmpty(r.p("password"))) return errors(422, "密码不能为空");
        if (isEmpty(r.p("nickname"))) return errors(422, "昵称不能为空");
        if (users.containsKey(mobile)) return errors(422, "该手机号已注册");
        JsonObject u = new JsonObject();
        for (String key : USER_FIELDS) {
            if (r.p(key) != null) u.addProperty(key, r.p(key));
        }
        u.addProperty("id", nextUserId++);
        u.addProperty("access_token", hex(randomBytes(16)));
        users.put(mobile, u);
        return json(200, userJson(u));
    }

    private Resp login(Req r) {
        JsonObject u = r.p("mobile") == null ? null : users.get(r.p("mobile"));
        if (u == null || r.p("password") == null || !r.p("password").equals(str(u, "password"))) {
            return errors(422, "手机号或密码错误");
        }
        return json(200, userJson(u));
    }

    private Resp updateUser(Req r) {
        JsonObject u = signedIn(r);
        if (u == null) return errors(401, "请先登录");
        String gender = r.p("gender");
        if (gender != null && !gender.equals("true") && !gender.equals("false")) return errors(422, "性别参数不正确");
        if (r.params.containsKey("password") && isEmpty(r.p("password"))) return errors(422, "密码不能为空");
        for (String key : UPDATABLE) {
            if (r.p(key) != null) u.addProperty(key, r.p(key));
        }
        return json(200, userJson(u));
    }

    private Resp resetPassword(Req r) {
        if (!codeMatches(r)) return fail("验证码错误");
        JsonObject u = users.get(r.p("mobile"));
        if (u == null) return fail("该手机号未注册");
        if (isEmpty(r.p("password"))) return fail("密码不能为空");
        u.addProperty("password", r.p("password"));
        return success();
    }

    private JsonObject signedIn(Req r) {
        if (isEmpty(r.token)) return null;
        for (JsonObject u : users.values()) {
            if (r.token.equals(str(u, "access_token"))) return u;
        }
        return null;
    }

    private static JsonObject userJson(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.get("id").getAsLong());
        for (String key : new String[]{"access_token", "nickname", "avatar_url", "bio", "gender", "region"}) {
            String v = str(u, key);
            if (v != null && key.equals("gender")) o.addProperty(key, v.equals("true"));
            else if (v != null) o.addProperty(key, v);
        }
        return o;
    }

    // ------------------------------------------------------------------ avatar upload

    private Resp uploadForm(Req r) {
        if (signedIn(r) == null) return errors(401, "请先登录");
        JsonObject policy = obj("bucket", "avatars");
        policy.addProperty("expiration", System.currentTimeMillis() / 1000 + 1800);
        policy.addProperty("nonce", hex(randomBytes(8)));
        String encoded = Base64.getEncoder().encodeToString(gson.toJson(policy).getBytes(StandardCharsets.UTF_8));
        JsonObject o = obj("upyun_form_url", base + "upload");
        o.addProperty("upyun_policy", encoded);
        o.addProperty("upyun_signature", sign(encoded));
        o.addProperty("upyun_bucket_host", base);
        return json(200, o);
    }

    private Resp upload(Req r) {
        Map<String, byte[]> parts = r.contentType == null ? null : multipart(r.body, r.contentType);
        if (parts == null) return errors(400, "需要 multipart/form-data");
        byte[] policy = parts.get("policy"), signature = parts.get("signature"), file = parts.get("file");
        if (policy == null || signature == null
                || !sign(new String(policy, StandardCharsets.UTF_8)).equals(new String(signature, StandardCharsets.UTF_8).trim())) {
            return errors(403, "签名错误");
        }
        if (file == null || file.length == 0) return errors(400, "缺少文件");
        String name = hex(randomBytes(8)) + ".jpg";
        uploads.put(name, file);
        return json(200, obj("url", base + "uploads/" + name));
    }

    private String sign(String policy) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((policy + "&" + secret).getBytes(StandardCharsets.UTF_8));
            return hex(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits a multipart body into part name to bytes; null when Content-Type names no boundary. */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";,]+)\"?").matcher(contentType);
        if (!b.find()) return null;
        byte[] delim = ("\r\n--" + b.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = {'\r', '\n', '\r', '\n'};
        byte[] buf = new byte[body.length + 2];   // CRLF in front, so every delimiter is CRLF--boundary
        buf[0] = '\r';
        buf[1] = '\n';
        System.arraycopy(body, 0, buf, 2, body.length);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (int pos = indexOf(buf, delim, 0); pos >= 0; ) {
            int start = pos + delim.length;
            if (start + 1 < buf.length && buf[start] == '-' && buf[start + 1] == '-') break;   // closing delimiter
            int he = indexOf(buf, headerEnd, start);
            int next = he < 0 ? -1 : indexOf(buf, delim, he + 4);
            if (next < 0) break;
            Matcher n = PART_NAME.matcher(new String(buf, start, he - start, StandardCharsets.UTF_8));
            if (n.find()) parts.put(n.group(1), Arrays.copyOfRange(buf, he + 4, next));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ quotes

    private JsonObject productJson(Product p) {
        JsonObject o = p.src.deepCopy();
        o.remove("exchange");
        o.addProperty("url_slug", p.slug);
        o.addProperty("exchange_short_title", p.exchange.get("short_title").getAsString());
        o.addProperty("exchange_title", p.exchange.get("title").getAsString());
        o.addProperty("gains", p.gains);
        o.addProperty("total_gains", p.totalGains);
        JsonObject links = new JsonObject();
        for (String kind : CHART_KINDS) links.addProperty(kind, base + "charts/" + kind + "/" + p.slug + ":" + p.code);
        o.add("links", links);
        return o;
    }

    private JsonArray productArray(List<Product> ps) {
        JsonArray a = new JsonArray();
        for (Product p : ps) a.add(productJson(p));
        return a;
    }

    /** The first PAGE_SIZE products by the given key, largest first (or smallest first when ascending). */
    private JsonArray top(List<Product> ps, String key, boolean ascending) {
        List<Product> sorted = new ArrayList<>(ps);
        Comparator<Product> order = Comparator.comparingDouble(p -> key.equals("gains") ? p.gains : p.num(key));
        Collections.sort(sorted, (ascending ? order : order.reversed()).thenComparingLong(p -> p.id));
        return productArray(sorted.subList(0, Math.min(PAGE_SIZE, sorted.size())));
    }

    private Resp boards(List<Product> ps, List<Product> indexes, boolean composite) {
        JsonObject o = new JsonObject();
        if (composite) {
            JsonArray ex = new JsonArray();
            for (JsonObject e : exchanges) {
                JsonObject c = e.deepCopy();
                c.remove("index");
                ex.add(c);
            }
            o.add("exchanges", ex);
            o.add("boards", top(ps, "tm", false));
        }
        o.add("exchange_indexes", productArray(indexes));
        o.add("desc_rank_list", top(ps, "gains", false));
        o.add("asc_rank_list", top(ps, "gains", true));
        o.add("turnover_rank_list", top(ps, "turnover", false));
        return json(200, o);
    }

    private Resp search(Req r) {
        List<Product> found = new ArrayList<>();
        if (r.p("q") != null) {
            for (String key : r.p("q").split(",")) {
                Product p = bySlugCode.get(key.trim());
                if (p != null) found.add(p);
            }
        } else {
            String term = r.p("term") == null ? "" : r.p("term").trim().toLowerCase(Locale.ROOT);
            for (Product p : all) {
                if (p.title.toLowerCase(Locale.ROOT).contains(term) || p.code.toLowerCase(Locale.ROOT).contains(term)) found.add(p);
            }
            found = page(found, parseInt(r.p("page"), 1));
        }
        return json(200, obj("products", productArray(found)));
    }

    private Resp listFavourites(Req r) {
        JsonObject u = signedIn(r);
        if (u == null) return errors(401, "请先登录");
        List<Product> ps = new ArrayList<>();
        for (Long id : favouritesOf(u)) ps.add(byId.get(id));
        if (r.p("page") != null) ps = page(ps, parseInt(r.p("page"), 1));
        return json(200, obj("products", productArray(ps)));
    }

    private Resp addFavourite(Req r) {
        JsonObject u = signedIn(r);
        if (u == null) return errors(401, "请先登录");
        Product p = byId.get((long) parseInt(r.p("product_id"), -1));
        if (p == null) return errors(404, "商品不存在");
        favouritesOf(u).add(p.id);
        return json(200, productJson(p));
    }

    private Resp removeFavourite(Req r) {
        JsonObject u = signedIn(r);
        if (u == null) return errors(401, "请先登录");
        if (r.p("product_id") == null) return errors(422, "缺少商品");
        favouritesOf(u).remove((long) parseInt(r.p("product_id"), -1));
        return success();
    }

    private Set<Long> favouritesOf(JsonObject u) {
        String mobile = str(u, "mobile");
        if (!favourites.containsKey(mobile)) favourites.put(mobile, new LinkedHashSet<Long>());
        return favourites.get(mobile);
    }

    /** Page n (from 1, values below 1 count as 1) of PAGE_SIZE items; empty past the end. */
    private static <T> List<T> page(List<T> list, int n) {
        int from = (Math.max(1, n) - 1) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    // ------------------------------------------------------------------ news

    private static JsonObject articleJson(Article a, boolean withBody) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"title", "source", "timestamp", "url_slug"}) o.add(key, a.src.get(key));
        if (withBody) o.add("body", a.src.get("body"));
        return o;
    }

    /** Headlines ({title, image_url, article}) or covers ({image_url, article}) from the data file. */
    private JsonArray teasers(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject src = e.getAsJsonObject();
            Article a = articleBySlug.get(src.get("article").getAsString());
            if (a == null) continue;
            JsonObject o = new JsonObject();
            if (src.has("title")) o.add("title", src.get("title"));
            o.addProperty("image_url", base + "images/" + src.get("image").getAsString() + ".png");
            o.add("article", articleJson(a, false));
            out.add(o);
        }
        return out;
    }

    private Resp newsHome() {
        JsonObject o = obj("headlines", teasers("headlines"));
        JsonArray list = new JsonArray();
        for (Article a : articles.subList(0, Math.min(5, articles.size()))) list.add(articleJson(a, false));
        o.add("articles", list);
        o.add("products", productArray(new ArrayList<>(indexBySlug.values())));
        return json(200, o);
    }

    /** api/home.json (category null) or categories/{slug}.json; "before" / "after" keep older / newer ones. */
    private Resp articleList(String category, Req r) {
        if (category != null && !hasCategory(category)) return errors(404, "分类不存在");
        OffsetDateTime before, after;
        try {
            before = r.p("before") == null ? null : parseTime(r.p("before"));
            after = r.p("after") == null ? null : parseTime(r.p("after"));
        } catch (RuntimeException e) {
            return errors(400, "时间格式不正确");
        }
        JsonArray list = new JsonArray();
        for (Article a : articles) {
            if (list.size() < PAGE_SIZE && (category == null || category.equals(a.category))
                    && (before == null || a.time.isBefore(before)) && (after == null || a.time.isAfter(after))) {
                list.add(articleJson(a, false));
            }
        }
        JsonObject o = obj("articles", list);
        if (category == null && before == null) o.add("covers", teasers("covers"));
        return json(200, o);
    }

    private boolean hasCategory(String slug) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (slug.equals(e.getAsJsonObject().get("slug").getAsString())) return true;
        }
        return false;
    }

    /** Accepts "2026-12-01T09:30:00.000+08:00", "+0800" offsets, and a '+' that arrived decoded as a space. */
    static OffsetDateTime parseTime(String s) {
        s = s.trim().replace(' ', '+');
        if (s.matches(".*[+-]\\d{4}$")) s = s.substring(0, s.length() - 2) + ":" + s.substring(s.length() - 2);
        return OffsetDateTime.parse(s);
    }

    // ------------------------------------------------------------------ pages and charts

    private Resp page(String name) {
        JsonObject pg = data.getAsJsonObject("pages").getAsJsonObject(name);
        return html(pg.get("title").getAsString(), pg.get("body").getAsString());
    }

    private Resp chartPage(String title, String path) {
        return html(title, "<img src=\"" + esc(base + path + ".png") + "\" alt=\"" + esc(title) + "\" style=\"width:100%\">");
    }

    private Canvas productChart(String kind, Product p) {
        Canvas c = new Canvas(400, 400, 0xFFFFFF);
        int rgb = p.gains >= 0 ? 0xE53935 : 0x43A047;
        double open = p.num("open"), price = p.num("price"), high = p.num("high"), low = p.num("low");
        if (kind.equals("tline")) {   // yesterday, open, the day's low/high, now
            boolean up = price >= open;
            c.polyline(new double[]{p.num("yesterday"), open, up ? low : high, up ? high : low, price}, rgb);
        } else if (kind.equals("kline")) {   // one candle
            double min = Math.min(low, Math.min(open, price)), max = Math.max(high, Math.max(open, price));
            c.rect(198, c.y(high, min, max), 202, c.y(low, min, max), rgb);
            c.rect(150, c.y(Math.max(open, price), min, max), 250, c.y(Math.min(open, price), min, max) + 2, rgb);
        } else {   // amount (fundflow) or volume (volumns) of each product of the exchange, this one highlighted
            List<Product> ps = productsBySlug.get(p.slug);
            double[] v = new double[ps.size()];
            for (int i = 0; i < v.length; i++) v[i] = ps.get(i).num(kind.equals("fundflow") ? "tm" : "ta");
            c.bars(v, ps.indexOf(p), rgb);
        }
        return c;
    }

    /** Amount traded per exchange, as a pie or a line. */
    private Canvas dealsChart(boolean pie) {
        double[] v = new double[productsBySlug.size()];
        int i = 0;
        for (List<Product> ps : productsBySlug.values()) {
            for (Product p : ps) v[i] += p.num("tm");
            i++;
        }
        Canvas c = new Canvas(400, 400, 0xFFFFFF);
        if (pie) c.pie(v);
        else c.polyline(v, 0x1E88E5);
        return c;
    }

    /** A small RGB raster with a hand-built PNG encoder (no AWT). */
    static final class Canvas {
        static final int[] PALETTE = {0xE53935, 0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0x00ACC1};
        final int w, h;
        final int[] px;

        Canvas(int w, int h, int bg) {
            this.w = w;
            this.h = h;
            px = new int[w * h];
            Arrays.fill(px, bg);
        }

        int y(double v, double min, double max) {
            return max == min ? h / 2 : (int) Math.round(h - 20 - (v - min) / (max - min) * (h - 40));
        }

        void rect(int x0, int y0, int x1, int y1, int rgb) {
            for (int y = Math.max(0, Math.min(y0, y1)); y <= Math.min(h - 1, Math.max(y0, y1)); y++) {
                for (int x = Math.max(0, Math.min(x0, x1)); x <= Math.min(w - 1, Math.max(x0, x1)); x++) px[y * w + x] = rgb;
            }
        }

        void polyline(double[] v, int rgb) {
            double min = Arrays.stream(v).min().orElse(0), max = Arrays.stream(v).max().orElse(0);
            int step = (w - 40) / Math.max(1, v.length - 1);
            for (int i = 1; i < v.length; i++) {
                int x0 = 20 + (i - 1) * step, y0 = y(v[i - 1], min, max), y1 = y(v[i], min, max);
                for (int k = 0, n = Math.max(step, Math.abs(y1 - y0)); k <= n; k++) {
                    int x = x0 + step * k / n, y = y0 + (y1 - y0) * k / n;
                    rect(x - 1, y - 1, x + 1, y + 1, rgb);
                }
            }
        }

        void bars(double[] v, int mark, int markRgb) {
            double max = Arrays.stream(v).max().orElse(0);
            int slot = (w - 40) / Math.max(1, v.length);
            for (int i = 0; i < v.length; i++) {
                rect(20 + i * slot + 4, y(v[i], 0, max), 20 + (i + 1) * slot - 4, h - 20, i == mark ? markRgb : 0x90A4AE);
            }
        }

        void pie(double[] v) {
            double total = Arrays.stream(v).sum(), r = Math.min(w, h) / 2.0 - 20;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double dx = x - w / 2.0, dy = y - h / 2.0, acc = 0;
                    if (dx * dx + dy * dy > r * r || total <= 0) continue;
                    double f = (Math.atan2(dy, dx) + Math.PI) / (2 * Math.PI) * total;
                    int slice = 0;
                    while (slice < v.length - 1 && f > acc + v[slice]) acc += v[slice++];
                    px[y * w + x] = PALETTE[slice % PALETTE.length];
                }
            }
        }

        byte[] png() {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);   // filter type: none
                for (int x = 0; x < w; x++) {
                    int c = px[y * w + x];
                    raw.write(c >> 16 & 0xFF);
                    raw.write(c >> 8 & 0xFF);
                    raw.write(c & 0xFF);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
            byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(body);
            out.write(ByteBuffer.allocate(4).putInt(body.length).array(), 0, 4);
            out.write(t, 0, 4);
            out.write(body, 0, body.length);
            out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
        }
    }

    // ------------------------------------------------------------------ helpers

    private Resp json(int status, JsonElement body) {
        return new Resp(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Resp errors(int status, String message) {
        JsonArray a = new JsonArray();
        a.add(message);
        return json(status, obj("errors", a));
    }

    private Resp fail(String error) {
        JsonObject o = obj("success", false);
        o.addProperty("error", error);
        return json(422, o);
    }

    private Resp success() { return json(200, obj("success", true)); }

    private Resp notFound() { return errors(404, "页面不存在"); }

    private static Resp png(Canvas c) { return new Resp(200, "image/png", c.png()); }

    private static Resp html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Resp(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Matcher match(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.matches() ? m : null;
    }

    private static boolean isMobile(String s) { return s != null && s.matches("\\d{11}"); }

    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xFF));
        return sb.toString();
    }
}
