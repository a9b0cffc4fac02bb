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

/**
 * Unlike the other bindings here, the root is typed as a plain View and is never cast.
 */
public final class ViewAnswerAnalysisCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView correctIcon;

  @NonNull
  public final ImageView wrongIcon;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView analysisText;

  @NonNull
  public final View divider;

  private ViewAnswerAnalysisCardBinding(@NonNull View rootView, @NonNull ImageView correctIcon,
      @NonNull ImageView wrongIcon, @NonNull TextView questionText, @NonNull TextView answerText,
      @NonNull TextView analysisText, @NonNull View divider) {
    this.rootView = rootView;
    this.correctIcon = correctIcon;
    this.wrongIcon = wrongIcon;
    this.questionText = questionText;
    this.answerText = answerText;
    this.analysisText = analysisText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated into parent and attached to it, and parent itself becomes the root
   * handed to bind. Inflating twice into one parent adds a second copy, and bind finds only the
   * first match for each id.
   */
  @NonNull
  public static ViewAnswerAnalysisCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are attached to it and it becomes the binding's root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(2131558964, parent);
    return bind(parent);
  }

  /**
   * Any View can serve as the root. Each id is searched beneath it in a fixed order, and the first
   * id missing is reported.
   */
  @NonNull
  public static ViewAnswerAnalysisCardBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early
    int id;
    missingId: {
      id = R.id.correctIcon;
      ImageView correctIcon = (ImageView) rootView.findViewById(id);
      if (correctIcon == null) {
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

      id = R.id.answerText;
      TextView answerText = (TextView) rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.analysisText;
      TextView analysisText = (TextView) rootView.findViewById(id);
      if (analysisText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new ViewAnswerAnalysisCardBinding(rootView, correctIcon, wrongIcon, questionText,
          answerText, analysisText, divider);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
