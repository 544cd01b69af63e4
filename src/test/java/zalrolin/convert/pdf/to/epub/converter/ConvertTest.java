/*
 * Robolectric tests of picking a PDF and converting it to an EPUB. A file comes from the Docs
 * folder through the add button's popup and dialog, or from a chooser backed by a registered
 * content stream. Clicking convert then ends in a toast that each test waits for. The success path
 * checks the progress texts, the EPUB under PDF2Epub, the media scan and the list row. The failure
 * paths expect the error toast, and most also expect the idle screen and a feedback mail.
 */
package zalrolin.convert.pdf.to.epub.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ConvertTest extends AppTestBase {
	main a;
	/**
	 * Where the tests put the PDFs to be picked.
	 */
	File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
	/**
	 * Where converted EPUBs are expected.
	 */
	File saved = new File(Environment.getExternalStorageDirectory(), "PDF2Epub");

	@Before
	public void setUp() throws Exception {
		a = host.start(true);
	}
	/**
	 * Clicks the add button, takes the first popup entry, then the dialog entry at index item, and
	 * ends with one host.runUntil call whose condition already holds.
	 */
	void pickOnPhone(int item) {
		a._addfilebutton.getObject().performClick();
		AppHost.popupItem(0);
		shadowOf(AppHost.dialog()).clickOnItem(item);
		host.runUntil(() -> true);
	}
	/**
	 * Only the latest toast counts, and it must match exactly.
	 */
	void convertAndWaitFor(String toast) {
		a._convertbutton.getObject().performClick();
		host.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}
	/**
	 * getNextStartedActivity gives null once drained, so a missing mail ends in a
	 * NullPointerException rather than a failed assertion.
	 */
	void assertErrorShown() {
		assertTrue(host.screen().contains("Select by click (+) button to convert"));
		Intent mail;
		while (!Intent.ACTION_SENDTO.equals((mail = shadowOf(a).getNextStartedActivity()).getAction()))
			;
		assertEquals("Error on app PDF to EPUB Converter", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
	@Test
	public void pickOnPhoneConvertSaveAndList() throws Exception {
		AppHost.pdf(docs, "book.pdf", "Call me Ishmael.");
		// A non-PDF file sits beside the book, yet entry 0 must still be book.pdf.
		Files.write(new File(docs, "notes.txt").toPath(), new byte[] {1});
		pickOnPhone(0);
		String screen = host.screen();
		assertTrue(screen, screen.contains("Ready to convert...") && screen.contains("File: " + docs + "/book.pdf\nSize: "));
		ArrayList<String> status = new ArrayList<String>();
		// Added after the pick, so only the conversion's texts are recorded.
		a._statuslabel.getObject().addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void afterTextChanged(Editable s) {
				status.add(s.toString());
			}
		});
		convertAndWaitFor("Successfull converting file !!");
		String reading = status.stream().filter(s -> s.startsWith("Reading ")).reduce((first, last) -> last).get();
		// The backreference forces the read amount to equal the total, as in Reading 100%-12KB /
		// 12KB.
		assertTrue(status.toString(), reading.matches("Reading 100%-(\\d+)KB / \\1KB") && status.contains("Converting....")
				&& status.stream().anyMatch(s -> s.matches("Saving \\d+%-\\d+KB / \\d+KB")));
		File[] epubs = saved.listFiles();
		assertEquals(1, epubs.length);
		// For example book-123.epub.
		assertTrue(epubs[0].getName().matches("book-\\d+\\.epub"));
		try (ZipFile zip = new ZipFile(epubs[0])) {
			// EPUB packaging requires mimetype as the first entry.
			assertEquals("mimetype", zip.entries().nextElement().getName());
			assertTrue(new String(zip.getInputStream(zip.getEntry("OEBPS/text.xhtml")).readAllBytes()).contains("Call me Ishmael."));
		}
		assertTrue(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths()
				.contains(epubs[0].getPath()));
		assertTrue(host.screen().contains("1. " + epubs[0].getName()));
		// A successful conversion also opens the Rate app dialog.
		assertEquals("Rate app", AppHost.dialogTitle());
	}
	@Test
	public void tooLargeFileIsRefused() throws Exception {
		docs.mkdirs();
		try (RandomAccessFile big = new RandomAccessFile(new File(docs, "big.PDF"), "rw")) {
			// 200 × 1024 × 1024 + 1 = 209715201 bytes, one over 200 MiB; the upper-case extension
			// is still offered.
			big.setLength(200L * 1024 * 1024 + 1);
		}
		pickOnPhone(0);
		assertEquals("File Size is >200MB! Please use other file", ShadowToast.getTextOfLatestToast());
		assertFalse(a._convertbutton.getObject().isShown());
	}
	@Test
	public void chooserCopiesContentOrSaysNothingChosen() throws Exception {
		Uri uri = Uri.parse("content://cloud/doc/7");
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {'%', 'P', 'D', 'F'}));
		// Canceled first, then OK, with the same result data.
		for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
			a._addfilebutton.getObject().performClick();
			AppHost.popupItem(1);
			Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
			// The chooser wraps the real request, which is typed application/pdf.
			assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
			shadowOf(a).receiveResult(chooser, result, new Intent().setData(uri));
			host.runUntil(() -> result == Activity.RESULT_CANCELED ? "No file selected!".equals(ShadowToast.getTextOfLatestToast())
					: host.screen().contains("Ready to convert..."));
		}
		// The content is copied under eight lower-case letters plus .PDF, and the copy holds all
		// four bytes.
		assertTrue(main._selectedfilename.matches("[a-z]{8}\\.PDF"));
		assertEquals(4, new File(main._selecteddir, main._selectedfilename).length());
	}
	@Test
	public void failedHostLookupShowsErrorAndFeedbackMail() throws Exception {
		AppHost.pdf(docs, "book.pdf", "text");
		pickOnPhone(0);
		// Stopping the server before convert makes the request fail.
		host.server.stop();
		convertAndWaitFor("Has error when convert! Please email to me");
		assertErrorShown();
	}
	@Test
	public void failedConversionShowsErrorAndFeedbackMail() throws Exception {
		docs.mkdirs();
		// Plain text in a .pdf file, so the pick works but the conversion fails.
		Files.write(new File(docs, "broken.pdf").toPath(), "not a pdf".getBytes());
		pickOnPhone(0);
		convertAndWaitFor("Has error when convert! Please email to me");
		assertErrorShown();
		assertEquals(0, saved.listFiles().length);
	}
	@Test
	public void cancelReadingStopsTheUpload() throws Exception {
		AppHost.pdf(docs, "book.pdf", "text");
		pickOnPhone(0);
		// Created and started by hand before its static subs are called directly.
		Robolectric.buildService(OnlineConverterService.class).create().startCommand(0, 1);
		OnlineConverterService._reading_data data = new OnlineConverterService._reading_data();
		data.Initialize();
		data.urlread = "https://www.onlineconverter.com/upload";
		data.EventName = "bnvlkum549";
		data.Target = main.class;
		data.directory = main._selecteddir;
		data.filenameval = main._selectedfilename;
		OnlineConverterService._startreadingonline(data);
		// Cancels at once, keyed by the address that started the job.
		OnlineConverterService._cancelreading(data.urlread);
		host.runUntil(() -> "Has error when convert! Please email to me".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, OnlineConverterService._jobsreading.getSize());
	}
}
