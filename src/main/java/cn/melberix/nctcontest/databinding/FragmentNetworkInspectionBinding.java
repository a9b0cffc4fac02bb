/*
 * Holds final references to seventeen views: six ImageViews and eleven TextViews, set once by the
 * constructor and never reassigned. By name they fall into memory, network and system groups, each
 * with an image, a status image, a title and two tip texts, plus tvNextInspection and
 * tvRetryInspection. The ViewDataBinding superclass receives the component, the root and the local
 * field count before any field is set.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that FragmentNetworkInspectionBindingImpl binds, for the code that works with them. */
public abstract class FragmentNetworkInspectionBinding extends ViewDataBinding {
  /**
   * Every ImageView comes first in the constructor, in memory, network, system order, each plain
   * image before its status image.
   */
  @NonNull
  public final android.widget.ImageView ivMemoryInspection;

  @NonNull
  public final android.widget.ImageView ivMemoryInspectionStatus;

  @NonNull
  public final android.widget.ImageView ivNetworkInspection;

  @NonNull
  public final android.widget.ImageView ivNetworkInspectionStatus;

  @NonNull
  public final android.widget.ImageView ivSystemInspection;

  @NonNull
  public final android.widget.ImageView ivSystemInspectionStatus;

  /**
   * The TextViews follow in memory, network, system order, with Tips1, Tips2 and Title for each.
   * tvNextInspection and tvRetryInspection sit between the network and system groups.
   */
  @NonNull
  public final android.widget.TextView tvMemoryInspectionTips1;

  @NonNull
  public final android.widget.TextView tvMemoryInspectionTips2;

  @NonNull
  public final android.widget.TextView tvMemoryInspectionTitle;

  @NonNull
  public final android.widget.TextView tvNetworkInspectionTips1;

  @NonNull
  public final android.widget.TextView tvNetworkInspectionTips2;

  @NonNull
  public final android.widget.TextView tvNetworkInspectionTitle;

  @NonNull
  public final android.widget.TextView tvNextInspection;

  @NonNull
  public final android.widget.TextView tvRetryInspection;

  @NonNull
  public final android.widget.TextView tvSystemInspectionTips1;

  @NonNull
  public final android.widget.TextView tvSystemInspectionTips2;

  @NonNull
  public final android.widget.TextView tvSystemInspectionTitle;


  /**
   * Swapping two parameters of the same type, such as Tips1 and Tips2 of one group, still compiles
   * but fills each field with the other view. Callers and this list must change together.
   */
  protected FragmentNetworkInspectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivMemoryInspection,
      android.widget.ImageView ivMemoryInspectionStatus,
      android.widget.ImageView ivNetworkInspection,
      android.widget.ImageView ivNetworkInspectionStatus,
      android.widget.ImageView ivSystemInspection,
      android.widget.ImageView ivSystemInspectionStatus,
      android.widget.TextView tvMemoryInspectionTips1,
      android.widget.TextView tvMemoryInspectionTips2,
      android.widget.TextView tvMemoryInspectionTitle,
      android.widget.TextView tvNetworkInspectionTips1,
      android.widget.TextView tvNetworkInspectionTips2,
      android.widget.TextView tvNetworkInspectionTitle,
      android.widget.TextView tvNextInspection,
      android.widget.TextView tvRetryInspection,
      android.widget.TextView tvSystemInspectionTips1,
      android.widget.TextView tvSystemInspectionTips2,
      android.widget.TextView tvSystemInspectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMemoryInspection = ivMemoryInspection;
    this.ivMemoryInspectionStatus = ivMemoryInspectionStatus;
    this.ivNetworkInspection = ivNetworkInspection;
    this.ivNetworkInspectionStatus = ivNetworkInspectionStatus;
    this.ivSystemInspection = ivSystemInspection;
    this.ivSystemInspectionStatus = ivSystemInspectionStatus;
    this.tvMemoryInspectionTips1 = tvMemoryInspectionTips1;
    this.tvMemoryInspectionTips2 = tvMemoryInspectionTips2;
    this.tvMemoryInspectionTitle = tvMemoryInspectionTitle;
    this.tvNetworkInspectionTips1 = tvNetworkInspectionTips1;
    this.tvNetworkInspectionTips2 = tvNetworkInspectionTips2;
    this.tvNetworkInspectionTitle = tvNetworkInspectionTitle;
    this.tvNextInspection = tvNextInspection;
    this.tvRetryInspection = tvRetryInspection;
    this.tvSystemInspectionTips1 = tvSystemInspectionTips1;
    this.tvSystemInspectionTips2 = tvSystemInspectionTips2;
    this.tvSystemInspectionTitle = tvSystemInspectionTitle;
  }
}
