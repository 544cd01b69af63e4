// Stand-in for the B4A runtime's service helper: foreground state, and the starter service that
// runs before any activity or other service goes on.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ServiceHelper {
	static final String CHANNEL = "b4a_channel";
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}
	public static void init() {
		NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_LOW));
	}
	public void StartForeground(int id, Notification notification) {
		service.startForeground(id, notification);
	}
	public void StopForeground(int id) {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	/** Work that waits until the starter service has run its Service_Create. */
	public static class StarterHelper {
		private static boolean starterDone;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		private static void startStarter(Context context) {
			try {
				context.startService(new Intent(context, Class.forName(context.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		/** True when the starter has run; otherwise starts it and runs the waiter after it. */
		public static boolean startFromActivity(Activity activity, BA ba, Runnable waitForLayout, boolean notUsed) {
			if (starterDone)
				return true;
			addWaitForLayout(waitForLayout);
			return false;
		}
		public static boolean startFromServiceCreate(BA ba, boolean notUsed) {
			return starterDone;
		}
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			if (!starterDone)
				return false;
			handleStart.run();
			Common.runPendingCalls(ba.service.getClass());
			return true;
		}
		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
			startStarter(BA.applicationContext);
		}
		public static void removeWaitForLayout() {
		}
		/** Called by the starter once its Service_Create has run. */
		public static void starterCreated() {
			starterDone = true;
			for (Runnable r : waiting)
				BA.handler.post(r);
			waiting.clear();
		}
		public static void startServiceFromReceiver(Context context, Intent intent, boolean notUsed, Class<?> notUsed2) {
			context.startService(intent);
		}
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper w = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				intent = intent.getParcelableExtra("b4a_internal_intent");
			w.setObject(intent);
			return w;
		}
	}
}
