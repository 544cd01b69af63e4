// Stand-in for the AlertDialogBuilder library: Android's AlertDialog; a button raises
// <event>_onclick(dialogId, which) with Android's button id.
package de.donmanfred;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.BA;

public class AlertDialogBuilder implements DialogInterface.OnClickListener {
	private BA ba;
	private String event;
	private AlertDialog.Builder builder;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.event = eventName.toLowerCase(BA.cul) + "_onclick";
		builder = new AlertDialog.Builder(ba.currentActivity());
	}
	public void onClick(DialogInterface dialog, int which) {
		ba.raiseEventFromUI(this, event, 0, which);
	}
	public AlertDialogBuilder setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
		return this;
	}
	public AlertDialogBuilder setPositiveButton(CharSequence text) {
		builder.setPositiveButton(text, this);
		return this;
	}
	public AlertDialogBuilder setNegativeButton(CharSequence text) {
		builder.setNegativeButton(text, this);
		return this;
	}
	public AlertDialogBuilder setNeutralButton(CharSequence text) {
		builder.setNeutralButton(text, this);
		return this;
	}
	public AlertDialogBuilder setIcon2(Bitmap icon) {
		builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		return this;
	}
	public AlertDialogBuilder setTitle(CharSequence title) {
		builder.setTitle(title);
		return this;
	}
	public AlertDialogBuilder setMessage(CharSequence message) {
		builder.setMessage(message);
		return this;
	}
	public void show() {
		builder.show();
	}
}
