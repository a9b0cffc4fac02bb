/*
 * Picks device images and returns their paths. onCreate reads the config, clears the shared
 * SelectedImages.paths and wires the title bar, a three-column grid and the folder list;
 * loadImages then fills folders before the grid shows the first one. A single-select tap finishes
 * at once, while in multi select onSelect toggles paths and the submit button returns them. Either
 * way the result is RESULT_OK with a "result" string list, and back finishes without one.
 */
package com.melberix.toolssdk.image_selector.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melberix.toolssdk.R
import com.melberix.toolssdk.image_selector.adapter.FolderAdapter
import com.melberix.toolssdk.image_selector.adapter.ImageListAdapter
import com.melberix.toolssdk.image_selector.bean.Folder
import com.melberix.toolssdk.image_selector.bean.Image
import com.melberix.toolssdk.image_selector.common.FolderSelectListener
import com.melberix.toolssdk.image_selector.common.ImageSelectListener
import com.melberix.toolssdk.image_selector.common.SelectedImages
import com.melberix.toolssdk.image_selector.config.ISListConfig
import java.io.File

/**
 * The image picker: the device's images (MediaStore) in a grid, by folder; a tap picks one image
 * (single select) or toggles it up to maxNum (multi select, confirmed with the button). The picked
 * paths go back as the "result" string list.
 */
class ISListActivity : AppCompatActivity() {
    private lateinit var config: ISListConfig
    /**
     * The adapter holds this very list, so showImages refills it in place rather than replacing
     * it.
     */
    private val images = ArrayList<Image>()
    /**
     * This is empty when no image was found; otherwise the all-images folder sits at index 0,
     * followed by one folder per directory.
     */
    private val folders = ArrayList<Folder>()
    private lateinit var imageAdapter: ImageListAdapter
    private lateinit var folderList: ListView
    private lateinit var submit: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_img_sel)
        // as? turns a missing or wrong-typed extra into null, so the picker falls back to a
        // default config: single select, maxNum 9.
        config = intent.getSerializableExtra(EXTRA_CONFIG) as? ISListConfig ?: ISListConfig.Builder().build()
        // The list is static and outlives the activity, so paths left from an earlier picker would
        // otherwise count toward maxNum.
        SelectedImages.paths.clear()

        findViewById<TextView>(R.id.tv_title).text = config.title
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        submit = findViewById(R.id.btn_submit)
        submit.text = config.btnText
        submit.visibility = if (config.multiSelect) View.VISIBLE else View.GONE
        // A tap with nothing picked is ignored. The list is copied because it stays shared and the
        // next picker clears it.
        submit.setOnClickListener { if (SelectedImages.paths.isNotEmpty()) finishWith(ArrayList(SelectedImages.paths)) }

        imageAdapter = ImageListAdapter(this, images, config)
        imageAdapter.setMultiSelect(config.multiSelect)
        imageAdapter.setListener(object : ImageSelectListener {
            override fun onClick(position: Int, image: Image) {
                if (!config.multiSelect) finishWith(arrayListOf(image.path))
            }

            override fun onSelect(position: Int, image: Image): Int {
                // remove returns true when the path was held, so a deselect always counts as a
                // change.
                if (SelectedImages.paths.remove(image.path)) return 1
                // At the cap, e.g. maxNum 9 with nine paths held, the tap is refused with 0.
                if (SelectedImages.paths.size >= config.maxNum) return 0
                SelectedImages.paths.add(image.path)
                return 1
            }
        })
        findViewById<RecyclerView>(R.id.rv_image_list).apply {
            layoutManager = GridLayoutManager(this@ISListActivity, 3)
            adapter = imageAdapter
        }

        folderList = findViewById(R.id.lv_folder)
        val folderButton = findViewById<TextView>(R.id.tv_folder)
        folderButton.text = config.allImagesText
        folderButton.setOnClickListener {
            folderList.visibility = if (folderList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // This must run before folders.firstOrNull() below, or the grid would start empty.
        loadImages()
        val folderAdapter = FolderAdapter(this, folders, config)
        folderAdapter.setListener(object : FolderSelectListener {
            override fun onSelected(position: Int, folder: Folder) {
                // Position 0 is the all-images folder, so its label comes from config rather than
                // from a directory name.
                folderButton.text = if (position == 0) config.allImagesText else folder.name
                showImages(folder.images)
                folderList.visibility = View.GONE
            }
        })
        folderList.adapter = folderAdapter
        showImages(folders.firstOrNull()?.images ?: emptyList())
    }

    /** All images first, newest first, then one folder per directory. */
    private fun loadImages() {
        // Rows come sorted by DATE_ADDED descending, so all is newest first. The projection order
        // makes column 0 DATA, a file path, and column 1 the display name.
        val all = ArrayList<Image>()
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Rows with no path are skipped, as are paths whose file no longer exists.
                val path = cursor.getString(0) ?: continue
                if (File(path).exists()) all.add(Image(path, cursor.getString(1)))
            }
        }
        if (all.isEmpty()) return
        folders.add(Folder(config.allImagesText, "", all[0]).apply { images.addAll(all) })
        // groupBy keeps keys in first-seen order and items in order, so each folder's cover is its
        // newest image. For example, a/1, b/2, a/3 gives folders a [1, 3] and b [2].
        all.groupBy { File(it.path).parentFile?.path ?: "" }.forEach { (dir, list) ->
            folders.add(Folder(File(dir).name, dir, list[0]).apply { images.addAll(list) })
        }
    }

    private fun showImages(list: List<Image>) {
        images.clear()
        images.addAll(list)
        imageAdapter.notifyDataSetChanged()
    }

    private fun finishWith(paths: ArrayList<String>) {
        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("result", paths))
        finish()
    }

    companion object {
        private const val EXTRA_CONFIG = "config"

        private fun intent(context: Context, config: ISListConfig) =
            Intent(context, ISListActivity::class.java).putExtra(EXTRA_CONFIG, config)

        /**
         * The Activity, AndroidX Fragment and framework Fragment overloads all start the picker,
         * and the result comes back to that caller with requestCode.
         */
        @JvmStatic
        fun startForResult(activity: Activity, config: ISListConfig, requestCode: Int) =
            activity.startActivityForResult(intent(activity, config), requestCode)

        @JvmStatic
        fun startForResult(fragment: Fragment, config: ISListConfig, requestCode: Int) =
            fragment.startActivityForResult(intent(fragment.requireContext(), config), requestCode)

        @JvmStatic
        @Suppress("DEPRECATION")
        fun startForResult(fragment: android.app.Fragment, config: ISListConfig, requestCode: Int) =
            fragment.startActivityForResult(intent(fragment.activity, config), requestCode)
    }
}
