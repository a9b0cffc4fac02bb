/*
 * Opens one activity of the app under Robolectric and prints its view tree as lines prefixed
 * START, run as a test. The class-level setup starts the local server once, before the activity is
 * built. start picks the activity and its extras from system properties, builds it through setup
 * and lets its main-looper work run. It then dumps the window and each dialog still showing
 * through dump, which names views through safeName.
 */
package cn.melberix.nctcontest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;
import localserver.LocalServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (tools/start.sh): opens the manifest's LAUNCHER activity under Robolectric, or the
 * activity named by -Dstart.activity with -Dstart.extras "key=value,key=value", and prints its view tree.
 * The local server (stubs/localserver) is started first, so that a screen that loads data shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @BeforeClass
    public static void startServer() {
        // Prints the value LocalServer.start returns, so the output records the server that was
        // started.
        System.out.println("START server: " + LocalServer.start());
    }

    @Test
    public void start() throws Exception {
        // Routes android.util.Log output to standard output, so the app's logs appear among the
        // dump's lines.
        ShadowLog.stream = System.out;
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        // With no start.activity property, the package's launcher entries are resolved and the
        // first match is opened; its name is needed for Class.forName below.
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
            List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new AssertionError("no LAUNCHER activity in the manifest");
            name = found.get(0).activityInfo.name;
        } else {
            intent = new Intent().setClassName(ctx, name);
        }
        // Extras are comma-separated key=value pairs, trimmed and put as strings; e.g. " id =
        // 7,mode=exam" gives id "7" and mode "exam". A pair with no '=' or nothing before it is
        // skipped, and so is the single empty string an unset property splits into.
        for (String kv : System.getProperty("start.extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) intent.putExtra(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
        }
        System.out.println("START activity: " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup takes the activity through create, start and resume; the controller is closed when
        // the block ends.
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup()) {
            // Runs posted main-looper work, such as dialogs shown after resume, before the tree is
            // printed.
            ShadowLooper.idleMainLooper();
            dump(c.get().getWindow().getDecorView(), "");
            // popups (privacy agreement, update, tips) show in dialog windows of their own
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                // getShownDialogs also keeps dialogs that were dismissed later, so only those
                // still showing are printed.
                if (d.isShowing()) {
                    System.out.println("START dialog:");
                    dump(d.getWindow().getDecorView(), "  ");
                }
            }
        }
    }

    /**
     * Prints one line per view, depth first, each child two spaces deeper: the class name, #name
     * when an id is set, the quoted text for a TextView, and (gone) or (invisible) when the view
     * is not visible.
     */
    private static void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String shown = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println("START " + indent + v.getClass().getSimpleName() + id + text + shown);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            // An id set from code rather than resources has no entry name and makes this throw;
            // the id is then printed in hex.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
