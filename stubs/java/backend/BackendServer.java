/*
 * Stand-in for the app's backend, which can't be reached here: a small HTTP server on 127.0.0.1
 * and a free port that serves every path the app calls, with its state in memory (users by device
 * id, balances, sign-ins, tasks, apprentices, exchanges, feedback, notices, rankings, banners,
 * lock-screen ads), seeded from stubs/resources/backend/seed.json. It reads the app's parameters,
 * checks the request checksum by the app's signing rule, undoes the encryption of the
 * active/index.do query, and answers with the JSON fields the app reads.
 *
 * Run alone: mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.classpathScope=test
 */
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quatevia.utils.HmacSigner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class BackendServer
{
    /** The key that ApiUrls.getActiveUrl encrypts its query under. */
    private static final String ACTIVE_KEY = "YOUR_ENCRYPTION_KEY";
    private static final int PAGE = 10;
    /** The text of the tutorial's reward. */
    private static final String TUTORIAL = "阅读锁屏教程";

    private final HttpServer http;
    private final JSONObject seed;
    private final JSONObject settings;
    private final JSONObject release;
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    private final Random random = new Random(7);
    private int nextUserId = 10001;
    private int nextFeedId = 1;

    static final class Income
    {
        final int typeid;
        final double money;
        final String text;
        final long time;

        Income(int typeid, double money, String text, long time)
        {
            this.typeid = typeid;
            this.money = money;
            this.text = text;
            this.time = time;
        }
    }

    static final class User
    {
        int id;
        String imei, nickname, phone = "", openid = "", wxname = "", headurl = "";
        User master;
        long created = System.currentTimeMillis();
        double out;
        int grade = 1, readNum, luckLeft;
        boolean read;
        String exchangeCode;
        final List<Income> incomes = new ArrayList<Income>();
        final Map<String, Long> signs = new HashMap<String, Long>();
        final List<Map<String, String>> exchanges = new ArrayList<Map<String, String>>();
        final List<JSONObject> adStates = new ArrayList<JSONObject>();
    }

    private BackendServer(int port) throws Exception
    {
        seed = new JSONObject(read(BackendServer.class.getResourceAsStream("/backend/seed.json")));
        settings = seed.getJSONObject("money");
        release = seed.getJSONObject("release");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
    }

    public static BackendServer start() throws Exception
    {
        return start(0);
    }

    public static BackendServer start(int port) throws Exception
    {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public void stop()
    {
        http.stop(0);
    }

    /** Publishes a release: set/version.do offers it to the app from then on. */
    public synchronized void release(String version, boolean force) throws Exception
    {
        release.put("version", version).put("force_update", force ? "1" : "0");
    }

    /** "http://127.0.0.1:port", the app's ApiUrls.apiHost; webHost is this plus "/". */
    public String url()
    {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception
    {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + server.url());
    }

    /** The verification code last sent to a phone, as the user would hear it. */
    public synchronized String codeFor(String phone)
    {
        return codes.get(phone);
    }

    // ---- transport

    private void serve(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        String query = ex.getRequestURI().getRawQuery();
        String body = read(ex.getRequestBody());
        String raw = query == null ? body : body.isEmpty() ? query : query + "&" + body;
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try
        {
            if (path.startsWith("files/"))
            {
                InputStream in = BackendServer.class.getResourceAsStream("/backend/" + path);
                if (in == null)
                {
                    status = 404;
                    out = new byte[0];
                } else
                {
                    out = readBytes(in);
                    type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
                }
            } else if (path.equals("qr.png"))
            {
                out = qr(invite(params(raw == null ? "" : raw).get("code")));
                type = "image/png";
            } else if (path.equals("ad.html"))
            {
                synchronized (this)
                {
                    out = adPage(params(raw == null ? "" : raw).get("adid")).getBytes(StandardCharsets.UTF_8);
                }
                type = "text/html; charset=utf-8";
            } else
            {
                Object reply;
                synchronized (this)
                {
                    reply = answer(path, raw);
                }
                out = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
                if (reply == null)
                {
                    status = 404;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readBytes(InputStream in) throws IOException
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0)
        {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    private static String read(InputStream in) throws IOException
    {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    /** key=value pairs; values the app URL-encodes are decoded, the others kept as sent. */
    static Map<String, String> params(String raw)
    {
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : raw.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq <= 0)
            {
                continue;
            }
            String value = pair.substring(eq + 1);
            try
            {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e)
            {
                // sent unencoded
            }
            p.put(pair.substring(0, eq), value);
        }
        return p;
    }

    /** A signed request carries &checksum=HmacSigner.sign(everything before it) last. */
    static boolean checksumOk(String raw)
    {
        int mark = raw.lastIndexOf("&checksum=");
        return mark < 0 || HmacSigner.sign(raw.substring(0, mark)).equals(raw.substring(mark + 10));
    }

    /** Undoes CommonUtil.encrypt: URL-safe Base64 of AES under the key's MD5. */
    public static String decrypt(String sealed, String key) throws Exception
    {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)))
        {
            md5.append(String.format("%02x", b & 0xff));
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getUrlDecoder().decode(sealed)), StandardCharsets.UTF_8);
    }

    // ---- replies

    private static JSONObject reply(String success, Object message) throws Exception
    {
        return new JSONObject().put("success", success).put("message", message);
    }

    private static JSONObject ok(Object message) throws Exception
    {
        return reply("1", message);
    }

    private static JSONObject fail(String message) throws Exception
    {
        return reply("0", message);
    }

    static String money(double value)
    {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String date(long time)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    private String file(String name)
    {
        return url() + "/files/" + name;
    }

    private String invite(String id)
    {
        return url() + "/invite.html?code=" + id;
    }

    /** The text as a QR code PNG, dark modules on white. */
    private static byte[] qr(String text) throws Exception
    {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++)
        {
            for (int y = 0; y < matrix.getHeight(); y++)
            {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private double setting(String key)
    {
        return Double.parseDouble(settings.optString(key, "0"));
    }

    // ---- users and money

    private User user(Map<String, String> p)
    {
        String imei = p.containsKey("imei") ? p.get("imei") : p.get("idfa");
        User user = users.get(imei);
        if (user == null && p.containsKey("appuserid"))
        {
            for (User u : users.values())
            {
                if (String.valueOf(u.id).equals(p.get("appuserid")))
                {
                    return u;
                }
            }
        }
        return user;
    }

    private User byId(String id)
    {
        for (User u : users.values())
        {
            if (String.valueOf(u.id).equals(id))
            {
                return u;
            }
        }
        return null;
    }

    /** Credits income; an apprentice's earnings give its master and grand-master their share. */
    private void credit(User user, int typeid, double money, String text)
    {
        long now = System.currentTimeMillis();
        user.incomes.add(new Income(typeid, money, text, now));
        if (typeid == 2)
        {
            return;
        }
        User master = user.master;
        if (master != null)
        {
            double share = money * setting("apprentice_percent") / 100;
            master.incomes.add(new Income(2, share, "徒弟" + user.id + "贡献" + money(share) + "元", now));
            if (master.master != null)
            {
                double second = money * setting("sapprentice_percent") / 100;
                master.master.incomes.add(new Income(2, second, "徒孙" + user.id + "贡献" + money(second) + "元", now));
            }
        }
    }

    private static double sum(User user, long since)
    {
        double total = 0;
        for (Income income : user.incomes)
        {
            if (income.time >= since)
            {
                total += income.money;
            }
        }
        return total;
    }

    private static double balance(User user)
    {
        return sum(user, 0) - user.out;
    }

    private static long startOf(int field)
    {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.WEEK_OF_YEAR)
        {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (field == Calendar.MONTH)
        {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    private List<User> apprentices(User master)
    {
        List<User> list = new ArrayList<User>();
        for (User u : users.values())
        {
            if (u.master == master)
            {
                list.add(u);
            }
        }
        return list;
    }

    private List<User> subApprentices(User master)
    {
        List<User> list = new ArrayList<User>();
        for (User u : apprentices(master))
        {
            list.addAll(apprentices(u));
        }
        return list;
    }

    /** The highest level whose thresholds the user has reached. */
    private int grade(User user) throws Exception
    {
        JSONArray levels = seed.getJSONArray("levels");
        int grade = 1;
        for (int i = 0; i < levels.length(); i++)
        {
            JSONObject level = levels.getJSONObject(i);
            if (apprentices(user).size() >= level.getInt("invite") && tasksDone(user) >= level.getInt("down"))
            {
                grade = level.getInt("grade");
            }
        }
        return grade;
    }

    private static String today()
    {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Monday is 1, Sunday 7. */
    private static int weekday()
    {
        int d = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        return d == 0 ? 7 : d;
    }

    private boolean signedOn(User user, int weekday)
    {
        Long at = user.signs.get(String.valueOf(weekday));
        return at != null && at >= startOf(Calendar.WEEK_OF_YEAR);
    }

    private int tasksDone(User user) throws Exception
    {
        int done = 0;
        JSONArray tasks = seed.getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++)
        {
            if (taskDone(user, tasks.getJSONObject(i).getString("type")))
            {
                done++;
            }
        }
        return done;
    }

    private boolean taskDone(User user, String type)
    {
        switch (type)
        {
        case "1":
            return signedOn(user, weekday());
        case "2":
            return !apprentices(user).isEmpty();
        case "5":
            return !user.phone.isEmpty();
        case "8":
            return user.read;
        default:
            for (Income income : user.incomes)
            {
                // the tutorial's reward is task income too, but no offer-wall credit
                if (String.valueOf(income.typeid).equals(seedTaskType(type)) && income.time >= startOf(Calendar.DAY_OF_MONTH)
                        && !income.text.startsWith(TUTORIAL))
                {
                    return true;
                }
            }
            return false;
        }
    }

    /** The income category that counts a task of the given type as done today. */
    private String seedTaskType(String type)
    {
        JSONArray tasks = seed.optJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++)
        {
            JSONObject task = tasks.optJSONObject(i);
            if (type.equals(task.optString("type")))
            {
                return task.optString("typeid");
            }
        }
        return "";
    }

    private String sendCode(String phone)
    {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("backend stand-in: code " + code + " to " + phone);
        return code;
    }

    private boolean codeOk(Map<String, String> p)
    {
        String code = codes.get(p.get("phone"));
        return code != null && code.equals(p.get("code"));
    }

    // ---- endpoints

    Object answer(String path, String raw) throws Exception
    {
        if (path.equals("active/index.do"))
        {
            raw = decrypt(raw, ACTIVE_KEY);
        }
        if (!checksumOk(raw))
        {
            return fail("校验失败");
        }
        Map<String, String> p = params(raw);
        User user = user(p);
        switch (path)
        {
        case "main/reg.do":
            return register(p);
        case "set/money.do":
            return ok(settings);
        case "set/version.do":
            return ok(new JSONObject(release.toString()).put("url", file(release.getString("url"))));
        case "set/banner.do":
            return ok(list("banners"));
        case "set/wall.do":
            return ok(seed.getJSONArray("walls"));
        case "feedback/notice.do":
            return ok(seed.getJSONArray("notices"));
        case "sdkLockscreen/lock.do":
            return lockAds(user);
        case "set/screen.do":
            return ok(lockAds(user));
        default:
            break;
        }
        if (user == null)
        {
            return path.equals("active/index.do") ? new JSONObject() : fail("用户不存在");
        }
        switch (path)
        {
        case "active/index.do":
            return new JSONObject().put("sync_name", new JSONArray(user.adStates));
        case "main/info.do":
            return info(user);
        case "main/setname.do":
            user.nickname = p.get("nickname");
            return ok("修改成功").put("state", "1");
        case "main/level.do":
            return ok(new JSONObject().put("invite", String.valueOf(apprentices(user).size()))
                    .put("down", String.valueOf(tasksDone(user))));
        case "main/code.do":
            return ok(new JSONObject().put("imagepath", url() + "/qr.png?code=" + user.id)
                    .put("url", invite(String.valueOf(user.id))));
        case "phone/index.do":
            return phoneCode(user, p);
        case "phone/bind.do":
            return bindPhone(user, p);
        case "phone/get.do":
            return findId(p);
        case "play/sign.do":
            return signWeek(user);
        case "play/signin.do":
            return signIn(user);
        case "play/task.do":
            return tasks(user);
        case "play/readnew.do":
            if (!user.read)
            {
                user.read = true;
                user.readNum++;
                credit(user, 4, setting("lock"), TUTORIAL + "+" + settings.optString("lock") + "元");
            }
            return ok("阅读完成").put("state", "1");
        case "play/luck.do":
            return luck(user);
        case "play/luckynum.do":
            return ok(new JSONObject().put("num", String.valueOf(user.luckLeft)));
        case "play/left.do":
        case "sdkLockscreen/click.do":
            return adAction(user, p, path.equals("play/left.do"));
        case "sdkLockscreen/callback.do":
            for (JSONObject state : user.adStates)
            {
                if (state.getString("adid").equals(p.get("adid")))
                {
                    state.put("state", "1");
                }
            }
            return ok("1");
        case "play/right.do":
            credit(user, 3, setting("right"), "右滑解锁+" + settings.optString("right") + "元");
            return ok("右滑收益+" + settings.optString("right") + "元");
        case "apprentice/index.do":
            return apprenticeIndex(user);
        case "apprentice/detail.do":
            return apprenticeDetail(user, p);
        case "exchange/index.do":
            return exchangeIndex(user);
        case "exchange/getcode.do":
            return exchangeCode(user, p);
        case "exchange/alipay.do":
            return exchange(user, p);
        case "exchange/openid.do":
            user.openid = p.get("openid");
            user.wxname = p.containsKey("wxname") ? p.get("wxname") : "";
            return ok("绑定成功");
        case "detail/index.do":
            return "money".equals(p.get("action")) ? incomeSummary(user) : exchangeRecords(user, p.get("type"));
        case "detail/details.do":
            return incomeDetails(user, p);
        case "detail/top.do":
            return ranking(p.get("type"));
        case "feedback/index.do":
        case "feedback/bug.do":
            return addFeedback(user, p);
        case "feedback/getfeed.do":
            return ok(myFeedback(user));
        case "feedback/delfeed.do":
            return deleteFeedback(user, p.get("feedid"));
        default:
            return null;
        }
    }

    private JSONArray list(String name) throws Exception
    {
        JSONArray items = new JSONArray(seed.getJSONArray(name).toString());
        for (int i = 0; i < items.length(); i++)
        {
            JSONObject item = items.getJSONObject(i);
            for (String key : new String[] {"image", "icon"})
            {
                if (item.has(key))
                {
                    item.put(key, file(item.getString(key)));
                }
            }
            if (item.has("url") && !item.getString("url").startsWith("http"))
            {
                item.put("url", url() + "/" + item.getString("url"));
            }
        }
        return items;
    }

    private JSONObject register(Map<String, String> p) throws Exception
    {
        String imei = p.get("imei");
        if (imei == null || imei.isEmpty())
        {
            return fail("设备号为空");
        }
        if (users.containsKey(imei))
        {
            return ok("欢迎回来");
        }
        User master = null;
        String code = p.get("code");
        if (code != null && !code.isEmpty())
        {
            master = byId(code);
            if (master == null)
            {
                return fail("邀请码不存在");
            }
        }
        User user = new User();
        user.id = nextUserId++;
        user.imei = imei;
        user.nickname = "用户" + user.id;
        user.luckLeft = seed.getInt("luck_per_user");
        users.put(imei, user);
        credit(user, 6, setting("reg"), "注册奖励+" + settings.optString("reg") + "元");
        if (master != null)
        {
            user.master = master;
            credit(user, 6, setting("freg"), "填写邀请码+" + settings.optString("freg") + "元");
            credit(master, 2, setting("friend"), "收徒" + user.id + "+" + settings.optString("friend") + "元");
        }
        return ok("注册成功，您的ID是" + user.id);
    }

    private JSONObject info(User user) throws Exception
    {
        user.grade = grade(user);
        return ok(new JSONObject().put("status", "1").put("id", String.valueOf(user.id))
                .put("account", money(balance(user))).put("day_account", money(sum(user, startOf(Calendar.DAY_OF_MONTH))))
                .put("total_account", money(sum(user, 0))).put("nickname", user.nickname)
                .put("grade", String.valueOf(user.grade)).put("headurl", user.headurl.isEmpty() ? file("avatar.png") : user.headurl)
                .put("phone", user.phone).put("read_num", String.valueOf(user.readNum))
                .put("openid", user.openid).put("wxname", user.wxname));
    }

    private User byPhone(String phone)
    {
        for (User u : users.values())
        {
            if (u.phone.equals(phone))
            {
                return u;
            }
        }
        return null;
    }

    /** action=get: the code for finding a lost ID; otherwise the code for binding this phone. */
    private JSONObject phoneCode(User user, Map<String, String> p) throws Exception
    {
        String phone = p.get("phone");
        User owner = byPhone(phone);
        if ("get".equals(p.get("action")) ? owner == null : owner != null && owner != user)
        {
            return fail("get".equals(p.get("action")) ? "该手机号未绑定任何ID" : "该手机号已被绑定");
        }
        sendCode(phone);
        return ok("验证码已发送，请注意接听电话");
    }

    private JSONObject bindPhone(User user, Map<String, String> p) throws Exception
    {
        if (!codeOk(p))
        {
            return fail("验证码错误");
        }
        boolean first = user.phone.isEmpty();
        user.phone = p.get("phone");
        codes.remove(user.phone);
        if (first)
        {
            credit(user, 6, setting("phone"), "绑定手机+" + settings.optString("phone") + "元");
        }
        return ok("绑定成功");
    }

    private JSONObject findId(Map<String, String> p) throws Exception
    {
        User owner = byPhone(p.get("phone"));
        if (owner == null || !codeOk(p))
        {
            return fail("验证码错误");
        }
        return ok("您的ID是" + owner.id);
    }

    private JSONObject signWeek(User user) throws Exception
    {
        JSONArray week = new JSONArray();
        for (int day = 1; day <= 7; day++)
        {
            week.put(new JSONObject().put("day", String.valueOf(day)).put("status", signedOn(user, day) ? "1" : "0"));
        }
        return ok(week);
    }

    private JSONObject signIn(User user) throws Exception
    {
        int day = weekday();
        if (signedOn(user, day))
        {
            return fail("今天已经签到过了");
        }
        user.signs.put(String.valueOf(day), System.currentTimeMillis());
        credit(user, 1, setting("sign"), "签到+" + settings.optString("sign") + "元");
        boolean week = true;
        for (int d = 1; d <= 7; d++)
        {
            week &= signedOn(user, d);
        }
        if (week)
        {
            credit(user, 1, setting("wsign"), "连续签到一周+" + settings.optString("wsign") + "元");
        }
        return ok("签到成功");
    }

    private JSONObject tasks(User user) throws Exception
    {
        JSONArray tasks = new JSONArray(seed.getJSONArray("tasks").toString());
        for (int i = 0; i < tasks.length(); i++)
        {
            JSONObject task = tasks.getJSONObject(i);
            task.put("status", taskDone(user, task.getString("type")) ? "1" : "0");
        }
        return ok(tasks);
    }

    /** The wheel's sectors by weight; a cash sector credits its amount. */
    private JSONObject luck(User user) throws Exception
    {
        if (user.luckLeft <= 0)
        {
            return fail("抽奖次数已用完");
        }
        JSONArray sectors = seed.getJSONArray("wheel");
        int total = 0;
        for (int i = 0; i < sectors.length(); i++)
        {
            total += sectors.getJSONObject(i).getInt("weight");
        }
        int pick = random.nextInt(total);
        int position = 0;
        while ((pick -= sectors.getJSONObject(position).getInt("weight")) >= 0)
        {
            position++;
        }
        user.luckLeft--;
        String prize = sectors.getJSONObject(position).getString("money");
        if (Double.parseDouble(prize) > 0)
        {
            credit(user, 5, Double.parseDouble(prize), "抽奖+" + prize + "元");
        }
        return ok(new JSONObject().put("position", String.valueOf(position)).put("money", prize)
                .put("num", String.valueOf(user.luckLeft)));
    }

    private JSONObject ad(String adid) throws Exception
    {
        JSONArray ads = seed.getJSONArray("ads");
        for (int i = 0; i < ads.length(); i++)
        {
            if (ads.getJSONObject(i).getString("adid").equals(adid))
            {
                return ads.getJSONObject(i);
            }
        }
        return null;
    }

    /** A left slide on an ad: credits the ad's reward once and records the click for active/index.do. */
    private JSONObject adAction(User user, Map<String, String> p, boolean left) throws Exception
    {
        JSONObject ad = ad(p.get("adid"));
        if (ad == null)
        {
            return fail("广告不存在");
        }
        for (JSONObject state : user.adStates)
        {
            if (state.getString("adid").equals(ad.getString("adid")))
            {
                return ok("1").put("state", "1");
            }
        }
        user.adStates.add(new JSONObject().put("bundleid", ad.getString("bundleid")).put("adid", ad.getString("adid"))
                .put("cid", ad.getString("cid")).put("i_date", date(System.currentTimeMillis())).put("state", "0"));
        credit(user, 3, Double.parseDouble(ad.getString("money")), ad.getString("title") + "+" + ad.getString("money") + "元");
        return ok("1").put("state", "1");
    }

    /**
     * An ad's detail page (DetailWebView): its download button hands the app's bridge
     * "screensdk://opendownload@<apk url>#<package>"; the APK is files/<package>.apk.
     */
    private String adPage(String adid) throws Exception
    {
        JSONObject ad = ad(adid);
        if (ad == null)
        {
            return "<html><body>广告不存在</body></html>";
        }
        String bundle = ad.getString("bundleid");
        String button = bundle.isEmpty() ? "" : "<button onclick=\"screensdk.exec('screensdk://opendownload@"
                + file(bundle + ".apk") + "#" + bundle + "')\">下载</button>";
        return "<html><head><meta charset=\"utf-8\"><title>" + ad.getString("title") + "</title></head><body><img src=\""
                + file(ad.getString("icon")) + "\"><h3>" + ad.getString("title") + "</h3><p>" + ad.getString("text")
                + "</p>" + button + "</body></html>";
    }

    /** The apps still to download: status "1" until the user has acted on the ad. */
    private JSONArray lockAds(User user) throws Exception
    {
        JSONArray out = new JSONArray();
        JSONArray ads = list("ads");
        for (int i = 0; i < ads.length(); i++)
        {
            JSONObject ad = ads.getJSONObject(i);
            boolean done = false;
            for (JSONObject state : user == null ? new ArrayList<JSONObject>() : user.adStates)
            {
                done |= state.getString("adid").equals(ad.getString("adid"));
            }
            out.put(ad.put("status", done ? "0" : "1").put("android_url", url() + "/" + ad.getString("page")));
        }
        return out;
    }

    private JSONObject apprenticeIndex(User user) throws Exception
    {
        double first = 0, second = 0, all = 0;
        for (Income income : user.incomes)
        {
            if (income.typeid == 2)
            {
                all += income.money;
                if (income.text.startsWith("徒弟"))
                {
                    first += income.money;
                } else if (income.text.startsWith("徒孙"))
                {
                    second += income.money;
                }
            }
        }
        return ok(new JSONObject().put("allmoney", money(all))
                .put("apprentice_count", String.valueOf(apprentices(user).size()))
                .put("apprentice_percent", settings.optString("apprentice_percent"))
                .put("apprentice_money", money(first))
                .put("sapprentice_count", String.valueOf(subApprentices(user).size()))
                .put("sapprentice_percent", settings.optString("sapprentice_percent"))
                .put("sapprentice_money", money(second))
                .put("invite_count", String.valueOf(apprentices(user).size()))
                .put("id", String.valueOf(user.id)).put("nickname", user.nickname));
    }

    private JSONObject apprenticeDetail(User user, Map<String, String> p) throws Exception
    {
        List<User> list = "sapprentice".equals(p.get("type")) ? subApprentices(user) : apprentices(user);
        JSONArray rows = new JSONArray();
        int from = Integer.parseInt(p.containsKey("page") ? p.get("page") : "0") * PAGE;
        for (int i = from; i < Math.min(from + PAGE, list.size()); i++)
        {
            User u = list.get(i);
            rows.put(new JSONObject().put("name", u.nickname).put("create_time", date(u.created))
                    .put("text", u.nickname + "(ID:" + u.id + ")累计收益" + money(sum(u, 0)) + "元"));
        }
        return ok(rows);
    }

    private JSONObject exchangeIndex(User user) throws Exception
    {
        JSONObject flags = seed.getJSONObject("exchange");
        return ok(new JSONObject(flags.toString()).put("account", money(balance(user))).put("out_account", money(user.out))
                .put("total_account", money(sum(user, 0))).put("apprentice_money", money(sumType(user, 2)))
                .put("exchange_account", money(user.out)));
    }

    private static double sumType(User user, int typeid)
    {
        double total = 0;
        for (Income income : user.incomes)
        {
            total += income.typeid == typeid ? income.money : 0;
        }
        return total;
    }

    private JSONObject exchangeCheck(User user, Map<String, String> p) throws Exception
    {
        if (user.phone.isEmpty())
        {
            return fail("请先绑定手机号");
        }
        double amount;
        try
        {
            amount = Double.parseDouble(p.get("alipay_amount"));
        } catch (Exception e)
        {
            return fail("请选择兑换金额");
        }
        if (amount <= 0 || amount > balance(user))
        {
            return fail("余额不足");
        }
        return null;
    }

    /** The code for an exchange goes to the bound phone. */
    private JSONObject exchangeCode(User user, Map<String, String> p) throws Exception
    {
        JSONObject refused = exchangeCheck(user, p);
        if (refused != null)
        {
            return refused;
        }
        user.exchangeCode = sendCode(user.phone);
        return ok("验证码已发送，请注意接听电话");
    }

    /** Deducts the amount and records the request; quick Alipay (type 2) pays at once. */
    private JSONObject exchange(User user, Map<String, String> p) throws Exception
    {
        JSONObject refused = exchangeCheck(user, p);
        if (refused != null)
        {
            return refused;
        }
        if (user.exchangeCode == null || !user.exchangeCode.equals(p.get("code")))
        {
            return fail("验证码错误");
        }
        user.exchangeCode = null;
        double amount = Double.parseDouble(p.get("alipay_amount"));
        user.out += amount;
        String type = p.get("type");
        boolean paid = "2".equals(type);
        Map<String, String> record = new HashMap<String, String>();
        record.put("type", type);
        record.put("alipay", p.get("alipay"));
        record.put("alipay_name", p.containsKey("alipay_name") ? p.get("alipay_name") : "");
        record.put("money", money(amount));
        record.put("create_date", date(System.currentTimeMillis()));
        record.put("status", paid ? "已到账" : "审核中");
        user.exchanges.add(record);
        return ok(new JSONObject().put("money", money(balance(user))).put("state", paid ? "1" : "0"));
    }

    /** The Alipay list (type 1) holds the quick Alipay (type 2) withdrawals too. */
    private JSONObject exchangeRecords(User user, String type) throws Exception
    {
        JSONArray rows = new JSONArray();
        for (Map<String, String> record : user.exchanges)
        {
            if (record.get("type").equals(type) || "1".equals(type) && record.get("type").equals("2"))
            {
                JSONObject row = new JSONObject(record).put("user_id", String.valueOf(user.id));
                rows.put(row);
            }
        }
        return ok(rows);
    }

    private JSONObject incomeSummary(User user) throws Exception
    {
        JSONArray rows = new JSONArray();
        JSONArray categories = list("categories");
        for (int i = 0; i < categories.length(); i++)
        {
            JSONObject category = categories.getJSONObject(i);
            rows.put(new JSONObject().put("sum_money", money(sumType(user, category.getInt("typeid"))))
                    .put("type", category.getString("type")).put("typeid", category.getString("typeid"))
                    .put("url", category.getString("icon")));
        }
        return ok(rows);
    }

    private JSONObject incomeDetails(User user, Map<String, String> p) throws Exception
    {
        List<Income> rows = new ArrayList<Income>();
        for (int i = user.incomes.size() - 1; i >= 0; i--)
        {
            Income income = user.incomes.get(i);
            if (String.valueOf(income.typeid).equals(p.get("typeid")))
            {
                rows.add(income);
            }
        }
        JSONArray page = new JSONArray();
        int from = Integer.parseInt(p.containsKey("page") ? p.get("page") : "0") * PAGE;
        for (int i = from; i < Math.min(from + PAGE, rows.size()); i++)
        {
            page.put(new JSONObject().put("create_time", date(rows.get(i).time)).put("text", rows.get(i).text));
        }
        return ok(page);
    }

    private JSONObject ranking(String type) throws Exception
    {
        long since = "day".equals(type) ? startOf(Calendar.DAY_OF_MONTH)
                : "week".equals(type) ? startOf(Calendar.WEEK_OF_YEAR)
                : "month".equals(type) ? startOf(Calendar.MONTH) : 0;
        List<User> order = new ArrayList<User>(users.values());
        order.sort((a, b) -> Double.compare(sum(b, since), sum(a, since)));
        JSONArray rows = new JSONArray();
        for (User u : order)
        {
            rows.put(new JSONObject().put("nickname", u.nickname).put("total_account", money(sum(u, since))));
        }
        return ok(rows);
    }

    private JSONObject addFeedback(User user, Map<String, String> p) throws Exception
    {
        String opinion = p.get("opinion");
        if (opinion == null || opinion.trim().isEmpty())
        {
            return fail("请输入您的宝贵意见");
        }
        JSONArray types = seed.getJSONArray("feedback_types");
        int type = Integer.parseInt(p.containsKey("type") ? p.get("type") : "0");
        Map<String, String> row = new HashMap<String, String>();
        row.put("id", String.valueOf(nextFeedId++));
        row.put("user", String.valueOf(user.id));
        row.put("opinion", opinion);
        row.put("type", type > 0 && type <= types.length() ? types.getString(type - 1) : "其他问题");
        row.put("create_time", date(System.currentTimeMillis()));
        row.put("status", "1");
        row.put("feedtext", seed.getString("feedback_reply"));
        row.put("feedtime", date(System.currentTimeMillis()));
        feedback.add(row);
        return ok("提交成功，感谢您的反馈");
    }

    private JSONArray myFeedback(User user)
    {
        JSONArray rows = new JSONArray();
        for (Map<String, String> row : feedback)
        {
            if (row.get("user").equals(String.valueOf(user.id)))
            {
                rows.put(new JSONObject(row));
            }
        }
        return rows;
    }

    private JSONObject deleteFeedback(User user, String id) throws Exception
    {
        for (Map<String, String> row : feedback)
        {
            if (row.get("id").equals(id) && row.get("user").equals(String.valueOf(user.id)))
            {
                feedback.remove(row);
                return ok("删除成功");
            }
        }
        return fail("消息不存在");
    }
}
