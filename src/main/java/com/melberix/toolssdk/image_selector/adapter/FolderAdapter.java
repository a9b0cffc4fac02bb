/*
 * Renders the picker's folder list. convert fills each row's name, image count and cover, and
 * shows the check mark only on the row matching currentPosition. Row 0 gets a fixed all-images
 * label and the count summed across every folder. A row click calls selectFolder, which passes the
 * folder at that position to the FolderSelectListener, records it as current and redraws the whole
 * list, so only the new row keeps the mark.
 */
package com.melberix.toolssdk.image_selector.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.adapter.AdapterViewHolder;
import app.adapter.MultiTypeAdapter;

import com.melberix.toolssdk.R;
import com.melberix.toolssdk.image_selector.bean.Folder;
import com.melberix.toolssdk.image_selector.common.FolderSelectListener;
import com.melberix.toolssdk.image_selector.config.ISListConfig;
import com.melberix.toolssdk.imageloader.GlobalConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FolderAdapter extends MultiTypeAdapter<Folder> {

    /**
     * Index of the highlighted row; it starts at 0, the all-images row.
     */
    private int currentPosition = 0;
    private Context context;
    private List<Folder> folders;
    //外部通知监听
    private FolderSelectListener listener;
    private ISListConfig config;

    public FolderAdapter(Context context, List<Folder> source, ISListConfig config) {
        super(context, source, R.layout.item_img_sel_folder);
        this.context = context;
        this.folders = source;
        this.config = config;
    }

    /**
     * 所有文件夹中的图片总数
     *
     * @return 图片总数
     */
    private int getTotalImageCount() {
        // Adds images.size() of every folder in the list, including the one shown at row 0; for
        // example, sizes 5, 3 and 2 give 10. A null or empty list gives 0.
        if (folders != null && folders.size() > 0) {
            int count = 0;
            for (Folder folder : folders) {
                count += folder.images.size();
            }
            return count;
        }
        return 0;
    }

    @Override
    public void convert(AdapterViewHolder holder, final int position, final Folder folder) {
        // Row 0 ignores folder.name and uses the fixed label with the summed total, but its cover
        // still comes from the folder at position 0.
        if (position == 0) {//所有图片
            holder.setText(R.id.text_folder_name, "所有图片")
                    .setText(R.id.text_folder_image_count, "共" + getTotalImageCount() + "张");
            ImageView cover = holder.getView(R.id.im_cover);
            // The size check only guards against an empty list; folder.cover must be non-null here
            // or the path access throws.
            if (folders.size() > 0) {
                GlobalConfig.getInstance().loadImage(context, folder.cover.path, cover);
            }
        } else {
            holder.setText(R.id.text_folder_name, folder.name)
                    .setText(R.id.text_folder_image_count, "共" + folder.images.size() + "张");
            ImageView cover = holder.getView(R.id.im_cover);
            if (folders.size() > 0) {
                GlobalConfig.getInstance().loadImage(context, folder.cover.path, cover);
            }
        }
        // Hides the divider on the last row only; for example, with 4 rows, positions 0 to 2 show
        // it.
        holder.setVisible(R.id.divider_ft, position != getCount() - 1);
        //勾选样式
        if (currentPosition == position) {
            holder.setVisible(R.id.iv_checked, true);
        } else {
            holder.setVisible(R.id.iv_checked, false);
        }
        //item点击监听
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click uses the position captured at bind time; selectFolder ignores a click
                // on the row that is already current.
                selectFolder(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setListener(FolderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Re-selecting the current row returns early, so the listener is not called twice. The
     * listener runs before currentPosition changes, so during the callback getCurrentPosition
     * still returns the previous index.
     */
    public void selectFolder(int position) {
        if (currentPosition == position) {
            return;//相同不处理
        }
        if (listener != null) {
            listener.onSelected(position, folders.get(position));
        }
        currentPosition = position;
        // A full refresh is needed so that both the old row and the new row rebind their check
        // marks.
        notifyDataSetChanged();
    }
}
