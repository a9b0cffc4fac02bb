/*
 * Base screen for the SDK that forces the SDK's chosen locale and wraps runtime permission
 * requests. The locale from AppContext is applied when the base context is attached, again in
 * onCreate and on every configuration change. requestPermission asks only for permissions not yet
 * granted. It reports the outcome through a ShowHideListener, onShow for granted and onHide for
 * refused, and onRequestPermissionsResult matches the stored request code.
 */
package cn.melberix.android.sketch.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.melberix.android.sketch.app.AppContext;
import cn.melberix.android.sketch.listener.ShowHideListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通用类
 */
public class BaseActivity extends AppCompatActivity {
	/**
	 * Holds the code of the latest requestPermission call; a second call before the answer arrives
	 * replaces both it and the callback.
	 */
	protected int                          requestCode;
	private   ShowHideListener permissionCallback;

	/**
	 * Also changes the JVM default locale. Only attachBaseContext uses the returned context;
	 * elsewhere only these side effects matter.
	 */
	private Context applyLocale(Context context) {
		Locale locale = AppContext.getInstance().getLocale();
		Locale.setDefault(locale);
		// 更新语言设置，应用到 Configuration
		Configuration configuration = context.getResources().getConfiguration();
		configuration.setLocale(locale);
		return context.createConfigurationContext(configuration);
	}

	/**
	 * An empty array, as when the request is interrupted, counts as refused, so onHide runs.
	 */
	private boolean allGranted(int[] grantResults) {
		if (grantResults.length < 1) {
			return false;
		}
		for (int grantResult : grantResults) {
			if (grantResult != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Wrapping newBase here makes the locale hold for resources loaded from the very start.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		// 将语言设置应用到上下文中
		super.attachBaseContext(applyLocale(newBase));
	}

	public List<String> getDeniedPermissions(String[] permissions) {
		List<String> deniedPermissions = new ArrayList<>();
		for (String permission : permissions) {
			int grantResult = ContextCompat.checkSelfPermission(this, permission);
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				deniedPermissions.add(permission);
			}
		}
		return deniedPermissions;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 在配置变更时重新应用语言设置
		applyLocale(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// 在 Activity 创建时应用语言设置
		applyLocale(this);
		// The locale is set before super.onCreate so that views inflated afterwards see it.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Results for any other code pass unchanged to the superclass.
		if (this.requestCode == requestCode) {
			if (allGranted(grantResults)) {
				permissionCallback.onShow();
			} else {
				permissionCallback.onHide();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void requestPermission(int requestCode, ShowHideListener callback, String... permission) {
		this.requestCode = requestCode;
		this.permissionCallback = callback;
		// Below Android 6, permissions are granted at install, so success is reported at once.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			callback.onShow();
		} else {
			List<String> permissions = getDeniedPermissions(permission);
			// If camera and storage are asked for and only camera is granted, only storage is
			// requested; if nothing is missing, onShow runs with no dialog.
			if (permissions.size() > 0) {
				ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]),
						requestCode);
			} else {
				permissionCallback.onShow();
			}
		}
	}
}
