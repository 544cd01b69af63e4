// Stand-in for the StringFunctions library. Its _vv3 member is named so as to hide what it does;
// this stand-in decodes nothing and hands the text back unchanged.
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
	public void _initialize(BA ba) {
	}
	public String _vv3(String text) {
		return text;
	}
}
