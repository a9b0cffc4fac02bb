package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of the layout that ItemContestBindingImpl binds, for the code that works with them. */
public abstract class ItemContestBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView itemCurrentSite;

  @NonNull
  public final android.widget.TextView itemCategory;

  @NonNull
  public final android.widget.TextView itemDate;

  @NonNull
  public final android.widget.ImageView itemIv;

  @NonNull
  public final android.widget.TextView itemCount;

  @NonNull
  public final android.widget.TextView itemNotice;

  @NonNull
  public final android.widget.TextView itemTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final android.widget.TextView itemTime;

  @NonNull
  public final android.widget.TextView itemTag;


  protected ItemContestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView itemCurrentSite,
      android.widget.TextView itemCategory,
      android.widget.TextView itemDate,
      android.widget.ImageView itemIv,
      android.widget.TextView itemCount,
      android.widget.TextView itemNotice,
      android.widget.TextView itemTitle,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      android.widget.TextView itemTime,
      android.widget.TextView itemTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCurrentSite = itemCurrentSite;
    this.itemCategory = itemCategory;
    this.itemDate = itemDate;
    this.itemIv = itemIv;
    this.itemCount = itemCount;
    this.itemNotice = itemNotice;
    this.itemTitle = itemTitle;
    this.rootLayout = rootLayout;
    this.itemTime = itemTime;
    this.itemTag = itemTag;
  }
}
