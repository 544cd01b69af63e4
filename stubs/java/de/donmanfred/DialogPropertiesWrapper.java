// Stand-in for the file picker library's dialog properties: root folder, selection mode and type,
// and the extensions to list.
package de.donmanfred;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class DialogPropertiesWrapper extends AbsObjectWrapper<DialogPropertiesWrapper.Properties> {
	public static class Properties {
		public String root;
		public int selectionMode, selectionType;
		public String[] extensions;
	}
	public void Initialize(BA ba, String notUsed, String root, int selectionMode, int selectionType, String[] extensions) {
		Properties p = new Properties();
		p.root = root;
		p.selectionMode = selectionMode;
		p.selectionType = selectionType;
		p.extensions = extensions;
		setObject(p);
	}
}
