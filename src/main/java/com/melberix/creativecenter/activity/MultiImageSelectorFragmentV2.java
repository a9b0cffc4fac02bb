/*
 * Shows the device's JPEG and PNG images in a grid so the user can pick one or several, browse
 * them by parent directory and start the camera. A cursor loader queries MediaStore, and the
 * cursor is walked on a pool thread to build Image and Folder lists. Those lists are posted back
 * to the UI thread, where the folders are merged into the shared list and the images are handed to
 * the adapter. The selected paths are kept in selectedPaths and mirrored into the adapter by the
 * selection handler, the event-bus handler and folder switches. The host activity must implement
 * SelectionCallback, and folders are built only by the first scan that finishes.
 */
package com.melberix.creativecenter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.nemo.util.ThreadPoolHolder;

import com.bumptech.glide.Glide;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adpater.ImageGridAdapter;
import com.melberix.creativecenter.customview.ChooseImageFolderListView;
import com.melberix.creativecenter.event.UpdateResulListEvent;
import com.melberix.creativecenter.event.UpdateResultEvent;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativestore.bean.Folder;
import com.melberix.creativestore.bean.Image;
import com.lanreza.commonui.popup.PopupFactory;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiImageSelectorFragmentV2 extends Fragment {

    /**
     * Request code for the camera permission; onRequestPermissionsResult matches it and calls
     * openCamera again once the permission is granted.
     */
    private static final int REQUEST_PERMISSION_REQUEST_CODE = 110;

    private ImageGridAdapter adapter;
    private GridView gridView;

    /**
     * Saved in onSaveInstanceState and restored in onViewStateRestored. On a request-code 100
     * result it is passed to onCameraShot if the result is OK, and deleted otherwise.
     */
    private File tempFile;

    /**
     * Paths of the picked images, in pick order. In multi mode onViewCreated may replace this
     * object with the default_list argument before it is handed to the adapter's constructor.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * One Folder per parent directory, filled by the first finished scan and by addScannedFile;
     * the folder popup lists it after its own first entry.
     */
    private ArrayList<Folder> folders = new ArrayList<>();

    private SelectionCallback callback;
    private String folderTitle;
    private String workUid;
    /**
     * Read on the pool thread in loadImages and written on the UI thread in bindImages, hence
     * volatile. Once it is true, scans skip building folders and mergeScannedFolders returns at
     * once.
     */
    private volatile boolean foldersLoaded = false;

    private Folder findFolderByPath(String path) {
        return findFolderIn(folders, path);
    }

    /**
     * Linear search that returns the first folder whose path equals the given one
     * (TextUtils.equals also accepts null), or null when there is no match or the list is null.
     */
    private static Folder findFolderIn(List<Folder> list, String path) {
        if (list != null) {
            for (Folder folder : list) {
                if (TextUtils.equals(folder.path, path)) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread. Adds folders built by the first finished scan to the shared list.
     */
    private void mergeScannedFolders(List<Folder> scanned) {
        // bindImages sets the flag after this merge in the same UI runnable, so the first finished
        // scan merges. Example: two scans both started with the flag false; the first one's
        // runnable merges and sets the flag, and the second one's merge returns here.
        if (foldersLoaded) return;
        for (Folder f : scanned) {
            Folder existing = findFolderByPath(f.path);
            if (existing == null) {
                folders.add(f);
            } else {
                // A folder may already exist, for example one created by addScannedFile; its
                // images are appended and its cover is kept.
                existing.images.addAll(f.images);
            }
        }
    }

    /**
     * Implemented by the host activity, which onAttach casts to this type; several call sites use
     * it without a null check.
     */
    public interface SelectionCallback {

        void onCameraShot(File imageFile);

        void showCarmera();

        void onFolderSelect(String currentFolderName);

        void onImageSelectedChange(ArrayList<String> selectedTopicID);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onToEdit(String path);
    }

    /**
     * Loader id 0 returns every JPEG/PNG row with a positive size, and id 1 returns rows whose
     * file path contains args "path". Both are sorted newest first.
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Referenced by index below: 0 is the file path, 1 the display name, 2 the date added, 3
        // the MIME type and 4 the size.
        private final String[] projection = new String[]{
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.Media._ID, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader cursorLoader = null;
            if (id == 0) {
                // The selection reads "size>0 AND (mime=? OR mime=? )", bound to image/jpeg and
                // image/png.
                cursorLoader = new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, projection[4] + ">0 AND " + "(" + projection[3] + "=? OR " + projection[3] + "=? )",
                        new String[]{"image/jpeg", "image/png"},
                        projection[2] + " DESC");
            } else if (id == 1) {
                // LIKE with % on both sides matches the given text anywhere in the path, including
                // in subdirectories. Here args must be non-null.
                cursorLoader = new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, projection[4] + ">0 AND " + projection[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"}, projection[2] + " DESC");
            }
            // Any id other than 0 or 1 yields a null loader.
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
            // The cursor is parsed off the main thread; loadImages posts the results back itself.
            ThreadPoolHolder.execute(() -> loadImages(data));
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }

        private void loadImages(Cursor data) {
            try {
                // When the cursor is empty or the adapter does not exist yet, nothing is posted
                // and the grid keeps what it showed before.
                if (data != null && adapter != null && data.getCount() > 0) {
                    List<Image> images = new ArrayList<>();
                    List<Folder> scannedFolders = new ArrayList<>();
                    // The flag is read once, so a single scan builds folders either for every row
                    // or for none.
                    final boolean buildFolders = !foldersLoaded;
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
                        long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                        long size = data.getLong(data.getColumnIndexOrThrow(projection[4]));
                        // Rows with a non-positive size or an empty path are skipped, even though
                        // the query already filters on size.
                        if (size > 0 && !TextUtils.isEmpty(path)) {
                            Image image = null;
                            try {
                                // A row with no display name gives no Image, but the folder step
                                // below still runs for it with image null.
                                if (!TextUtils.isEmpty(name)) {
                                    image = new Image(path, name, dateTime);
                                    images.add(image);
                                }
                                if (buildFolders) {
                                    // Example: "/sdcard/DCIM/Camera/a.jpg" gives folderPath
                                    // "/sdcard/DCIM/Camera" and name "Camera". A path with no "/"
                                    // makes substring throw; the inner catch then skips only the
                                    // folder step, because the image was already added.
                                    String folderPath = path.substring(0, path.lastIndexOf("/"));
                                    // Searches the local list, not the shared folders list. The
                                    // pool thread leaves the shared list alone; it is merged on
                                    // the UI thread.
                                    Folder folder = findFolderIn(scannedFolders, folderPath);
                                    if (folder == null) {
                                        folder = new Folder();
                                        folder.name = folderPath.substring(folderPath.lastIndexOf("/") + 1);
                                        folder.path = folderPath;
                                        // Rows arrive newest first, so each folder's cover is its
                                        // most recent image.
                                        folder.cover = image;
                                        List<Image> imageList = new ArrayList<>();
                                        imageList.add(image);
                                        folder.images = imageList;
                                        scannedFolders.add(folder);
                                    } else {
                                        folder.images.add(image);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                    } while (data.moveToNext());
                    // If the fragment is no longer attached, the parsed results are dropped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            // Merging before binding lets the first scan's folders in before
                            // bindImages sets the flag.
                            mergeScannedFolders(scannedFolders);
                            bindImages(images);
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Replaces the grid contents, reapplies the current picks to the new list and marks the
        // folders as loaded.
        private void bindImages(List<Image> data) {
            adapter.setImages(data);
            if (selectedPaths != null && selectedPaths.size() > 0){
                adapter.restoreSelection(selectedPaths);
            }
            if (!foldersLoaded) foldersLoaded = true;
        }
    };

    /**
     * Divides the longer screen side by DensityUtil.dp2px(112), with a floor of 5. Using the
     * longer side keeps the count the same on rotation. Example: a longer side of 2400 and a dp2px
     * result of 336 give 7; a longer side of 1500 gives 4, which is raised to 5.
     */
    private int getGridColumnCount() {
        int scrrenWidth = DensityUtil.getScreenWidth(getContext());
        int screenHeight = DensityUtil.getScreenHeight(getContext());
        int size = scrrenWidth > screenHeight ? scrrenWidth : screenHeight;
        int res = size / DensityUtil.dp2px(getContext(), 112.0F);
        return res > 5 ? res : 5;
    }

    /**
     * If the system says a rationale should be shown, a dialog comes first; OK sends the request
     * and Cancel drops it. Otherwise the request goes out at once. Either way the answer arrives
     * in onRequestPermissionsResult.
     */
    private void requestPermissionWithRationale(final String permission, final String rationale, final int requestCode) {
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_permission_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    private int getMaxSelectCount() {
        // Defaults to 9 only when there are no arguments at all. If arguments exist without the
        // key, getInt returns 0.
        return getArguments() == null ? 9 : getArguments().getInt("max_select_count");
    }

    /**
     * Mode 1 is multi-select and mode 0 is single-select; any other mode does nothing.
     */
    private void handleImageSelection(Image image, int selectCountMode) {
        if (image == null) return;
        if (selectCountMode == 1) {
            if (selectedPaths.contains(image.path)) {
                selectedPaths.remove(image.path);
                if (callback != null) {
                    callback.onImageUnselected(image.path);
                }
            } else {
                // The limit check uses equality. With a limit of 9 and nine picks, a new pick
                // shows the hint and returns before the adapter is toggled.
                if (getMaxSelectCount() == selectedPaths.size()) {
                    ToastUtils.showToastBottom(getActivity(), getResources().getString(R.string.actionbar_maxitem_hint));
                    return;
                }
                selectedPaths.add(image.path);
                if (callback != null) {
                    callback.onImageSelected(image.path);
                }
            }
            adapter.toggleSelection(image);
        } else if (selectCountMode == 0) {
            // In single mode the adapter is toggled first and the path list is updated after.
            adapter.toggleSelection(image);
            if (selectedPaths.contains(image.path)) {
                selectedPaths.remove(image.path);
                if (callback != null) {
                    callback.onImageUnselected(image.path);
                }
            } else {
                // Picking a new image replaces the earlier pick without calling onImageUnselected
                // for the replaced path.
                selectedPaths.clear();
                selectedPaths.add(image.path);
                if (callback != null) {
                    callback.onImageSelected(image.path);
                }
            }
        }
    }

    private int getSelectCountMode() {
        // Defaults to multi (1) when there are no arguments. A missing key reads as 0, which is
        // single mode.
        return getArguments() == null ? 1 : getArguments().getInt("select_count_mode");
    }

    private boolean shouldShowCamera() {
        // Defaults to true both when there are no arguments and when the key is missing.
        return getArguments() == null || getArguments().getBoolean("show_camera", true);
    }

    private void openCamera() {
        // From API 16 the camera permission is checked first; below that, the host opens the
        // camera directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final String permission = Manifest.permission.CAMERA;
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionWithRationale(permission, getString(R.string.permission_camera_rationale), REQUEST_PERMISSION_REQUEST_CODE);
            } else {
                callback.showCarmera();
            }
        } else {
            callback.showCarmera();
        }
    }

    /**
     * Adds a file, such as a new camera shot, to its parent directory's folder, creating that
     * folder with the file as cover if no folder has the same absolute path. The adapter must
     * exist, so this works only after onViewCreated. The grid's image list is not changed; the
     * adapter is only asked to redraw.
     */
    public void addScannedFile(File file) {
        if (file != null && file.exists()) {
            File folder = file.getParentFile();
            Image image = new Image(file.getPath(), file.getName(), file.lastModified());
            if (folder != null && folder.exists()) {
                String folderPath = folder.getAbsolutePath();
                Folder targetFolder = findFolderByPath(folderPath);
                if (targetFolder == null) {
                    targetFolder = new Folder();
                    targetFolder.name = folder.getName();
                    targetFolder.path = folderPath;
                    targetFolder.cover = image;
                    List<Image> imageList = new ArrayList<>();
                    imageList.add(image);
                    targetFolder.images = imageList;
                    folders.add(targetFolder);
                } else {
                    targetFolder.images.add(image);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the full query with loader id 0 once the activity exists.
        LoaderManager.getInstance(this).initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the camera capture request code checked here.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (tempFile != null) {
                    if (callback != null) {
                        callback.onCameraShot(tempFile);
                    }
                }
            } else {
                // Cancelled capture: remove the temporary file
                while (tempFile != null && tempFile.exists()) {
                    // Deletion is retried until the file is gone. tempFile is cleared only after a
                    // successful delete.
                    boolean success = tempFile.delete();
                    if (success) {
                        tempFile = null;
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is cast here, so attaching to an activity that does not implement
            // SelectionCallback fails at once with a clearer message.
            callback = (SelectionCallback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommit(UpdateResultEvent entity) {
        if (entity != null) {
            if (entity.result != null) {
                if (!TextUtils.isEmpty(entity.key) && entity.key.equalsIgnoreCase(workUid)) {
                    UpdateResulListEvent resultEntity = entity.result;
                    selectedPaths.clear();
                    selectedPaths.addAll(resultEntity.getResult());
                    if (callback != null) {
                        callback.onImageSelectedChange(resultEntity.getResult());
                    }
                    // The adapter gets a separate copy, so later edits to selectedPaths are not
                    // made to this list.
                    adapter.setSelectedPaths(new ArrayList<>(resultEntity.getResult()));
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial title for the folder popup; it is reset whenever the popup's first entry is
        // chosen.
        folderTitle = getResources().getString(R.string.this_week);
        // Registration here is paired with unregistering in onDestroy; registering needs a
        // @Subscribe method, which onCommit provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.lquikool_module_fragment_multi_image, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the camera target path survives recreation of the fragment.
        outState.putSerializable("key_temp_file", tempFile);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the other argument getters, this one requires non-null arguments.
        workUid = getArguments().getString("extra_work_uid");
        final int selectMode = getSelectCountMode();
        // default_list is read only in multi mode, and only when it is non-empty. It must be set
        // before the adapter is built, because the adapter is constructed with selectedPaths.
        if (selectMode == 1) {
            ArrayList<String> ids = getArguments().getStringArrayList("default_list");
            if (ids != null && ids.size() > 0) {
                selectedPaths = ids;
            }
        }
        int columnNum = getGridColumnCount();
        // When the adapter has a camera cell, position 0 is that cell and opens the camera instead
        // of selecting an image.
        adapter = new ImageGridAdapter(getActivity(), selectedPaths, shouldShowCamera(), columnNum, new ImageGridAdapter.OnImageActionListener() {

            @Override
            public void onPreview(Image image, int position) {

                // A tap opens the editor in multi mode and selects in single mode; onToggle
                // selects in both modes.
                if (adapter.hasCameraItem()) {
                    if (position == 0) {
                        openCamera();
                    } else {
                        if (selectMode == 1) {
                            callback.onToEdit(image.path);
                        } else {
                            handleImageSelection(image, selectMode);
                        }
                    }
                } else {
                    if (selectMode == 1) {
                        callback.onToEdit(image.path);
                    } else {
                        handleImageSelection(image, selectMode);
                    }
                }
            }

            @Override
            public void onToggle(Image image, int position) {
                if (adapter.hasCameraItem()) {
                    if (position == 0) {
                        openCamera();
                    } else {
                        handleImageSelection(image, selectMode);
                    }
                } else {
                    handleImageSelection(image, selectMode);
                }
            }

            @Override
            public void onCameraClick() {
                ToastUtils.showToastBottom(getContext(), getResources().getString(R.string.actionbar_maxitem_hint));
            }
        });
        // The adapter gets the same limit that handleImageSelection enforces.
        adapter.setMaxCount(getMaxSelectCount());
        adapter.setMultiSelect(selectMode == 1);
        gridView = view.findViewById(R.id.grid);
        gridView.setNumColumns(columnNum);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Glide loads are paused during a fling and resumed in any other scroll state, so
                // decoding does not slow fast scrolling.
                if (scrollState == SCROLL_STATE_FLING) {
                    Glide.with(view.getContext()).pauseRequests();
                } else {
                    Glide.with(view.getContext()).resumeRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera target that onSaveInstanceState stored.
            tempFile = (File) savedInstanceState.getSerializable("key_temp_file");
        }
    }

    /**
     * Entry 0 restarts loader 0 for all images. Because the folders are already loaded, that
     * rescan only refreshes the grid. Any other entry shows that folder's images straight from the
     * folders list.
     */
    public void showFolderPopup() {
        final ChooseImageFolderListView popup = new ChooseImageFolderListView(getContext(), folders, folderTitle);
        popup.setItemClickListener((adapterView, itemView, position, id) -> {
            if (position == 0) {
                // After this rescan bindImages replaces the grid, and restoreSelection is applied
                // again there.
                getActivity().getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
                if (callback != null) {
                    // The title resets only when a callback is set.
                    folderTitle = getResources().getString(R.string.this_week);
                    callback.onFolderSelect(getResources().getString(R.string.this_week));
                }
                // The camera cell appears only in the all-images view, and only if the arguments
                // allow it.
                if (shouldShowCamera()){
                    adapter.setShowCamera(true);
                }else {
                    adapter.setShowCamera(false);
                }
            } else {
                // Subtracting 1 skips the popup's first entry, so popup position 3 maps to
                // folders.get(2).
                Folder folder = folders.get(position - 1);
                if (folder != null) {
                    // The folder's own list is passed to the adapter, and the current picks are
                    // reapplied to it.
                    adapter.setImages(folder.images);
                    folderTitle = folder.name;
                    callback.onFolderSelect(folder.name);
                    if (selectedPaths != null && selectedPaths.size() > 0){
                        adapter.restoreSelection(selectedPaths);
                    }
                }
                adapter.setShowCamera(false);
            }
            // Each switch scrolls the grid back to the top before the popup closes.
            gridView.smoothScrollToPosition(0);
            popup.dismiss();
        });
        // The popup slides up from the bottom over a shaded background.
        new PopupFactory.PopupBuilder(getContext()).hasShadowBg(Boolean.TRUE)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(popup)
                .show();
    }
}
