/*
 * The base request object. The caller builds a GET or multipart POST on _req; httputils2service
 * runs it and fills _success, _errormessage, _taskid, _total and _cout; and _complete sends the
 * job back to _target. The reply lives in a temp file named by _taskid, read through _getstring or
 * _getinputstream and deleted by _release, so reads must come after JobDone and before _release.
 */
package zalrolin.convert.pdf.to.epub.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.InputStream;

/**
 * One HTTP request. _download and _postmultipart build the request and hand the job to
 * httputils2service; headers and the timeout may be set on _getrequest until then. JobDone(job)
 * is raised on _target when the reply has been saved, or has failed.
 */
public class httpjob {
public BA ba;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
/**
 * Free for the caller's use; the download and upload jobs keep their request data here.
 */
public Object _tag = null;
/**
 * Set by _complete: it is 0 until the job ends and names the reply file afterwards.
 */
public int _taskid = 0;
public OkHttpClientWrapper.OkHttpRequest _req = null;
/** Counts the reply's bytes as they are saved; _total is the reply's length. */
public CountingStreams.CountingOutput _cout = null;
public long _total = 0L;
public static class _multipartfiledata{
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = _ba;
_jobname = _name;
_target = _targetmodule;
_req = new OkHttpClientWrapper.OkHttpRequest();
_cout = new CountingStreams.CountingOutput();
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
// The submit runs after the current sub returns, which is why request settings made right after
// this call still take effect.
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
/**
 * Posts the name-value pairs and the files as multipart/form-data. Each file's bytes are streamed
 * from _bodystream between the parts around them.
 */
public String  _postmultipart(String _link,Map _namevalues,List _files) throws Exception{
String _boundary = "---------------------------1461124740692";
String _eol = "\r\n";
java.util.Vector<InputStream> _parts = new java.util.Vector<InputStream>();
long _length = 0L;
StringBuilder _sb = new StringBuilder();
for (Object _key : _namevalues.getObject().keySet()) {
// Name-value fields come first and go into the head of the first file part, or into the tail when
// there are no files.
_sb.append("--"+_boundary+_eol+"Content-Disposition: form-data; name=\""+BA.ObjectToString(_key)+"\""+_eol+_eol+BA.ObjectToString(_namevalues.Get(_key))+_eol);
}
for (int _i = 0;_i <= _files.getSize()-1;_i++) {
_multipartfiledata _fd = (_multipartfiledata)(_files.Get(_i));
_sb.append("--"+_boundary+_eol+"Content-Disposition: form-data; name=\""+_fd.KeyName+"\"; filename=\""+_fd.FileName+"\""+_eol+"Content-Type: "+_fd.ContentType+_eol+_eol);
byte[] _head = _sb.toString().getBytes("UTF-8");
_parts.add(new java.io.ByteArrayInputStream(_head));
_parts.add(_bodystream(_fd.Dir,_fd.FileName));
// The content length is the sum of the text heads, each file's size on disk and the tail; for
// example, one field and one 1000-byte file give head + 1000 + tail bytes.
_length += _head.length+File.Size(_fd.Dir,_fd.FileName);
// The next builder starts with CRLF, which ends the file's bytes before the next boundary or the
// closing one.
_sb = new StringBuilder(_eol);
}
byte[] _tail = _sb.append("--"+_boundary+"--"+_eol).toString().getBytes("UTF-8");
_parts.add(new java.io.ByteArrayInputStream(_tail));
// SequenceInputStream reads the parts in turn, so each file stream is read only after the text
// that precedes it.
_req.InitializePost(_link,new java.io.SequenceInputStream(_parts.elements()),_length+_tail.length);
_req.SetContentType("multipart/form-data; boundary="+_boundary);
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
/** The stream that a file part's bytes are read from. */
protected InputStream  _bodystream(String _dir,String _filename) throws Exception{
return File.OpenInput(_dir,_filename).getObject();
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
InputStream _in = _getinputstream().getObject();
// Reads the whole saved reply as UTF-8 and closes the stream; the file stays until _release.
String _res = new String(_in.readAllBytes(),"UTF-8");
_in.close();
return _res;
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
return File.OpenInput(httputils2service._tempfolder,BA.NumberToString(_taskid));
}
public String  _release() throws Exception{
File.Delete(httputils2service._tempfolder,BA.NumberToString(_taskid));
return "";
}
public String  _complete(int _id) throws Exception{
_taskid = _id;
Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
}
