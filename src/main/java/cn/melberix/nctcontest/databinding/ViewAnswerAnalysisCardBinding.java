/*
 * Binds six views of an answer analysis card, either by inflating its layout into a parent or from
 * an existing root. inflate attaches the layout to the parent and then binds on the parent itself,
 * so getRoot returns that parent. bind finds each id in order and throws NullPointerException
 * naming the first one missing. It keeps the root as given, with no cast.
 */
package cn.melberix.nctcontest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import cn.melberix.nctcontest.R;

public final class ViewAnswerAnalysisCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView wrongIcon;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView tvCorrectAnswer;

  @NonNull
  public final TextView tvAnalysisHint;

  @NonNull
  public final View divider;

  private ViewAnswerAnalysisCardBinding(@NonNull View rootView, @NonNull ImageView ivClose,
      @NonNull ImageView wrongIcon, @NonNull TextView questionText, @NonNull TextView tvCorrectAnswer,
      @NonNull TextView tvAnalysisHint, @NonNull View divider) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.wrongIcon = wrongIcon;
    this.questionText = questionText;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvAnalysisHint = tvAnalysisHint;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnswerAnalysisCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation takes place.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, LayoutInflater.inflate attaches the new views to that root.
    inflater.inflate(R.layout.view_answer_analysis_card, parent);
    // Binds the parent, not the inflated view, so the ids are searched for throughout the parent.
    return bind(parent);
  }

  @NonNull
  public static ViewAnswerAnalysisCardBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.wrongIcon;
      ImageView wrongIcon = (ImageView) rootView.findViewById(id);
      if (wrongIcon == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = (TextView) rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.tv_correct_answer;
      TextView tvCorrectAnswer = (TextView) rootView.findViewById(id);
      if (tvCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tv_analysicsHint;
      TextView tvAnalysisHint = (TextView) rootView.findViewById(id);
      if (tvAnalysisHint == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View, so a view of any type with this id is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a root of any View type works here.
      return new ViewAnswerAnalysisCardBinding(rootView, ivClose, wrongIcon, questionText,
          tvCorrectAnswer, tvAnalysisHint, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
