/*
 * Hosts the runtime permission flow for the requester from PermissionHelper.with(this). On first
 * creation it attaches itself so pending permissions are requested; later it forwards new intents
 * to checkRationale, activity results to handleSettingsResult and permission results to
 * handleRequestResult. The window takes no touches, and finish restores it through WindowHelper
 * and drops the exit animation.
 */
package cn.melberix.nctcontest.componentbase.permission;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.melberix.nctcontest.componentbase.core.EventBusRegistry;
import cn.melberix.nctcontest.componentbase.core.ui.WindowHelper;

/**
 * 申请权限的activity
 */
public class CheckPermissionActivity extends AppCompatActivity {
    /**
     * Intent extra key read in onCreate for the boolean orientation flag.
     */
    public static String KEY_ORITATION = "oritation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the event bus for its whole life; unregistered in onDestroy.
        EventBusRegistry.getInstance().register(this);
        boolean oritation = getIntent().getBooleanExtra(KEY_ORITATION, false);
        // The orientation extra picks landscape when true and portrait otherwise; on API 26
        // exactly, the orientation is left unset.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(oritation ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Only on a fresh start; after recreation from saved state the request is not issued
        // again.
        if (savedInstanceState == null) {
            PermissionHelper.with(this).getRequester().attachActivity(this);
        }
    }

    @Override
    public void finish() {
        WindowHelper.resetWindow(getWindow());
        super.finish();
        // Zero animation resources remove the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        EventBusRegistry.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PermissionHelper.with(this).getRequester().checkRationale(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionHelper.with(this).getRequester().handleSettingsResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.with(this).getRequester().handleRequestResult(requestCode, permissions, grantResults);
    }
}
