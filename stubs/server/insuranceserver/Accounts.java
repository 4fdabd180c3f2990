/*
 * Part of the server stand-in (see ApiServer): users, the SMS codes it issues, their profiles,
 * uploads and feedback.
 */
package insuranceserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class Accounts {
    private final ApiServer server;
    private final Random random = new Random();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final List<String[]> advice = new ArrayList<>();

    /** Shaped as LoginBean and GetUserInfoBean. */
    static class User {
        int id;
        int user_id;
        int role_id = 1;
        String token;
        // Unset until the user gives them, as null (left out of the JSON).
        String username;
        String nickname;
        String phone;
        String idcardno;
        String referrerid;
        String img_front;
        String img_back;
        String image;
        String time_out;
        String create_time;
        String update_time;
        int is_active;
    }

    Accounts(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.endpoint("public/sendcode", this::sendCode);
        server.endpoint("public/login", this::login);
        server.endpoint("user/index", r -> user(r.get("user_id")));
        server.endpoint("user/chanick", this::changeProfile);
        server.endpoint("upload/upload", this::upload);
        server.endpoint("public/advice", this::advice);
    }

    /** The last code sent to this phone (what the user reads off the SMS). */
    String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Issues a fresh six-digit code for the phone and "sends" it to the console. */
    String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[sms] " + phone + ": " + code);
        return code;
    }

    private Object sendCode(ApiServer.Request r) throws ApiServer.Refusal {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiServer.Refusal("手机号码格式不正确");
        }
        issueCode(phone);
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("sms_id", codes.size());
        return sms;
    }

    private synchronized Object login(ApiServer.Request r) throws ApiServer.Refusal {
        String phone = r.get("phone");
        String code = codes.get(phone);
        if (code == null || !code.equals(r.get("code"))) {
            throw new ApiServer.Refusal("验证码错误");
        }
        codes.remove(phone);
        User user = null;
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.id = user.user_id = users.size() + 1;
            user.phone = phone;
            user.create_time = now();
            users.put(String.valueOf(user.user_id), user);
        }
        user.token = Long.toHexString(random.nextLong());
        user.time_out = String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
        user.update_time = now();
        return user;
    }

    synchronized User user(String userId) throws ApiServer.Refusal {
        User user = users.get(userId);
        if (user == null) {
            throw new ApiServer.Refusal("用户不存在");
        }
        return user;
    }

    /** Changes whichever of nickname, real name, ID number and referrer the request carries. */
    private synchronized Object changeProfile(ApiServer.Request r) throws ApiServer.Refusal {
        User user = user(r.get("id"));
        if (r.fields.containsKey("nickname")) {
            user.nickname = r.require("nickname", "昵称不能为空");
        }
        if (r.fields.containsKey("username")) {
            user.username = r.require("username", "姓名不能为空");
        }
        if (r.fields.containsKey("idcardno")) {
            String idcardno = r.get("idcardno");
            if (!idcardno.matches("\\d{17}[\\dXx]")) {
                throw new ApiServer.Refusal("身份证号码格式不正确");
            }
            user.idcardno = idcardno;
        }
        if (r.fields.containsKey("referrerid")) {
            user.referrerid = r.require("referrerid", "推荐人ID不能为空");
        }
        if (user.username != null && user.idcardno != null && user.img_front != null && user.img_back != null) {
            user.is_active = 1;
        }
        user.update_time = now();
        return new LinkedHashMap<>();
    }

    /** Stores the file under a name of its own and links it to what its type names. */
    private synchronized Object upload(ApiServer.Request r) throws ApiServer.Refusal {
        byte[] file = r.files.get("upload");
        if (file == null || file.length == 0) {
            throw new ApiServer.Refusal("请选择要上传的图片");
        }
        String type = r.require("type", "缺少上传类型");
        String name = type + "_" + (uploads.size() + 1) + ".jpg";
        switch (type) {
            case "headimg":
                user(r.get("user_id")).image = name;
                break;
            case "idcardfront":
                user(r.get("user_id")).img_front = name;
                break;
            case "idcardback":
                user(r.get("user_id")).img_back = name;
                break;
            default:
                server.attachUpload(type, r, name);
        }
        uploads.put(name, file);
        return new ArrayList<>();
    }

    private synchronized Object advice(ApiServer.Request r) throws ApiServer.Refusal {
        user(r.get("user_id"));
        advice.add(new String[]{r.get("user_id"), r.require("describe", "请输入问题描述"), r.require("contact", "请输入联系方式")});
        return new ArrayList<>();
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
