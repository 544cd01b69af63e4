/*
 * An Android service that saves downloads in the foreground. _startsaving starts one savingjob per
 * URL, _jobdone is the jobs' JobDone target, and _timersaving_tick polls their byte counts.
 * _jobssaving holds the running jobs, and the foreground notification and the timer stay on while
 * it holds any. _service_create must have run before _startsaving.
 */
package zalrolin.convert.pdf.to.epub.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Downloads a URL as a savingjob. While jobs run it raises <EventName>_Progress(count, total) on
 * the Target about once a second, and <EventName>_Complete(job) when a job ends.
 */
public class filesavingservice extends android.app.Service{
    /**
     * A static handle to the live service, used to start and stop the foreground state; it is null
     * after onDestroy.
     */
    static filesavingservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return filesavingservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds processBA and runs the process globals;
        // later re-creations reuse them.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "zalrolin.convert.pdf.to.epub.converter", "zalrolin.convert.pdf.to.epub.converter.filesavingservice");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            BA.LogInfo("*** Service (filesavingservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
    }
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
    	ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                BA.LogInfo("** Service (filesavingservice) Start **");
            }});
		// The system does not restart the service after killing it.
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
/**
 * Maps each URL to its running savingjob. The URL is also the job's _jobname, which _jobdone uses
 * to remove it.
 */
public static Map _jobssaving = null;
public static Timer _timersaving = null;
public static class _savingdata{
public boolean IsInitialized;
public String url;
public Object Target;
public String EventName;
public void Initialize() {
IsInitialized = true;
url = "";
Target = new Object();
EventName = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);}
}
public static String  _process_globals() throws Exception{
_jobssaving = new Map();
_timersaving = new Timer();
return "";
}
public static String  _service_create() throws Exception{
_jobssaving.Initialize();
_timersaving.Initialize(processBA,"timersaving",1000);
return "";
}
// There is one job per URL. _tag holds the job's _savingdata.
public static String  _startsaving(_savingdata _data) throws Exception{
savingjob _job = null;
// A URL that is already being saved is ignored, so a second request adds no job and raises no
// events of its own.
if (!_jobssaving.ContainsKey(_data.url)) { 
_job = new savingjob();
_job._initialize(processBA,_data.url,getObject());
_job._tag = _data;
_jobssaving.Put(_data.url,_job);
_job._download(_data.url);
// The timer is on only while the service is in the foreground, so both are started only for a job
// that finds the timer off.
if (!_timersaving.getEnabled()) { 
NotificationWrapper _n = new NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Saving file..."),BA.ObjectToCharSequence(""),_data.Target);
mostCurrent._service.StartForeground(2,_n.getObject());
_timersaving.setEnabled(true);
 };
 };
return "";
}
public static String  _jobdone(savingjob _job) throws Exception{
_savingdata _data = (_savingdata)(_job._tag);
_jobssaving.Remove(_job._jobname);
// Once the last job ends, the service leaves the foreground and progress polling stops.
if (_jobssaving.getSize()==0) { 
mostCurrent._service.StopForeground(2);
_timersaving.setEnabled(false);
 };
if (_job._success) { 
// A last progress event with the final count is queued before _Complete, so the target sees the
// full size even when the job ends between ticks.
Common.CallSubDelayed3(processBA,_data.Target,_data.EventName+"_Progress",_job._cout.getCount(),_job._total);
 };
Common.CallSubDelayed2(processBA,_data.Target,_data.EventName+"_Complete",_job);
return "";
}
// Reports the progress of every job whose reply is being saved
public static String  _timersaving_tick() throws Exception{
BA.IterableList _jobs = _jobssaving.Values();
for (int _i = 0;_i < _jobs.getSize();_i++) {
savingjob _job = (savingjob)(_jobs.Get(_i));
// Jobs whose reply has not begun have no initialized counter yet and are skipped.
if (_job._cout.IsInitialized()) { 
Common.CallSubNew3(processBA,((_savingdata)(_job._tag)).Target,((_savingdata)(_job._tag)).EventName+"_Progress",_job._cout.getCount(),_job._total);
 };
 }
;
return "";
}
}
