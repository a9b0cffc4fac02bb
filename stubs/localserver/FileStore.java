// Stand-in for the setting service's upload side (/nct-setting-service/: upload tokens, tickets), the
// creation tools' token API (cdn/qi-niu/tokens/uploading) and the Qiniu cloud store behind the upload
// client: it takes the Qiniu SDK's form upload (POST / as multipart with token, key and file) and the
// base64 put (POST /putb64/...), keeps the bytes and serves them back by key at /files/<key>.
// Files and zip entries (text, or data: URIs for pictures and sounds) listed in data.json are there from the start.
package localserver;

import static localserver.LocalServer.obj;
import static localserver.LocalServer.ok;
import static localserver.LocalServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import localserver.LocalServer.Call;
import localserver.LocalServer.Fail;
import localserver.LocalServer.Reply;

final class FileStore {
    static final String BUCKET = "nct-local";
    private static final String ACCESS_KEY = "localserver";
    private final byte[] secret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    FileStore(LocalServer server) {
        JsonObject seeded = server.data.getAsJsonObject("files");
        for (Map.Entry<String, JsonElement> e : seeded.entrySet()) put(e.getKey(), bytes(e.getValue().getAsString()));
        for (Map.Entry<String, JsonElement> e : server.data.getAsJsonObject("zips").entrySet()) put(e.getKey(), zip(e.getValue().getAsJsonObject()));

        server.route("POST", "/nct-setting-service/qiniu/upload", c -> {
            JsonObject req = c.json();
            String name = String.valueOf(str(req, "fileName")).replaceAll(".*[/\\\\]", "");
            String key = str(req, "module") + "/" + str(req, "subCatalog") + "/" + UUID.randomUUID() + "_" + name;
            String token = token(key);
            return ok(obj("access_key", ACCESS_KEY, "bucket", BUCKET, "bucket_url", url(c, ""), "file_path", key,
                    "internal_upload_url", c.base(), "policy", token.substring(token.lastIndexOf(':') + 1), "save_key", key,
                    "token", token, "upload_url", c.base()));
        });
        server.route("GET", "/nct-setting-service/ticket/getTicket", c -> obj("expires", 3600, "ticket", UUID.randomUUID().toString()));
        server.route("GET", "/cdn/qi-niu/tokens/uploading", c -> {
            List<Object> tokens = new java.util.ArrayList<>();
            String paths = c.query("filePaths");
            if (paths == null || paths.isEmpty()) throw Fail.http(400, "missing filePaths");
            for (String key : paths.split(",")) {
                String token = token(key);
                tokens.add(obj("access_key", ACCESS_KEY, "file_path", key, "policy", token.substring(token.lastIndexOf(':') + 1), "token", token));
            }
            return obj("bucket", BUCKET, "bucket_url", url(c, ""), "internal_upload_url", c.base(), "upload_url", c.base(), "tokens", tokens);
        });

        // the Qiniu SDK's form upload: multipart fields token, key (optional), crc32 (optional) and file
        server.route("POST", "/", c -> {
            Map<String, byte[]> form = multipart(c);
            byte[] file = form.get("file");
            if (file == null) throw Fail.http(400, "file is missing");
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : etag(file);
            checkToken(form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null, key);
            if (form.containsKey("crc32")) {
                CRC32 crc = new CRC32();
                crc.update(file);
                if (!String.valueOf(crc.getValue()).equals(new String(form.get("crc32"), StandardCharsets.UTF_8))) throw Fail.http(406, "crc32 mismatch");
            }
            return stored(key, file);
        });
        // the base64 put: /putb64/<size>/key/<url-safe base64 of the key>, header "Authorization: UpToken <token>"
        server.route("POST", "/putb64/", c -> {
            String[] parts = c.rest("/putb64/").split("/");
            // Only /putb64/<size>/key/<encoded key> is accepted here, and the size segment is
            // never compared with the body. Qiniu's base64 put also takes /putb64/<size> with no
            // key and then names the file by its hash.
            if (parts.length < 3 || !"key".equals(parts[1])) throw Fail.http(400, "expected /putb64/<size>/key/<encoded key>");
            String key = new String(Base64.getUrlDecoder().decode(parts[2].trim()), StandardCharsets.UTF_8);
            String token = null;
            for (String auth : c.exchange.getRequestHeaders().getOrDefault("Authorization", List.of())) {
                if (auth.startsWith("UpToken ")) token = auth.substring(8);
            }
            checkToken(token, key);
            return stored(key, Base64.getMimeDecoder().decode(c.text().trim()));
        });
        server.route("GET", "/files/", c -> {
            byte[] bytes = files.get(c.rest("/files/"));
            if (bytes == null) throw Fail.http(404, "no file " + c.rest("/files/"));
            String type = URLConnection.guessContentTypeFromName(c.path);
            return new Reply(200, type != null ? type : "application/octet-stream", bytes);
        });
    }

    void put(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    byte[] get(String key) {
        return files.get(key);
    }

    /** The download URL of a key, on the host the client called. */
    static String url(Call c, String key) {
        return c.base() + "/files/" + key;
    }

    /** A Qiniu upload token, access key:signature:policy, for one key; the SDK reads scope and deadline from the policy. */
    private String token(String key) {
        JsonObject policy = obj("scope", BUCKET + ":" + key, "deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private void checkToken(String token, String key) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[1].equals(sign(parts[2]))) throw Fail.http(401, "bad token");
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) throw Fail.http(401, "token expired");
        // Only a scope of exactly bucket:key passes here. Qiniu also accepts a scope naming the
        // bucket alone, which lets the token upload any key.
        if (!(BUCKET + ":" + key).equals(str(policy, "scope"))) throw Fail.http(403, "key does not match the token's scope");
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply stored(String key, byte[] bytes) {
        put(key, bytes);
        return Reply.json(200, obj("hash", etag(bytes), "key", key, "fsize", bytes.length))
                .header("X-Reqid", UUID.randomUUID().toString());
    }

    private static String etag(byte[] bytes) {
        try {
            // The hash here is the URL-safe base64 of the file's plain SHA-1, without padding.
            // Qiniu's hash puts a prefix byte before the digest, and for files over 4 MB it
            // digests the SHA-1s of 4 MB blocks, so hashes from here do not match the cloud's.
            return Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(bytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text, or the bytes of a data: URI (pictures, sounds). */
    private static byte[] bytes(String text) {
        int comma = text.indexOf(";base64,");
        return text.startsWith("data:") && comma > 0 ? Base64.getDecoder().decode(text.substring(comma + 8)) : text.getBytes(StandardCharsets.UTF_8);
    }

    /** A zip whose entries are given as name: text or data: URI. */
    private static byte[] zip(JsonObject entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(bytes(e.getValue().getAsString()));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(Call c) {
        String type = String.valueOf(c.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) throw Fail.http(400, "expected multipart/form-data");
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.UTF_8);
        byte[] body = c.body;
        Map<String, byte[]> fields = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), partStart);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int from = headersEnd + 4;
                fields.put(name, java.util.Arrays.copyOfRange(body, from, next - 2));
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
