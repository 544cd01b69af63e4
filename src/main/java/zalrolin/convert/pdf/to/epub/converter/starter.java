/*
 * The first service of the process. Its creation builds processBA, runs every module's process
 * globals through main, and creates the shared fileprovider; only then does it tell ServiceHelper
 * that the starter is ready.
 */
package zalrolin.convert.pdf.to.epub.converter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The starter service: it runs before the activity and the other services go on, and creates the
 * file provider.
 */
public class starter extends android.app.Service{
	public static BA processBA;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        if (processBA == null) {
		    processBA = new BA(this, null, null, "zalrolin.convert.pdf.to.epub.converter", "zalrolin.convert.pdf.to.epub.converter.starter");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        // Services and the activity waiting on the starter proceed after this call, so the shared
        // folder exists before they run.
        ServiceHelper.StarterHelper.starterCreated();
    }
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		// Starting it again does nothing; the work is done in onCreate.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        processBA.service = null;
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static fileprovider _fileprovider28 = null;
public static String  _process_globals() throws Exception{
_fileprovider28 = new fileprovider();
return "";
}
public static String  _service_create() throws Exception{
// Creates the shared folder under the internal files.
_fileprovider28._initialize(processBA);
return "";
}
}
