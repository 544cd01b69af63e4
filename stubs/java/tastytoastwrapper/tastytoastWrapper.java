// Stand-in for the TastyToast library: Android toasts, tinted green for success and red for errors.
package tastytoastwrapper;

import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class tastytoastWrapper {
	public void Initialize(BA ba) {
	}
	private void show(String text, int color) {
		Toast t = Toast.makeText(BA.applicationContext, text, Toast.LENGTH_LONG);
		TextView v = new TextView(BA.applicationContext);
		v.setText(text);
		v.setTextColor(Color.WHITE);
		v.setBackgroundColor(color);
		v.setPadding(24, 16, 24, 16);
		t.setView(v);
		t.show();
	}
	public void showSuccessToast(String text) {
		show(text, 0xFF2E7D32);
	}
	public void showErrorToast(String text) {
		show(text, 0xFFC62828);
	}
}
