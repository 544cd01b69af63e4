// Stand-in for the B4A runtime's File: folders and streams of the device, of the assets
// ("AssetsDir") and of content URIs ("ContentDir").
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;
import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class File {
	public static final String ContentDir = "ContentDir";

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}
	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}
	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getAbsolutePath();
	}
	public static String getDirAssets() {
		return "AssetsDir";
	}
	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).getPath();
	}
	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}
	public static long Size(String dir, String fileName) {
		return new java.io.File(dir, fileName).length();
	}
	public static long LastModified(String dir, String fileName) {
		return new java.io.File(dir, fileName).lastModified();
	}
	public static boolean IsDirectory(String dir, String fileName) {
		return new java.io.File(dir, fileName).isDirectory();
	}
	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}
	/** The names in the folder; an uninitialized list when it can't be read. */
	public static List ListFiles(String dir) {
		List l = new List();
		String[] names = new java.io.File(dir).list();
		if (names != null)
			l.setObject(new ArrayList<Object>(java.util.Arrays.asList((Object[]) names)));
		return l;
	}
	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		if (dir.equals("AssetsDir"))
			w.setObject(BA.applicationContext.getAssets().open(fileName));
		else if (dir.equals(ContentDir))
			w.setObject(BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName)));
		else
			w.setObject(new FileInputStream(new java.io.File(dir, fileName)));
		return w;
	}
	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return w;
	}
	/** Copies in to out and closes both. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		// B4A's Copy2 closes only the input stream and leaves the output open for the caller. This
		// stub closes both, so any write or Close on the output after Copy2 acts on a closed
		// stream.
		in.close();
		out.close();
	}
	/** Copies on another thread, then raises complete(success) to the waiting sub. */
	public static Object CopyAsync(final BA ba, final String dir, final String fileName, final String targetDir,
			final String targetFileName) {
		final Object sender = new Object();
		new Thread() {
			public void run() {
				boolean success = true;
				try {
					Copy2(OpenInput(dir, fileName).getObject(), OpenOutput(targetDir, targetFileName, false).getObject());
				} catch (Exception e) {
					success = false;
				}
				ba.raiseEventFromDifferentThread(sender, null, 0, "complete", false, new Object[] {success});
			}
		}.start();
		return sender;
	}
}
