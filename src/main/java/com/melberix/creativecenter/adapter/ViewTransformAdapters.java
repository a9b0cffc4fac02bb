/*
 * Maps an ActorVO's position, rotation, scale, visibility, lock and selection state onto text,
 * icons and the selected and enabled states of views. Each adapter is a stateless static method
 * that the binding code calls with the current actor. The actor-taking adapters return early on
 * null, so the view keeps whatever it showed before.
 */
package com.melberix.creativecenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BindingAdapter;

import com.melberix.creativecenter.R;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.NumberFormatUtils;

public class ViewTransformAdapters {
    @BindingAdapter("bindActor")
    public static void bindActor(TextView tv, ActorVO actor) {
        if (actor == null) {
            return;
        }
        // Each value is truncated toward zero and "%" is appended after formatting, e.g. x 12.9, y
        // -3.2, rotation 45.6 and scale 100.0 give "(12，-3) 45° 100%"; the separator is a
        // full-width comma.
        String plainText = String.format("(%d，%d) %d° %d", (int) actor.getX(), (int) actor.getY(), (int) actor.getRotation(), (int) actor.getScale()) + "%";
        tv.setText(plainText);
    }

    @BindingAdapter("display")
    public static void display(ImageView iv, ActorVO actor) {
        if (actor == null) {
            return;
        }
        iv.setImageResource(actor.isVisible() ? R.drawable.creative_ic_actor_visible : R.drawable.creative_ic_actor_hidden);
        iv.setSelected(actor.isSelected);
    }

    @BindingAdapter("imgRes")
    public static void imgRes(ImageView iv, int resId) {
        // Zero is never a valid resource id, so it means "no image" and the current drawable is
        // kept.
        if (resId == 0) {
            return;
        }

        iv.setImageResource(resId);
    }

    @BindingAdapter("bindRotate")
    public static void bindRotate(TextView tv, double rotate) {
        // The double is truncated to int before NumberFormatUtils formats it, so 89.9 is formatted
        // as 89.
        tv.setText(NumberFormatUtils.toDegreeString((int) rotate));
    }

    @BindingAdapter("bindScale")
    public static void bindScale(TextView tv, double scale) {
        tv.setText(NumberFormatUtils.toPercentString((int) scale));
    }

    /**
     * The three "select" overloads behave the same; data binding uses the one whose view type
     * matches the tagged view.
     */
    @BindingAdapter("select")
    public static void selectView(View v, ActorVO actorVO) {
        if (actorVO == null) {
            return;
        }
        v.setSelected(actorVO.isSelected);
    }
    @BindingAdapter("select")
    public static void selectImage(ImageView v, ActorVO actorVO) {
        if (actorVO == null) {
            return;
        }
        v.setSelected(actorVO.isSelected);
    }
    @BindingAdapter("select")
    public static void selectLayout(ConstraintLayout v, ActorVO actorVO) {
        if (actorVO == null) {
            return;
        }
        v.setSelected(actorVO.isSelected);
    }

    @BindingAdapter("actorText")
    public static void actorText(TextView v, ActorVO actorVO) {
        if (actorVO == null) {
            return;
        }
        // A hidden actor's label is disabled and forced unselected even when isSelected is true; a
        // visible actor's label mirrors isSelected.
        v.setEnabled(actorVO.isVisible());
        if (actorVO.isVisible()) {
            v.setSelected(actorVO.isSelected);
        }else {
            v.setSelected(false);
        }

    }

    @BindingAdapter("bindTranset")
    public static void bindTranset(TextView tv, double scale) {
        tv.setText(NumberFormatUtils.toPlainString((int) scale));
    }

    @BindingAdapter("lock")
    public static void lock(ImageView iv, ActorVO actor) {
        if (actor == null) {
            return;
        }
        iv.setImageResource(actor.isLocked() ? R.drawable.creative_ic_actor_locked : R.drawable.creative_ic_actor_unlocked);
        iv.setSelected(actor.isSelected);
    }
}
