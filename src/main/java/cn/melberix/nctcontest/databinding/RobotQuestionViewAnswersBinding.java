/*
 * Binds the answers layout of a robot question view, holding a video card, a play icon and its
 * background, a not-submitted label, an operation question view, a second view and a video player.
 * inflate adds the layout's views straight into a given parent and then binds using that parent as
 * root; bind alone looks each child up by id and throws if any is missing.
 */
package cn.melberix.nctcontest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.melberix.mediaplayer.CMStdVideoView;
import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.module.examdetail.views.robotquestion.OperationQuestionView;

import java.util.Objects;

public final class RobotQuestionViewAnswersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cvVideoView;

  @NonNull
  public final ImageView startVideoPlay;

  @NonNull
  public final TextView tvNotSubmitAnswer;

  @NonNull
  public final OperationQuestionView operationQuestion;

  @NonNull
  public final View bgStartVideoPlay;

  @NonNull
  public final View secondView;

  @NonNull
  public final CMStdVideoView videoView;

  private RobotQuestionViewAnswersBinding(@NonNull View rootView, @NonNull View bgStartVideoPlay,
      @NonNull View secondView, @NonNull CardView cvVideoView,
      @NonNull OperationQuestionView operationQuestion, @NonNull ImageView startVideoPlay,
      @NonNull TextView tvNotSubmitAnswer, @NonNull CMStdVideoView videoView) {
    this.rootView = rootView;
    this.cvVideoView = cvVideoView;
    this.startVideoPlay = startVideoPlay;
    this.tvNotSubmitAnswer = tvNotSubmitAnswer;
    this.operationQuestion = operationQuestion;
    this.bgStartVideoPlay = bgStartVideoPlay;
    this.secondView = secondView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotQuestionViewAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws NullPointerException with the message "parent" before inflation, since
    // the views need a container to attach to.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent rather than the return value.
    inflater.inflate(R.layout.robot_question_view_answers, parent);
    return bind(parent);
  }

  /**
   * Field names differ from ids: firstView fills bgStartVideoPlay, answer_card fills cvVideoView,
   * icon fills startVideoPlay and label fills tvNotSubmitAnswer; the search covers the whole
   * subtree of rootView.
   */
  @NonNull
  public static RobotQuestionViewAnswersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.firstView;
      View bgStartVideoPlay = rootView.findViewById(id);
      if (bgStartVideoPlay == null) {
        break missingId;
      }

      id = R.id.secondView;
      View secondView = rootView.findViewById(id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.answer_card;
      CardView cvVideoView = rootView.findViewById(id);
      if (cvVideoView == null) {
        break missingId;
      }

      id = R.id.operation_question;
      OperationQuestionView operationQuestion = rootView.findViewById(id);
      if (operationQuestion == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView startVideoPlay = rootView.findViewById(id);
      if (startVideoPlay == null) {
        break missingId;
      }

      id = R.id.label;
      TextView tvNotSubmitAnswer = rootView.findViewById(id);
      if (tvNotSubmitAnswer == null) {
        break missingId;
      }

      id = R.id.videoView;
      CMStdVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the field order, so
      // adding a view means updating both lists consistently.
      return new RobotQuestionViewAnswersBinding(rootView, bgStartVideoPlay, secondView, cvVideoView,
          operationQuestion, startVideoPlay, tvNotSubmitAnswer, videoView);
    }
    // If, for example, answer_card is absent, id still holds that value and the message names that
    // resource, not the ones found earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
