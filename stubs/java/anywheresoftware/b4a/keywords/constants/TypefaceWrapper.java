// Stand-in for the B4A runtime's typefaces. The icon font is not shipped: FONTAWESOME is the
// default bold face, so its icon characters show as plain glyphs.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

public class TypefaceWrapper {
	public static final Typeface DEFAULT = Typeface.DEFAULT;

	public static Typeface LoadFromAssets(String fileName) {
		return Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
	}
	public static Typeface getFONTAWESOME() {
		return Typeface.DEFAULT_BOLD;
	}
}
