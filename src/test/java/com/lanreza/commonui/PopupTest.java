/*
 * Checks popups from the project's popup package and from the com.lxj.xpopup library, shown over a
 * BaseNemoUIActivity. Each test builds a popup view and shows it through PopupBuilder or one of
 * the two XPopup builders. It then calls idle to advance the main looper 400 ms so the animations
 * run. After that it reads popupStatus, isShow or isDismiss, the dialog state and window
 * attachment. The tests cover the show and dismiss lifecycle and its hooks, back and outside-touch
 * dismissal, a library popup in its own dialog, and a top popup with a swapped layout.
 */
package com.lanreza.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lanreza.commonui.popup.builder.PopupBuilder;
import com.lanreza.commonui.xpopup.core.CenterPopupView;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.enums.PopupStatus;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.melberix.creativecenter.customview.CreativeTopPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    /**
     * Pop's hooks append to this list in call order, and the first test compares it with the
     * expected sequence.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Being an inner class lets the hooks reach events; onCreate calls super before recording.
     */
    private class Pop extends FullScreenPopupView {
        Pop(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            events.add("create");
        }

        @Override
        protected void onShow() {
            events.add("show");
        }

        @Override
        protected void onDismiss() {
            events.add("dismiss");
        }
    }

    /**
     * 400 ms of looper time is enough for the show and dismiss animations used here, so the checks
     * after it see the settled state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void popupShowsAnimatesAndClosesOnBack() {
        Activity activity = Robolectric.buildActivity(BaseNemoUIActivity.class).setup().get();
        Pop pop = new Pop(activity);
        new PopupBuilder(activity).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(pop).show();
        // Right after show, TranslateAlphaFromBottom is still animating in, so the status is
        // Showing and the content alpha is 0.
        assertEquals(PopupStatus.Showing, pop.popupStatus);
        assertEquals(0f, pop.getPopupContentView().getAlpha(), 0.01f);
        idle();
        assertEquals(PopupStatus.Show, pop.popupStatus);
        assertEquals(1f, pop.getPopupContentView().getAlpha(), 0.01f);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && pop.isAttachedToWindow());

        // Back on the dialog starts the dismiss animation, so the status is Dismissing until idle
        // runs.
        dialog.onBackPressed();
        assertEquals(PopupStatus.Dismissing, pop.popupStatus);
        idle();
        assertTrue(pop.isDismiss());
        assertFalse(dialog.isShowing());
        // shown again: built once, shown twice
        pop.show();
        idle();
        assertEquals(List.of("create", "show", "dismiss", "show"), events);
    }

    @Test
    public void backAndOutsideTouchCloseOnlyWhenAllowed() {
        Activity activity = Robolectric.buildActivity(BaseNemoUIActivity.class).setup().get();
        CenterPopupView locked = new CenterPopupView(activity);
        // Both dismiss flags are false and there is no animation, so the back press and the touch
        // below must leave it shown.
        new com.lanreza.commonui.xpopup.XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation).asCustom(locked).show();
        idle();
        ShadowDialog.getLatestDialog().onBackPressed();
        // An ACTION_UP at (1,1), near the top-left corner of the popup.
        locked.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertTrue(locked.isShow());
        // An explicit dismiss still closes it, since the flags block only back and outside
        // touches.
        locked.dismiss();
        idle();
        assertTrue(locked.isDismiss());

        CenterPopupView open = new CenterPopupView(activity);
        // With PopupBuilder's defaults, the same touch at (1,1) does dismiss.
        new PopupBuilder(activity).asCustom(open).show();
        idle();
        open.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertTrue(open.isDismiss());
    }

    @Test
    public void xpopupViewIsShownInsideAProjectPopup() {
        Activity activity = Robolectric.buildActivity(BaseNemoUIActivity.class).setup().get();
        List<String> seen = new ArrayList<>();
        com.lxj.xpopup.impl.FullScreenPopupView pop = new com.lxj.xpopup.impl.FullScreenPopupView(activity) {
            @Override
            protected void onCreate() {
                // onCreate is overridden without super and adds one TextView as content, then
                // records create.
                addView(new TextView(getContext()));
                seen.add("create");
            }
        };
        BasePopupView shown = new XPopup.Builder(activity).popupAnimation(PopupAnimation.NoAnimation)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        seen.add("dismissed");
                    }
                }).asCustom(pop).show();
        idle();
        // dialog is the dialog the builder made for this popup; it must be showing, with the popup
        // attached to a window.
        assertTrue(shown.dialog.isShowing() && pop.isAttachedToWindow());
        pop.dismiss();
        idle();
        assertFalse(shown.dialog.isShowing());
        // The callback's onDismiss is reached through the builder, giving exactly create then
        // dismissed.
        assertEquals(List.of("create", "dismissed"), seen);
    }

    @Test
    public void aPopupFromTheTopSlidesItsOwnLayoutIn() {
        Activity activity = Robolectric.buildActivity(BaseNemoUIActivity.class).setup().get();
        // The anonymous subclass changes only the layout id that the top popup inflates.
        CreativeTopPopupView pop = new CreativeTopPopupView(activity) {
            @Override
            protected int getImplLayoutId() {
                return com.melberix.creativecenter.R.layout.creative_view_switch;
            }
        };
        new PopupBuilder(activity).asCustom(pop).show();
        idle();
        assertTrue(pop.isShow());
        // isShown is true only when the view and all its parents are visible, so the swapped
        // layout is in the shown popup.
        assertTrue(pop.findViewById(com.melberix.creativecenter.R.id.creative_block).isShown());
    }
}
