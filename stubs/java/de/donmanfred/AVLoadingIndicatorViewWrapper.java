// Stand-in for the AVLoadingIndicatorView library: Android's indeterminate ProgressBar.
package de.donmanfred;

import android.widget.ProgressBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AVLoadingIndicatorViewWrapper extends AbsObjectWrapper<ProgressBar> {
	public void Initialize(BA ba, int indicatorId) {
		setObject(new ProgressBar(ba.context));
		getObject().setIndeterminate(true);
	}
	/**
	 * Ignores the id, so every indicator looks the same.
	 */
	public void setIndicatorId(int indicatorId) {
	}
}
