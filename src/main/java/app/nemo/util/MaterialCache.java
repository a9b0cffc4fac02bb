/*
 * Holds a process-wide in-memory list of actor and background materials, parsed from actor.json
 * and background.json in subfolders of CreativeCenterUtils' theme directory. refresh rebuilds both
 * lists from every subfolder, in the order sortFilesByModified leaves them. loadFolder puts one
 * folder's entries ahead of those already held and posts EventBus events carrying that folder's
 * parsed lists. getActors and getBackgrounds scan the same folders but return new lists and leave
 * the cached ones untouched.
 */
package app.nemo.util;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.event.ActorSubListEvent;
import com.melberix.creativecenter.event.ActorSubListUpdateEvent;
import com.melberix.creativestore.bean.MaterialActorSubListBean;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MaterialCache {



    /**
     * Mutated in place by refresh and loadFolder, so any caller holding these list references sees
     * the changes. Loading the same folder twice with loadFolder puts its entries in twice.
     */
    public List<MaterialActorSubListBean> actors = new ArrayList<>();
    public List<MaterialActorSubListBean> backgrounds = new ArrayList<>();
    /**
     * Names are kept unique. refresh appends unseen names at the end, loadFolder inserts them at
     * the front, and neither removes any.
     */
    public List<String> folderNames = new ArrayList<>();

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * guarantees that exactly one instance is created.
     */
    private static class SingletonHolder {
        private static MaterialCache instance = new MaterialCache();
    }

    public static MaterialCache getInstance() {
        return MaterialCache.SingletonHolder.instance;
    }

    //读取指定文件夹的素材，放在已有素材的前面
    public void loadFolder(String folder) {

        // Snapshots are taken before anything changes, so the catch block can put both lists back
        // if reading or parsing fails.
        List<MaterialActorSubListBean> tempActors = new ArrayList<>(actors);
        List<MaterialActorSubListBean> tempBackgrounds = new ArrayList<>(backgrounds);

        try {

            List<MaterialActorSubListBean> currentActors;
            List<MaterialActorSubListBean> currentBackgrounds;

            // The path is themeDir followed directly by folder; no separator is added between
            // them.
            File folderFile = new File(CreativeCenterUtils.getInstance().themeDir + folder);
            File actorFile = new File(folderFile.getAbsolutePath() + "/actor.json");
            File bgFile = new File(folderFile.getAbsolutePath() + "/background.json");

            if(actorFile.exists()){
                Type type = new TypeToken<List<MaterialActorSubListBean>>(){}.getType();
                currentActors = FileUtils.readJsonFileWithType(actorFile, type);
                // The event is posted before the cache changes, so listeners get the folder's
                // entries alone, not the merged list.
                EventBus.getDefault().post(new ActorSubListEvent(folder,currentActors));

                // Puts the new entries first. For example, if actors is [a, b] and the folder
                // holds [c], the result is [c, a, b].
                actors.clear();
                actors.addAll(currentActors);
                actors.addAll(tempActors);

            }

            if(bgFile.exists()){
                Type type = new TypeToken<List<MaterialActorSubListBean>>(){}.getType();
                currentBackgrounds = FileUtils.readJsonFileWithType(bgFile, type);
                // Backgrounds are posted with ActorSubListUpdateEvent, whereas actors use
                // ActorSubListEvent.
                EventBus.getDefault().post(new ActorSubListUpdateEvent(folder,currentBackgrounds));

                backgrounds.clear();
                backgrounds.addAll(currentBackgrounds);
                backgrounds.addAll(tempBackgrounds);
            }
            // The name goes in only after both files have been read without error.
            if(!folderNames.contains(folder)){
                folderNames.add(0,folder);
            }

        } catch (Exception e) {
            // Restores both lists from the snapshots. Events already posted and a name already
            // added to folderNames are not undone.
            e.printStackTrace();
            actors.clear();
            actors.addAll(tempActors);
            backgrounds.clear();
            backgrounds.addAll(tempBackgrounds);
        }

    }

    public List<MaterialActorSubListBean> getActors(){
        List<MaterialActorSubListBean> tempActors  = new ArrayList<>();
        try {
            //素材文件夹
            String sources = CreativeCenterUtils.getInstance().themeDir;
            File folder = new File(sources);
            File[] files = folder.listFiles();
            // If listFiles returns null, the loop below throws, the catch logs it, and an empty
            // list is returned.
            if (files != null) {
                FileUtils.sortFilesByModified(files);
            }
            for (File file : files) {
                File actorFile = new File(file.getAbsolutePath()+"/actor.json");
                if (actorFile.exists()) {
                    //文件存在就读取并解析文件中的内容
                    Type type = new TypeToken<List<MaterialActorSubListBean>>(){}.getType();
                    List<MaterialActorSubListBean> result = FileUtils.readJsonFileWithType(actorFile, type);
                    // If one folder fails to parse, the scan stops there but keeps entries from
                    // the folders read before it.
                    tempActors.addAll(result);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  tempActors;
    }

    /**
     * Same scan as getActors, reading background.json instead of actor.json.
     */
    public List<MaterialActorSubListBean> getBackgrounds() {
        List<MaterialActorSubListBean> tempBackgrounds  = new ArrayList<>();
        try {
            //素材文件夹
            String sources = CreativeCenterUtils.getInstance().themeDir;
            File folder = new File(sources);
            File[] files = folder.listFiles();
            if (files != null) {
                FileUtils.sortFilesByModified(files);
            }
            for (File file : files) {
                File actorFile = new File(file.getAbsolutePath()+"/background.json");
                if (actorFile.exists()) {
                    //文件存在就读取并解析文件中的内容
                    Type type = new TypeToken<List<MaterialActorSubListBean>>(){}.getType();
                    List<MaterialActorSubListBean> result = FileUtils.readJsonFileWithType(actorFile, type);
                    tempBackgrounds.addAll(result);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  tempBackgrounds;
    }

    /**
     * Both lists are cleared first, so a failure partway through leaves only the folders read so
     * far, and a null listing leaves both lists empty. folderNames is kept and only added to.
     */
    public void refresh() {
        actors.clear();
        backgrounds.clear();
        try {

            //素材文件夹
            String sources = CreativeCenterUtils.getInstance().themeDir;
            File folder = new File(sources);
            File[] files = folder.listFiles();
            if (files == null) {
                return;
            }
            FileUtils.sortFilesByModified(files);
            for (File file : files) {
                // Every directory entry's name is recorded, even when it holds neither JSON file.
                if(!folderNames.contains(file.getName())){
                    folderNames.add(file.getName());
                }

                File actorFile = new File(file.getAbsolutePath()+"/actor.json");
                File bgFile = new File(file.getAbsolutePath()+"/background.json");
                if (actorFile.exists()) {
                    //文件存在就读取并解析文件中的内容
                    Type type = new TypeToken<List<MaterialActorSubListBean>>(){}.getType();
                    List<MaterialActorSubListBean> result = FileUtils.readJsonFileWithType(actorFile, type);
                    actors.addAll(result);

                }
                if (bgFile.exists()) {
                    //文件存在就读取并解析文件中的内容
                    Type type = new TypeToken<List<MaterialActorSubListBean>>(){}.getType();
                    List<MaterialActorSubListBean> result = FileUtils.readJsonFileWithType(bgFile, type);
                    backgrounds.addAll(result);
                }

            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
