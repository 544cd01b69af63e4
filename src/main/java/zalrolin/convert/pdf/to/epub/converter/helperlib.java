/*
 * Stateless static helpers that screens call with their BA. They cover string work on paths, size
 * formatting, resource colours, icon-font drawing, the file list as sortable records, and intents
 * handed to Common.StartActivity.
 */
package zalrolin.convert.pdf.to.epub.converter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.BitmapWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import com.rootsoft.rspopupmenu.RSPopupMenu;

/**
 * Shared subs of the app: paths and sizes, colours and icons, the file list, and the intents for
 * feedback, sharing and the store.
 */
public class helperlib {
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Returns everything before the last slash: "a/b/c.pdf" gives "a/b". With no slash, lastIndexOf is
 * -1, which is clamped to 0, so the result is empty.
 */
public static String  _getpathfilefolder(BA _ba,String _path) throws Exception{
return _path.substring(0,Math.max(0,_path.lastIndexOf("/")));
}
/**
 * Returns everything after the last slash; with no slash, -1 + 1 is 0 and the whole path comes
 * back.
 */
public static String  _getfilenamevalue(BA _ba,String _path) throws Exception{
return _path.substring(_path.lastIndexOf("/")+1);
}
/** The name without its last extension: "book.pdf" gives "book". */
public static String  _getbasefilename(BA _ba,String _filename) throws Exception{
// Only the last dot counts: "a.tar.gz" gives "a.tar", a name with no dot is returned as is, and a
// name starting with its only dot gives an empty string.
int _dot = _filename.lastIndexOf(".");
return _dot<0 ? _filename : _filename.substring(0,_dot);
}
/** Random lower-case letters a-z. */
public static String  _genrndstring(BA _ba,int _length) throws Exception{
return OnlineConverterService._randomletters(_length);
}
/** Bytes in B, KB, MB or GB with up to two decimals: 1536 gives "1.5 KB". */
public static String  _getvalformatsize(BA _ba,long _size) throws Exception{
String[] _units = new String[]{"B","KB","MB","GB"};
double _value = _size;
int _unit = 0;
// Divides by 1024 while the value is at least 1024 and a bigger unit remains: 5000000 becomes
// 4882.81 KB, then 4.77 MB. Sizes from 1024 GB up stay in GB, and negative sizes stay in B.
while (_value>=1024 && _unit<_units.length-1) {
_value = _value/1024;
_unit = _unit+1;
 }
return Common.NumberFormat(_value,1,2)+" "+_units[_unit];
}
public static int  _getvaluecolorfrommanifest(BA _ba,String _name) throws Exception{
// getIdentifier returns 0 for an unknown colour name, and getColor then throws
// Resources.NotFoundException.
return _ba.context.getResources().getColor(_ba.context.getResources().getIdentifier(_name,"color",BA.applicationContext.getPackageName()),null);
}
/** The scale that the designer scripts use (rate 0.3) for this screen against 320 x 430 dip. */
public static float  _devicescalesub(BA _ba) throws Exception{
// Example: a 360 x 640 dip view gives 1000 / 750 = 1.333, so the scale is 1 + 0.3 * 0.333 = 1.1.
// The view must be laid out, because a zero size gives 0.7.
return (float) (1+0.3*((_ba.vg.getWidth()+_ba.vg.getHeight())/Common.Density/(320+430)-1));
}
public static String  _setmaxlines(BA _ba,LabelWrapper _lbl,int _lines) throws Exception{
_lbl.getObject().setMaxLines(_lines);
// Lines past the limit are cut, and the last shown line ends with an ellipsis.
_lbl.getObject().setEllipsize(TextUtils.TruncateAt.END);
return "";
}
/** An icon character (of the icon font) then the text, in the given colour. */
public static String  _createitemmenupopup(BA _ba,RSPopupMenu _popup,int _id,int _order,String _title,int _color) throws Exception{
CSBuilder _cs = new CSBuilder();
// The first character is drawn in the icon font and the rest in the default typeface. The title
// must not be empty, or substring(0, 1) throws.
_popup.AddMenuItem(_id,_order,_cs.Initialize().Color(_color).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(_title.substring(0,1)).Typeface(TypefaceWrapper.DEFAULT).Append(_title.substring(1)).PopAll().getObject());
return "";
}
/** Draws the character of the icon font on a square bitmap of the given size (dip). */
public static BitmapWrapper  _ansitobitmap(BA _ba,String _text,float _size,int _color) throws Exception{
int _px = Common.DipToCurrent((int) _size);
Bitmap _bmp = Bitmap.createBitmap(_px,_px,Bitmap.Config.ARGB_8888);
Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
_paint.setTypeface(TypefaceWrapper.getFONTAWESOME());
_paint.setColor(_color);
// Glyph size and baseline are both 80% of the side, centred horizontally: 24 dip at density 2
// gives a 48 px square with text size and baseline 38.4.
_paint.setTextSize(_px*0.8f);
_paint.setTextAlign(Paint.Align.CENTER);
new Canvas(_bmp).drawText(_text,_px/2f,_px*0.8f,_paint);
BitmapWrapper _bw = new BitmapWrapper();
_bw.setObject(_bmp);
return _bw;
}
/** Colours the tab strip with colorPrimary and shows the titles' icons. */
public static String  _config_tab(BA _ba,TabStripViewPager _tabpager) throws Exception{
JavaObject _strip = new JavaObject();
_strip.setObject(_tabpager.getObject());
// Child 0 of the pager is the tab strip, and each of its children is a tab that gets white text in
// the icon font.
_strip = _strip.RunMethodJO("getChildAt",new Object[]{0});
_strip.RunMethod("setBackgroundColor",new Object[]{_getvaluecolorfrommanifest(_ba,"colorPrimary")});
for (int _i = 0;_i < (Integer) _strip.RunMethod("getChildCount",null);_i++) {
JavaObject _tab = _strip.RunMethodJO("getChildAt",new Object[]{_i});
_tab.RunMethod("setTextColor",new Object[]{Colors.White});
_tab.RunMethod("setTypeface",new Object[]{TypefaceWrapper.getFONTAWESOME()});
 }
return "";
}
/**
 * The files of the folder as main._filetextanddatetime, newest first, or by name (A-Z, any case)
 * when byName is true.
 */
public static List  _displayfileviadateandname(BA _ba,String _dir,boolean _byname) throws Exception{
List _res = new List();
_res.Initialize();
List _names = File.ListFiles(_dir);
// A missing or unreadable folder yields an uninitialized list, so an empty result comes back.
if (!_names.IsInitialized()) { 
return _res;};
for (int _i = 0;_i <= _names.getSize()-1;_i++) {
String _name = BA.ObjectToString(_names.Get(_i));
if (File.IsDirectory(_dir,_name)) { 
continue;};
main._filetextanddatetime _f = new main._filetextanddatetime();
_f.Initialize();
_f.FileNameStr = _name;
_f.DateValue = File.LastModified(_dir,_name);
_res.Add(_f);
 }
if (_byname) { 
_res.SortTypeCaseInsensitive("FileNameStr",true);
 }else {
_res.SortType("DateValue",false);
 };
return _res;
}
public static String  _feedbackemail(BA _ba,String _subject,String _body) throws Exception{
IntentWrapper _in = new IntentWrapper();
// SENDTO with a mailto: URI lets only mail apps answer; no recipient is set.
_in.Initialize("android.intent.action.SENDTO","mailto:");
_in.PutExtra("android.intent.extra.SUBJECT",_subject);
_in.PutExtra("android.intent.extra.TEXT",_body);
Common.StartActivity(_ba,_in.getObject());
return "";
}
public static String  _sharetextcontent(BA _ba,String _text) throws Exception{
IntentWrapper _in = new IntentWrapper();
_in.Initialize("android.intent.action.SEND","");
// Apps that accept text/plain shares receive the text as EXTRA_TEXT.
_in.SetType("text/plain");
_in.PutExtra("android.intent.extra.TEXT",_text);
Common.StartActivity(_ba,_in.getObject());
return "";
}
public static String  _ratethisapp(BA _ba) throws Exception{
IntentWrapper _in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id="+BA.applicationContext.getPackageName());
Common.StartActivity(_ba,_in.getObject());
return "";
}
/** The store page of the developer whose name the remote config gives as main._appname. */
public static String  _moremyapps(BA _ba) throws Exception{
IntentWrapper _in = new IntentWrapper();
// The name is URL-encoded in UTF-8, so spaces become "+" and other unsafe characters become
// percent escapes.
_in.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/developer?id="+java.net.URLEncoder.encode(main._appname,"UTF-8"));
Common.StartActivity(_ba,_in.getObject());
return "";
}
}
