// Stand-in for the B4A runtime's message boxes: modal boxes run the main looper until answered.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog visible;

	public static void dismiss(boolean closeAll) {
		if (visible != null)
			visible.dismiss();
		visible = null;
	}
	/** Shows the box and dispatches main-looper messages until a button is pressed; returns it. */
	public static int showModal(AlertDialog.Builder b, String positive, String cancel, String negative) {
		final int[] answer = {0};
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				answer[0] = which;
			}
		};
		show(b.setCancelable(false), positive, cancel, negative, l);
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue q = Looper.myQueue();
			while (answer[0] == 0) {
				Message m = (Message) next.invoke(q);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		visible = null;
		return answer[0];
	}
	public static AlertDialog show(AlertDialog.Builder b, String positive, String cancel, String negative,
			DialogInterface.OnClickListener l) {
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		visible = b.create();
		visible.show();
		return visible;
	}
}
