// Stand-in for the RSPopupMenu library: Android's PopupMenu; a picked item raises
// <event>_menuitemclick(itemId).
package com.rootsoft.rspopupmenu;

import android.view.MenuItem;
import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class RSPopupMenu extends AbsObjectWrapper<PopupMenu> {
	public void Initialize(final BA ba, String eventName, ConcreteViewWrapper anchor) {
		final String event = eventName.toLowerCase(BA.cul) + "_menuitemclick";
		setObject(new PopupMenu(ba.context, anchor.getObject()));
		getObject().setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				Object r = ba.raiseEventFromUI(RSPopupMenu.this, event, item.getItemId());
				return Boolean.TRUE.equals(r);
			}
		});
	}
	public void AddMenuItem(int itemId, int order, CharSequence title) {
		getObject().getMenu().add(0, itemId, order, title);
	}
	public void Show() {
		getObject().show();
	}
}
