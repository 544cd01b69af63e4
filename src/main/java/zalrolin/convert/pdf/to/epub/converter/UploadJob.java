/*
 * Streams a file part of a multipart upload through _cin so the bytes sent can be counted. The
 * file is opened only when the request body first reads from it, and it is refused once the job's
 * urlread is empty.
 */
package zalrolin.convert.pdf.to.epub.converter;

import anywheresoftware.b4a.randomaccessfile.CountingStreams;

import java.io.IOException;
import java.io.InputStream;

/**
 * The upload job of OnlineConverterService. _tag holds the job's _readingjobdata. When the file
 * starts streaming, _cin is initialized over it and counts the file's bytes sent; closing it stops
 * the upload. A job whose Data.urlread was cleared before that fails without sending the file.
 */
public class UploadJob extends httpjob {
public CountingStreams.CountingInput _cin = new CountingStreams.CountingInput();
@Override
protected InputStream  _bodystream(final String _dir,final String _filename) throws Exception{
return new InputStream() {
// Opens the file on the first read only; later reads reuse _cin, so the cancel check runs only
// until the file is open.
private InputStream open() throws IOException {
if (!_cin.IsInitialized()) { 
if (((OnlineConverterService._readingjobdata)(_tag)).Data.urlread.equals("")) { 
throw new IOException("Upload cancelled");
 };
_cin.Initialize(anywheresoftware.b4a.objects.streams.File.OpenInput(_dir,_filename).getObject());
 };
return _cin.getObject();
}
@Override
public int read() throws IOException {
return open().read();
}
@Override
public int read(byte[] b,int off,int len) throws IOException {
return open().read(b,off,len);
}
};
}
}
