/*
 * Gives other apps read access to files in the internal "shared" folder by turning a file name
 * into a content URI from androidx FileProvider and putting it on an intent. _initialize must run
 * first so that the folder exists and _shareddirectory is set.
 */
package zalrolin.convert.pdf.to.epub.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Shares files from _shareddirectory with other apps through the provider that the manifest
 * declares (authority: package name + ".provider", folder "shared" of the internal files).
 */
public class fileprovider {
public BA ba;
public String _shareddirectory = "";
public String  _initialize(BA _ba) throws Exception{
ba = _ba;
_shareddirectory = File.Combine(File.getDirInternal(),"shared");
File.MakeDir(File.getDirInternal(),"shared");
return "";
}
public Object  _geturifile(String _filename) throws Exception{
JavaObject _fp = new JavaObject();
JavaObject _context = new JavaObject();
_context.InitializeContext(ba);
_fp.InitializeStatic("androidx.core.content.FileProvider");
// The authority must match the provider's declared one, and getUriForFile throws for files outside
// the paths configured for it.
return _fp.RunMethod("getUriForFile",new Object[]{_context.getObject(),BA.applicationContext.getPackageName()+".provider",new java.io.File(_shareddirectory,_filename)});
}
public String  _seturiasfiledata(IntentWrapper _in,String _filename) throws Exception{
_in.getObject().setData((android.net.Uri) _geturifile(_filename));
_in.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
return "";
}
}
