package cn.melberix.nctcontest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;

import java.util.Objects;

/**
 * Binding for view_question_card_view_answers with 23 required children: five icons, four
 * dividers, three RecyclerViews, a nested ConstraintLayout and ten TextViews.
 */
public final class ViewQuestionCardViewAnswersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final RecyclerView answerList;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView tipText;

  /**
   * Parameters follow the same order as the lookups in bind; adding a view means adding it in the
   * field list, this constructor and bind together.
   */
  private ViewQuestionCardViewAnswersBinding(@NonNull View rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull View firstDivider,
      @NonNull ImageView fourthIcon, @NonNull View secondDivider, @NonNull View thirdDivider,
      @NonNull ImageView fifthIcon, @NonNull RecyclerView optionList,
      @NonNull RecyclerView answerList, @NonNull RecyclerView resultList,
      @NonNull ConstraintLayout cardLayout, @NonNull TextView titleText,
      @NonNull TextView contentText, @NonNull TextView noteText, @NonNull TextView scoreText,
      @NonNull View footerDivider, @NonNull TextView hintText, @NonNull TextView timeText,
      @NonNull TextView statusText, @NonNull TextView countText, @NonNull TextView valueText,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.firstDivider = firstDivider;
    this.fourthIcon = fourthIcon;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fifthIcon = fifthIcon;
    this.optionList = optionList;
    this.answerList = answerList;
    this.resultList = resultList;
    this.cardLayout = cardLayout;
    this.titleText = titleText;
    this.contentText = contentText;
    this.noteText = noteText;
    this.scoreText = scoreText;
    this.footerDivider = footerDivider;
    this.hintText = hintText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.countText = countText;
    this.valueText = valueText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent becomes the root, since the layout is merged into it rather than returned as a separate
   * view.
   */
  @NonNull
  public static ViewQuestionCardViewAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated content to parent; bind then resolves all ids under parent.
    inflater.inflate(R.layout.view_question_card_view_answers, parent);
    return bind(parent);
  }

  /**
   * Every id is checked in order and the first missing one ends the block, so later views are
   * never looked up once one fails.
   */
  @NonNull
  public static ViewQuestionCardViewAnswersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.firstIcon;
      ImageView firstIcon = rootView.findViewById(id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = rootView.findViewById(id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = rootView.findViewById(id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = rootView.findViewById(id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.fourthIcon;
      ImageView fourthIcon = rootView.findViewById(id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = rootView.findViewById(id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.thirdDivider;
      View thirdDivider = rootView.findViewById(id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.fifthIcon;
      ImageView fifthIcon = rootView.findViewById(id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.optionList;
      RecyclerView optionList = rootView.findViewById(id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.answerList;
      RecyclerView answerList = rootView.findViewById(id);
      if (answerList == null) {
        break missingId;
      }

      id = R.id.resultList;
      RecyclerView resultList = rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      // cardLayout is itself a ConstraintLayout inside the root, so views below may be found
      // through it as descendants of rootView.
      id = R.id.cardLayout;
      ConstraintLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = rootView.findViewById(id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // Only reached when all 23 lookups returned non-null views.
      return new ViewQuestionCardViewAnswersBinding(rootView, firstIcon, secondIcon, thirdIcon,
          firstDivider, fourthIcon, secondDivider, thirdDivider, fifthIcon, optionList, answerList,
          resultList, cardLayout, titleText, contentText, noteText, scoreText, footerDivider,
          hintText, timeText, statusText, countText, valueText, tipText);
    }
    // getResourceName turns the failing numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
