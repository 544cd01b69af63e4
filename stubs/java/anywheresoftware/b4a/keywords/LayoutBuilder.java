// Stand-in for the B4A runtime's layout loader: inflates res/layout/<name>.xml, binds each view
// named by its android:tag to the module's field _<tag>, wires its events and runs the layout's
// designer script.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;
	private static int layoutWidth, layoutHeight;

	/**
	 * Holds only the view here, while B4A's class also carries the anchor settings that its
	 * designer uses.
	 */
	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;
	}
	/** A view kind that builds itself in the layout's base view. */
	public interface DesignerCustomView {
		void DesignerCreateView(BA ba, String eventName, ViewGroup base);
	}
	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}
	/** Scales places, sizes and text by the layout's size against a 320 x 430 dip screen. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double delta = (layoutWidth + layoutHeight) / Common.Density / (320 + 430) - 1;
		float s = (float) (1 + scaleRate * delta);
		for (ViewWrapperAndAnchor v : views.values()) {
			View view = v.vw.getObject();
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			lp.leftMargin = (int) (lp.leftMargin * s);
			lp.topMargin = (int) (lp.topMargin * s);
			if (lp.width > 0)
				lp.width = (int) (lp.width * s);
			if (lp.height > 0)
				lp.height = (int) (lp.height * s);
			if (view instanceof TextView)
				((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * s);
			view.setLayoutParams(lp);
		}
	}
	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		// Layouts are Android layout resources here, not the designer's .bal files that B4A reads
		// from the app's assets.
		int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
		int first = parent.getChildCount();
		LayoutInflater.from(ba.context).inflate(id, parent, true);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		for (int i = first; i < parent.getChildCount(); i++)
			bind(parent.getChildAt(i), ba, views);
		ViewGroup.LayoutParams plp = parent.getLayoutParams();
		layoutWidth = parent.getWidth() > 0 || plp == null ? parent.getWidth() : plp.width;
		layoutHeight = parent.getHeight() > 0 || plp == null ? parent.getHeight() : plp.height;
		Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + name)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, layoutWidth, layoutHeight, Common.Density);
	}
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void bind(View view, BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		if (view.getTag() instanceof String) {
			String tag = ((String) view.getTag()).toLowerCase(BA.cul);
			ViewWrapperAndAnchor v = new ViewWrapperAndAnchor();
			v.vw = new ConcreteViewWrapper();
			((ViewWrapper) v.vw).setObject(view);
			views.put(tag, v);
			Object target = ba.activity;
			Field f = null;
			try {
				f = Class.forName(ba.className).getField("_" + tag);
			} catch (NoSuchFieldException e) {
			}
			if (f != null) {
				Object w = f.get(target);
				if (w == null)
					f.set(target, w = f.getType().newInstance());
				if (w instanceof ViewWrapper) {
					((ViewWrapper) w).setObject(view);
					((ViewWrapper) w).innerInitialize(ba, tag, true);
				} else
					((DesignerCustomView) w).DesignerCreateView(ba, tag, (ViewGroup) view);
			}
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				bind(((ViewGroup) view).getChildAt(i), ba, views);
	}
}
