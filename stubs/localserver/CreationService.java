// Stand-in for the creation-tools API of the block-coding editor (com/melberix/creativecenter:
// MaterialApi, CollectionMaterialApi, UploadApi): material packages, lists and details from data.json
// (their zips in the file store), a student's collected materials, uploaded works kept in memory, upload bindings
// checked against the file store; and a plain stand-in for the web tools' AI image and matting calls
// (com/melberix/toolssdk), which hands back the style's sample picture and the image as it came; the web tools'
// entry and works-list pages (a plain page that configures the SDK and answers its calls) and their report collector.
package localserver;

import static localserver.LocalServer.num;
import static localserver.LocalServer.obj;
import static localserver.LocalServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import localserver.LocalServer.Call;
import localserver.LocalServer.Fail;

/**
 * Serves the editor's material, collection, work-upload and web-tool calls from the server's data
 * and from maps held only in memory, so collected materials, works, matting tasks and reports are
 * lost on restart. Collections and works are kept per user id taken from the signed-in account, or
 * 0 when there is none. Bind calls, and work uploads whose URL points into /files/, refuse files
 * not yet in the file store. A matting task is created first, then polled or cancelled by the id
 * the create call returns.
 */
final class CreationService {
    private static final String AI = "/creation-tools/v1/ai-painting";
    private static final String MATTING = "/creation-tools/v1/matting/tasks";

    private final LocalServer server;
    private final JsonObject materials;
    private final List<JsonObject> collected = new ArrayList<>();
    private final Map<String, JsonObject> works = new HashMap<>();
    private final Map<String, JsonObject> mattingTasks = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private int nextId = 1;
    private static final String TOOL_PAGE = "<!doctype html><html><head><meta charset=\"utf-8\"><title>$PAGE</title></head><body>"
            + "<h3>$PAGE</h3><pre id=\"q\"></pre><script>"
            + "document.getElementById('q').textContent = decodeURIComponent(location.search);"
            + "function call(m, d) { return window._dsbridge ? _dsbridge.call(m, JSON.stringify({data: d})) : null; }"
            + "window._handleMessageFromNative = function (info) {"
            + "  call('_dsb.returnValue', {id: info.callbackId, complete: true, data: {status: 2000, body: {}}}); };"
            + "call('_dsb.dsinit', {});"
            + "call('internal.on', {name: 'CONFIG_SDK', value: {status: 2000}});"
            + "</script></body></html>";

    CreationService(LocalServer server) {
        this.server = server;
        this.materials = server.data.getAsJsonObject("materials");

        server.route("GET", "/creation-tools/material/list", c -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : materials.getAsJsonArray("packages")) items.add(packageItem(c, e.getAsJsonObject()));
            return obj("items", items);
        });
        server.route("GET", "/creation-tools/material/base", c -> obj("base_material_url", FileStore.url(c, str(materials, "baseZip"))));
        server.route("GET", "/creation-tools/material/version", c -> obj("material_version", materials.get("version")));
        server.route("GET", "/creation-tools/material/info", c -> {
            int id = c.queryInt("package_id");
            for (JsonElement e : materials.getAsJsonArray("packages")) {
                JsonObject pack = e.getAsJsonObject();
                if (num(pack, "id", 0) == id) return obj("material_package", packageItem(c, pack), "material_info_list", pack.get("materials"));
            }
            throw Fail.http(404, "no material package " + id);
        });

        server.route("GET", "/nemo/collect-material/list", c -> {
            long user = user(c);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject item : collected) if (item.get("user_id").getAsLong() == user) mine.add(item);
            return mine;
        });
        server.route("POST", "/nemo/collect-material/add", c -> {
            long user = user(c);
            JsonArray items = c.json().getAsJsonArray("items");
            if (items == null || items.size() == 0) throw Fail.http(400, "no items");
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("id", nextId++);
                item.addProperty("user_id", user);
                collected.add(item);
            }
            return "ok";
        });
        server.route("DELETE", "/nemo/collect-material/del", c -> {
            long user = user(c);
            List<String> ids = c.query.getOrDefault("ids", List.of());
            collected.removeIf(item -> item.get("user_id").getAsLong() == user && ids.stream()
                    .flatMap(v -> List.of(v.split(",")).stream()).anyMatch(id -> id.trim().equals(item.get("id").getAsString())));
            return "ok";
        });

        // a work: its files go to the file store first; the upload records the work and gives its id
        server.route("POST", "/nemo/v3/works/upload/", c -> {
            long user = user(c);
            JsonObject work = c.json();
            String workUrl = str(work, "work_url");
            int at = workUrl == null ? -1 : workUrl.indexOf("/files/");
            if (at >= 0 && server.files.get(workUrl.substring(at + 7)) == null) throw Fail.http(400, "work file not uploaded: " + workUrl);
            String id = str(work, "work_id");
            JsonObject old = id == null ? null : works.get(id);
            if (old == null || old.get("user_id").getAsLong() != user) id = String.valueOf(1000 + works.size() + 1);
            work.addProperty("work_id", id);
            work.addProperty("id", id);
            work.addProperty("type", c.rest("/nemo/v3/works/upload/"));
            work.addProperty("user_id", user);
            work.addProperty("work_name", str(work, "name"));
            if (!work.has("description")) work.addProperty("description", "");
            works.put(id, work);
            return work;
        });
        server.route("POST", "/nemo/qiniu/upload/business/bind", c -> {
            JsonObject req = c.json();
            JsonArray items = req.has("items") ? req.getAsJsonArray("items") : new JsonArray();
            for (JsonElement e : items) {
                String key = e.getAsString();
                int at = key.indexOf("/files/");
                if (server.files.get(at >= 0 ? key.substring(at + 7) : key) == null) throw Fail.http(400, "not uploaded: " + key);
            }
            return "ok";
        });

        // AI image: templates with their styles, and a "generated" picture per style
        server.route("GET", AI + "/templates", c -> {
            String type = c.query("type");
            int offset = c.query("offset") == null ? 0 : c.queryInt("offset");
            int limit = c.query("limit") == null ? 100 : c.queryInt("limit");
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement t : server.data.getAsJsonObject("aiPainting").getAsJsonArray("templates")) {
                if (type == null || type.equals(str(t.getAsJsonObject(), "type"))) all.add(t);
            }
            return obj("items", all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())),
                    "limit", limit, "offset", offset, "total", all.size());
        });
        server.route("POST", AI + "/match", c -> {
            JsonObject req = c.json();
            String pic = str(req, "pic_url");
            if (pic == null || pic.isEmpty()) throw Fail.http(400, "pic_url is missing");
            JsonObject style = style(num(req, "template_id", 0), num(req, "style_id", 0));
            return obj("match_id", UUID.randomUUID().toString(), "similar_pics", List.of(str(style, "style_url")));
        });

        // matting: a task per image, polled until done (status 2) or cancelled (3)
        server.route("POST", MATTING, c -> {
            String image = str(c.json(), "img_url");
            if (image == null || image.isEmpty()) throw Fail.http(400, "img_url is missing");
            String id = UUID.randomUUID().toString();
            // The task is created already done (status 2), so polling never sees it in progress.
            mattingTasks.put(id, obj("task_id", id, "status", 2, "result_url", image));
            return obj("task_id", id);
        });
        server.route("GET", MATTING + "/", c -> mattingTask(c));
        // the web tools' own pages: a plain tool page that configures the SDK through the bridge and answers
        // every page method with success, and the collection of their reports
        for (String page : new String[] {"/tools-entry/", "/intl-tools-entry/", "/works-list/"}) {
            server.route("GET", page, c -> new LocalServer.Reply(200, "text/html; charset=utf-8", TOOL_PAGE.replace("$PAGE", page)
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        server.route("POST", "/report/sysinfo", c -> {
            reports.add(c.json());
            return obj("code", 0, "msg", "ok");
        });
        server.route("DELETE", MATTING + "/", c -> {
            JsonObject task = mattingTask(c);
            task.addProperty("status", 3);
            task.addProperty("result_url", "");
            return task;
        });
    }

    private JsonObject packageItem(Call c, JsonObject pack) {
        JsonObject item = pack.deepCopy();
        item.remove("materials");
        item.remove("zip");
        item.addProperty("download_url", FileStore.url(c, str(pack, "zip")));
        return item;
    }

    private JsonObject style(int templateId, int styleId) {
        for (JsonElement t : server.data.getAsJsonObject("aiPainting").getAsJsonArray("templates")) {
            if (num(t.getAsJsonObject(), "template_id", 0) != templateId) continue;
            for (JsonElement s : t.getAsJsonObject().getAsJsonArray("styles")) if (num(s.getAsJsonObject(), "style_id", 0) == styleId) return s.getAsJsonObject();
        }
        throw Fail.http(404, "no style " + styleId + " in template " + templateId);
    }

    private JsonObject mattingTask(Call c) {
        JsonObject task = mattingTasks.get(c.rest(MATTING + "/"));
        if (task == null) throw Fail.http(404, "no such task");
        return task;
    }

    /** The signed-in student, or 0 for the editor used without signing in. */
    private static long user(Call c) {
        Accounts.Account a = c.account();
        return a == null ? 0 : a.id();
    }
}
