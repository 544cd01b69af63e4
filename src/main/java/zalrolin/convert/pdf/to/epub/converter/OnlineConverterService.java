/*
 * Runs an Android service that uploads a local file to a remote conversion endpoint as a multipart
 * POST and reports progress and completion back to a caller's subs. The lifecycle methods build
 * one shared process-level BA on first creation, then route create, start and destroy through
 * raiseEvent to the service_* subs. _startreadingonline records one UploadJob per URL in the
 * shared _jobsreading map. While uploads run, a one-second timer, a foreground notification and a
 * partial wake lock stay on; the timer posts "<EventName>_Progress" calls. _jobdone removes a
 * finished job, turns those three off once the map is empty, and posts "<EventName>_Complete".
 */
package zalrolin.convert.pdf.to.epub.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class OnlineConverterService extends android.app.Service{
	/**
	 * Forwards any broadcast to the service, attaching the received intent under the
	 * "b4a_internal_intent" extra so the start handling can recover it.
	 */
	public static class OnlineConverterService_BR extends android.content.BroadcastReceiver {
    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        BA.LogInfo("** Receiver (cgdwbsmmv598) OnReceive **");
        android.content.Intent in = new android.content.Intent(context, OnlineConverterService.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
    }

}
    /**
     * Set in onCreate and cleared in onDestroy; _listeningreading and _endtimerlistening
     * dereference it, so they need a live service instance.
     */
    static OnlineConverterService mostCurrent;
	/**
	 * Static, so it outlives service instances; only the first onCreate in a process builds it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return OnlineConverterService.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // On a later re-creation in the same process this block is skipped, so process globals and
        // the sub table are set up once per process.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "zalrolin.convert.pdf.to.epub.converter", "zalrolin.convert.pdf.to.epub.converter.cgdwbsmmv598");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls initializeProcessGlobals on the package's main class by reflection; any
                // failure aborts service creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "zalrolin.convert.pdf.to.epub.converter.cgdwbsmmv598", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// When this returns false, service_create is not raised here; the deferred runnable in
		// onStartCommand raises it before the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (cgdwbsmmv598) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback delegates with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// A true result means the runnable runs handleStart directly; otherwise both create and
    	// start wait in the runnable below.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// Starter service is not ready yet: create and start once the layout wait is over
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (cgdwbsmmv598) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so Android will not restart the service by itself after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (cgdwbsmmv598) Start **");
    	// If no service_start sub is registered nothing is raised; a sub that takes a parameter,
    	// such as _service_start, receives the start intent wrapped in an IntentWrapper.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (cgdwbsmmv598) Destroy **");
        // Raised before service and mostCurrent are cleared, so the destroy sub still sees a live
        // instance.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients start the service instead.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public zalrolin.convert.pdf.to.epub.converter.main _main = null;
public zalrolin.convert.pdf.to.epub.converter.convertoptions _convertoptions = null;
public zalrolin.convert.pdf.to.epub.converter.helperlib _helperlib = null;
public zalrolin.convert.pdf.to.epub.converter.filesavingservice _filesavingservice = null;
public zalrolin.convert.pdf.to.epub.converter.aboutscreen _aboutscreen = null;
public zalrolin.convert.pdf.to.epub.converter.starter _starter = null;
public zalrolin.convert.pdf.to.epub.converter.httputils2service _httputils2service = null;
/**
 * Keyed by the upload URL; each value is an UploadJob whose tag holds that job's _readingjobdata.
 */
public static anywheresoftware.b4a.objects.collections.Map _jobsreading = null;
/**
 * Per-job tracking record: Data is the caller's request, and Total is the file size in bytes taken
 * when the upload starts.
 */
public static class _readingjobdata{
public boolean IsInitialized;
public _reading_data Data;
public long Total;
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput CountingStream;
public void Initialize() {
IsInitialized = true;
Data = new _reading_data();
CountingStream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
Total = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);}
}
/**
 * Filled by the caller. EventName is a prefix, so "conv" leads to calls of conv_Progress and
 * conv_Complete on Target.
 */
public static class _reading_data{
public boolean IsInitialized;
public String urlread;
public String directory;
public String filenameval;
public Object Target;
public String EventName;
public void Initialize() {
IsInitialized = true;
urlread = "";
directory = "";
filenameval = "";
Target = new Object();
EventName = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);}
}
public static anywheresoftware.b4a.objects.Timer _timerreading1 = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pwake = null;
public static String  _process_globals() throws Exception{
// Only creates the objects; the map and timer are initialized later in _service_create.
_jobsreading = new anywheresoftware.b4a.objects.collections.Map();
_timerreading1 = new anywheresoftware.b4a.objects.Timer();
_pwake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _service_create() throws Exception{
_jobsreading.Initialize();
// Ticks every 1000 ms and raises timerreading1_tick; it is enabled only by _listeningreading.
_timerreading1.Initialize(processBA,"timerreading1",1000);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Only closes the job's input stream if it is already open; otherwise it blanks urlread on the
 * request. The job stays in the map until _jobdone removes it. An unknown URL does nothing.
 */
public static String  _cancelreading(String _urlreading) throws Exception{
zalrolin.convert.pdf.to.epub.converter.OnlineConverterService._readingjobdata _rj = null;
zalrolin.convert.pdf.to.epub.converter.UploadJob _dm = null;
if (_jobsreading.ContainsKey(_urlreading)) { 
_dm = (zalrolin.convert.pdf.to.epub.converter.UploadJob)(_jobsreading.Get(_urlreading));
_rj = (zalrolin.convert.pdf.to.epub.converter.OnlineConverterService._readingjobdata)(_dm._tag);
if (_dm._cin.IsInitialized()) { 
_dm._cin.Close();
 }else {
// Upload has not started streaming yet
_rj.Data.urlread = "";
 };
 };
return "";
}
/**
 * The map key was the untrimmed URL, which also served as the job name in _startreadingonline, so
 * removing by _jobname matches it.
 */
public static String  _jobdone(zalrolin.convert.pdf.to.epub.converter.UploadJob _job) throws Exception{
zalrolin.convert.pdf.to.epub.converter.OnlineConverterService._readingjobdata _rj = null;
_jobsreading.Remove(_job._jobname);
_rj = (zalrolin.convert.pdf.to.epub.converter.OnlineConverterService._readingjobdata)(_job._tag);
// Foreground mode, timer and wake lock end before the callbacks are queued, but only when no other
// upload is left.
if (_jobsreading.getSize()==0) { 
_endtimerlistening();};
if (_job._success) { 
// On success a final progress call is queued first, so the caller can show the full byte count
// before Complete. A failed job gets only Complete.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_rj.Data.Target,_rj.Data.EventName+"_Progress",_job._cin.getCount(),_rj.Total);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_rj.Data.Target,_rj.Data.EventName+"_Complete",_job);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_rj.Data.Target,_rj.Data.EventName+"_Complete",_job);
 };
return "";
}
/**
 * Moves the service to the foreground with notification id 1, with no sound, vibration or light,
 * and passes _target to the notification; it then starts the timer and takes a partial wake lock.
 */
public static String  _listeningreading(Object _target) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.setVibrate(false);
_n.setSound(false);
_n.setLight(false);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Reading file..."),BA.ObjectToCharSequence(""),_target);
mostCurrent._service.StartForeground(1,_n.getObject());
_timerreading1.setEnabled(true);
_pwake.PartialLock(processBA);
return "";
}
public static String  _endtimerlistening() throws Exception{
// Uses the same id 1 as _listeningreading, so this removes that notification.
mostCurrent._service.StopForeground(1);
_timerreading1.setEnabled(false);
_pwake.ReleasePartialLock();
return "";
}
/**
 * Builds a string of _length random letters. Rnd(97,123) yields 97 to 122, which Chr maps to 'a'
 * through 'z'. A length of 0 or less returns "".
 */
public static String  _randomletters(int _length) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _b = null;
int _i = 0;
_b = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_b.Initialize();
for (_i = 1;_i <= _length;_i++) {
// Random lowercase letter a-z
_b.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd(97,123))));
 }
return _b.ToString();
}
// Uploads the file as a multipart request and tracks the job until JobDone
public static String  _startreadingonline(zalrolin.convert.pdf.to.epub.converter.OnlineConverterService._reading_data _data) throws Exception{
// A call whose URL is already in the map is ignored, and no callback follows for it.
zalrolin.convert.pdf.to.epub.converter.OnlineConverterService._readingjobdata _rj = null;
zalrolin.convert.pdf.to.epub.converter.UploadJob _con = null;
zalrolin.convert.pdf.to.epub.converter.httpjob._multipartfiledata _fd = null;
if (!_jobsreading.ContainsKey(_data.urlread)) { 
_con = new zalrolin.convert.pdf.to.epub.converter.UploadJob();
_con._initialize(processBA,_data.urlread,getObject());
_rj = new zalrolin.convert.pdf.to.epub.converter.OnlineConverterService._readingjobdata();
_rj.Initialize();
// The size is read once here; progress ticks compare bytes sent against this fixed total.
_rj.Total = anywheresoftware.b4a.keywords.Common.File.Size(_data.directory,_data.filenameval);
_rj.Data = _data;
_con._tag = _rj;
// Registered before posting, so the timer and _cancelreading can find the job by its URL.
_jobsreading.Put(_data.urlread,_con);
_fd = new zalrolin.convert.pdf.to.epub.converter.httpjob._multipartfiledata();
_fd.Initialize();
_fd.KeyName = "file";
_fd.ContentType = "application/octet-stream";
_fd.Dir = _data.directory;
_fd.FileName = _data.filenameval;
// Posts four form fields plus the file as the part named "file" with type
// application/octet-stream. The request URL is trimmed but the map key is not.
_con._postmultipart(_data.urlread.trim(),anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"class","ebook","from","pdf","to","epub","source","file"}),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_fd}));
_con._getrequest().setTimeout(10000000);
_con._getrequest().SetHeader("origin","https://www.onlineconverter.com");
_con._getrequest().SetHeader("referer","https://www.onlineconverter.com");
_con._getrequest().SetHeader("sec-fetch-dest","empty");
_con._getrequest().SetHeader("sec-fetch-mode","cors");
_con._getrequest().SetHeader("sec-fetch-site","same-site");
_con._getrequest().SetHeader("accept","*/*");
_con._getrequest().SetHeader("accept-encoding","gzip, deflate, br");
_con._getrequest().SetHeader("accept-language","vi-VN,vi;q=0.9,fr-FR;q=0.8,fr;q=0.7,en-US;q=0.6,en;q=0.5");
_con._getrequest().SetHeader("user-agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36");
// Only the first concurrent upload turns on foreground mode, the timer and the wake lock; later
// uploads reuse them.
if (!_timerreading1.getEnabled()) { 
_listeningreading(_data.Target);};
 };
return "";
}
// Reports the upload progress of every running job
public static String  _timerreading1_tick() throws Exception{
// Fires once per second while uploads run.
BA.IterableList _jobs = null;
zalrolin.convert.pdf.to.epub.converter.UploadJob _job = null;
zalrolin.convert.pdf.to.epub.converter.OnlineConverterService._readingjobdata _rj = null;
_jobs = _jobsreading.Values();
for (int _i = 0;_i < _jobs.getSize();_i++){
_job = (zalrolin.convert.pdf.to.epub.converter.UploadJob)(_jobs.Get(_i));
_rj = (zalrolin.convert.pdf.to.epub.converter.OnlineConverterService._readingjobdata)(_job._tag);
// Jobs whose input stream is not open yet are skipped. Otherwise the progress sub is called at
// once with bytes sent and Total; for example, 512000 of 2048000 bytes passes those two numbers.
if (_job._cin.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,_rj.Data.Target,_rj.Data.EventName+"_Progress",_job._cin.getCount(),_rj.Total);
 };
 }
;
return "";
}
}
