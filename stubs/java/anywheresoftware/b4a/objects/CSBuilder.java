// Stand-in for the B4A runtime's CSBuilder: styled text built from nested spans.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import java.util.ArrayDeque;

public class CSBuilder {
	private SpannableStringBuilder sb;
	private final ArrayDeque<Object[]> open = new ArrayDeque<Object[]>();

	public CSBuilder Initialize() {
		sb = new SpannableStringBuilder();
		open.clear();
		return this;
	}
	private CSBuilder push(Object span) {
		open.push(new Object[] {span, sb.length()});
		return this;
	}
	public CSBuilder Typeface(Typeface typeface) {
		return push(new TypefaceSpan(typeface));
	}
	public CSBuilder Color(int color) {
		return push(new ForegroundColorSpan(color));
	}
	public CSBuilder Append(CharSequence text) {
		sb.append(text);
		return this;
	}
	public CSBuilder PopAll() {
		while (!open.isEmpty()) {
			Object[] s = open.pop();
			sb.setSpan(s[0], (Integer) s[1], sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}
	public CharSequence getObject() {
		return sb;
	}
}
