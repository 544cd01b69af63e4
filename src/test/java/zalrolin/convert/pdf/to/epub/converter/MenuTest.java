/*
 * Robolectric tests of the menu popup, the title bar buttons, the rate dialog, the back key and ad
 * setup driven by config from host.server. The helpers open the menu at an item, press a dialog
 * button, take the next started intent and read whether the file list panel is visible. Each
 * action ends with a host.runUntil call whose condition already holds.
 */
package zalrolin.convert.pdf.to.epub.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTestBase {
	/**
	 * The package name that store links end with.
	 */
	static final String PKG = "zalrolin.convert.pdf.to.epub.converter";
	main a;

	void menu(int item) {
		a._menubutton.getObject().performClick();
		AppHost.popupItem(item);
		host.runUntil(() -> true);
	}
	/**
	 * Null once no started intent is left.
	 */
	Intent started() {
		return shadowOf(a).getNextStartedActivity();
	}
	void press(int button) {
		AppHost.dialog().getButton(button).performClick();
		host.runUntil(() -> true);
	}
	boolean fileListShown() {
		// The second child of the pager's second child.
		return ((ViewGroup) a._tabpager.getObject().getChildAt(1)).getChildAt(1).getVisibility() == View.VISIBLE;
	}
	@Test
	public void menuItemsAndTitleButtons() {
		a = host.start(true);
		a._menubutton.getObject().performClick();
		// Seven entries, the last being the privacy policy.
		assertEquals(7, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
		assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(6).getTitle().toString().endsWith("  Privacy policy"));
		// Item 1 shows the list, and item 0 hides it again.
		menu(1);
		assertTrue(fileListShown());
		menu(0);
		assertFalse(fileListShown());
		menu(2);
		Intent mail = started();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("Send suggest for app PDF to EPUB Converter", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Menu item 3 and the share button each queue a share intent, and both are checked in
		// order.
		menu(3);
		a._sharebutton.getObject().performClick();
		for (int i = 0; i < 2; i++)
			assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PKG));
		menu(5);
		assertEquals("View More Apps", AppHost.dialogTitle());
		// Positive on the More Apps box starts nothing: after the neutral press below, only one
		// intent is queued.
		press(DialogInterface.BUTTON_POSITIVE);
		a._moreappsbutton.getObject().performClick();
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("https://play.google.com/store/apps/developer?id=Acme+Software+Lab", started().getDataString());
		assertNull(started());
		menu(6);
		assertEquals("Privacy Policy", AppHost.dialogTitle());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://acme-software.example/privacy", started().getDataString());
	}
	@Test
	public void rateDialogButtons() {
		a = host.start(true);
		// Positive opens the store page, negative a mailto: intent, and neutral no intent; every
		// button toasts thanks.
		String[] expected = {"https://play.google.com/store/apps/details?id=" + PKG, "mailto:", null};
		int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
		for (int i = 0; i < 3; i++) {
			// Cleared so that each round reads its own toast.
			ShadowToast.reset();
			menu(4);
			assertEquals("Rate app", AppHost.dialogTitle());
			press(buttons[i]);
			Intent in = started();
			assertEquals(expected[i], in == null ? null : in.getDataString());
			assertEquals("Thank you !!", ShadowToast.getTextOfLatestToast());
		}
	}
	@Test
	public void backTwiceExits() {
		a = host.start(true);
		// The first back press only toasts; the second finishes the activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.runUntil(() -> true);
		assertEquals("Press Back button again to exit!!", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.runUntil(() -> true);
		assertTrue(a.isFinishing());
	}
	@Test
	public void adsFollowTheConfigFlags() throws Exception {
		for (String flag : new String[] {"true", "false"}) {
			// The same flag goes into config entries 9, 10 and 11.
			host.server.setConfig(AppHost.config(9, flag, 10, flag, 11, flag));
			a = host.start(true);
			assertEquals(flag.equals("true"), a._banneradview.IsInitialized());
			if (flag.equals("true")) {
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) a._banneradview.getObject().getLayoutParams();
				// The banner sits 1 dip below the bottom of the title label.
				assertEquals(a._titlelabel.getTop() + a._titlelabel.getHeight() + Common.DipToCurrent(1), lp.topMargin);
			}
			// loadRequests counts LoadAd calls; opening the list adds one only when ads are on.
			int asked = a._interstitialad.loadRequests;
			menu(1);
			assertEquals(flag.equals("true") ? asked + 1 : asked, a._interstitialad.loadRequests);
			host.server.stop();
			// A fresh host for the next round, with the old server stopped.
			host = new AppHost();
		}
	}
}
