// Stand-in for the B4A runtime's List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}
	public void Add(Object item) {
		getObject().add(item);
	}
	public Object Get(int index) {
		return getObject().get(index);
	}
	public int getSize() {
		return getObject().size();
	}
	/** Sorts items of a custom type by one of their fields. */
	public void SortType(String fieldName, boolean ascending) {
		sort(fieldName, ascending, false);
	}
	public void SortTypeCaseInsensitive(String fieldName, boolean ascending) {
		sort(fieldName, ascending, true);
	}
	private void sort(final String fieldName, boolean ascending, final boolean ignoreCase) {
		Comparator<Object> c = new Comparator<Object>() {
			@SuppressWarnings({"unchecked", "rawtypes"})
			public int compare(Object a, Object b) {
				try {
					Object x = a.getClass().getField(fieldName).get(a), y = b.getClass().getField(fieldName).get(b);
					return ignoreCase ? ((String) x).compareToIgnoreCase((String) y) : ((Comparable) x).compareTo(y);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		Collections.sort(getObject(), ascending ? c : Collections.reverseOrder(c));
	}
}
