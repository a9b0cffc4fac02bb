/*
 * Builds its ListView in onCreate, fills a FolderGridAdapter with the given folders and checks the
 * row that matches the current title. A listener passed to setItemClickListener before creation is
 * stored and attached in onCreate; one passed later is attached directly, so either order works.
 * getListView returns null until onCreate has run.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.lanreza.commonui.xpopup.core.BasePopupView;
import com.melberix.creativecenter.adpater.FolderGridAdapter;
import com.melberix.creativestore.bean.Folder;

import java.util.List;

/**
 * Bottom popup of the image picker listing "this week" and then the gallery folders; the row of
 * the current folder title is checked.
 */
public class ChooseImageFolderListView extends BasePopupView {

    private final List<Folder> folders;
    private final String currentTitle;
    private AdapterView.OnItemClickListener itemClickListener;
    private ListView listView;

    public ChooseImageFolderListView(@NonNull Context context, List<Folder> folders, String currentTitle) {
        super(context);
        this.folders = folders;
        this.currentTitle = currentTitle;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        FolderGridAdapter adapter = new FolderGridAdapter(getContext());
        adapter.setFolders(folders);
        listView.setAdapter(adapter);
        // Row 0 stays checked when the folder list is null or no folder name matches. A match at
        // folder index i checks row i + 1, so the third folder (i = 2) checks row 3. If several
        // folders share the title, the last one wins.
        int checked = 0;
        for (int i = 0; folders != null && i < folders.size(); i++) {
            if (folders.get(i).name != null && folders.get(i).name.equals(currentTitle)) {
                checked = i + 1;
            }
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(checked, true);
        // Attaches the listener stored before creation, which may be null.
        listView.setOnItemClickListener(itemClickListener);
        ((ViewGroup) getPopupContentView()).addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
