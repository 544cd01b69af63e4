/*
 * Turns the Back key into a double-press exit by remembering the time of the last press that only
 * showed the message.
 */
package zalrolin.convert.pdf.to.epub.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

/**
 * Two presses of Back within _interval ms close the activity; the first one only shows the message.
 */
public class backpresshandler {
public BA ba;
public String _message = "";
public long _lastpress = 0L;
public long _interval = 0L;
public String  _initialize(BA _ba,String _msg) throws Exception{
ba = _ba;
_message = _msg;
_lastpress = 0L;
_interval = 2000L;
return "";
}
public String  _backpresssub() throws Exception{
// Example: after presses at 10000 ms and 11500 ms the gap of 1500 is under 2000, so the activity
// finishes; a gap of 2500 only shows the toast again.
if (DateTime.getNow()-_lastpress<_interval) { 
ba.currentActivity().finish();
 }else {
_lastpress = DateTime.getNow();
Common.ToastMessageShow(BA.ObjectToCharSequence(_message),false);
 };
return "";
}
}
