// Stand-in for the NumberProgressBar library: a horizontal ProgressBar whose number, with its
// suffix, is kept as the bar's state description.
package de.donmanfred;

import android.widget.ProgressBar;

import anywheresoftware.b4a.objects.ViewWrapper;

public class NumberProgressBarWrapper extends ViewWrapper<ProgressBar> {
	private String suffix = "";
	private boolean textVisible;

	private void showText() {
		getObject().setStateDescription(textVisible ? getObject().getProgress() + suffix : null);
	}
	public void setProgress(int progress) {
		getObject().setProgress(progress);
		showText();
	}
	/**
	 * Ignored here; no number is drawn on the bar.
	 */
	public void setProgressTextSize(float size) {
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
		showText();
	}
	public void setProgressTextVisible(boolean visible) {
		textVisible = visible;
		showText();
	}
}
