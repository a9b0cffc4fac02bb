// Stand-in for the back ends of two in-house SDKs: the update check of cn/melberix/android/update
// (POST updatev2/appsdk/<pid>), answered from the version in data.json ("update"; the system property
// localserver.update.versionCode sets another), and the log service's config call of com/melberix/cmlog
// (POST /sls/getsk), a plain stand-in that hands out the "logConfig" of data.json.
package localserver;

import static localserver.LocalServer.flag;
import static localserver.LocalServer.num;
import static localserver.LocalServer.obj;
import static localserver.LocalServer.str;

import com.google.gson.JsonObject;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import localserver.LocalServer.Fail;

final class SdkServices {

    SdkServices(LocalServer server) {
        server.route("POST", "/updatev2/appsdk/", c -> {
            if (c.rest("/updatev2/appsdk/").isEmpty()) throw Fail.http(404, "no product id");
            JsonObject req = c.json();
            JsonObject latest = server.data.getAsJsonObject("update");
            int versionCode = Integer.getInteger("localserver.update.versionCode", num(latest, "versionCode", 0));
            int current = num(req, "swvc", 0);
            if (current >= versionCode) {
                // nothing newer: the app's own version comes back
                return obj("appName", str(latest, "appName"), "versionCode", current, "newVersion", str(req, "swvn"), "forceUpdate", false);
            }
            byte[] apk = server.files.get(str(latest, "pkgKey"));
            return obj("appName", str(latest, "appName"), "versionCode", versionCode, "newVersion", str(latest, "newVersion"),
                    "updateDesc", str(latest, "updateDesc"), "minVersion", num(latest, "minVersion", 0),
                    "forceUpdate", flag(latest, "forceUpdate") || current < num(latest, "minVersion", 0),
                    "pkgUrl", FileStore.url(c, str(latest, "pkgKey")), "pkgSize", apk.length / 1048576.0, "md5", md5(apk));
        });

        server.route("POST", "/sls/getsk", c -> {
            // the SDK signs the request as "<ak>:<hex HMAC>"; the stand-in asks for that form only
            String auth = c.header("Authorization");
            if (auth == null || !auth.matches("[^:]+:[0-9a-fA-F]+")) return obj("code", 401, "msg", "bad signature", "data", null);
            JsonObject config = server.data.getAsJsonObject("logConfig").deepCopy();
            config.addProperty("endpoint", c.base() + "/sls");
            return obj("code", 100, "msg", "success", "data", config);
        });
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
