/*
 * Binds a layout whose views are added directly into a caller's parent, so the binding's root is
 * that parent rather than a view of its own. inflate adds the views and then calls bind on the
 * parent. bind finds six views by id in a fixed order and wraps the photo area in its own
 * LayoutPhotoViewBinding. The first id that is not found ends in a NullPointerException naming it.
 */
package cn.melberix.nctcontest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.OperationQuestionView;

import java.util.Objects;

public final class FillInBlankViewAnswersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View blankView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final LayoutPhotoViewBinding photoBinding;

  @NonNull
  public final OperationQuestionView judgeBoardView;

  @NonNull
  public final TextView titleText;

  private FillInBlankViewAnswersBinding(@NonNull View rootView, @NonNull View blankView,
      @NonNull TextView tvContent, @NonNull ImageView ivResult,
      @NonNull LayoutPhotoViewBinding photoBinding, @NonNull OperationQuestionView judgeBoardView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.blankView = blankView;
    this.tvContent = tvContent;
    this.ivResult = ivResult;
    this.photoBinding = photoBinding;
    this.judgeBoardView = judgeBoardView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout's root is a merge tag, so it is inflated straight into the parent.
  @NonNull
  public static FillInBlankViewAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this two-argument inflate attaches the new views to parent, so bind
    // can find them there.
    inflater.inflate(R.layout.fill_in_blank_view_answers, parent);
    return bind(parent);
  }

  @NonNull
  public static FillInBlankViewAnswersBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id left on the missing view. For example, id
    // is R.id.tv_content_title if the title text is absent.
    missingId: {
      id = R.id.blank_view;
      View blankView = rootView.findViewById(id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.judge_board_view;
      OperationQuestionView judgeBoardView = rootView.findViewById(id);
      if (judgeBoardView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_photo;
      // The photo area is found as a plain View and then handed to LayoutPhotoViewBinding.bind,
      // which builds the nested binding stored in photoBinding.
      View photoBinding = rootView.findViewById(id);
      if (photoBinding == null) {
        break missingId;
      }
      LayoutPhotoViewBinding binding_photoBinding = LayoutPhotoViewBinding.bind(photoBinding);

      // rootView is stored as given, so after inflate, getRoot returns the parent.
      return new FillInBlankViewAnswersBinding(rootView, blankView, tvContent, ivResult,
          binding_photoBinding, judgeBoardView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
