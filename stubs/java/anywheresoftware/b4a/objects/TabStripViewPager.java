// Stand-in for the B4A tab strip pager: a row of tab titles over the pages; showing another page
// raises <event>_pageselected(position).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * The page only changes on a tab tap or ScrollTo; there is no swiping between pages, unlike B4A's
 * pager.
 */
public class TabStripViewPager extends ViewWrapper<LinearLayout> {
	private LinearLayout strip;
	private BALayout pages;
	private int current;

	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		getObject().setOrientation(LinearLayout.VERTICAL);
		strip = new LinearLayout(ba.context);
		pages = new BALayout(ba.context);
		getObject().addView(strip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		getObject().addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}
	/** Adds a page holding the layout, with its tab. */
	public void LoadLayout(String layoutFile, CharSequence title) throws Exception {
		final int index = strip.getChildCount();
		TextView tab = new TextView(ba.context);
		tab.setText(title);
		tab.setGravity(android.view.Gravity.CENTER);
		tab.setPadding(0, 24, 0, 24);
		tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ScrollTo(index, true);
			}
		});
		strip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		BALayout page = new BALayout(ba.context);
		page.setVisibility(index == current ? View.VISIBLE : View.GONE);
		// The page gets its real size, the pager's width and its height under the tab strip.
		View host = (View) getObject().getParent();
		host.measure(View.MeasureSpec.makeMeasureSpec(host.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(host.getHeight(), View.MeasureSpec.EXACTLY));
		pages.addView(page, new ViewGroup.LayoutParams(pages.getMeasuredWidth(), pages.getMeasuredHeight()));
		LayoutBuilder.loadLayout(layoutFile, ba, page);
	}
	/**
	 * The animate flag is ignored and the page switches at once, while B4A slides to the page when
	 * it is true.
	 */
	public void ScrollTo(int index, boolean animate) {
		for (int i = 0; i < pages.getChildCount(); i++)
			pages.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
		if (index != current) {
			current = index;
			ba.raiseEventFromUI(this, eventName + "_pageselected", index);
		}
	}
}
