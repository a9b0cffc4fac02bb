// Stand-in for sign-in: the passport API (/nct-passport-api/, cn/melberix/nctcontest/api/PassportApi),
// the account SDK's V3AccountApi (tiger/..., captcha/...) and the phone-number decode of the open
// service. It keeps accounts in memory (the students of data.json plus those registered), signs them
// in with a token and recognises that token on later calls; SMS codes are the "smsCode" of data.json.
package localserver;

import static localserver.LocalServer.obj;
import static localserver.LocalServer.ok;
import static localserver.LocalServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import localserver.LocalServer.Call;
import localserver.LocalServer.Fail;
import localserver.LocalServer.Reply;

/**
 * Routes the passport, account-SDK and phone-decode endpoints onto one list of accounts copied
 * from the server data, so a new account, password or verified number lasts only while the process
 * runs. A code must be stored for a number by send or v3Send before checkCode or v3Check accept
 * it. Both keep codes in the same map, so either kind of send serves either check. A reset needs
 * forgetPwdByPhone first, and resetPassword uses that permission up even when it then refuses the
 * new password. Each sign-in puts a random token in tokens, which byToken reads for later calls
 * and logout removes.
 */
final class Accounts {
    private static final String PASSPORT = "/nct-passport-api";
    private static final String V3 = "/tiger/v3/app/accounts/";
    private static final int TOKEN_SECONDS = 7 * 24 * 3600;

    /** One account: the student record with the passport's field names (userId, userMobile, ...). */
    static final class Account {
        final JsonObject info;
        Account(JsonObject info) {
            this.info = info;
        }

        long id() {
            return info.get("userId").getAsLong();
        }

        String get(String name) {
            String value = str(info, name);
            return value == null ? "" : value;
        }
    }

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codesSent = new HashMap<>();
    private final Set<Long> resetAllowed = new HashSet<>();
    private final Set<String> phoneTickets = new HashSet<>();
    private final Map<String, String> ciphers = new HashMap<>();
    private final Set<String> challenges = new HashSet<>();
    private final String smsCode;

    Accounts(LocalServer server) {
        for (JsonElement e : server.data.getAsJsonArray("students")) accounts.add(new Account(e.getAsJsonObject().deepCopy()));
        smsCode = str(server.data, "smsCode");

        server.route("POST", PASSPORT + "/user/login", c -> {
            JsonObject req = c.json();
            Account a = find(str(req, "account"));
            if (a == null) throw Fail.notice("11020005", "账号不存在");
            if (!a.get("userPassword").equals(str(req, "userPassword"))) throw Fail.notice("11020003", "密码错误");
            return ok(signIn(a));
        });
        server.route("POST", PASSPORT + "/user/loginByMobile", c -> {
            JsonObject req = c.json();
            String mobile = str(req, "userMobile");
            checkCode(mobile, str(req, "captchaCode"));
            Account a = byMobile(mobile);
            // A number with no student yet is a new user, whom the app sends to registration.
            return ok(a != null ? signIn(a) : obj("isNew", true, "expires_in", 0));
        });
        server.route("POST", PASSPORT + "/setting/sendRegisterSmsCode", c -> {
            String mobile = str(c.json(), "userMobile");
            if (byMobile(mobile) != null) throw Fail.notice("11010005", "手机号已被注册");
            return ok(send(mobile));
        });
        server.route("POST", PASSPORT + "/user/sendSmsCode", c -> ok(send(str(c.json(), "userMobile"))));
        server.route("POST", PASSPORT + "/setting/validateRegisterSmsCode", c -> {
            JsonObject req = c.json();
            checkCode(str(req, "userMobile"), str(req, "captchaCode"));
            return ok(true);
        });
        server.route("GET", PASSPORT + "/user/checkUserAccount", c -> {
            Account a = find(c.query("account"));
            if (a == null) throw Fail.notice("11020005", "账号不存在");
            // a password is reset by SMS to the verified number only; the app shows a tip for this code
            if (!LocalServer.flag(a.info, "userMobileVerifiedIs")) throw Fail.notice("11020021", "用户手机号未验证");
            return ok(List.of(accountData(a)));
        });
        server.route("POST", PASSPORT + "/user/forgetPwdByPhone", c -> {
            JsonObject req = c.json();
            Account a = find(str(req, "account"));
            if (a == null) throw Fail.notice("11020005", "账号不存在");
            if (!a.get("userMobile").equals(str(req, "userMobile"))) throw Fail.notice("11020026", "账号和手机号不匹配");
            checkCode(str(req, "userMobile"), str(req, "captchaCode"));
            resetAllowed.add(a.id());
            return ok(null);
        });
        server.route("POST", PASSPORT + "/user/resetPassword", c -> {
            JsonObject req = c.json();
            Account a = find(str(req, "account"));
            if (a == null || !resetAllowed.remove(a.id())) throw Fail.notice("11020013", "重置密码失败");
            checkPassword(str(req, "userPassword"));
            a.info.addProperty("userPassword", str(req, "userPassword"));
            return ok(true);
        });
        server.route("GET", PASSPORT + "/user/mobile/verify/status", c -> {
            Account a = c.requireAccount();
            return ok(obj("status", LocalServer.flag(a.info, "userMobileVerifiedIs"), "verifyUrl", "/verify-phone?cipher_text=" + cipher(a)));
        });
        server.route("POST", PASSPORT + "/user/mobile/verify/save", c -> {
            Account a = c.requireAccount();
            JsonObject req = c.json();
            String mobile = str(req, "userMobile");
            checkCode(mobile, str(req, "captchaCode"));
            Account holder = byMobile(mobile);
            if (holder != null && holder != a) throw Fail.notice("11010005", "手机号已被注册");
            a.info.addProperty("userMobile", mobile);
            a.info.addProperty("userMobileVerifiedIs", true);
            return ok(null);
        });
        server.route("POST", PASSPORT + "/setting/validateUserIdCode", c -> {
            JsonObject req = c.json();
            checkIdCode(str(req, "userIdCode"), LocalServer.num(req, "userIdType", 100));
            return ok(true);
        });
        server.route("POST", PASSPORT + "/user/studentRegister", c -> {
            JsonObject req = c.json();
            if (byMobile(str(req, "userMobile")) != null) throw Fail.notice("11010005", "手机号已被注册");
            checkIdCode(str(req, "userIdCode"), LocalServer.num(req, "userIdType", 100));
            checkPassword(str(req, "userPassword"));
            JsonObject info = req.deepCopy();
            info.addProperty("userMobileVerifiedIs", true);
            register(info);
            return ok(true);
        });

        // the phone-number decode: a ticket from the setting service, then the open service's decode
        server.route("GET", "/nct-setting-service/ticket/get-phone-number-ticket", c -> {
            String ticket = UUID.randomUUID().toString();
            phoneTickets.add(ticket);
            // The ticket stays accepted for the rest of the run, although the answer gives it 300
            // seconds.
            return obj("expires", 300, "ticket", ticket);
        });
        server.route("POST", "/decode/phone_number", c -> {
            if (!phoneTickets.contains(c.header("X-Ticket-CodeCat"))) throw Fail.http(403, "ticket not valid");
            String mobile = ciphers.get(str(c.json(), "cipher_text"));
            if (mobile == null) throw Fail.http(400, "unknown cipher_text");
            return Reply.text(mobile);
        });

        // the account SDK (V3AccountApi): bare JSON bodies, errors as HTTP status
        for (String path : new String[] {"captcha/login", "captcha/login/post-process", "captcha/password/reset",
                "captcha/password/reset/post-process", "captcha/common", "captcha/login/silence"}) {
            server.route("POST", V3 + path, c -> v3Send(c, false));
        }
        server.route("POST", V3 + "captcha/register/phone", c -> v3Send(c, true));
        server.route("POST", V3 + "captcha/register/phone/with-agreement", c -> v3Send(c, true));
        LocalServer.Handler register = c -> {
            JsonObject req = c.json();
            String mobile = str(req, "phone_number");
            if (byMobile(mobile) != null) throw Fail.account(400, "AC3_0", "phone number already registered");
            v3Check(mobile, str(req, "captcha"));
            checkPassword(str(req, "password"));
            JsonObject info = obj("userMobile", mobile, "userPassword", str(req, "password"), "userRealname", "",
                    "userName", mobile, "userMobileVerifiedIs", true);
            return v3SignIn(register(info), false);
        };
        server.route("POST", V3 + "register/phone", register);
        server.route("POST", V3 + "register/phone/with-agreement", register);
        LocalServer.Handler phoneLogin = c -> {
            JsonObject req = c.json();
            String mobile = str(req, "phone_number");
            v3Check(mobile, str(req, "captcha"));
            Account a = byMobile(mobile);
            if (a == null) throw Fail.account(404, "AC3_1", "phone number not registered");
            return v3SignIn(a, false);
        };
        server.route("POST", V3 + "phone/login", phoneLogin);
        server.route("POST", V3 + "phone/login/post-process", phoneLogin);
        server.route("POST", V3 + "login/security", c -> {
            JsonObject req = c.json();
            Account a = find(str(req, "identity"));
            if (a == null || !a.get("userPassword").equals(str(req, "password"))) throw Fail.account(403, "B_8", "wrong account or password");
            return v3SignIn(a, true);
        });
        server.route("GET", V3 + "profile", c -> userInfo(c.requireAccount()));
        server.route("POST", V3 + "logout", c -> {
            c.requireAccount();
            tokens.remove(c.header("authorization") != null ? c.header("authorization") : c.cookie("authorization"));
            return new JsonObject();
        });
        server.route("GET", "/tiger/user_token/expires", c -> {
            c.requireAccount();
            // The expiry is counted from the time of this call, not from when the token was
            // issued.
            long now = System.currentTimeMillis() / 1000;
            return obj("expired_at", now + TOKEN_SECONDS, "initial_expire", TOKEN_SECONDS, "refresh_interval", 3600, "refresh_expire", TOKEN_SECONDS);
        });
        server.route("GET", "/tiger/captcha/graph/tickets/geetest", c -> obj("ticket", UUID.randomUUID().toString()));
        server.route("GET", "/tiger/captcha/graph/tickets/waterproof-wall", c -> obj("ticket", UUID.randomUUID().toString()));
        server.route("POST", "/captcha/tencent", c -> obj("ticket", UUID.randomUUID().toString(), "appid", str(c.json(), "appid")));
        // the captcha service of the account SDK, a plain stand-in: the rule names the vendor check the app
        // shows (TENCENT unless the system property localserver.captcha.rule names another), and each
        // vendor's verify call trades a non-empty check result for a ticket
        server.route("POST", "/captcha/rule/v2", c -> obj("rule", System.getProperty("localserver.captcha.rule", "TENCENT"),
                "appid", "captcha-app", "ticket", UUID.randomUUID().toString()));
        server.route("POST", "/captcha/geetest/register", c -> {
            String challenge = UUID.randomUUID().toString().replace("-", "");
            challenges.add(challenge);
            return obj("success", 1, "gt", str(c.json(), "appid"), "challenge", challenge, "new_captcha", true);
        });
        server.route("POST", "/captcha/geetest/verify", c -> {
            JsonObject req = c.json();
            if (!challenges.remove(str(req, "geetest_challenge")) || str(req, "geetest_validate") == null) throw Fail.http(400, "check failed");
            return obj("ticket", UUID.randomUUID().toString(), "appid", str(req, "appid"));
        });
        for (String vendor : new String[] {"netease", "nextdata"}) {
            server.route("POST", "/captcha/" + vendor, c -> {
                JsonObject req = c.json();
                if (str(req, "validate") == null && str(req, "rid") == null) throw Fail.http(400, "check failed");
                return obj("ticket", UUID.randomUUID().toString(), "appid", str(req, "appid"));
            });
        }
    }

    Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    private Account find(String account) {
        if (account == null || account.isEmpty()) return null;
        for (Account a : accounts) {
            if (account.equals(a.get("userIdCode")) || account.equals(a.get("userMobile")) || account.equals(a.get("userName"))) return a;
        }
        return null;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts) if (a.get("userMobile").equals(mobile)) return a;
        return null;
    }

    private Account register(JsonObject info) {
        long id = 10000;
        for (Account a : accounts) id = Math.max(id, a.id());
        info.addProperty("userId", id + 1);
        Account a = new Account(info);
        accounts.add(a);
        return a;
    }

    private boolean send(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw Fail.notice("11010006", "验证码发送失败");
        codesSent.put(mobile, smsCode);
        // No text message is sent: the code, the same for every number, only goes to standard
        // output.
        System.out.println("localserver: SMS code for " + mobile + " is " + smsCode);
        return true;
    }

    private void checkCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codesSent.get(mobile))) throw Fail.notice("11020009", "验证码错误");
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 20) throw Fail.notice("11010010", "用户密码格式不正确");
    }

    private void checkIdCode(String code, int type) {
        if (type == 101 && (code == null || !code.matches("\\d{17}[\\dXx]"))) throw Fail.notice("11010013", "身份证号码格式不正确");
        if (code == null || code.isEmpty()) throw Fail.notice("11010011", "暂只支持身份号校验");
        for (Account a : accounts) if (code.equalsIgnoreCase(a.get("userIdCode"))) throw Fail.notice("11010003", "证件号已被绑定");
    }

    private String issueToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        // Tokens stay valid until logout or a restart; the seven-day lifetime given in the answers
        // is never enforced here.
        tokens.put(token, a);
        return token;
    }

    /** The sign-in answer; the user's number goes as its cipher text, which the app decodes (CheckPhoneActivity). */
    private JsonObject signIn(Account a) {
        JsonObject user = obj("userId", a.id(), "userRealname", a.get("userRealname"), "userPhoto", a.get("userPhoto"),
                "organizationId", a.info.get("organizationId"), "userName", a.get("userName"), "userMobile", cipher(a));
        return obj("access_token", issueToken(a), "expires_in", TOKEN_SECONDS, "jti", UUID.randomUUID().toString(),
                "refresh_token", UUID.randomUUID().toString(), "scope", "all", "token_type", "bearer", "userInfo", user, "isNew", false);
    }

    /** The passport's account record (CheckUserAccountData): the student fields, masked where the app shows them. */
    private JsonObject accountData(Account a) {
        JsonObject d = a.info.deepCopy();
        d.remove("userPassword");
        String mobile = a.get("userMobile");
        d.addProperty("userMobileMask", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        d.addProperty("userMobileCiphertext", cipher(a));
        d.addProperty("userPasswordIs", !a.get("userPassword").isEmpty());
        d.addProperty("userAccountStatus", 1);
        d.addProperty("userType", 101);
        return d;
    }

    /** A stand-in for the mobile number's cipher text: an opaque id that the decode call maps back. */
    private String cipher(Account a) {
        String mobile = a.get("userMobile");
        // Unlike real cipher text, the id carries no data: it is a random UUID, a number already
        // mapped reuses its id, and the decode works only for ids issued in this run.
        for (Map.Entry<String, String> e : ciphers.entrySet()) if (e.getValue().equals(mobile)) return e.getKey();
        String id = UUID.randomUUID().toString();
        ciphers.put(id, mobile);
        return id;
    }

    private Object v3Send(Call c, boolean forRegister) {
        String mobile = str(c.json(), "phone_number");
        if (forRegister && byMobile(mobile) != null) throw Fail.account(400, "AC3_0", "phone number already registered");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw Fail.account(400, "A_5", "bad phone number");
        codesSent.put(mobile, smsCode);
        // Like send, this only stores the shared code, but it prints nothing and answers with an
        // empty text body.
        return Reply.text("");
    }

    private void v3Check(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codesSent.get(mobile))) throw Fail.account(400, "AC_26", "wrong captcha");
    }

    private Reply v3SignIn(Account a, boolean withPasswordFlags) {
        String token = issueToken(a);
        JsonObject auth = obj("token", token, "phone_number", a.get("userMobile"), "email", "", "has_password", !a.get("userPassword").isEmpty());
        if (withPasswordFlags) auth.addProperty("is_weak_password", a.get("userPassword").length() < 8);
        return Reply.json(200, obj("auth", auth, "user_info", userInfo(a)))
                .header("Set-Cookie", "authorization=" + token + "; Path=/; Max-Age=" + TOKEN_SECONDS + "; HttpOnly");
    }

    /** The account SDK's user_info has the birthday as a number (ms); the passport's is "yyyy-MM-dd". */
    private static long birthdayMillis(String date) {
        return date.matches("\\d{4}-\\d{2}-\\d{2}") ? java.time.LocalDate.parse(date).toEpochDay() * 86_400_000L : 0;
    }

    private static JsonObject userInfo(Account a) {
        return obj("id", a.id(), "nickname", a.get("userName"), "fullname", a.get("userRealname"), "avatar_url", a.get("userPhoto"),
                "birthday", birthdayMillis(a.get("userBirthday")), "description", "", "sex", 0, "username", a.get("userName"), "phone_number", a.get("userMobile"));
    }
}
