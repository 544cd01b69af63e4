/*
 * A test harness that fakes a fresh app process under Robolectric. The constructor wipes the
 * static state of the app and library classes and starts ConverterServer; start launches main;
 * runUntil pumps the main looper and starts the requested services; and the dialog helpers read or
 * answer alert boxes. Other helpers build config text and PDF files for the tests.
 */
package zalrolin.convert.pdf.to.epub.converter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

import converterserver.ConverterServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Android's part for the tests: a new process, the stand-in server with the setting that points the
 * app's fixed hosts at it, the services that the app starts, the main looper and the dialogs.
 */
class AppHost {
	static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	final ConverterServer server;
	main activity;

	AppHost() throws Exception {
		// Statics survive between tests in one JVM, so each is reset to its default to mimic a new
		// process.
		for (Class<?> c : new Class<?>[] {main.class, OnlineConverterService.class, filesavingservice.class, httputils2service.class,
				starter.class, BA.class, Common.class, ServiceHelper.StarterHelper.class, Msgbox.class, Phone.PhoneWakeState.class,
				Class.forName("androidx.core.content.FileProvider")})
			for (Field f : c.getDeclaredFields()) {
				// Static final primitives are constants and cannot be set, so they are skipped.
				if (!Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive() && Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				// Other final statics cannot be reassigned, so the collections and maps among them
				// are emptied instead.
				if (Modifier.isFinal(f.getModifiers())) {
					if (f.get(null) instanceof Collection)
						((Collection<?>) f.get(null)).clear();
					else if (f.get(null) instanceof java.util.Map)
						((java.util.Map<?, ?>) f.get(null)).clear();
				} else
					f.set(null, f.getType() == boolean.class ? (Object) false : f.getType().isPrimitive() ? (Object) 0 : null);
			}
		Field first = main.class.getDeclaredField("isFirst");
		first.setAccessible(true);
		// isFirst was just reset to false; main must see true, as on a cold start.
		first.set(null, true);
		server = ConverterServer.start();
		System.setProperty("b4a.http.hostmap", server.hostMapping());
	}
	/** The config file's 12 lines with the given lines replaced (index, value, index, value...). */
	static String config(Object... changes) {
		// Index 0 is the first line; for example, config(1, "3") returns the lines with the second
		// one, "0", replaced by "3".
		String[] lines = {"Acme Software Lab", "0", "market://update", "Please update", "0", "Try this app", "market://promo",
				"banner-1", "interstitial-1", "false", "false", "false"};
		for (int i = 0; i < changes.length; i += 2)
			lines[(Integer) changes[i]] = (String) changes[i + 1];
		return String.join("\n", lines);
	}
	/** A one-page PDF holding the text, made with PDFBox. */
	static java.io.File pdf(java.io.File dir, String name, String text) throws Exception {
		dir.mkdirs();
		try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
			org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage();
			doc.addPage(page);
			try (org.apache.pdfbox.pdmodel.PDPageContentStream cs = new org.apache.pdfbox.pdmodel.PDPageContentStream(doc, page)) {
				cs.beginText();
				cs.setFont(new org.apache.pdfbox.pdmodel.font.PDType1Font(org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName.HELVETICA), 12);
				cs.newLineAtOffset(72, 700);
				cs.showText(text);
				cs.endText();
			}
			doc.save(new java.io.File(dir, name));
		}
		return new java.io.File(dir, name);
	}
	/** Picks the popup menu's item, as a tap on it does. */
	static void popupItem(int index) {
		android.widget.PopupMenu p = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
		// Calls the click listener directly, since Robolectric shows no real popup to tap.
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().getItem(index));
	}
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}
	/** Starts main as the launcher does and runs until its main layout shows. */
	main start(boolean grantStorage) {
		if (grantStorage)
			shadowOf(app()).grantPermissions(STORAGE);
		// setup runs create, start, post-create, resume and visible, as a launch does.
		activity = Robolectric.buildActivity(main.class).setup().get();
		// A finishing activity also ends the wait, so a launch that closes main does not run into
		// the timeout.
		runUntil(() -> screen().contains("Select by click (+) button to convert") || activity.isFinishing());
		return activity;
	}
	/** Runs the main looper, with time going on, and starts each service the app asked for. */
	void runUntil(BooleanSupplier done) {
		// Allows thirty seconds of wall time, after which the test fails and reports the current
		// screen text.
		long end = System.currentTimeMillis() + 30000;
		do {
			if (System.currentTimeMillis() > end)
				fail("Timed out; screen: " + screen());
			// idleFor moves the fake clock on by 20 ms and runs whatever becomes due, so timers
			// and delayed calls fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Intent in;
			// Robolectric only records startService calls, so each queued intent is turned into a
			// created and started service here. The loop continues because one service may start
			// another.
			while ((in = shadowOf(app()).getNextStartedService()) != null) {
				try {
					Robolectric.buildService(Class.forName(in.getComponent().getClassName()).asSubclass(android.app.Service.class), in)
							.create().startCommand(0, 1);
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
			try {
				// A short real pause lets other threads, such as the HTTP client and answerModal's
				// helper, make progress.
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (!done.getAsBoolean());
	}
	/** The texts that the activity shows, one a line. */
	String screen() {
		StringBuilder sb = new StringBuilder();
		if (activity != null)
			texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}
	private static void texts(View v, StringBuilder sb) {
		// Hidden views and everything under them are left out.
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
	}
	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}
	static String dialogTitle() {
		AlertDialog d = dialog();
		// Returns an empty string when no dialog was shown or the last one is closed.
		return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getTitle());
	}
	/** Presses a button of a modal box: the main thread waits in the box's loop, so this comes from another thread. */
	static void answerModal(String title, int button) {
		new Thread(() -> {
			long end = System.currentTimeMillis() + 30000;
			// Polls for up to 30 s. The click is posted to the main looper because views must be
			// touched on that thread.
			while (!dialogTitle().equals(title) && System.currentTimeMillis() < end)
				Thread.yield();
			AlertDialog d = dialog();
			new Handler(Looper.getMainLooper()).post(() -> d.getButton(button).performClick());
		}).start();
	}
}
