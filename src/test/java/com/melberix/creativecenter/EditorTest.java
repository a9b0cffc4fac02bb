/*
 * Drives the block editor under Robolectric with the RecordingWebView shadow, talking to its
 * DWebView through a CreativeTestSupport.Page that posts bridge messages and records what the
 * editor sends back. Most tests first call openEditor, which copies the first bundled work into a
 * new one, opens DefaultVCSBcmActivity on it and waits until the page has received the work's bcm.
 * The tests then act on the native views or post page messages, and check page.received, the
 * newest dialog, the written files or the fragment. The Bluetooth tests grant permissions and feed
 * scan and GATT callbacks through Robolectric shadows. Three tests skip openEditor and build only
 * a binding row, a recreated host or a bare DWebView.
 */
package com.melberix.creativecenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.StringCallback;
import app.jsbridge.api.JsBridgeHandler;
import app.jsbridge.api.PluginCallback;
import app.jsbridge.handler.MessageBridge;
import app.nemo.util.FileUtils;

import com.melberix.creativecenter.activity.MaterialActivity;
import com.melberix.creativecenter.customview.CmSideBarForFragment;
import com.melberix.creativecenter.customview.CmSwitchView;
import com.melberix.creativecenter.databinding.CreativeItemAdapterChangeSoundFooterBinding;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialSoundPopBinding;
import com.melberix.creativecenter.file.WorkManager;
import com.melberix.creativecenter.utils.bcm.bean.CreativeCreateData;
import com.melberix.creativecenter.vcs.DefaultVCSBcmActivity;
import com.melberix.creativecenter.vcs.DefaultVCSBcmFragment;
import com.melberix.creativestore.bean.WorksEvent;
import com.melberix.creativestore.dsbridge.DWebView;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.widget.EditText;
import android.widget.TextView;

import com.melberix.creativecenter.pop.BlockChangeStylePop;
import com.melberix.creativecenter.pop.FullScreenBlockHelpPop;
import com.melberix.creativecenter.pop.SelectSoundPop;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import static com.melberix.creativecenter.CreativeTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The block editor as an exam question opens it: the work, its page, running, undo and saving. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreativeTestSupport.RecordingWebView.class)
public class EditorTest {

    /**
     * Set by openEditor and read by the test that called it; JUnit makes a new instance for each
     * test, so these never carry over between tests.
     */
    private FragmentActivity activity;
    private NewBcmFragment editor;
    private CreativeTestSupport.Page page;
    /**
     * Kept so the save test can compare its srcPath with the name the save reports.
     */
    private WorksEvent event;

    /** A new work opened as the host opens it, with the page loaded. */
    private void openEditor() throws Exception {
        Application app = CreativeTestSupport.start();
        // Takes the first entry, so at least one bundled work is required; an empty list throws
        // IndexOutOfBoundsException here.
        CreativeCreateData template = WorkManager.loadAllWorks(true).get(0);
        CreativeCreateData work = WorkManager.createWorkFromData(template, "", "");
        event = new WorksEvent();
        event.type = 1;
        event.name = work.worksName;
        // The work's bcm file sits beside its cover with only the extension swapped, so a cover
        // path ending "x.cover" becomes "x.bcm"; the save test later reads this same path.
        event.srcPath = work.coverPath.replace(".cover", ".bcm");
        Intent intent = DefaultVCSBcmActivity.Companion.createIntent(app, event, false, false, "");
        // setup() takes the activity through create, start and resume, so its fragment is attached
        // by the next line.
        activity = Robolectric.buildActivity(DefaultVCSBcmActivity.class, intent).setup().get();
        // A ClassCastException here means the host's first fragment is not a NewBcmFragment.
        editor = (NewBcmFragment) activity.getSupportFragmentManager().getFragments().get(0);
        page = new CreativeTestSupport.Page(find(activity.getWindow().getDecorView(), DWebView.class));
        // Serves page traffic until the page has been sent the work's bcm JSON, so every test
        // after openEditor can read page.bcm.
        page.serveUntil(() -> page.bcm != null);
    }

    @Test
    public void editsRunsUndoesAndSavesAWork() throws Exception {
        openEditor();
        // the page got the work
        assertEquals("小猫", page.bcm.getJSONObject("actors").getJSONObject("actors_dict").getJSONObject("actor1").getString("name"));
        assertTrue(page.received.contains("INIT_WEBVIEW_DATA"));

        // in block editing, a block put in the page can be undone
        find(activity.getWindow().getDecorView(), CmSwitchView.class).findViewById(R.id.creative_block).performClick();
        // After the tap on the block toggle, serve runs before the check so the editor's
        // TOGGLE_EDITOR message has reached page.received.
        page.serve();
        assertTrue(page.received.contains("TOGGLE_EDITOR"));
        // Puts a when_start block on actor1; the same block name is searched for in the saved file
        // further down.
        page.addBlock("actor1", "when_start");
        assertTrue(editor.canUndo());
        // The page sees this undo only as BLOCK_UNDO after the next serve, which is why serve
        // comes before the check.
        editor.onUndo();
        page.serve();
        assertTrue(page.received.contains("BLOCK_UNDO"));

        // the side bar's run button runs the work and stops it
        CmSideBarForFragment sideBar = find(activity.getWindow().getDecorView(), CmSideBarForFragment.class);
        // refreshData is called twice: the first call is expected to start the work and the second
        // to stop it, so the order of these asserts matters.
        sideBar.refreshData();
        page.serve();
        assertTrue(page.running);
        sideBar.refreshData();
        page.serve();
        assertFalse(page.running);

        // saving, as the exam question does on submit, writes the page's blocks into the work's files
        AtomicReference<String> saved = new AtomicReference<>();
        // Both callback branches set the reference, so the wait below also ends on failure; an
        // error then shows as a string that fails the path check.
        editor.uploadSave(true, new StringCallback() {
            @Override
            public void onSuccess(String name) {
                saved.set(name);
            }

            @Override
            public void onError(String message) {
                saved.set("error " + message);
            }
        });
        // Keeps serving page traffic until one of the two callbacks has set the reference.
        page.serveUntil(() -> saved.get() != null);
        // The reported name is the work's file name without extension: for a srcPath ending
        // "name.bcm" the save must report "name".
        assertTrue(event.srcPath.endsWith(saved.get() + ".bcm"));
        // Reads the written bcm file back from the same srcPath and looks for the when_start block
        // name.
        assertTrue(FileUtils.readTextFile(event.srcPath).contains("when_start"));
        assertTrue(page.received.contains("SCREEN_SHOT_THEATRE"));

        // back leaves the collaboration editor
        activity.onBackPressed();
        // isFinishing confirms the back press closes the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answersThePagesDialogs() throws Exception {
        openEditor();
        // a question from the page is answered by the confirm dialog
        String asked = page.postAsync("SHOW_CONFIRM_DIALOG", new JSONObject().put("question", "清空全部积木？").put("yesText", "清空").put("noText", "取消"));
        // btn_commit in the newest dialog is the confirming button, so the expected answer is the
        // string "true".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        // idle lets the click's answer travel back before it is read.
        CreativeTestSupport.idle();
        assertEquals("true", page.answerTo(asked));

        // a text block's text is typed in the input page, a long text in the full-screen one
        retypeInInputPage("short", R.id.et_name, R.id.ibt_confirm);
        retypeInInputPage("long", R.id.edit_text_view, R.id.iv_submit_btn);

        // a looks block opens the style chooser of its actor, a sound block the sound chooser
        page.postAsync("OPEN_STYLE_PANEL", new JSONObject().put("index", 0));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), BlockChangeStylePop.class));
        // With an empty id the sound chooser opens; its sound_list is kept to count items before
        // and after the library pick.
        page.postAsync("OPEN_AUDIO_PANEL", new JSONObject().put("id", ""));
        RecyclerView sounds = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SelectSoundPop.class).findViewById(R.id.sound_list);

        // the chooser's add tile opens the sound library; a sound picked there joins the chooser and the work
        int before = sounds.getAdapter().getItemCount();
        ((CreativeItemAdapterChangeSoundFooterBinding) DataBindingUtil.getBinding(sounds.getChildAt(sounds.getChildCount() - 1))).rootLayout.performClick();
        // The list's last child is bound as the add footer; its click started the library for a
        // result, which is taken here with its intent.
        ShadowActivity.IntentForResult library = shadowOf(activity).getNextStartedActivityForResult();
        // The library is built from that same intent, so it opens as the chooser asked.
        Activity soundPage = Robolectric.buildActivity(MaterialActivity.class, library.intent).setup().get();
        CreativeTestSupport.tap(soundPage, MaterialTest.soundTile(soundPage, "Ding").rootLayout);
        assertEquals("Ding", MaterialTest.picked(soundPage));
        // Hands the library's result code and intent back to the editor activity as if the library
        // had finished, which lets the chooser add the sound.
        shadowOf(activity).receiveResult(library.intent, shadowOf(soundPage).getResultCode(), shadowOf(soundPage).getResultIntent());
        page.serve();
        // Exactly one item is added: three sounds before the pick become four.
        assertEquals(before + 1, sounds.getAdapter().getItemCount());
        assertTrue(page.received.contains("ADD_SOUNDS"));

        // the page's help for a block type opens
        page.post("SHOW_HELP_PAGE", new JSONObject().put("type", "variable"));
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), FullScreenBlockHelpPop.class).isShow());

        // a message without a type, or without its payload, is turned away and an asked one still answered
        assertEquals("error", new JSONObject(page.call("postMessageSyn", new JSONObject())).getString("data"));
        // A typed message without its payload must return without throwing; its reply is not
        // checked.
        page.call("postMessageSyn", new JSONObject().put("type", "SHOW_HELP_PAGE"));
        // An asked message with no type still gets an answer for its id, so the page's call is not
        // left pending.
        assertNotNull(page.answerTo(page.callAsync("postMessageAsyn", new JSONObject())));
    }

    @Test
    public void theDownloadOfAWorksResourcesShowsInTheMessageLine() throws Exception {
        openEditor();
        // 40 is formatted into creative_download_resources, and textMessage must show exactly that
        // string.
        editor.onLoadCloudBaseMaterialProgress(40);
        assertEquals(activity.getString(R.string.creative_download_resources, 40), ((TextView) activity.findViewById(R.id.textMessage)).getText().toString());
    }

    /** Types 再见 over 你好 in the input page that the page's EDIT_TEXT of this type opens, and confirms it. */
    private void retypeInInputPage(String type, int field, int confirm) throws Exception {
        // EDIT_TEXT carries the block's current text and its type; the reply for this id is the
        // confirmed text.
        String typed = page.postAsync("EDIT_TEXT", new JSONObject().put("type", type).put("text", "你好"));
        // Two seconds of main-looper time pass before the dialog is read, so the input page has
        // shown.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(field)).setText("再见");
        input.findViewById(confirm).performClick();
        CreativeTestSupport.idle();
        assertEquals("再见", page.answerTo(typed));
    }

    @Test
    public void aChooserRowSetPlayingShowsItsPlayIcon() throws Exception {
        Application app = CreativeTestSupport.start();
        // Inflates the sound-chooser row alone, with no parent, to check its playing binding.
        CreativeLayoutMaterialSoundPopBinding row = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.creative_layout_material_sound_pop, null, false);
        row.setPlaying(true);
        // executePendingBindings applies setPlaying at once; without it ivPlay's visibility would
        // not yet reflect the variable.
        row.executePendingBindings();
        assertEquals(Boolean.TRUE, row.getPlaying());
        assertEquals(View.VISIBLE, row.ivPlay.getVisibility());
    }

    @Test
    public void theBluetoothBridgeAsksForBluetoothFirst() throws Exception {
        openEditor();
        // without the Bluetooth permissions the page hears "not yet" and they are asked for
        String asked = page.callAsync("bluetooth.getPermissionState", new JSONObject());
        // 103 is the state reported before any permission is granted; it is asked again below
        // after grants and enable.
        assertEquals(103, new JSONObject(page.answerTo(asked)).getInt("data"));
        // The handler's permission request must include BLUETOOTH_SCAN.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.BLUETOOTH_SCAN));

        // granted and switched on, Bluetooth is ready for the page's devices
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        // The adapter is enabled after the grants, and only then is the state asked again, which
        // must now be 106.
        BluetoothAdapter.getDefaultAdapter().enable();
        String again = page.callAsync("bluetooth.getPermissionState", new JSONObject());
        assertEquals(106, new JSONObject(page.answerTo(again)).getInt("data"));
    }

    @Test
    public void stoppingTheSearchClosesADeviceConnectedAgain() throws Exception {
        openEditor();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        // discover starts an LE scan; the shadow scanner holds its callback, and the first
        // registered one is fed below.
        page.callAsync("bluetooth.discover", new JSONObject());
        BluetoothDevice robot = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(robot).setName("robot");
        // One ScanResult for the robot with no scan record and an RSSI of -50.
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(robot, null, -50, 0));
        // Lets the result be handled on the main thread before connect looks the device up by its
        // address.
        ShadowLooper.idleMainLooper();
        JSONObject id = new JSONObject().put("peripheralId", robot.getAddress());
        page.callAsync("bluetooth.connect", id);
        connected(robot);
        // connected again once the device's name no longer reads, so its scan result is not cached again
        shadowOf(robot).setName(null);
        page.callAsync("bluetooth.connect", id);
        // A second connect opens a new GATT for the same device; that newest one is the one
        // stopDiscover must close.
        BluetoothGatt again = connected(robot);
        page.callAsync("bluetooth.stopDiscover", new JSONObject());
        assertTrue(shadowOf(again).isClosed());
    }

    /**
     * Completes the newest GATT opened for the device: adds one primary service with a random UUID
     * so discovery finds a service, reports STATE_CONNECTED with GATT_SUCCESS through the
     * registered callback, and idles the main looper so the bridge handles it. Because the list's
     * last entry is used, a second connect gets its own gatt; an empty list throws.
     */
    private static BluetoothGatt connected(BluetoothDevice device) {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        shadowOf(gatt).addDiscoverableService(new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();
        return gatt;
    }

    @Test
    public void theEditorRestoredFromItsStateHoldsOneWork() throws Exception {
        Application app = CreativeTestSupport.start();
        WorksEvent work = new WorksEvent();
        work.type = 1;
        // Same work creation as openEditor, with no name set on the event.
        work.srcPath = WorkManager.createWorkFromData(WorkManager.loadAllWorks(true).get(0), "", "").coverPath.replace(".cover", ".bcm");
        // recreate() destroys and rebuilds the activity from its saved state, which is where a
        // second fragment could appear beside the restored one.
        ActivityController<DefaultVCSBcmActivity> host = Robolectric.buildActivity(DefaultVCSBcmActivity.class,
                DefaultVCSBcmActivity.Companion.createIntent(app, work, false, false, "")).setup().recreate();
        // Exactly one DefaultVCSBcmFragment must remain after the restore.
        assertEquals(1, host.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DefaultVCSBcmFragment).count());
    }

    @Test
    public void aPluginsAnswerReachesThePage() throws Exception {
        // SCRIPTS is static on the shadow and outlives earlier tests, so it is cleared before a
        // new DWebView is built.
        CreativeTestSupport.RecordingWebView.SCRIPTS.clear();
        // the host's plugin answers each call it gets
        JsBridgeHandler plugins = (JsBridgeHandler) Proxy.newProxyInstance(JsBridgeHandler.class.getClassLoader(),
                new Class<?>[]{JsBridgeHandler.class}, (proxy, method, args) -> {
                    // Only callPlugin is answered, by completing its second argument with "pong";
                    // every other method returns null.
                    if (method.getName().equals("callPlugin")) ((PluginCallback) args[1]).complete("pong");
                    return null;
                });
        DWebView webView = new DWebView(RuntimeEnvironment.getApplication());
        // The bare DWebView carries only the MessageBridge, under a null namespace, so the call is
        // handled without any editor.
        webView.addJavascriptObject(new MessageBridge(plugins), null);
        CreativeTestSupport.Page page = new CreativeTestSupport.Page(webView);
        // echo and ping are passed on to callPlugin; the page's answer must be what the plugin
        // completed with.
        String asked = page.callAsync("pluginPostMessageAsync", new JSONObject().put("plugin_name", "echo").put("payload", "ping"));
        assertEquals("pong", page.answerTo(asked));
    }
}
