/*
 * Gives typed access to twenty-three views of the view_question_card_view_answers layout: five
 * ImageViews, four plain Views, three RecyclerViews, one ConstraintLayout and ten TextViews.
 * inflate attaches the layout to a caller's parent and passes that parent to bind. bind resolves
 * the ids one at a time in a fixed order and stops at the first id with no view, throwing with
 * that id's resource name. Otherwise it passes every reference to the private constructor. Because
 * every field is final, a binding never changes once bind has returned it.
 */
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

public final class ViewQuestionCardViewAnswersBinding implements ViewBinding {
  /**
   * This is whatever view bind received; after inflate it is the caller's parent, not a view
   * created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  /**
   * ivFirstLine and ivSecondLine are read from R.id.firstDivider and R.id.secondDivider, not from
   * ids named after the fields.
   */
  @NonNull
  public final View ivFirstLine;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final View ivSecondLine;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final ImageView fifthIcon;

  /**
   * The three lists are read from R.id.optionList, R.id.answerList and R.id.resultList, in that
   * order.
   */
  @NonNull
  public final RecyclerView rvFirstSection;

  @NonNull
  public final RecyclerView rvSecondSection;

  @NonNull
  public final RecyclerView rvThirdSection;

  @NonNull
  public final ConstraintLayout cardLayout;

  /**
   * The six section text fields are read from R.id.titleText, R.id.contentText, R.id.noteText,
   * R.id.scoreText, R.id.hintText and R.id.timeText, in field order.
   */
  @NonNull
  public final TextView tvFirstSectionTitle;

  @NonNull
  public final TextView tvFirstSectionSubTitle;

  @NonNull
  public final TextView tvSecondSectionTitle;

  @NonNull
  public final TextView tvSecondSectionSubTitle;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView tvThirdSectionTitle;

  @NonNull
  public final TextView tvThirdSectionSubTitle;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView tipText;

  /**
   * Takes the twenty-four references by position, in field order. Many arguments share a type, so
   * swapping two ImageView or TextView arguments would still compile but bind the wrong views.
   */
  private ViewQuestionCardViewAnswersBinding(@NonNull View rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull View ivFirstLine,
      @NonNull ImageView fourthIcon, @NonNull View ivSecondLine, @NonNull View thirdDivider,
      @NonNull ImageView fifthIcon, @NonNull RecyclerView rvFirstSection,
      @NonNull RecyclerView rvSecondSection, @NonNull RecyclerView rvThirdSection,
      @NonNull ConstraintLayout cardLayout, @NonNull TextView tvFirstSectionTitle,
      @NonNull TextView tvFirstSectionSubTitle, @NonNull TextView tvSecondSectionTitle, @NonNull TextView tvSecondSectionSubTitle,
      @NonNull View footerDivider, @NonNull TextView tvThirdSectionTitle, @NonNull TextView tvThirdSectionSubTitle,
      @NonNull TextView statusText, @NonNull TextView countText, @NonNull TextView valueText,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.ivFirstLine = ivFirstLine;
    this.fourthIcon = fourthIcon;
    this.ivSecondLine = ivSecondLine;
    this.thirdDivider = thirdDivider;
    this.fifthIcon = fifthIcon;
    this.rvFirstSection = rvFirstSection;
    this.rvSecondSection = rvSecondSection;
    this.rvThirdSection = rvThirdSection;
    this.cardLayout = cardLayout;
    this.tvFirstSectionTitle = tvFirstSectionTitle;
    this.tvFirstSectionSubTitle = tvFirstSectionSubTitle;
    this.tvSecondSectionTitle = tvSecondSectionTitle;
    this.tvSecondSectionSubTitle = tvSecondSectionSubTitle;
    this.footerDivider = footerDivider;
    this.tvThirdSectionTitle = tvThirdSectionTitle;
    this.tvThirdSectionSubTitle = tvThirdSectionSubTitle;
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

  @NonNull
  public static ViewQuestionCardViewAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" instead of inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // Attaching to parent means bind searches parent's whole subtree, and getRoot returns parent.
    inflater.inflate(R.layout.view_question_card_view_answers, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewQuestionCardViewAnswersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup so the failure path can report it. When several views
      // are absent, this order decides which one is named.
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
      View ivFirstLine = rootView.findViewById(id);
      if (ivFirstLine == null) {
        break missingId;
      }

      id = R.id.fourthIcon;
      ImageView fourthIcon = rootView.findViewById(id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View ivSecondLine = rootView.findViewById(id);
      if (ivSecondLine == null) {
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

      // findViewById casts to RecyclerView here, so a view with this id of another class throws
      // ClassCastException rather than breaking out of the block.
      id = R.id.optionList;
      RecyclerView rvFirstSection = rootView.findViewById(id);
      if (rvFirstSection == null) {
        break missingId;
      }

      id = R.id.answerList;
      RecyclerView rvSecondSection = rootView.findViewById(id);
      if (rvSecondSection == null) {
        break missingId;
      }

      id = R.id.resultList;
      RecyclerView rvThirdSection = rootView.findViewById(id);
      if (rvThirdSection == null) {
        break missingId;
      }

      // findViewById also checks rootView itself, so a root carrying R.id.cardLayout would satisfy
      // this lookup.
      id = R.id.cardLayout;
      ConstraintLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView tvFirstSectionTitle = rootView.findViewById(id);
      if (tvFirstSectionTitle == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView tvFirstSectionSubTitle = rootView.findViewById(id);
      if (tvFirstSectionSubTitle == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView tvSecondSectionTitle = rootView.findViewById(id);
      if (tvSecondSectionTitle == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView tvSecondSectionSubTitle = rootView.findViewById(id);
      if (tvSecondSectionSubTitle == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = rootView.findViewById(id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView tvThirdSectionTitle = rootView.findViewById(id);
      if (tvThirdSectionTitle == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView tvThirdSectionSubTitle = rootView.findViewById(id);
      if (tvThirdSectionSubTitle == null) {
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

      // Reached only after all twenty-three lookups returned non-null views, so every field of the
      // new binding is set.
      return new ViewQuestionCardViewAnswersBinding(rootView, firstIcon, secondIcon, thirdIcon,
          ivFirstLine, fourthIcon, ivSecondLine, thirdDivider, fifthIcon, rvFirstSection, rvSecondSection,
          rvThirdSection, cardLayout, tvFirstSectionTitle, tvFirstSectionSubTitle, tvSecondSectionTitle, tvSecondSectionSubTitle, footerDivider,
          tvThirdSectionTitle, tvThirdSectionSubTitle, statusText, countText, valueText, tipText);
    }
    // Example: if the five icons and four plain Views are found but optionList is missing, id
    // holds R.id.optionList and the message ends with that id's package-qualified name.
    // getResourceName throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
