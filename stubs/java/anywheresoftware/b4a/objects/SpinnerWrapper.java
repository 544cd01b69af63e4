// Stand-in for the B4A runtime's Spinner: a user's pick of another item raises
// <event>_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<Object> adapter;
	private int selected;

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		adapter = new ArrayAdapter<Object>(ba.context, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		getObject().setAdapter(adapter);
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == selected)
					return;
				selected = position;
				ba.raiseEventFromUI(SpinnerWrapper.this, eventName + "_itemclick", position, adapter.getItem(position));
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	public void Clear() {
		adapter.clear();
	}
	public void AddAll(List items) {
		adapter.addAll(items.getObject());
	}
	public void setSelectedIndex(int index) {
		selected = index;
		getObject().setSelection(index);
	}
	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}
}
