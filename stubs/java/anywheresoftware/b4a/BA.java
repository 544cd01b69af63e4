// Stand-in for the B4A runtime's BA: finds a module's subs by lower-case name and raises events
// to them, resumes Wait For state machines and keeps the activity's shared state.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final String className;
	public SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs = new HashMap<String, Method>();
	public android.app.Service service;
	private static final ArrayList<Object[]> waiters = new ArrayList<Object[]>();
	private IOnActivityResult onActivityResult;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}
	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent intent);
	}
	/** A Wait For or Sleep state machine; resume runs it from state until it waits or ends. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		if (applicationContext == null)
			applicationContext = context.getApplicationContext();
		if (processBA != null) {
			htSubs = processBA.htSubs;
			sharedProcessBA = processBA.sharedProcessBA;
		} else
			sharedProcessBA = new SharedProcessBA();
	}
	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}
	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}
	public Activity currentActivity() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}
	/**
	 * Ignored in this stub, and raiseEvent2 ignores allowDuringPause, so subs run even while the
	 * activity is paused; the B4A runtime drops events raised to a paused activity unless they are
	 * allowed during pause.
	 */
	public void setActivityPaused(boolean value) {
	}
	public boolean runHook(String name, Object target, Object[] args) {
		return false;
	}
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}
	public void setLastException(Exception e) {
		Log.w("B4A", "caught", e);
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	public Object raiseEventFromUI(Object sender, String event, Object... params) {
		return raiseEvent2(sender, true, event, false, params);
	}
	/** Runs the sub on the main thread. */
	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwErrorIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissing, params);
			}
		});
	}
	/** A waiting Wait For takes the event first; otherwise the sub runs, if the module has it. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		event = event.toLowerCase(cul);
		if (resumeWaiter(event, sender, params))
			return null;
		Method m = htSubs.get(event);
		if (m == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		try {
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public static void addWaiter(String event, BA ba, ResumableSub rsub, Object sender) {
		waiters.add(new Object[] {event.toLowerCase(cul), ba, rsub, sender});
	}
	/** Resumes the first Wait For on this event whose sender is the event's sender (or any, when null). */
	public static boolean resumeWaiter(String event, Object sender, Object[] params) {
		for (Object[] w : waiters) {
			Object ws = w[3];
			if (w[0].equals(event) && (ws == null || ws == sender || (params != null && params.length > 0 && ws == params[0]))) {
				waiters.remove(w);
				resume((BA) w[1], (ResumableSub) w[2], params);
				return true;
			}
		}
		return false;
	}
	public static void resume(BA ba, ResumableSub rsub, Object[] params) {
		try {
			rsub.resume(ba, params);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		onActivityResult = callback;
		currentActivity().startActivityForResult(intent, 1);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult r = onActivityResult;
		onActivityResult = null;
		if (r != null)
			r.ResultArrived(resultCode, data);
	}
	public static String TypeToString(Object o, boolean clazz) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append("]").toString();
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}
	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o).trim());
	}
	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}
	public static String NumberToString(int i) {
		return String.valueOf(i);
	}
}
