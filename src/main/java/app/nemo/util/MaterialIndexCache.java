/*
 * Caches material index lists for actors, backgrounds and sounds and resolves material URLs
 * against them. Two sets are kept: the asset set, parsed from JSON bundled under webview/res, and
 * the cached set, parsed from index files in the base directory; each reloads when the current
 * locale object differs from the one it was loaded for or when one of its lists is empty. A reload
 * in loadAssetIndex also runs loadCachedIndex, and resolveUrl and isBuiltinUrl trigger that load
 * lazily. URL checks read only the asset set; the cached set is handed out as deep copies.
 */
package app.nemo.util;

import android.content.Context;
import android.text.TextUtils;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.http.AccountManager;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.melberix.creativestore.bean.MaterialActorListBean;
import com.melberix.creativestore.bean.MaterialActorSubListBean;
import com.melberix.creativestore.bean.MaterialSoundSubListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanreza.commonui.LocaleManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialIndexCache {
    /**
     * Filled by loadCachedIndex from the sound index file; read only through
     * copyCachedSoundSubLists.
     */
    private List<MaterialSoundSubListBean> cachedSoundSubLists = new ArrayList<>();
    /**
     * Filled by loadCachedIndex from the background index file; read only through
     * copyCachedActorSubLists.
     */
    private List<MaterialActorSubListBean> cachedActorSubLists = new ArrayList<>();
    /**
     * Locale the asset lists were loaded for, compared by reference to decide on reloading.
     */
    private Locale assetLocale;
    private Locale cachedLocale;
    /**
     * Parsed from the asset chosen by getBackgroundIndexAssetPath().
     */
    private List<MaterialActorSubListBean> assetActorSubLists = new ArrayList<>();
    /**
     * Parsed from the actor index asset and searched three levels down to each actor's URLs.
     */
    private List<MaterialActorListBean> assetActorLists = new ArrayList<>();

    private static class MaterialHolder {
        private static MaterialIndexCache instance = new MaterialIndexCache();
    }

    public static MaterialIndexCache getInstance() {
        return MaterialIndexCache.MaterialHolder.instance;
    }

    /**
     * Picks the English file only when the current locale is the Locale.ENGLISH instance itself,
     * since == compares references; Locale.US, for example, gets the default name.
     */
    public static String getSoundIndexFileName() {
        return LocaleManager.instance.getLocale() == Locale.ENGLISH ? "sound_cloud_en_index.json" : "sound_cloud_index.json";
    }

    public static String getBackgroundIndexFileName() {
        return LocaleManager.instance.getLocale() == Locale.ENGLISH ? "background_cloud_en_index.json" : "background_cloud_index.json";
    }

    /**
     * One of four assets, chosen by AccountManager's overseas flag and by English versus any other
     * locale; the split literal is just "webview/res/actor_intl_index.json".
     */
    public static String getActorIndexAssetPath() {
        if (AccountManager.getInstance().isOverseas()) {
            return LocaleManager.instance.getLocale() == Locale.ENGLISH ? "webview/res/actor_intl_en_index.json" : "webview/res/actor_intl_index" +
                    ".json";
        } else {
            return LocaleManager.instance.getLocale() == Locale.ENGLISH ? "webview/res/actor_en_index.json" : "webview/res/actor_index.json";
        }
    }

    /**
     * Same four-way choice for the background index.
     */
    public static String getBackgroundIndexAssetPath() {
        return AccountManager.getInstance().isOverseas() ? LocaleManager.instance.getLocale() == Locale.ENGLISH ? "webview/res/background_intl_en_index.json" :
                "webview/res/background_intl_index.json" : LocaleManager.instance.getLocale() == Locale.ENGLISH ? "webview/res/background_en_index" +
                ".json" : "webview/res/background_index.json";
    }

    /**
     * Searches the actor lists (list, sub-list, actor, URLs) for an exact string match; returns
     * false while they are empty.
     */
    public boolean containsCachedActorUrl(String url) {
        for (MaterialActorListBean materialActorListBean : this.assetActorLists) {
            for (MaterialActorSubListBean materialActorSubListBean : materialActorListBean.getItems()) {
                for (MaterialActorBean materialActorBean : materialActorSubListBean.getItems()) {
                    for (String actorUrl : materialActorBean.getUrl()) {
                        if (actorUrl.equals(url)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same exact match over the background sub-lists, one level shallower.
     */
    public boolean containsAssetActorUrl(String url) {
        for (MaterialActorSubListBean materialActorSubListBean : this.assetActorSubLists) {
            for (MaterialActorBean materialActorBean : materialActorSubListBean.getItems()) {
                for (String actorUrl : materialActorBean.getUrl()) {
                    if (actorUrl.equals(url)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * GsonHelper yields null when the asset text cannot be parsed.
     */
    public List<MaterialActorListBean> loadActorLists(Context context) {
        String json = FileUtils.readAssetText(context, getActorIndexAssetPath());
        return GsonHelper.getInstance().fromJsonType(json, new TypeToken<List<MaterialActorListBean>>() {
        }.getType());
    }

    /**
     * Reads the background index asset, not the actor one, into the sub-lists stored in
     * assetActorSubLists.
     */
    public List<MaterialActorSubListBean> loadActorSubLists(Context context) {
        String json = FileUtils.readAssetText(context, getBackgroundIndexAssetPath());
        return GsonHelper.getInstance().fromJsonType(json, (new TypeToken<List<MaterialActorSubListBean>>() {
        }).getType());
    }

    // Deep copy through a JSON round trip
    public List<MaterialActorSubListBean> copyCachedActorSubLists() {
        List<MaterialActorSubListBean> copies = new ArrayList<>();
        Gson gson = new Gson();

        for (MaterialActorSubListBean subList : this.cachedActorSubLists) {
            MaterialActorSubListBean copy = gson.fromJson(gson.toJson(subList), MaterialActorSubListBean.class);
            copies.add(copy);
        }

        return copies;
    }

    /**
     * The copies can be changed without touching the cache; nothing is reloaded here, so
     * loadCachedIndex must have run for current data.
     */
    public List<MaterialSoundSubListBean> copyCachedSoundSubLists() {
        List<MaterialSoundSubListBean> copies = new ArrayList<>();
        Gson gson = new Gson();

        for (MaterialSoundSubListBean subList : this.cachedSoundSubLists) {
            MaterialSoundSubListBean copy = gson.fromJson(gson.toJson(subList), MaterialSoundSubListBean.class);
            copies.add(copy);
        }

        return copies;
    }

    // Bundled resources resolve to the asset folder, everything else to the user data directory
    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            // Loads the asset index on first use with the application context from
            // CreativeCenterUtils.
            if (this.assetActorLists.isEmpty() || this.assetActorSubLists.isEmpty()) {
                Context context = CreativeCenterUtils.getInstance().getApplication();
                this.loadAssetIndex(context);
            }

            // file and http(s) URLs, matched case-insensitively, pass through unchanged.
            if (url.toLowerCase().startsWith("file")) {
                return url;
            } else if (url.toLowerCase().startsWith("http")) {
                return url;
            } else if (!"res/drawable/default_empty_background.png".equals(url) && !"res/drawable/default_empty_background_landscape.png".equals(url)) {
                if (!"res/drawable/lost_background.png".equals(url) && !"res/drawable/lost_actor.png".equals(url)) {
                    return !this.containsCachedActorUrl(url) && !this.containsAssetActorUrl(url) ?
                            CreativeCenterUtils.getInstance().userDataDir + url :
                            "file:///android_asset/" + "webview/" + url;
                } else {
                    return "file:///android_asset/" + "webview/" + url;
                }
            } else {
                return "file:///android_asset/" + "webview/" + url;
            }
        }
    }

    /**
     * Reloads only when the locale object changed or a list is empty, so a missing index file
     * makes every call rescan baseDir. The lists are cleared only after listFiles() succeeds, so
     * an unreadable directory keeps old contents, and an exception partway leaves whatever was
     * already added.
     */
    public void loadCachedIndex() {
        if (LocaleManager.instance.getLocale() != this.cachedLocale || this.cachedSoundSubLists.size() <= 0 ||
                this.cachedActorSubLists.size() <= 0) {
            this.cachedLocale = LocaleManager.instance.getLocale();

            try {
                String baseDir = CreativeCenterUtils.getInstance().baseDir;
                File dir = new File(baseDir);
                File[] files = dir.listFiles();
                if (files != null) {
                    this.cachedActorSubLists.clear();
                    this.cachedSoundSubLists.clear();

                    // Only the two file names for the current locale are read; other files in
                    // baseDir are ignored.
                    for (File file : files) {
                        if (file.getName().equals(getBackgroundIndexFileName())) {
                            List<MaterialActorSubListBean> backgrounds =
                                    FileUtils.readJsonFileWithType(file, (new TypeToken<List<MaterialActorSubListBean>>() {
                            }).getType());
                            this.cachedActorSubLists.addAll(backgrounds);
                        } else if (file.getName().equals(getSoundIndexFileName())) {
                            List<MaterialSoundSubListBean> sounds =
                                    FileUtils.readJsonFileWithType(file, (new TypeToken<List<MaterialSoundSubListBean>>() {
                            }).getType());
                            this.cachedSoundSubLists.addAll(sounds);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads both asset lists under the same locale-or-empty rule, then refreshes the cached set
     * too, so both follow a locale change together. If reading the sub-lists throws, the actor
     * lists are left as they were in that pass.
     */
    public void loadAssetIndex(Context context) {
        if (LocaleManager.instance.getLocale() != this.assetLocale || this.assetActorLists.size() <= 0 ||
                this.assetActorSubLists.size() <= 0) {
            this.assetLocale = LocaleManager.instance.getLocale();

            try {
                this.assetActorSubLists.clear();
                List<MaterialActorSubListBean> subLists = this.loadActorSubLists(context);
                this.assetActorSubLists.addAll(subLists);
                this.assetActorLists.clear();
                this.assetActorLists.addAll(this.loadActorLists(context));
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.loadCachedIndex();
        }
    }

    /**
     * True when the URL is in either asset list or is one of the four placeholder drawables, the
     * same test resolveUrl uses to pick the asset folder; no file or http prefix is checked here,
     * and null gives false.
     */
    public boolean isBuiltinUrl(String url) {
        if (this.assetActorLists.isEmpty() || this.assetActorSubLists.isEmpty()) {
            Context context = CreativeCenterUtils.getInstance().getApplication();
            this.loadAssetIndex(context);
        }
        return this.containsCachedActorUrl(url) || this.containsAssetActorUrl(url) || ("res/drawable" +
                "/default_empty_background_landscape.png").equals(url) || ("res/drawable" +
                "/default_empty_background.png").equals(url) || ("res/drawable" +
                "/lost_background.png").equals(url) || "res/drawable/lost_actor.png".equals(url);
    }
}
