/*
 * Binds three TextViews of the view_record_error layout, read from R.id.errorTitleText,
 * R.id.messageText and R.id.detailText. inflate attaches the layout to a parent and binds that
 * parent. bind stops at the first id with no view and throws with its resource name; otherwise it
 * builds an immutable binding.
 */
package cn.melberix.nctcontest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.melberix.nctcontest.R;

import java.util.Objects;

public final class ViewRecordErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView detailText;

  private ViewRecordErrorBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // Attaching makes parent the view bind searches, and the one getRoot returns.
    inflater.inflate(R.layout.view_record_error, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRecordErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.errorTitleText;
      // The titleText field reads R.id.errorTitleText, so this id must stay in the layout whatever
      // the field is called.
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      return new ViewRecordErrorBinding(rootView, titleText, messageText, detailText);
    }
    // Example: if the title is found but messageText is not, id holds R.id.messageText and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
