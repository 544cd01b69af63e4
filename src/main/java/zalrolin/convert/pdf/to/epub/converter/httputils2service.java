/*
 * An Android service that owns the shared OkHttp client. _submitjob gives each job a fresh task id
 * and records it in _taskidtojob. The client's events (prefix "hc") and the body copy's event
 * (prefix "response") carry that id back, and _completejob removes the job and completes it.
 */
package zalrolin.convert.pdf.to.epub.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * Runs the httpjobs: SubmitJob sends the job's request, the reply is saved in _tempfolder under the
 * task id through the job's counting stream, and the job is completed with its result.
 */
public class httputils2service extends android.app.Service{
    static httputils2service mostCurrent;
	public static BA processBA;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "zalrolin.convert.pdf.to.epub.converter", "zalrolin.convert.pdf.to.epub.converter.httputils2service");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
    }
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
    	ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                BA.LogInfo("** Service (httputils2service) Start **");
            }});
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        processBA.service = null;
		mostCurrent = null;
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static OkHttpClientWrapper _hc = null;
public static Map _taskidtojob = null;
public static String _tempfolder = "";
/**
 * Ids start at 1 and only increase while the process lives, so each job in the process gets its
 * own reply file name.
 */
public static int _taskcounter = 0;
public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
_taskidtojob = new Map();
// Replies go to the app's cache folder, which the system may clear.
_tempfolder = BA.applicationContext.getCacheDir().getAbsolutePath();
_taskcounter = 0;
return "";
}
public static String  _service_create() throws Exception{
_hc.Initialize("hc");
_taskidtojob.Initialize();
return "";
}
public static String  _submitjob(httpjob _job) throws Exception{
_taskcounter = _taskcounter+1;
_taskidtojob.Put(_taskcounter,_job);
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
httpjob _job = (httpjob)(_taskidtojob.Get(_taskid));
// The content length as the server reports it; the progress events pair it with the counted bytes.
_job._total = _response.getContentLength();
// The file named by the task id is overwritten (append false), and _cout counts every byte written
// into it.
_job._cout.Initialize(File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),false).getObject());
// The final true closes the output when the copy ends; StreamFinish then arrives under the
// "response" prefix.
_response.GetAsynchronously(processBA,"response",_job._cout.getObject(),true,_taskid);
return "";
}
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
// A failed copy gets a fixed message because StreamFinish carries no reason.
_completejob(_taskid,_success,_success ? "" : "The reply could not be read.");
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
_completejob(_taskid,false,_reason);
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
httpjob _job = (httpjob)(_taskidtojob.Get(_taskid));
// The entry is removed before the job is completed, so the map holds only jobs still in flight.
_taskidtojob.Remove(_taskid);
_job._success = _success;
_job._errormessage = _errormessage;
_job._complete(_taskid);
return "";
}
}
