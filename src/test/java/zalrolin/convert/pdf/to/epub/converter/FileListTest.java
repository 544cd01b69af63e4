/*
 * Robolectric tests of the saved-EPUB list. setUp writes two 1536-byte files into PDF2Epub, with
 * b.epub newer than a.epub. It then starts the app, clicks the header that brings up the list and
 * waits for two rows. The tests act through a row's popup menu (items 0, 1 and 2 open, share and
 * delete) or through the sort spinner. They check the rows on screen, the started intents and the
 * dialogs.
 */
package zalrolin.convert.pdf.to.epub.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.keywords.DateTime;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class FileListTest extends AppTestBase {
	main a;
	File saved = new File(Environment.getExternalStorageDirectory(), "PDF2Epub");

	@Before
	public void setUp() throws Exception {
		saved.mkdirs();
		for (String name : new String[] {"b.epub", "a.epub"}) {
			// 1536 bytes shows as 1.5 KB, since 1536 / 1024 = 1.5.
			Files.write(new File(saved, name).toPath(), new byte[1536]);
			// b.epub gets the later time, so the default order lists it first.
			new File(saved, name).setLastModified(name.equals("a.epub") ? 1600000000000L : 1700000000000L);
		}
		a = host.start(true);
		((ViewGroup) a._tabpager.getObject().getChildAt(0)).getChildAt(1).performClick();
		host.runUntil(() -> a._filelist._getsize() == 2);
	}
	/** Taps the row, then the item of its popup menu. */
	void rowMenu(int row, int item) {
		a._filelist._getpanel(row).getObject().performClick();
		AppHost.popupItem(item);
		host.runUntil(() -> true);
	}
	@Test
	public void listsNewestFirstOrByName() {
		String screen = host.screen();
		// Newest first means b.epub is row 1, and its time and date line uses b's modified time.
		assertTrue(screen, screen.indexOf("1. b.epub\nSize: 1.5 KB") < screen.indexOf("2. a.epub\nSize: 1.5 KB")
				&& screen.contains(DateTime.Time(1700000000000L) + " - " + DateTime.Date(1700000000000L)));
		assertNotNull(((ImageView) a._filelist._getpanel(0).getObject().getChildAt(0)).getDrawable());
		// Position 1 sorts by name, which puts a.epub first.
		a._sortspinner.getObject().setSelection(1);
		host.runUntil(() -> host.screen().indexOf("1. a.epub") >= 0);
		new File(saved, "a.epub").delete();
		new File(saved, "b.epub").delete();
		// Changing the sort reads the folder again, so the two deletions leave zero rows.
		a._sortspinner.getObject().setSelection(0);
		host.runUntil(() -> a._filelist._getsize() == 0);
	}
	@Test
	public void openAndShareStartIntentsWithTheProviderUri() {
		// Row 0 is b.epub, and item 0 opens it.
		rowMenu(0, 0);
		host.runUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// Files go out as provider URIs under shared/, not as file paths.
		assertEquals("content://zalrolin.convert.pdf.to.epub.converter.provider/shared/b.epub", open.getDataString());
		assertEquals("application/epub+zip", open.getType());
		// Row 1 is a.epub, and item 1 shares it.
		rowMenu(1, 1);
		host.runUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("content://zalrolin.convert.pdf.to.epub.converter.provider/shared/a.epub",
				String.valueOf((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)));
		// The read grant must be the only flag set.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags());
	}
	@Test
	public void withNoAppOpenAndShareSaySo() {
		// With activity checks on, startActivity throws when nothing can handle the intent.
		shadowOf(AppHost.app()).checkActivities(true);
		String[][] boxes = {{"No app to open!", "Sorry no apps to open file!"}, {"No app to share!", "Sorry no apps to share file!"}};
		for (int item = 0; item < 2; item++) {
			String message = boxes[item][1];
			// The first string names the box that is answered in advance with the positive button;
			// the second is the message expected on it.
			AppHost.answerModal(boxes[item][0], DialogInterface.BUTTON_POSITIVE);
			rowMenu(0, item);
			host.runUntil(() -> message.equals(String.valueOf(shadowOf(AppHost.dialog()).getMessage())) && !AppHost.dialog().isShowing());
		}
	}
	@Test
	public void deleteAsksThenNoKeepsYesRemoves() {
		// No is pressed first and keeps the file, then Yes removes it.
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			rowMenu(0, 2);
			assertEquals("Do you want to delete?", String.valueOf(shadowOf(AppHost.dialog()).getMessage()));
			AppHost.dialog().getButton(button).performClick();
			host.runUntil(() -> true);
			assertEquals(button == DialogInterface.BUTTON_NEGATIVE, new File(saved, "b.epub").exists());
		}
		// The list drops to one row without b.epub.
		host.runUntil(() -> a._filelist._getsize() == 1);
		assertFalse(host.screen().contains("b.epub"));
	}
}
