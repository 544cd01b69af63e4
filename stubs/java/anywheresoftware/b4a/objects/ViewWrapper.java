// Stand-in for the B4A runtime's view wrapper: a real Android view, placed by margins, whose
// click raises <event>_click.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}
	protected T newView(Context context) {
		throw new UnsupportedOperationException();
	}
	/** Binds the events; LoadLayout calls it with the view the layout made. */
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		this.ba = ba;
		this.eventName = eventName;
		if (!keepOldObject)
			setObject(newView(ba.context));
		// Only click is wired here, while B4A also raises <event>_longclick when that sub exists.
		if (ba.subExists(eventName + "_click")) {
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEventFromUI(ViewWrapper.this, eventName + "_click");
				}
			});
		}
	}
	private ViewGroup.MarginLayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp == null)
			getObject().setLayoutParams(lp = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT));
		return (ViewGroup.MarginLayoutParams) lp;
	}
	/**
	 * The duration is ignored and the view jumps to its new place, while B4A animates over that
	 * many milliseconds.
	 */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		ViewGroup.MarginLayoutParams lp = params();
		lp.leftMargin = left;
		lp.topMargin = top;
		lp.width = width;
		lp.height = height;
		getObject().setLayoutParams(lp);
	}
	public void setLeft(int left) {
		params().leftMargin = left;
		getObject().requestLayout();
	}
	public int getTop() {
		return params().topMargin;
	}
	public int getWidth() {
		int w = params().width;
		return w >= 0 ? w : getObject().getWidth();
	}
	public int getHeight() {
		int h = params().height;
		return h >= 0 ? h : getObject().getHeight();
	}
	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}
	public void setTag(Object tag) {
		getObject().setTag(tag);
	}
	public Object getTag() {
		return getObject().getTag();
	}
}
