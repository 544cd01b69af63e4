/*
 * Robolectric tests of app start: the loading text, values read from host.server's config, the
 * storage permission prompt, and the update and promotion boxes that can end start early. Config
 * and modal answers are set before the activity starts, because the boxes appear during start.
 */
package zalrolin.convert.pdf.to.epub.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void startShowsLoadingThenAppliesConfigAndShowsMainLayout() throws Exception {
		// Entry 0 becomes the app name and entry 8 the interstitial unit, as asserted below.
		host.server.setConfig(AppHost.config(0, "Dev Name", 8, "inter-9"));
		// Granted beforehand so that no permission prompt blocks start.
		shadowOf(AppHost.app()).grantPermissions(AppHost.STORAGE);
		// Built directly so the loading text can be seen before the config arrives.
		host.activity = org.robolectric.Robolectric.buildActivity(main.class).setup().get();
		host.runUntil(() -> host.screen().contains("Loading....\nPlease connect to Internet!"));
		host.runUntil(() -> host.screen().contains("Select by click (+) button to convert"));
		String screen = host.screen();
		assertTrue(screen, screen.contains("PDF to EPUB Converter") && screen.contains(" Home") && screen.contains(" File List"));
		assertTrue(host.activity._sortspinner.getObject().getItemAtPosition(1).toString().endsWith("  File Name"));
		assertEquals("Dev Name", main._appname);
		assertEquals("inter-9", host.activity._interstitialad.adUnitId);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "PDF2Epub").isDirectory());
		View panel = (View) host.activity._addfilebutton.getObject().getParent();
		// The add panel is centred horizontally, to within one pixel.
		assertEquals((((View) panel.getParent()).getWidth() - panel.getWidth()) / 2.0, panel.getLeft(), 1);
	}
	@Test
	public void refusedStorageIsAskedAgainAndGrantedMakesTheFolder() {
		main a = host.start(false);
		File folder = new File(Environment.getExternalStorageDirectory(), "PDF2Epub");
		assertFalse(folder.exists());
		// -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
		for (int answer : new int[] {-1, 0}) {
			assertEquals("Allow Permissions", AppHost.dialogTitle());
			// The wait below ends only once a new request object is recorded after the positive
			// press.
			Object before = shadowOf(a).getLastRequestedPermission();
			AppHost.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			host.runUntil(() -> shadowOf(a).getLastRequestedPermission() != before);
			// Granting in the shadow as well makes later permission checks agree with the result.
			if (answer == 0)
				shadowOf(AppHost.app()).grantPermissions(AppHost.STORAGE);
			a.onRequestPermissionsResult(1, new String[] {AppHost.STORAGE}, new int[] {answer});
			// A denial brings the Allow Permissions box back; a grant creates the folder.
			host.runUntil(() -> answer == 0 ? folder.isDirectory() : AppHost.dialogTitle().equals("Allow Permissions"));
		}
	}
	@Test
	public void configHostDownStillShowsMainLayout() {
		// With no config, start goes on and the built-in app name stays.
		host.server.stop();
		main a = host.start(true);
		assertFalse(a.isFinishing());
		assertEquals("Acme Software Lab", main._appname);
	}
	@Test
	public void updateFlagShowsMessageOpensUpdateAndFinishesWithoutMainLayout() {
		// Entry 1 set to 1 brings up the update box, which is answered with the positive button.
		host.server.setConfig(AppHost.config(1, "1"));
		AppHost.answerModal("Update to newest version!", DialogInterface.BUTTON_POSITIVE);
		main a = host.start(true);
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals("market://update", in.getDataString());
		assertTrue(a.isFinishing());
		host.runUntil(() -> true);
		// The main layout never appears after the update path.
		assertFalse(host.screen().contains("Select by click (+) button to convert"));
	}
	@Test
	public void promoOkOpensPromoAndFinishesCancelGoesOn() throws Exception {
		host.server.setConfig(AppHost.config(4, "1"));
		AppHost.answerModal("New good app for you!", DialogInterface.BUTTON_POSITIVE);
		main a = host.start(true);
		assertEquals("market://promo", shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(a.isFinishing());

		// A new host for the second half, where the neutral button lets start go on to the main
		// layout.
		host = new AppHost();
		host.server.setConfig(AppHost.config(4, "1"));
		AppHost.answerModal("New good app for you!", DialogInterface.BUTTON_NEUTRAL);
		a = host.start(true);
		assertFalse(a.isFinishing());
		assertTrue(host.screen().contains("Select by click (+) button to convert"));
	}
}
