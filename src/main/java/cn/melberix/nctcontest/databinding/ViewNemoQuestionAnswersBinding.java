/*
 * Holds typed references to six views of the view_nemo_question_answers layout so callers skip
 * repeated id lookups. inflate attaches the layout to a caller's parent and hands that parent to
 * bind. bind looks up each view by id in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. All fields are final, so a binding does not change after
 * bind returns.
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
import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.OperationQuestionView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;

public final class ViewNemoQuestionAnswersBinding implements ViewBinding {
  /**
   * This is the view passed to bind; when the binding comes from inflate, it is the caller's
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View placeholderView;

  /**
   * Read from R.id.animationView, so the field name and the layout id differ.
   */
  @NonNull
  public final LottieAnimationView ivSoundPrepareRecord;

  /**
   * Read from R.id.iconImage.
   */
  @NonNull
  public final ImageView ivToNemo;

  @NonNull
  public final FontTextView prepareRecordTip;

  @NonNull
  public final OperationQuestionView operationQuestion;

  @NonNull
  public final TextView tvNotSubmitAnswer;

  private ViewNemoQuestionAnswersBinding(@NonNull View rootView, @NonNull View placeholderView,
      @NonNull LottieAnimationView ivSoundPrepareRecord, @NonNull ImageView ivToNemo,
      @NonNull FontTextView prepareRecordTip, @NonNull OperationQuestionView operationQuestion,
      @NonNull TextView tvNotSubmitAnswer) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.ivSoundPrepareRecord = ivSoundPrepareRecord;
    this.ivToNemo = ivToNemo;
    this.prepareRecordTip = prepareRecordTip;
    this.operationQuestion = operationQuestion;
    this.tvNotSubmitAnswer = tvNotSubmitAnswer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNemoQuestionAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a NullPointerException with the message "parent" before inflating, because the
    // inflated views must be attached to a parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent, so bind searches parent's subtree
    // and getRoot later returns parent itself.
    inflater.inflate(R.layout.view_nemo_question_answers, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNemoQuestionAnswersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.placeholderView;
      View placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.animationView;
      // findViewById casts the result to the declared type, so a view with this id but of another
      // class throws ClassCastException and never reaches the null check.
      LottieAnimationView ivSoundPrepareRecord = rootView.findViewById(id);
      if (ivSoundPrepareRecord == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView ivToNemo = rootView.findViewById(id);
      if (ivToNemo == null) {
        break missingId;
      }

      // The prepareRecordTip field is bound from R.id.nemoTitleText, so renaming the field does not
      // change the layout id it reads.
      id = R.id.nemoTitleText;
      FontTextView prepareRecordTip = rootView.findViewById(id);
      if (prepareRecordTip == null) {
        break missingId;
      }

      id = R.id.operationQuestion;
      OperationQuestionView operationQuestion = rootView.findViewById(id);
      if (operationQuestion == null) {
        break missingId;
      }

      // Likewise tvNotSubmitAnswer reads R.id.nemoContentText.
      id = R.id.nemoContentText;
      TextView tvNotSubmitAnswer = rootView.findViewById(id);
      if (tvNotSubmitAnswer == null) {
        break missingId;
      }

      return new ViewNemoQuestionAnswersBinding(rootView, placeholderView, ivSoundPrepareRecord, ivToNemo,
          prepareRecordTip, operationQuestion, tvNotSubmitAnswer);
    }
    // Example: if only the animationView lookup fails, id still holds R.id.animationView, and the
    // message is the fixed prefix followed by its package-qualified name ending in
    // id/animationView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
