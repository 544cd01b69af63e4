// Stand-in for the B4A runtime's keywords (Common): Wait For, Sleep, CallSub, dialogs, toasts and
// the small helpers that the generated code calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.BitmapWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class Common {
	public static float Density = 1f;
	public static final Object Null = null;
	public static anywheresoftware.b4a.objects.streams.File File;
	private static ProgressDialog progress;
	private static final HashMap<Class<?>, ArrayList<Object[]>> pendingCalls = new HashMap<Class<?>, ArrayList<Object[]>>();

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
		BA.addWaiter(event, ba, rsub, sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender);
	}
	/** Raises complete, with the value, to the sub that waits for this one. */
	public static void ReturnFromResumableSub(final BA.ResumableSub rsub, final Object value) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA.resumeWaiter("complete", rsub, new Object[] {value});
			}
		});
	}
	public static void Sleep(final BA ba, final BA.ResumableSub rsub, int ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				BA.resume(ba, rsub, null);
			}
		}, ms);
	}
	/** The module's BA, or null when a service module is not running. */
	private static BA moduleBA(Object component) {
		if (!(component instanceof Class))
			return null;
		try {
			BA ba = (BA) ((Class<?>) component).getField("processBA").get(null);
			if (android.app.Service.class.isAssignableFrom((Class<?>) component) && (ba == null || ba.service == null))
				return null;
			return ba;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	private static void callSubDelayed(final Object component, final String sub, final Object... args) {
		if (moduleBA(component) == null && component instanceof Class && android.app.Service.class.isAssignableFrom((Class<?>) component)) {
			Class<?> cls = (Class<?>) component;
			if (!pendingCalls.containsKey(cls))
				pendingCalls.put(cls, new ArrayList<Object[]>());
			pendingCalls.get(cls).add(new Object[] {sub, args});
			BA.applicationContext.startService(new Intent(BA.applicationContext, cls));
			return;
		}
		BA.handler.post(new Runnable() {
			public void run() {
				BA target = moduleBA(component);
				if (target != null)
					target.raiseEvent2(null, true, sub, false, args);
			}
		});
	}
	/** Makes the calls that waited for this service to start. */
	public static void runPendingCalls(Class<?> service) {
		ArrayList<Object[]> calls = pendingCalls.remove(service);
		if (calls != null)
			for (Object[] c : calls)
				callSubDelayed(service, (String) c[0], (Object[]) c[1]);
	}
	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callSubDelayed(component, sub, arg);
	}
	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		callSubDelayed(component, sub, arg1, arg2);
	}
	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		BA target = moduleBA(component);
		return target == null ? "" : target.raiseEvent2(null, true, sub, false, arg1, arg2);
	}
	public static void StartActivity(BA ba, Object intent) {
		Activity a = ba.currentActivity();
		// A name string, which the B4A StartActivity also accepts for the target activity, fails
		// this cast in the stub. Only an Intent or a module class works here.
		Intent in = intent instanceof Intent ? (Intent) intent : new Intent(BA.applicationContext, (Class<?>) intent);
		if (a != null)
			a.startActivity(in);
		else
			BA.applicationContext.startActivity(in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
	private static AlertDialog.Builder box(CharSequence message, CharSequence title, Bitmap icon, BA ba) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		return b;
	}
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox.showModal(box(message, title, null, ba), "OK", "", "");
	}
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		return Msgbox.showModal(box(message, title, icon, ba), positive, cancel, negative);
	}
	/** Raises msgbox_result with the pressed button; returns the sender to wait for. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, BitmapWrapper icon, final BA ba, boolean cancelable) {
		final Object sender = new Object();
		AlertDialog d = Msgbox.show(box(message, title, icon == null || !icon.IsInitialized() ? null : icon.getObject(), ba), positive, cancel, negative,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ba.raiseEvent(sender, "msgbox_result", which);
					}
				});
		d.setCancelable(cancelable);
		return sender;
	}
	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progress = ProgressDialog.show(ba.currentActivity(), "", text);
	}
	public static void ProgressDialogHide() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}
	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	public static char Chr(int code) {
		return (char) code;
	}
	/** A random integer from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + (int) (Math.random() * (max - min));
	}
	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}
	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		return f.format(number);
	}
	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList(items)));
		return l;
	}
	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}
	/** Loads an image scaled to fit width x height (keeping its aspect ratio when asked). */
	public static BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio)
			throws java.io.IOException {
		java.io.InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		if (b == null)
			throw new java.io.IOException("Not an image: " + fileName);
		float sx = width / (float) b.getWidth(), sy = height / (float) b.getHeight();
		if (keepAspectRatio)
			sx = sy = Math.min(sx, sy);
		BitmapWrapper w = new BitmapWrapper();
		w.setObject(Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * sx)), Math.max(1, (int) (b.getHeight() * sy)), true));
		return w;
	}
}
