/*
 * Tracks the app's live activities in one process-wide instance and reports when the app moves
 * between foreground and background. init registers a lifecycle observer that adds each activity
 * on creation and removes it on destruction, marks the resumed activity as current and clears it
 * on pause, and counts started activities to detect foreground changes. Each resume also starts
 * PreWebService and applies the shared overlay with the stored dimming flag. exitApp finishes
 * every tracked activity, drops the list and ends the process.
 */
package cn.melberix.nctcontest.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;

import cn.melberix.nctcontest.utils.overlay.ActivityOverlayManager;
import cn.melberix.nctcontest.web.PreWebService;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * @description 管理所有的activity的工具类
 */
public class ActivityStackUtils {

	private List<Activity> activities = new LinkedList<>();
	public static ActivityStackUtils getInstance() {
		// The enum constant is built when SingletonHolder is first loaded, so the JVM creates
		// exactly one instance lazily and thread-safely.
		return ActivityStackUtils.SingletonHolder.instance.getUtils();
	}
	private Activity currentActivity;
	private Application application;
	private ForegroundListener foregroundListener;

	private enum SingletonHolder {
		instance;
		private ActivityStackUtils mActivityUtils;
		SingletonHolder() {
			mActivityUtils = new ActivityStackUtils();
		}
		private ActivityStackUtils getUtils() {
			return mActivityUtils;
		}
	}

	private ActivityStackUtils() {
	}
	/**
	 * 管理activity
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		synchronized (ActivityStackUtils.class) {
			// exitApp sets the list to null, so it is rebuilt here before adding.
			if (activities == null) {
				activities = new LinkedList<Activity>();
			}
			// Duplicates are skipped, so each activity is held once.
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		}
	}

	/**
	 * 结束所有的activity
	 */
	private void finishAllActivities() {
		// Removing through the iterator empties the list while walking it without a
		// ConcurrentModificationException.
		Iterator<Activity> iter = activities.iterator();
		while (iter.hasNext()) {
			iter.next().finish();
			iter.remove();
		}
	}
	
	/**
	 * 结束所有的activity 退出应用程序
	 */
	public void exitApp(){
		try {
			//结束所有的activity
			finishAllActivities();
			//释放所有的activity引用
			if(activities!=null){
				activities = null;
			}
			//杀死当前运行的进城
			System.exit(0);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public Activity getTopActivity() {
		if (activities == null || activities.isEmpty()) {
			return null;
		}
		// Adds append to the end, so the last element is the most recently created activity not
		// yet destroyed.
		int size = activities.size();
		return activities.get(size - 1);
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public void init(Application application,ForegroundListener foregroundListener) {
		this.application = application;
		this.foregroundListener = foregroundListener;
		// Without this call no lifecycle events reach the list, the current activity or the
		// foreground listener.
		application.registerActivityLifecycleCallbacks(new ActivityLifecycleObserver(this,foregroundListener));
	}

	public void removeActivity(Activity activity){
		if (activity == null) {
			return;
		}
		if(this.activities==null){
			return;
		}
		synchronized (ActivityStackUtils.class) {
			if (activities.contains(activity)) {
				activities.remove(activity);
			}
		}
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public interface ForegroundListener {
		void onForegroundChanged(boolean isForeground, Activity activity);
	}

	static class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

		/**
		 * Counts activities between onStart and onStop; going from 0 to 1 means the app entered
		 * the foreground, falling back to 0 means it left.
		 */
		private int startedCount = 0;
		private ForegroundListener foregroundListener;
		private ActivityStackUtils activityUtils;

		public ActivityLifecycleObserver(ActivityStackUtils activityUtils, ForegroundListener foregroundListener) {
			this.activityUtils = activityUtils;
			this.foregroundListener = foregroundListener;
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			activityUtils.addActivity(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			startedCount++;
			// Example: launching A takes the count from 0 to 1 and the listener gets true; opening
			// B then takes it to 2 with no call.
			if (startedCount == 1) {
				if (foregroundListener != null) {
					foregroundListener.onForegroundChanged(true, activity);
				}
			}
		}

		@Override
		public void onActivityResumed(final Activity activity) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Looper.getQueue needs API 23, and the idle handler delays the service start
				// until the main queue has no work, so the resume is not slowed; returning false
				// removes the handler after one run.
				Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
					@Override
					public boolean queueIdle() {
						// The activity may already be destroyed by the time the queue goes idle.
						if(activity != null && !activity.isDestroyed()) {
							PreWebService.ServiceLauncher.startService(activity);
						}
						return false;
					}
				});
			} else {
				try {
					PreWebService.ServiceLauncher.startService(activity);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			// 添加公用灰度层
			ActivityOverlayManager.getSharedInstance().showOverlay(activity);
			// Dimming follows the stored soft_light_switcher flag, false when it is unset.
			ActivityOverlayManager.getSharedInstance().setOverlayDimmed(activity, AppPreferences.INSTANCE.getBoolean("soft_light_switcher", false));
			activityUtils.setCurrentActivity(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {
			// Clears only when the paused activity is still the current one, so a reference set by
			// a later resume is not wiped.
			if (activityUtils.getCurrentActivity() == activity) {
				activityUtils.setCurrentActivity(null);
			}
		}

		@Override
		public void onActivityStopped(Activity activity) {
			startedCount--;
			// A count of 0 means nothing is visible; the isFinishing check skips the background
			// call when the last activity is closing rather than being hidden.
			if (startedCount == 0 && !activity.isFinishing()) {
				if (foregroundListener != null) {
					foregroundListener.onForegroundChanged(false, activity);
				}
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// Drops the list reference and the overlay so nothing keeps the destroyed activity.
			activityUtils.removeActivity(activity);
			ActivityOverlayManager.getSharedInstance().removeOverlay(activity);
		}
	}
}
