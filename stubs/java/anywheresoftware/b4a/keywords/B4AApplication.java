// Stand-in for the B4A runtime's Application object: label, package name and icon.
package anywheresoftware.b4a.keywords;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BitmapWrapper;

public class B4AApplication {
	public static String getLabelName() {
		ApplicationInfo info = BA.applicationContext.getApplicationInfo();
		return String.valueOf(info.loadLabel(BA.applicationContext.getPackageManager()));
	}
	public static String getPackageName() {
		return BA.applicationContext.getPackageName();
	}
	public static BitmapWrapper getIcon() {
		Drawable d = BA.applicationContext.getApplicationInfo().loadIcon(BA.applicationContext.getPackageManager());
		Bitmap b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, b.getWidth(), b.getHeight());
		d.draw(new Canvas(b));
		BitmapWrapper w = new BitmapWrapper();
		w.setObject(b);
		return w;
	}
}
