// Generated-form view binding for layout toolsdk_activity_record_with_editable (no databinding compiler runs in this build).
package com.melberix.toolssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.melberix.toolssdk.R;
import com.melberix.toolssdk.view.customize.MusicCutOutView;

/**
 * Binds layout toolsdk_activity_record_with_editable: a back button, the title and its edit
 * button, a time text, the music cut-out view and four action buttons. Each is found by id once in
 * the constructor.
 */
public final class ToolsdkActivityRecordWithEditableBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView btnBack;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView btnEditTitle;
  @NonNull public final TextView tvTime;
  @NonNull public final MusicCutOutView musicCutOutView;
  @NonNull public final TextView btnReRecord;
  @NonNull public final TextView btnRecord;
  @NonNull public final TextView btnPlay;
  @NonNull public final TextView btnConfirm;

  /**
   * The constructor is private and reached only through inflate, so a view inflated elsewhere
   * cannot be wrapped.
   */
  private ToolsdkActivityRecordWithEditableBinding(@NonNull View root) {
    rootView = root;
    btnBack = root.findViewById(R.id.btn_back);
    tvTitle = root.findViewById(R.id.tv_title);
    btnEditTitle = root.findViewById(R.id.btn_edit_title);
    tvTime = root.findViewById(R.id.tv_time);
    musicCutOutView = root.findViewById(R.id.music_cut_out_view);
    btnReRecord = root.findViewById(R.id.btn_re_record);
    btnRecord = root.findViewById(R.id.btn_record);
    btnPlay = root.findViewById(R.id.btn_play);
    btnConfirm = root.findViewById(R.id.btn_confirm);
  }

  @Override @NonNull public View getRoot() { return rootView; }

  @NonNull
  public static ToolsdkActivityRecordWithEditableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are dropped and the view is
    // attached to nothing; the caller places it, e.g. by setContentView(getRoot()).
    return new ToolsdkActivityRecordWithEditableBinding(inflater.inflate(R.layout.toolsdk_activity_record_with_editable, null, false));
  }
}
