// Stand-in for the B4A runtime's Notification: Android's builder on the helper's channel; a tap
// opens the given activity.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private Notification.Builder builder;

	public void Initialize() {
		builder = new Notification.Builder(BA.applicationContext, ServiceHelper.CHANNEL);
	}
	public void setIcon(String drawableName) {
		builder.setSmallIcon(BA.applicationContext.getResources().getIdentifier(drawableName, "drawable", BA.applicationContext.getPackageName()));
	}
	public void setVibrate(boolean value) {
		builder.setVibrate(value ? new long[] {0, 300} : null);
	}
	public void setSound(boolean value) {
		// The value is ignored and no sound is set here, while B4A's Sound True uses the default
		// sound.
		builder.setSound(null);
	}
	public void setLight(boolean value) {
		// The value is ignored here too, while B4A's Light True uses the default lights.
		builder.setLights(0, 0, 0);
	}
	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		Intent in = new Intent(BA.applicationContext, (Class<?>) activity);
		builder.setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(BA.applicationContext, 0, in, PendingIntent.FLAG_IMMUTABLE));
	}
	@Override
	public Notification getObject() {
		return builder.build();
	}
}
