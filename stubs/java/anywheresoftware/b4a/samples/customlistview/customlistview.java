// Stand-in for the B4A CustomListView library: a vertical list of panels in a ScrollView; a tap
// on an item raises <event>_itemclick(index, value).
package anywheresoftware.b4a.samples.customlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;

public class customlistview implements LayoutBuilder.DesignerCustomView {
	private BA ba;
	private String eventName;
	private ViewGroup base;
	private ScrollView scroll;
	private LinearLayout items;
	private final ArrayList<Object> values = new ArrayList<Object>();

	public void DesignerCreateView(BA ba, String eventName, ViewGroup base) {
		this.ba = ba;
		this.eventName = eventName + "_itemclick";
		this.base = base;
		scroll = new ScrollView(ba.context);
		items = new LinearLayout(ba.context);
		items.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		base.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	public void _clear() {
		items.removeAllViews();
		values.clear();
	}
	public void _add(PanelWrapper panel, int height, Object value) {
		final int index = values.size();
		values.add(value);
		panel.getObject().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ba.raiseEventFromUI(customlistview.this, eventName, index, values.get(index));
			}
		});
		items.addView(panel.getObject(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
	}
	public int _getsize() {
		return values.size();
	}
	public PanelWrapper _getpanel(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), items.getChildAt(index));
	}
	public void _jumptoitem(int index) {
		scroll.scrollTo(0, items.getChildAt(index).getTop());
	}
	public ConcreteViewWrapper _asview() {
		return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), base);
	}
}
