// Stand-in for the back ends of two in-house SDKs: the update check of cn/melberix/android/update
// (POST updatev2/appsdk/<pid>), answered from the version in data.json ("update"; the system properties
// localserver.update.versionCode and localserver.update.minVersion set others), and the log service's
// config call of com/melberix/cmlog (POST /sls/getsk), a plain stand-in that hands out the "logConfig" of
// data.json to requests signed with the key and secret of an app in "logApps".
package localserver;

import static localserver.LocalServer.flag;
import static localserver.LocalServer.num;
import static localserver.LocalServer.obj;
import static localserver.LocalServer.str;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import localserver.LocalServer.Fail;

final class SdkServices {

    SdkServices(LocalServer server) {
        server.route("POST", "/updatev2/appsdk/", c -> {
            if (c.rest("/updatev2/appsdk/").isEmpty()) throw Fail.http(404, "no product id");
            JsonObject req = c.json();
            JsonObject latest = server.data.getAsJsonObject("update");
            int versionCode = Integer.getInteger("localserver.update.versionCode", num(latest, "versionCode", 0));
            int minVersion = Integer.getInteger("localserver.update.minVersion", num(latest, "minVersion", 0));
            int current = num(req, "swvc", 0);
            if (current >= versionCode) {
                // nothing newer: the app's own version comes back
                return obj("appName", str(latest, "appName"), "versionCode", current, "newVersion", str(req, "swvn"), "forceUpdate", false);
            }
            byte[] apk = server.files.get(str(latest, "pkgKey"));
            return obj("appName", str(latest, "appName"), "versionCode", versionCode, "newVersion", str(latest, "newVersion"),
                    "updateDesc", str(latest, "updateDesc"), "minVersion", minVersion,
                    "forceUpdate", flag(latest, "forceUpdate") || current < minVersion,
                    "pkgUrl", FileStore.url(c, str(latest, "pkgKey")), "pkgSize", apk.length, "md5", md5(apk));
        });

        server.route("POST", "/sls/getsk", c -> {
            // the SDK signs the request as "<ak>:<hex HMAC-SHA256 of ak, path and body>" with the secret of an app in "logApps"
            String auth = c.header("Authorization");
            String ak = auth == null ? "" : auth.substring(0, Math.max(auth.indexOf(':'), 0));
            String sk = str(server.data.getAsJsonObject("logApps"), ak);
            if (sk == null || !auth.equals(ak + ":" + hmacSha256(ak + "\n/sls/getsk\n" + c.text(), sk))) {
                return obj("code", 401, "msg", "bad signature", "data", null);
            }
            JsonObject config = server.data.getAsJsonObject("logConfig").deepCopy();
            config.addProperty("endpoint", c.base() + "/sls");
            return obj("code", 100, "msg", "success", "data", config);
        });
    }

    private static String hmacSha256(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
