// Stand-in for the file picker dialog library: lists the files under the root whose extension is
// one of the properties' (any case); picking one raises <event>_onselectedfilepaths(paths).
package de.donmanfred;

import android.app.AlertDialog;
import android.content.DialogInterface;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FilePickerDialogWrapper {
	private BA ba;
	private String event;
	private DialogPropertiesWrapper.Properties properties;
	private AlertDialog dialog;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul) + "_onselectedfilepaths";
	}
	public void setProperties(DialogPropertiesWrapper.Properties properties) {
		this.properties = properties;
	}
	private void collect(File dir, ArrayList<String> found) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory())
				collect(f, found);
			else
				for (String ext : properties.extensions)
					if (f.getName().toLowerCase(BA.cul).endsWith(ext.toLowerCase(BA.cul)))
						found.add(f.getAbsolutePath());
		}
	}
	/**
	 * Ignores the selection mode and type. It shows one flat, sorted list of matching files and
	 * returns at most one path, where the library lets the user browse folders.
	 */
	public void show() {
		final ArrayList<String> found = new ArrayList<String>();
		collect(new File(properties.root), found);
		Collections.sort(found);
		dialog = new AlertDialog.Builder(ba.currentActivity()).setTitle("Select a file")
				.setItems(found.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						ba.raiseEventFromUI(FilePickerDialogWrapper.this, event, (Object) new String[] {found.get(which)});
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						ba.raiseEventFromUI(FilePickerDialogWrapper.this, event, (Object) new String[0]);
					}
				}).show();
	}
	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}
}
