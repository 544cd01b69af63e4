/*
 * Runs the app's one screen, which sends a chosen PDF to an online converter and saves the
 * returned EPUB in an app folder on external storage. The Android lifecycle methods at the top
 * build the BA contexts and raise lowercase events such as activity_create, activity_resume and
 * activity_keypress, which the static underscore subs below handle. Activity_Create shows a
 * loading screen, waits for a remote config download, then builds the main layout. Picking a file
 * fills the shared statics _selecteddir and _selectedfilename. The convert button then runs
 * upload, status polling and saving through OnlineConverterService and filesavingservice, and a
 * second tab lists and manages the saved files.
 */
package zalrolin.convert.pdf.to.epub.converter;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4j.object.JavaObject;

import com.rootsoft.rspopupmenu.RSPopupMenu;

import de.donmanfred.AVLoadingIndicatorViewWrapper;
import de.donmanfred.AlertDialogBuilder;
import de.donmanfred.DialogPropertiesWrapper;
import de.donmanfred.FilePickerDialogWrapper;
import de.donmanfred.NumberProgressBarWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tastytoastwrapper.tastytoastWrapper;

/**
 * Activity that bridges Android callbacks to BA: each callback either runs a processBA hook or
 * raises an event that BA dispatches to the static subs of this class, which loadHtSubs registers
 * in onCreate.
 */
public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static subs reach all views through
	 * it, and posted runnables compare against it to skip work for an instance that is no longer
	 * in front.
	 */
	public static main mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a nonzero width; once true, later WaitForLayout
	 * runs return at once, so afterFirstLayout is not entered twice for the same layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised, so that event
	 * receives FirstTime = true exactly once.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-wide defaults of every module are set once
     * per process, not on each activity recreation.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it so two copies of this screen do not stay alive.
     */
    public static WeakReference<Activity> previousOne;
 
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
         mostCurrent = this;
		// processBA is created once per process and outlives activity instances; the device scale
		// for layout math is fixed at the same time.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "zalrolin.convert.pdf.to.epub.converter", "zalrolin.convert.pdf.to.epub.converter.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until the first layout pass has completed, so events
        // raised earlier are not treated as coming from a visible activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // Drops the reference to the previous instance's activity BA; a new one is set only in
        // afterFirstLayout, once view sizes are known.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout wait is posted with a 5 ms delay only when StarterHelper.startFromActivity
        // returns true; the helper also receives wl.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a real width, because layout code in
	 * activity_create needs measured sizes such as 100%x.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size so views added later are laid out
			// against fixed dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters: create activityBA and the activity wrapper, set process globals and then
	 * activity globals, raise activity_create, and only then unpause and raise activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalrolin.convert.pdf.to.epub.converter", "zalrolin.convert.pdf.to.epub.converter.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for this new activity instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // The shell-mode branch raises SHELL and CREATE events and reinitializes the activity
        // wrapper, in addition to the normal path below.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalrolin.convert.pdf.to.epub.converter.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before _globals and before activity_create, because
        // Activity_Create reads defaults such as _updateurl and _appfolder.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can run long enough for this instance to be paused or replaced; if so,
		// resume handling is left to the newer instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection, so menu items added during
        // activity_create are built into the options menu.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Set only for items marked addToBar.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises "<eventname>_click" in lowercase, so an item with event name Save
			// raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Only the action bar home button is turned into an event here; other items use their own
    // click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown after the hook has had a chance to change it.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when the sub exists, so activities without it pay no
       // dispatch cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
 	/**
 	 * Carries one menu item's event name so onMenuItemClick can raise its click event.
 	 */
 	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item's title is passed as the sender of the event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class reference used as the Target in service requests, so services call their results back
     * into this activity's subs.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Null means "not checked yet"; each flag is filled on the first key event and then reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is handled in a posted runnable, after
            // onKeyDown has returned true, so the system does not act on the key first.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs activity_keypress either at once or, for the back key on newer API levels, from a
     * runnable posted to the handler.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result means the BA code handled the key; false on the back key
            // finishes the activity, and false on any other key lets Android's default handling
            // run.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
            
        }
    }
    @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
                return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key down: null or true consumes the key-up event, false passes it to
			// the superclass.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout ran has no BA state to report, and a pause of a replaced
        // instance is ignored.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // Only a paused instance that is not finishing is kept, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The instance is gone, so there is nothing left for a later onCreate to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is restored before the hook and before the posted resume message checks it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume after onResume returns, and only if the instance it was created for
     * is still mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// Guards against a pause or replacement between posting and running.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	   @Override
		protected void onActivityResult(int requestCode, int resultCode,
		      Intent data) {
            // Lets BA pass the result to the wrapper that started the activity, such as the
            // content chooser, whose result event then fires.
            processBA.onActivityResult(requestCode, resultCode, data);
            processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	   }
       /**
        * Raises the globals event, which runs _globals and creates fresh view wrappers for this
        * activity instance.
        */
       private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
       }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission, with a boolean for granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * True between onCreate or onResume and the next onPause of this screen.
 */
public static boolean isAnyActivityVisible() {
    return mostCurrent != null;
}

public Common __c = null;
/**
 * Host string returned by the converter's host endpoint in upload_file; it is the base for the
 * upload and for the status URLs built later.
 */
public static String _currenthost = "";
/**
 * Checked on resume and on layout build; its CheckAndRequest result comes back through
 * activity_permissionresult.
 */
public static RuntimePermissions _runtimepermissions = null;
/**
 * Folder under the external storage root where converted files are written, listed, opened, shared
 * and deleted.
 */
public static String _appfolder = "";
public static String _appname = "";
public static String _banneradid = "";
public static String _interstitialadid = "";
/**
 * Source of the newline-separated remote config that _checkremoteconfig downloads.
 */
public static String _updateurl = "";
public static boolean _showads = false;
public static boolean _useinterstitial = false;
public static boolean _usebanner = false;
public static String _sourceext = "";
public static String _targetext = "";
public static String _sourcemime = "";
public static String _targetmime = "";
/**
 * Directory and name of the file chosen for conversion; both pickers set them, and the upload,
 * info label and output name read them.
 */
public static String _selecteddir = "";
public static String _selectedfilename = "";
public static Phone.ContentChooser _filechooser = null;
/**
 * Size limit in megabytes, compared against File.Size in bytes after multiplying by 1024*1024.
 */
public static int _maxfilesizemb = 0;
public JavaObject _jobobject = null;
public JavaObject _showadobject = null;
public JavaObject _adcontext = null;
public tastytoastWrapper _toast = null;
public LabelWrapper _titlelabel = null;
public ButtonWrapper _addfilebutton = null;
public ButtonWrapper _sharebutton = null;
public ButtonWrapper _moreappsbutton = null;
public ButtonWrapper _menubutton = null;
public RSPopupMenu _mainmenupopup = null;
public RSPopupMenu _addfilepopup = null;
/**
 * Handles the back key from _activity_keypress; it is initialized with its exit message in
 * _buildmainlayout.
 */
public backpresshandler _backhandler = null;
public customlistview _filelist = null;
public TabStripViewPager _tabpager = null;
public AdViewWrapper _banneradview = null;
public AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
public LabelWrapper _appnamelabel = null;
public FilePickerDialogWrapper _filepicker = null;
public LabelWrapper _fileinfolabel = null;
public ButtonWrapper _convertbutton = null;
public SpinnerWrapper _sortspinner = null;
public ImageViewWrapper _fileimage = null;
public LabelWrapper _rowtitlelabel = null;
public LabelWrapper _rowdetaillabel = null;
public PanelWrapper _sparerowpanel = null;
public LabelWrapper _statuslabel = null;
public NumberProgressBarWrapper _progressbar = null;
public convertoptions _convertoptions = null;
public OnlineConverterService _readingservice = null;
public helperlib _helperlib = null;
public filesavingservice _savingservice = null;
public aboutscreen _aboutscreen = null;
public starter _starter = null;
public httputils2service _httputils2service = null;
/**
 * Row record for the file list: helperlib's listing returns a List of these, and _refreshfilelist
 * reads the name and the timestamp.
 */
public static class _filetextanddatetime{
public boolean IsInitialized;
public long DateValue;
public String FileNameStr;
public void Initialize() {
IsInitialized = true;
FileNameStr = "";
DateValue = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Starts the resumable Activity_Create; waits inside it suspend it without blocking the UI thread.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for Activity_Create. State 0 shows the loading screen and waits for the remote
 * config. State 1 runs with the config sub's return value in result[0] and builds the main layout,
 * unless the config sub finished the activity.
 * -1 ends.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
/**
 * Holds the config sub's return value as text: "Load_Finish" when loading went on, and "true" when
 * the config sub finished the activity to open a store page.
 */
String _returnval = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_allownetworkonmainthread();
_buildloadingscreen();
// Suspends until the resumable sub returned by _checkremoteconfig ends; its return value arrives
// as result[0] in state 1.
Common.WaitFor("complete", processBA, this, _checkremoteconfig());
this.state = 1;
return;
case 1:
this.state = -1;
// Example: a config that sends the user to an update returns Boolean true, which becomes "true"
// here, so the main layout is not built.
_returnval = BA.ObjectToString(result[0]);
if ((_returnval).equals("Load_Finish")) { 
_buildmainlayout();};
break;

            }
        }
    }
}
public static void  _complete(String _value) throws Exception{
}
/**
 * Nothing is saved on pause; the event exists so BA has a handler.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Back goes to the back press handler and returns true, so HandleKeyDelayed does not finish the
 * activity itself; other keys return false and get default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._backhandler._backpresssub();
return true;
 }else {
return false;
 }
}
/**
 * Reacts only to the storage permission; other permission results are ignored.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) { 
if (!_result) { 
// A denial shows the explanation again and can request again, so the user is asked until the
// permission is granted or the dialog is left.
_requeststoragepermission();
 }else {
File.MakeDir(File.getDirRootExternal(),_appfolder);
 };
 };
return "";
}
/**
 * Runs on every resume, so storage permission is checked again after the user returns from the
 * settings screen.
 */
public static String  _activity_resume() throws Exception{
if (!_runtimepermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) { 
_requeststoragepermission();
 }else {
File.MakeDir(File.getDirRootExternal(),_appfolder);
 };
return "";
}
public static String  _addfilebutton_click() throws Exception{
// The popup is anchored on the add button; its clicks go to the handler with the same event
// prefix.
mostCurrent._addfilepopup.Initialize(mostCurrent.activityBA,"qqiyqi277",(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._addfilebutton.getObject()))));
// Item 0 opens the built-in file picker and item 1 the system content chooser; the indexes must
// match _qqiyqi277_menuitemclick.
helperlib._createitemmenupopup(mostCurrent.activityBA,mostCurrent._addfilepopup,0,0,BA.ObjectToString(Common.Chr(61707))+"  File on this phone",Colors.Black);
helperlib._createitemmenupopup(mostCurrent.activityBA,mostCurrent._addfilepopup,1,1,BA.ObjectToString(Common.Chr(61634))+"  Dropbox,Driver,OneDrive,...",Colors.Black);
mostCurrent._addfilepopup.Show();
return "";
}
public static boolean  _qqiyqi277_menuitemclick(int _itemindex) throws Exception{
if (_itemindex==0) { 
DialogPropertiesWrapper _dialogproperties = new DialogPropertiesWrapper();
// The picker starts at the external root and filters on "." plus the lowercased source extension,
// so with "PDF" it shows ".pdf" files.
_dialogproperties.Initialize(processBA,"",File.getDirRootExternal(),0,0,new String[]{"."+_sourceext.toLowerCase()});
mostCurrent._filepicker.Initialize(mostCurrent.activityBA,"xveburf739");
mostCurrent._filepicker.setProperties(_dialogproperties.getObject());
mostCurrent._filepicker.show();
 };
if (_itemindex==1) { 
// The chooser filters by _sourcemime; its answer arrives in _avcnovm302_result.
_filechooser.Initialize("avcnovm302");
_filechooser.Show(processBA,_sourcemime,"Choose File");
 };
// Returns false, as do the other popup item handlers here.
return false;
}
/**
 * Wraps the chooser result in a resumable sub because copying the chosen content is asynchronous.
 */
public static void  _avcnovm302_result(boolean _success,String _dir,String _filename) throws Exception{
ResumableSub_avcnovm302_Result rsub = new ResumableSub_avcnovm302_Result(null,_success,_dir,_filename);
rsub.resume(processBA, null);
}
/**
 * Handles the content chooser result. The content is copied into the provider's shared directory,
 * its size is checked once the copy has succeeded, and the progress dialog is hidden in state 12 on
 * every path.
 */
public static class ResumableSub_avcnovm302_Result extends BA.ResumableSub {
public ResumableSub_avcnovm302_Result(main parent,boolean _success,String _dir,String _filename) {
this.parent = parent;
this._success = _success;
this._dir = _dir;
this._filename = _filename;
}
main parent;
boolean _success;
String _dir;
String _filename;
/**
 * Copy target name: 8 characters from helperlib._genrndstring, a dot and the source extension as
 * stored, so for example eight characters followed by ".PDF".
 */
String _rndfilename = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 12;
// A cancelled chooser skips to state 11, which shows "No file selected!" before state 12 hides the
// dialog.
if (_success) { 
this.state = 3;
}else {
this.state = 11;
}break;

case 3:
this.state = 4;
_rndfilename = helperlib._genrndstring(mostCurrent.activityBA,8)+"."+_sourceext;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait...."));
// copy the chosen content into the shared folder under a random name
Common.WaitFor("complete", processBA, this, File.CopyAsync(processBA,_dir,_filename,starter._fileprovider28._shareddirectory,_rndfilename));
this.state = 13;
return;
case 13:
this.state = 4;
// The copy's own success flag replaces the chooser's flag; a failed copy also ends in the "No file
// selected!" branch.
_success = (Boolean) result[0];
if (!_success) { 
this.state = 11;
}break;

case 4:
this.state = 9;
// The limit is 200 * 1024 * 1024 = 209715200 bytes, so a file of exactly 200 MB is still accepted.
if (File.Size(starter._fileprovider28._shareddirectory,_rndfilename)<=_maxfilesizemb*1024*1024) { 
this.state = 6;
}else {
this.state = 8;
}break;

case 6:
this.state = 9;
// The converter reads the copy in the shared directory, not the chooser's original location.
_selecteddir = starter._fileprovider28._shareddirectory;
_selectedfilename = _rndfilename;
_showreadytoconvert();
break;

case 8:
this.state = 9;
_showfiletoolargeerror();
break;

case 9:
this.state = 12;
break;

case 11:
this.state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence("No file selected!"),false);
break;

case 12:
this.state = -1;
Common.ProgressDialogHide();
break;

            }
        }
    }
}
public static String  _xveburf739_onselectedfilepaths(String[] _paths) throws Exception{
// Only the first path is used; with none, the picker is just dismissed.
if (_paths.length>0) { 
// helperlib splits the full path into its folder and file name, which File.Size and the upload
// need as separate values.
_selecteddir = helperlib._getpathfilefolder(mostCurrent.activityBA,_paths[0]);
_selectedfilename = helperlib._getfilenamevalue(mostCurrent.activityBA,_paths[0]);
// Same byte limit as in the chooser branch: at most 209715200 bytes with the 200 MB default.
if (File.Size(_selecteddir,_selectedfilename)<=_maxfilesizemb*1024*1024) { 
_showreadytoconvert();
 }else {
_showfiletoolargeerror();
 };
 };
// The picker is dismissed in every case, including an empty selection.
mostCurrent._filepicker.dismiss();
return "";
}
public static String  _moreappsbutton_click() throws Exception{
_showmoreappsdialog();
return "";
}
public static String  _showmoreappsdialog() throws Exception{
AlertDialogBuilder _dlg = new AlertDialogBuilder();
_dlg.Initialize(mostCurrent.activityBA,"kiifmzp663");
// Three buttons: Cancel as neutral, an empty negative label and View Apps as positive, which is
// the only answer that does anything.
AlertDialogBuilder _dlgbuttons = _dlg.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel")).setNegativeButton(BA.ObjectToCharSequence("")).setPositiveButton(BA.ObjectToCharSequence("View Apps"));
_dlgbuttons.setIcon2(helperlib._ansitobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr(61449)),30.0F,Colors.RGB(9,119,210)).getObject()).setTitle(BA.ObjectToCharSequence("View More Apps")).setMessage(BA.ObjectToCharSequence("Programming is my passion, if you like the my apps, you can see more my apps on Google Play!")).show();
return "";
}
/**
 * Only POSITIVE opens the developer's app listing; Cancel just closes the dialog.
 */
public static String  _kiifmzp663_onclick(int _dialogid,int _which) throws Exception{
if (_which==DialogResponse.POSITIVE) { 
helperlib._moremyapps(mostCurrent.activityBA);
 };
return "";
}
public static String  _menubutton_click() throws Exception{
// Popup items are re-added on each click, after Initialize on the same RSPopupMenu instance.
mostCurrent._mainmenupopup.Initialize(mostCurrent.activityBA,"rygvaa503",(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._menubutton.getObject()))));
helperlib._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenupopup,0,0,BA.ObjectToString(Common.Chr(61461))+"  Home",Colors.Black);
helperlib._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenupopup,1,1,BA.ObjectToString(Common.Chr(61451))+"  File list",Colors.Black);
helperlib._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenupopup,2,2,BA.ObjectToString(Common.Chr(61912))+"  Feedback",Colors.Black);
helperlib._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenupopup,3,3,BA.ObjectToString(Common.Chr(61920))+"  Share app",Colors.Black);
helperlib._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenupopup,4,4,BA.ObjectToString(Common.Chr(61444))+"  Rate app",Colors.Black);
helperlib._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenupopup,5,5,BA.ObjectToString(Common.Chr(61449))+"  More apps",Colors.Black);
helperlib._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenupopup,6,6,BA.ObjectToString(Common.Chr(61447))+"  Privacy policy",Colors.Black);
mostCurrent._mainmenupopup.Show();
return "";
}
/**
 * Index mapping matches the items added in _menubutton_click: 0 Home tab, 1 File list tab, 2
 * feedback mail, 3 share, 4 rate, 5 more apps, 6 privacy.
 */
public static boolean  _rygvaa503_menuitemclick(int _itemindex) throws Exception{
if (_itemindex==0) { 
mostCurrent._tabpager.ScrollTo(0,true);};
if (_itemindex==1) { 
mostCurrent._tabpager.ScrollTo(1,true);};
if (_itemindex==2) { 
helperlib._feedbackemail(mostCurrent.activityBA,"Send suggest for app "+B4AApplication.getLabelName(),"Need make this some improvement:");};
if (_itemindex==3) { 
_sharebutton_click();};
if (_itemindex==4) { 
_showratedialog();};
if (_itemindex==5) { 
_moreappsbutton_click();};
if (_itemindex==6) { 
_showprivacydialog();};
return false;
}
public static String  _sharebutton_click() throws Exception{
// The share text ends with the app's store listing address, built from its package name.
helperlib._sharetextcontent(mostCurrent.activityBA,"This is very good app ! You can download it from Google Play via : https://play.google.com/store/apps/details?id="+B4AApplication.getPackageName());
return "";
}
public static String  _showprivacydialog() throws Exception{
AlertDialogBuilder _dlg2 = new AlertDialogBuilder();
_dlg2.Initialize(mostCurrent.activityBA,"siwxnoj404");
AlertDialogBuilder _dlg2buttons = _dlg2.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel")).setNegativeButton(BA.ObjectToCharSequence("")).setPositiveButton(BA.ObjectToCharSequence("OK"));
_dlg2buttons.setIcon2(helperlib._ansitobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr(61447)),30.0F,Colors.RGB(9,119,210)).getObject()).setTitle(BA.ObjectToCharSequence("Privacy Policy")).setMessage(BA.ObjectToCharSequence("Do you want to read privacy policy?")).show();
return "";
}
/**
 * POSITIVE opens the privacy page in a browser; any other button only closes the dialog.
 */
public static String  _siwxnoj404_onclick(int _dialogid,int _which) throws Exception{
if (_which==DialogResponse.POSITIVE) { 
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser("https://acme-software.example/privacy"));
 };
return "";
}
/**
 * Replaces all views with a colored splash: app icon, a message asking for an internet connection
 * and a spinning indicator, shown while the remote config loads.
 */
public static String  _buildloadingscreen() throws Exception{
ImageViewWrapper _mymanifesticon = null;
LabelWrapper _descriptionlabel = null;
AVLoadingIndicatorViewWrapper _progressaniview = null;
mostCurrent._toast.Initialize(processBA);
mostCurrent._activity.RemoveAllViews();
// The background uses the colorPrimary value that helperlib reads from the manifest theme.
mostCurrent._activity.setColor(helperlib._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary"));
_mymanifesticon = new ImageViewWrapper();
_mymanifesticon.Initialize(mostCurrent.activityBA,"");
_mymanifesticon.setGravity(Gravity.FILL);
_mymanifesticon.setBitmap(B4AApplication.getIcon().getObject());
_mymanifesticon.SetLayoutAnimated(0,0,0,Common.DipToCurrent(120),Common.DipToCurrent(120));
// Centers the 120dip icon: on a 1080 px wide screen with density 3, 120dip is 360 px, so x is
// (1080 - 360) / 2 = 360.
mostCurrent._activity.AddView((View)(_mymanifesticon.getObject()),(int) ((Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(120))/2.0),Common.DipToCurrent(60),Common.DipToCurrent(120),Common.DipToCurrent(120));
_descriptionlabel = new LabelWrapper();
_descriptionlabel.Initialize(mostCurrent.activityBA,"");
_descriptionlabel.setTextColor(Colors.White);
_descriptionlabel.setTypeface(TypefaceWrapper.LoadFromAssets("visionregular.ttf"));
_descriptionlabel.setTextSize(16.0F);
_descriptionlabel.setSingleLine(false);
_descriptionlabel.setGravity(Gravity.CENTER);
_descriptionlabel.SetLayoutAnimated(0,0,0,Common.DipToCurrent(120),Common.DipToCurrent(120));
_descriptionlabel.setText(BA.ObjectToCharSequence("Loading....\nPlease connect to Internet!"));
// The label spans the full width at y = 150dip, below the icon, which ends at 180dip, so the text
// overlaps part of that space.
mostCurrent._activity.AddView((View)(_descriptionlabel.getObject()),Common.DipToCurrent(0),Common.DipToCurrent(150),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(120));
_progressaniview = new AVLoadingIndicatorViewWrapper();
// Indicator style 5 is passed both to Initialize and to setIndicatorId.
_progressaniview.Initialize(processBA,5);
_progressaniview.setIndicatorId(5);
// Centered like the icon, using its 80dip size: (100%x - 80dip) / 2.
mostCurrent._activity.AddView((View)(_progressaniview.getObject()),(int) ((Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(80))/2.0),Common.DipToCurrent(250),Common.DipToCurrent(80),Common.DipToCurrent(80));
return "";
}
/**
 * Hides the buttons so a second conversion cannot start, shows progress UI, then starts the
 * upload; _resetconvertstate restores the buttons afterwards.
 */
public static String  _convertbutton_click() throws Exception{
mostCurrent._convertbutton.setVisible(false);
mostCurrent._addfilebutton.setVisible(false);
mostCurrent._statuslabel.setVisible(true);
mostCurrent._progressbar.setVisible(true);
_upload_file();
return "";
}
/**
 * Returns a ResumableSubWrapper so a caller could wait for "OK" or "ERROR"; _convertbutton_click
 * does not wait for it.
 */
public static Common.ResumableSubWrapper  _upload_file() throws Exception{
ResumableSub_upload_file rsub = new ResumableSub_upload_file(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_upload_file extends BA.ResumableSub {
public ResumableSub_upload_file(main parent) {
this.parent = parent;
}
main parent;
/**
 * First request: asks the converter site which host should take the upload.
 */
httpjob _gethost = null;
OnlineConverterService._reading_data _uploaddata = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
// ask the converter site which host takes the upload
_gethost = new httpjob();
_gethost._initialize(processBA,"",main.getObject());
_gethost._download("https://www.onlineconverter.com/get/host");
// The request carries browser-like headers: accept, encoding, language, cookie, referer, fetch
// metadata and a desktop user agent.
_gethost._getrequest().SetHeader("accept","*/*");
_gethost._getrequest().SetHeader("accept-encoding","gzip, deflate, br");
_gethost._getrequest().SetHeader("accept-language","vi-VN,vi;q=0.9,fr-FR;q=0.8,fr;q=0.7,en-US;q=0.6,en;q=0.5");
_gethost._getrequest().SetHeader("cookie","__gads=ID=YOUR_GADS_COOKIE");
_gethost._getrequest().SetHeader("referer","https://www.onlineconverter.com/cr3");
_gethost._getrequest().SetHeader("sec-fetch-dest","empty");
_gethost._getrequest().SetHeader("sec-fetch-mode","cors");
_gethost._getrequest().SetHeader("sec-fetch-site","same-origin");
_gethost._getrequest().SetHeader("user-agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Safari/537.36");
// Suspends until the job's jobdone event; the finished job arrives as result[0] in state 7.
Common.WaitFor("jobdone", processBA, this, _gethost);
this.state = 7;
return;
case 7:
this.state = 1;
_gethost = (httpjob) result[0];
break;

case 1:
this.state = 6;
if (_gethost._success) { 
this.state = 3;
}else {
this.state = 5;
}break;

case 3:
this.state = 6;
// The whole response body becomes the host, used as-is with no trimming.
_currenthost = _gethost._getstring();
_gethost._release();
break;

case 5:
this.state = 6;
_gethost._release();
// On failure the job is released first, then the error toast, UI reset and feedback mail follow,
// and the sub returns "ERROR" without uploading.
_showconverterror();
Common.ReturnFromResumableSub(this,"ERROR");
return;

case 6:
this.state = -1;
// Hands the upload to OnlineConverterService; its progress and completion events come back to
// _bnvlkum549_progress and _bnvlkum549_complete in this class, named from the EventName and Target
// set here.
_uploaddata = new OnlineConverterService._reading_data();
_uploaddata.urlread = _currenthost;
_uploaddata.EventName = "bnvlkum549";
_uploaddata.Target = main.getObject();
_uploaddata.directory = _selecteddir;
_uploaddata.filenameval = _selectedfilename;
// CallSubDelayed2 starts the service if needed and calls StartReadingOnline with the request, so
// this sub returns "OK" at once, before the upload finishes.
Common.CallSubDelayed2(processBA,OnlineConverterService.getObject(),"StartReadingOnline",_uploaddata);
Common.ReturnFromResumableSub(this,"OK");
return;

            }
        }
    }
}
/**
 * Empty target for WaitFor("jobdone"); finished jobs resume the waiting resumable subs instead.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Percent example: 512 KB of 2048 KB read gives 524288 / 2097152 * 100 = 25, shown as "Reading
 * 25%-512KB / 2048KB".
 */
public static String  _bnvlkum549_progress(long _progressmain,long _totalmain) throws Exception{
try {
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Reading "+Common.NumberFormat((double) _progressmain/_totalmain*100.0,0,0)+"%-"+Common.NumberFormat(_progressmain/1024.0,0,0)+"KB / "+Common.NumberFormat(_totalmain/1024.0,0,0)+"KB"));
// The bar takes an int, so the formatted whole-number percent is parsed back to a double and
// truncated.
mostCurrent._progressbar.setProgress((int) Double.parseDouble(Common.NumberFormat((double) _progressmain/_totalmain*100.0,0,0)));
mostCurrent._progressbar.setProgressTextSize(25.0F);
mostCurrent._progressbar.setSuffix("%");
mostCurrent._progressbar.setVisible(true);
mostCurrent._progressbar.setProgressTextVisible(true);
 } 
       catch (Exception e) {
			// Errors while updating the progress UI are recorded and do not stop the upload.
			processBA.setLastException(e);
 };
return "";
}
/**
 * Called by the service once the upload ends; the resumable sub then polls the converter until it
 * reports done and then starts the download.
 */
public static void  _bnvlkum549_complete(UploadJob _job) throws Exception{
ResumableSub_readingService_Complete rsub = new ResumableSub_readingService_Complete(null,_job);
rsub.resume(processBA, null);
}
public static class ResumableSub_readingService_Complete extends BA.ResumableSub {
public ResumableSub_readingService_Complete(main parent,UploadJob _job) {
this.parent = parent;
this._job = _job;
}
main parent;
UploadJob _job;
/**
 * One status job is reused for every poll; it is re-downloaded for each request and released after
 * each.
 */
httpjob _statusjob = null;
String _uploadreply = "";
boolean _convertdone = false;
String _statusurl = "";
String _downloadurl = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Converting...."));
break;

case 1:
this.state = 22;
// A failed upload goes to state 21, which releases the job and shows the conversion error.
if (_job._success) { 
this.state = 3;
}else {
this.state = 21;
}break;

case 3:
this.state = 4;
_statusjob = new httpjob();
_statusjob._initialize(processBA,"",main.getObject());
// The trimmed upload reply is the URL that the status address is derived from.
_uploadreply = _job._getstring().trim();
_job._release();
_convertdone = false;
_statusurl = "";
break;

case 4:
// poll the conversion status until it reports done
this.state = 19;
if (!_convertdone) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// Example: if the reply is the converter's convert path followed by "/abc/send", the convert
// prefix is replaced by _currenthost and "/send" removed, giving the host plus "/abc".
_statusurl = _uploadreply.replace("https://www.onlineconverter.com/convert",_currenthost).replace("/send","");
_statusjob._download(_statusurl);
// Each status request may take up to 300000 ms, which is five minutes.
_statusjob._getrequest().setTimeout(300000);
Common.WaitFor("jobdone", processBA, this, _statusjob);
this.state = 23;
return;
case 23:
this.state = 7;
_statusjob = (httpjob) result[0];
break;

case 7:
this.state = 18;
if (_statusjob._success) { 
this.state = 9;
}else {
this.state = 17;
}break;

case 9:
this.state = 10;
break;

case 10:
this.state = 15;
// Any reply that starts with "d" in lowercase, such as one starting with "done", counts as
// finished; other replies keep polling.
if (_statusjob._getstring().toLowerCase().startsWith("d")) { 
this.state = 12;
}else {
this.state = 14;
}break;

case 12:
this.state = 15;
_convertdone = true;
break;

case 14:
this.state = 15;
_convertdone = false;
break;

case 15:
this.state = 18;
_statusjob._release();
// Pauses 500 ms between polls without blocking the UI thread.
Common.Sleep(mostCurrent.activityBA,this,500);
this.state = 24;
return;
case 24:
this.state = 18;
break;

case 17:
// request failed: leave the polling loop
this.state = 19;
_statusjob._release();
break;

case 18:
this.state = 4;
break;

case 19:
this.state = 22;
// Both a "d" reply and a failed status request lead here; the download address is the status URL
// plus "/download".
_downloadurl = _statusurl+"/download";
_startsavingfile(_downloadurl);
break;

case 21:
this.state = 22;
_job._release();
_showconverterror();
break;

case 22:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Hands the converted file's download to filesavingservice; results come back as
 * _nlopdpb170_progress and _nlopdpb170_complete.
 */
public static String  _startsavingfile(String _url) throws Exception{
filesavingservice._savingdata _savingdata = new filesavingservice._savingdata();
_savingdata.url = _url;
_savingdata.EventName = "nlopdpb170";
_savingdata.Target = getObject();
Common.CallSubDelayed2(processBA,filesavingservice.getObject(),"StartSaving",_savingdata);
return "";
}
/**
 * Puts the home tab back in its pick-a-file state: info cleared, convert hidden, add button shown
 * and progress bar hidden.
 */
public static String  _resetconvertstate() throws Exception{
mostCurrent._fileinfolabel.setText(BA.ObjectToCharSequence(""));
mostCurrent._convertbutton.setVisible(false);
mostCurrent._addfilebutton.setVisible(true);
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Select by click (+) button to convert"));
mostCurrent._progressbar.setVisible(false);
return "";
}
/**
 * Called after a file passes the size check; the convert button becomes visible here only.
 */
public static String  _showreadytoconvert() throws Exception{
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Ready to convert..."));
mostCurrent._convertbutton.setVisible(true);
// Example: a 3 MB file in the shared directory is shown with that directory, a slash, the random
// name, then a size formatted by helperlib.
mostCurrent._fileinfolabel.setText(BA.ObjectToCharSequence("File: "+_selecteddir+"/"+_selectedfilename+"\nSize: "+helperlib._getvalformatsize(mostCurrent.activityBA,File.Size(_selecteddir,_selectedfilename))));
return "";
}
/**
 * Every conversion failure resets the UI and opens a prefilled feedback mail.
 */
public static String  _showconverterror() throws Exception{
mostCurrent._toast.showErrorToast("Has error when convert! Please email to me");
_resetconvertstate();
helperlib._feedbackemail(mostCurrent.activityBA,"Error on app "+B4AApplication.getLabelName(),"I used your app but has error when converting, please fix it!");
return "";
}
/**
 * On success the downloaded stream is written into the app folder under a new name, then the media
 * scan, UI reset, switch to the list tab and rating dialog follow.
 */
public static String  _nlopdpb170_complete(savingjob _job) throws Exception{
if (_job._success) { 
// Output name: helperlib's base name of the selected file, a dash, a number from Common.Rnd(10,
// 10000) and ".epub"; for base name report this could be report-4821.epub.
String _filename = helperlib._getbasefilename(mostCurrent.activityBA,_selectedfilename)+"-"+BA.NumberToString(Common.Rnd(10,10000))+".epub";
// Opens the output file with append false, so a file of the same name would be overwritten.
File.OutputStreamWrapper _out = File.OpenOutput(File.getDirRootExternal()+"/"+_appfolder,_filename,false);
File.Copy2(_job._getinputstream().getObject(),_out.getObject());
_out.Close();
mostCurrent._toast.showSuccessToast("Successfull converting file !!");
// Registers the new file with the media scanner so other apps can see it.
_scanmediafile(_filename);
_job._release();
_resetconvertstate();
// Tab index 1 is the File List tab, for which _tabpager_pageselected refreshes the list.
mostCurrent._tabpager.ScrollTo(1,true);
_showratedialog();
 }else {
_showconverterror();
 };
return "";
}
/**
 * Same percent and KB math as the reading progress, but without a try block and labeled "Saving".
 */
public static String  _nlopdpb170_progress(long _progressmain,long _totalmain) throws Exception{
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Saving "+Common.NumberFormat((double) _progressmain/_totalmain*100.0,0,0)+"%-"+Common.NumberFormat(_progressmain/1024.0,0,0)+"KB / "+Common.NumberFormat(_totalmain/1024.0,0,0)+"KB"));
mostCurrent._progressbar.setProgress((int) Double.parseDouble(Common.NumberFormat((double) _progressmain/_totalmain*100.0,0,0)));
mostCurrent._progressbar.setProgressTextSize(25.0F);
mostCurrent._progressbar.setSuffix("%");
mostCurrent._progressbar.setVisible(true);
mostCurrent._progressbar.setProgressTextVisible(true);
return "";
}
/**
 * Loads the first interstitial with the ad id in effect; ad events use the paribd413 prefix.
 */
public static String  _initinterstitialad() throws Exception{
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"paribd413",_interstitialadid);
mostCurrent._interstitialad.LoadAd();
return "";
}
/**
 * Does nothing unless _showads is set; with interstitials on, a ready ad is shown and a new one is
 * always requested; otherwise the show method runs on _showadobject with the ad context.
 */
public static String  _showinterstitialad() throws Exception{
if (_showads) { 
if (_useinterstitial) { 
try {
if (mostCurrent._interstitialad.getReady()) { 
mostCurrent._interstitialad.Show();
mostCurrent._interstitialad.LoadAd();
 }else {
mostCurrent._interstitialad.LoadAd();
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
 };
 }else {
try {
// Any failure of the reflective show call is recorded and ignored.
mostCurrent._showadobject.RunMethod("show",new Object[]{mostCurrent._adcontext.getObject()});
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
 };
 };
 };
return "";
}
/**
 * A closed ad triggers loading the next one, so the next _showinterstitialad can find it ready.
 */
public static String  _paribd413_adclosed() throws Exception{
try {
mostCurrent._interstitialad.LoadAd();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
return "";
}
public static String  _paribd413_failedtoreceivead(String _errorcode) throws Exception{
mostCurrent._interstitialad.LoadAd();
return "";
}
public static String  _paribd413_ready(boolean _ready) throws Exception{
return "";
}
/**
 * A new load is requested each time an ad is received.
 */
public static String  _paribd413_receivead() throws Exception{
mostCurrent._interstitialad.LoadAd();
return "";
}
/**
 * The banner is added only when both _useinterstitial and _usebanner are true.
 */
public static String  _setupbannerad() throws Exception{
if (_useinterstitial) { 
if (_usebanner) { 
mostCurrent._banneradview.Initialize2(mostCurrent.activityBA,"edempk598",_banneradid,AdViewWrapper.SIZE_BANNER);
// Placed 1dip below the title label, full width and 50dip tall.
mostCurrent._activity.AddView((View)(mostCurrent._banneradview.getObject()),Common.DipToCurrent(0),mostCurrent._titlelabel.getTop()+mostCurrent._titlelabel.getHeight()+Common.DipToCurrent(1),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(50));
mostCurrent._banneradview.LoadAd();
 };
 };
return "";
}
/**
 * Downloads the remote config and applies it; the returned wrapper lets Activity_Create wait for
 * "Load_Finish" or true.
 */
public static Common.ResumableSubWrapper  _checkremoteconfig() throws Exception{
ResumableSub_checkRemoteConfig rsub = new ResumableSub_checkRemoteConfig(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_checkRemoteConfig extends BA.ResumableSub {
public ResumableSub_checkRemoteConfig(main parent) {
this.parent = parent;
}
main parent;
httpjob _loadremote = null;
stringfunctions _sf = null;
IntentWrapper _market = null;
String _uri = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_loadremote = new httpjob();
_loadremote._initialize(processBA,"",main.getObject());
_loadremote._download(_updateurl);
// A 10 second timeout keeps the loading screen from waiting long when there is no network.
_loadremote._getrequest().setTimeout(10000);
Common.WaitFor("jobdone", processBA, this, _loadremote);
this.state = 18;
return;
case 18:
this.state = 1;
_loadremote = (httpjob) result[0];
break;

case 1:
this.state = 17;
// A failed download skips every setting and keeps the defaults from _process_globals, but still
// returns "Load_Finish".
if (_loadremote._success) { 
this.state = 3;
}else {
this.state = 16;
}break;

case 3:
// remote config is one value per line
this.state = 4;
_sf = new stringfunctions();
_sf._initialize(processBA);
// Line layout by index: 0 app name, 1 update flag, 2 update URI, 3 update text, 4 promo flag, 5
// promo text, 6 promo URI, 7 and 8 ad ids, 9 to 11 ad switches.
_appname = Regex.Split("\n",_loadremote._getstring())[0];
break;

case 4:
this.state = 7;
if (Regex.Split("\n",_loadremote._getstring())[1].equals("1")) { 
this.state = 6;
}break;

case 6:
this.state = 7;
Common.Msgbox(BA.ObjectToCharSequence(Regex.Split("\n",_loadremote._getstring())[3]),BA.ObjectToCharSequence("Update to newest version!"),mostCurrent.activityBA);
_market = new IntentWrapper();
_uri = Regex.Split("\n",_loadremote._getstring())[2];
_market.Initialize("android.intent.action.VIEW",_uri);
Common.StartActivity(processBA,_market.getObject());
// The activity finishes and the sub returns true rather than "Load_Finish", so Activity_Create
// does not build the main layout.
mostCurrent._activity.Finish();
_loadremote._release();
Common.ReturnFromResumableSub(this,true);
return;

case 7:
this.state = 14;
if (Regex.Split("\n",_loadremote._getstring())[4].equals("1")) { 
this.state = 9;
}break;

case 9:
this.state = 10;
break;

case 10:
this.state = 13;
if (Common.Msgbox2(BA.ObjectToCharSequence(Regex.Split("\n",_loadremote._getstring())[5]),BA.ObjectToCharSequence("New good app for you!"),"OK","Cancel","",(Bitmap) Common.Null,mostCurrent.activityBA)==DialogResponse.POSITIVE) { 
this.state = 12;
}break;

case 12:
this.state = 13;
_market = new IntentWrapper();
_uri = Regex.Split("\n",_loadremote._getstring())[6];
_market.Initialize("android.intent.action.VIEW",_uri);
Common.StartActivity(processBA,_market.getObject());
mostCurrent._activity.Finish();
_loadremote._release();
Common.ReturnFromResumableSub(this,true);
return;

case 13:
this.state = 14;
break;

case 14:
this.state = 17;
_showads = BA.ObjectToBoolean(Regex.Split("\n",_loadremote._getstring())[9]);
_useinterstitial = BA.ObjectToBoolean(Regex.Split("\n",_loadremote._getstring())[10]);
_usebanner = BA.ObjectToBoolean(Regex.Split("\n",_loadremote._getstring())[11]);
_banneradid = _sf._vv3(Regex.Split("\n",_loadremote._getstring())[7]);
_interstitialadid = _sf._vv3(Regex.Split("\n",_loadremote._getstring())[8]);
// The interstitial is initialized whatever the ad switches say; _showinterstitialad checks them
// before showing.
_initinterstitialad();
break;

case 16:
this.state = 17;
break;

case 17:
this.state = -1;
_loadremote._release();
// The job is released once here for both the success and the failure path.
Common.ReturnFromResumableSub(this,"Load_Finish");
return;

            }
        }
    }
}
/**
 * Explains why storage access is needed and asks for it only after the user presses OK.
 */
public static void  _requeststoragepermission() throws Exception{
ResumableSub_requestStoragePermission rsub = new ResumableSub_requestStoragePermission(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_requestStoragePermission extends BA.ResumableSub {
public ResumableSub_requestStoragePermission(main parent) {
this.parent = parent;
}
main parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Non-cancelable async dialog with only an OK button; its answer arrives through WaitFor on
// msgbox_result.
Common.Msgbox2Async(BA.ObjectToCharSequence("Please allow app to save files on your phone to continue!"),BA.ObjectToCharSequence("Allow Permissions"),"OK","","",B4AApplication.getIcon(),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
// Only POSITIVE leads to the system request; any other result ends the sub without asking.
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}break;

case 3:
this.state = 4;
// If the permission is still missing, the system dialog appears and its answer arrives in
// _activity_permissionresult.
_runtimepermissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Empty target for WaitFor("msgbox_result"); the answer resumes
 * ResumableSub_requestStoragePermission instead.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Receives the ScanOK callback from the media scanner listener created in _scanmediafile; it
 * ignores the arguments and returns Null.
 */
public static Object  _scanok_event(String _methodname,Object[] _args) throws Exception{
return Common.Null;
}
/**
 * Makes a new file in the app folder visible to media queries, with a method chosen by SDK level.
 */
public static String  _scanmediafile(String _filenameval) throws Exception{
String _tobescanned = "";
_tobescanned = File.Combine(File.getDirRootExternal()+"/"+_appfolder,_filenameval);
if (Phone.getSdkVersion()<=18) { 
IntentWrapper _in = new IntentWrapper();
_in.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+_tobescanned);
Phone.SendBroadcastIntent(_in.getObject());
 }else {
JavaObject _ctxt = new JavaObject();
_ctxt.InitializeContext(processBA);
JavaObject _jo = new JavaObject();
_jo.InitializeStatic("android.media.MediaScannerConnection");
// Creates a proxy for OnScanCompletedListener whose callbacks raise the ScanOK event.
Object _listener = _jo.CreateEventFromUI(processBA,"android.media.MediaScannerConnection.OnScanCompletedListener","ScanOK",Common.Null);
// A single path is scanned, and the mime array holds the string form of Null.
_jo.RunMethod("scanFile",new Object[]{_ctxt.getObject(),new String[]{_tobescanned},new String[]{BA.ObjectToString(Common.Null)},_listener});
 };
return "";
}
/**
 * Copies a saved file into the file provider's shared directory, then opens it with a VIEW intent
 * or shares it with a SEND intent.
 */
public static void  _openorsharefile(String _filenameopenorshare,boolean _openfile) throws Exception{
ResumableSub_openOrShareFile rsub = new ResumableSub_openOrShareFile(null,_filenameopenorshare,_openfile);
rsub.resume(processBA, null);
}
public static class ResumableSub_openOrShareFile extends BA.ResumableSub {
public ResumableSub_openOrShareFile(main parent,String _filenameopenorshare,boolean _openfile) {
this.parent = parent;
this._filenameopenorshare = _filenameopenorshare;
this._openfile = _openfile;
}
main parent;
String _filenameopenorshare;
boolean _openfile;
boolean _success = false;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait...."));
// The copy keeps the same file name, so the provider URI built later refers to the copy.
Common.WaitFor("complete", processBA, this, File.CopyAsync(processBA,File.getDirRootExternal()+"/"+_appfolder,_filenameopenorshare,starter._fileprovider28._shareddirectory,_filenameopenorshare));
this.state = 19;
return;
case 19:
this.state = 1;
_success = (Boolean) result[0];
// Sleep 0 yields one message loop cycle before the dialog is hidden and the intent is built.
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 20;
return;
case 20:
this.state = 1;
Common.ProgressDialogHide();
_in = new IntentWrapper();
break;

case 1:
this.state = 18;
if (_openfile) { 
this.state = 3;
}else {
this.state = 11;
}break;

case 3:
this.state = 4;
// The provider sets the intent's data URI for the shared copy, and the type is the target mime,
// for EPUB application/epub+zip.
_in.Initialize("android.intent.action.VIEW","");
starter._fileprovider28._seturiasfiledata(_in,_filenameopenorshare);
_in.SetType(_targetmime);
Common.ProgressDialogHide();
break;

case 4:
this.state = 9;
// catchState 8 sends an exception from StartActivity to state 8, which tells the user that no app
// can open the file.
this.catchState = 8;
this.state = 6;
break;

case 6:
this.state = 9;
this.catchState = 8;
// The Sleep(0) that follows keeps the resumable sub running until an exception from the start has
// been caught in this state.
Common.StartActivity(processBA,_in.getObject());
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 21;
return;
case 21:
this.state = 9;
break;

case 8:
this.state = 9;
this.catchState = 0;
Common.Msgbox(BA.ObjectToCharSequence("Sorry no apps to open file!"),BA.ObjectToCharSequence("No app to open!"),mostCurrent.activityBA);
break;

case 9:
this.state = 18;
this.catchState = 0;
break;

case 11:
this.state = 12;
// SEND carries the provider URI as EXTRA_STREAM, and the read grant lets the receiving app open
// it.
_in.Initialize("android.intent.action.SEND","");
_in.PutExtra("android.intent.extra.STREAM",starter._fileprovider28._geturifile(_filenameopenorshare));
_in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
_in.SetType(_targetmime);
Common.ProgressDialogHide();
break;

case 12:
this.state = 17;
// catchState 16 sends a failed start of the share intent to the "no app to share" message.
this.catchState = 16;
this.state = 14;
break;

case 14:
this.state = 17;
this.catchState = 16;
Common.StartActivity(processBA,_in.getObject());
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 22;
return;
case 22:
this.state = 17;
break;

case 16:
this.state = 17;
this.catchState = 0;
Common.Msgbox(BA.ObjectToCharSequence("Sorry no apps to share file!"),BA.ObjectToCharSequence("No app to share!"),mostCurrent.activityBA);
break;

case 17:
this.state = 18;
this.catchState = 0;
break;

case 18:
this.state = -1;
// Both the open and the share path end here, so an interstitial may follow every open or share.
_showinterstitialad();
break;
            }
        }
        catch (Exception e) {
			// catchState 0 means no protected block is active, so the exception is rethrown;
			// otherwise the state jumps to the catch state and the exception is recorded.
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e); }
    }
}
}
/**
 * On SDK levels above 9 it sets a StrictMode thread policy built with permitAll; it is called
 * before the remote config download in Activity_Create.
 */
public static String  _allownetworkonmainthread() throws Exception{
JavaObject _jo = null;
JavaObject _strictmodestatic = null;
_jo = new JavaObject();
_jo.InitializeStatic("android.os.Build.VERSION");
if (BA.ObjectToNumber(_jo.GetField("SDK_INT"))>9) { 
_jo = new JavaObject();
_jo = _jo.InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder",(Object[]) Common.Null);
_jo = _jo.RunMethodJO("permitAll",(Object[]) Common.Null).RunMethodJO("build",(Object[]) Common.Null);
_strictmodestatic = new JavaObject();
_strictmodestatic.InitializeStatic("android.os.StrictMode");
_strictmodestatic.RunMethod("setThreadPolicy",new Object[]{_jo.getObject()});
 };
return "";
}
/**
 * Rating prompt shown after each successful conversion: 5 Stars rates the app, 1-4 Stars opens
 * feedback mail and Cancel only closes.
 */
public static String  _showratedialog() throws Exception{
AlertDialogBuilder _dlg = new AlertDialogBuilder();
_dlg.Initialize(mostCurrent.activityBA,"cfgjnee586");
AlertDialogBuilder _dlgbuttons = _dlg.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel")).setNegativeButton(BA.ObjectToCharSequence("1-4 Stars")).setPositiveButton(BA.ObjectToCharSequence("5 Stars"));
_dlgbuttons.setIcon2(helperlib._ansitobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr(61575)),30.0F,Colors.RGB(9,119,210)).getObject()).setTitle(BA.ObjectToCharSequence("Rate app")).setMessage(BA.ObjectToCharSequence("I'm a new programmer, programming is my passion, if you like the app you can rate 5 stars or give suggestions!")).show();
return "";
}
public static String  _cfgjnee586_onclick(int _dialogid,int _which) throws Exception{
if (_which==DialogResponse.POSITIVE) { 
helperlib._ratethisapp(mostCurrent.activityBA);
 };
if (_which==DialogResponse.NEGATIVE) { 
helperlib._feedbackemail(mostCurrent.activityBA,"Send suggest for app "+B4AApplication.getLabelName(),"Need make this some improvement:");
 };
// The thanks toast appears for any button, Cancel included.
Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you !!"),true);
return "";
}
/**
 * Position 1 is the File List tab, so the list is rebuilt each time that tab is shown.
 */
public static String  _tabpager_pageselected(int _position) throws Exception{
if (_position==1) { 
_refreshfilelist();
 };
return "";
}
/**
 * Creates fresh wrappers for this activity instance; LoadLayout later binds the layout's views to
 * these fields.
 */
public static String  _globals() throws Exception{
mostCurrent._jobobject = new JavaObject();
mostCurrent._showadobject = new JavaObject();
mostCurrent._adcontext = new JavaObject();
mostCurrent._toast = new tastytoastWrapper();
mostCurrent._titlelabel = new LabelWrapper();
mostCurrent._addfilebutton = new ButtonWrapper();
mostCurrent._sharebutton = new ButtonWrapper();
mostCurrent._moreappsbutton = new ButtonWrapper();
mostCurrent._menubutton = new ButtonWrapper();
mostCurrent._mainmenupopup = new RSPopupMenu();
mostCurrent._addfilepopup = new RSPopupMenu();
mostCurrent._backhandler = new backpresshandler();
mostCurrent._filelist = new customlistview();
mostCurrent._tabpager = new TabStripViewPager();
mostCurrent._banneradview = new AdViewWrapper();
mostCurrent._interstitialad = new AdViewWrapper.InterstitialAdWrapper();
mostCurrent._appnamelabel = new LabelWrapper();
mostCurrent._filepicker = new FilePickerDialogWrapper();
mostCurrent._fileinfolabel = new LabelWrapper();
mostCurrent._convertbutton = new ButtonWrapper();
mostCurrent._sortspinner = new SpinnerWrapper();
mostCurrent._fileimage = new ImageViewWrapper();
mostCurrent._rowtitlelabel = new LabelWrapper();
mostCurrent._rowdetaillabel = new LabelWrapper();
mostCurrent._sparerowpanel = new PanelWrapper();
mostCurrent._statuslabel = new LabelWrapper();
mostCurrent._progressbar = new NumberProgressBarWrapper();
return "";
}
/**
 * Runs _process_globals of this class and of each listed module once per process; a failure
 * becomes a RuntimeException.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            _process_globals();
            convertoptions._process_globals();
            OnlineConverterService._process_globals();
            helperlib._process_globals();
            filesavingservice._process_globals();
            aboutscreen._process_globals();
            starter._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * Defaults before any remote config: ads off, PDF to EPUB, a 200 MB limit and empty selection.
 */
public static String  _process_globals() throws Exception{
_currenthost = "";
_runtimepermissions = new RuntimePermissions();
_appfolder = "PDF2Epub";
_appname = "Acme Software Lab";
_banneradid = "YOUR_BANNER_AD_UNIT_ID";
_interstitialadid = "YOUR_INTERSTITIAL_AD_UNIT_ID";
_updateurl = "https://onedrive.live.com/download?cid=YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTHKEY";
_showads = false;
_useinterstitial = false;
_usebanner = false;
_sourceext = "PDF";
_targetext = "EPUB";
_sourcemime = "application/pdf";
_targetmime = "application/epub+zip";
_selecteddir = "";
_selectedfilename = "";
_filechooser = new Phone.ContentChooser();
_maxfilesizemb = 200;
return "";
}
/**
 * Replaces the loading screen with the main layout; it runs only after the remote config step
 * returned "Load_Finish".
 */
public static String  _buildmainlayout() throws Exception{
CSBuilder _cs = null;
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.setColor(Colors.White);
// LoadLayout binds the named views of the layout file to the wrapper fields created in _globals,
// such as _titlelabel and _tabpager.
mostCurrent._activity.LoadLayout("girfqst392",mostCurrent.activityBA);
mostCurrent._adcontext.InitializeContext(processBA);
mostCurrent._appnamelabel.setText(BA.ObjectToCharSequence(B4AApplication.getLabelName()));
// The back handler gets its exit message here; _activity_keypress calls it from then on.
mostCurrent._backhandler._initialize(processBA,"Press Back button again to exit!!");
mostCurrent._titlelabel.setColor(helperlib._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary"));
// Page order sets the tab indexes: Home is 0 and File List is 1, which ScrollTo and
// _tabpager_pageselected rely on.
mostCurrent._tabpager.LoadLayout("xewfgpz905",BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61461))+" Home"));
mostCurrent._tabpager.LoadLayout("fbfvaus525",BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61642))+" File List"));
helperlib._config_tab(mostCurrent.activityBA,mostCurrent._tabpager);
mostCurrent._addfilebutton.setTextColor(helperlib._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary"));
// Called after the layout load, because the banner is placed relative to _titlelabel.
_setupbannerad();
_cs = new CSBuilder();
mostCurrent._sortspinner.Clear();
// Two sort entries, each an icon drawn in the FontAwesome face in colorPrimary followed by
// default-font text; entry 0 is date and time, entry 1 is file name.
mostCurrent._sortspinner.AddAll(Common.ArrayToList(new Object[]{
_cs.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME()).Color(helperlib._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary")).Append(BA.ObjectToCharSequence(Common.Chr(61555))).Typeface(TypefaceWrapper.DEFAULT).Append(BA.ObjectToCharSequence("  Date Time")).PopAll().getObject(),
_cs.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME()).Color(helperlib._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary")).Append(BA.ObjectToCharSequence(Common.Chr(61789))).Typeface(TypefaceWrapper.DEFAULT).Append(BA.ObjectToCharSequence("  File Name")).PopAll().getObject()}));
// Index 0 is the default, so the list starts sorted by date and time.
mostCurrent._sortspinner.setSelectedIndex(0);
_resetconvertstate();
// Permission is checked here as well as in activity_resume; when granted, the app folder is
// created.
if (!_runtimepermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) { 
_requeststoragepermission();
 }else {
File.MakeDir(File.getDirRootExternal(),_appfolder);
 };
return "";
}
/**
 * Remembers the clicked file name in the list view's tag, which the popup and delete dialog
 * handlers read back later.
 */
public static String  _filelist_itemclick(int _position,Object _value) throws Exception{
String _filename = BA.ObjectToString(_value);
mostCurrent._filelist._asview().setTag(_filename);
RSPopupMenu _itemmenupopup = new RSPopupMenu();
PanelWrapper _panelrow = mostCurrent._filelist._getpanel(_position);
// The popup is anchored on child view 3 of the clicked row panel.
_itemmenupopup.Initialize(mostCurrent.activityBA,"wyxwcpi943",_panelrow.GetView(3));
helperlib._createitemmenupopup(mostCurrent.activityBA,_itemmenupopup,0,0,BA.ObjectToString(Common.Chr(61717))+"  Open",Colors.Black);
helperlib._createitemmenupopup(mostCurrent.activityBA,_itemmenupopup,1,1,BA.ObjectToString(Common.Chr(61920))+"  Share",Colors.Black);
helperlib._createitemmenupopup(mostCurrent.activityBA,_itemmenupopup,2,2,BA.ObjectToString(Common.Chr(61944))+"  Delete",Colors.Red);
_itemmenupopup.Show();
return "";
}
/**
 * Index 0 opens the remembered file, 1 shares it, and 2 asks for confirmation before deleting.
 */
public static boolean  _wyxwcpi943_menuitemclick(int _itemindex) throws Exception{
String _filetemp = "";
_filetemp = BA.ObjectToString(mostCurrent._filelist._asview().getTag());
if (_itemindex==0) { 
_openorsharefile(_filetemp,true);
 };
if (_itemindex==1) { 
_openorsharefile(_filetemp,false);
 };
if (_itemindex==2) { 
AlertDialogBuilder _deletedialog = new AlertDialogBuilder();
_deletedialog.Initialize(mostCurrent.activityBA,"nhemtzh340");
// This dialog can be cancelled, unlike the others; only Yes leads to deletion in
// _nhemtzh340_onclick.
AlertDialogBuilder _deletebuttons = _deletedialog.setCancelable(true).setNegativeButton(BA.ObjectToCharSequence("No")).setPositiveButton(BA.ObjectToCharSequence("Yes"));
_deletebuttons.setIcon2(helperlib._ansitobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr(61736)),30.0F,Colors.Red).getObject()).setTitle(BA.ObjectToCharSequence("Delete")).setMessage(BA.ObjectToCharSequence("Do you want to delete?")).show();
 };
return false;
}
public static String  _nhemtzh340_onclick(int _dialogid,int _which) throws Exception{
String _filename = "";
if (_which==DialogResponse.POSITIVE) { 
_filename = BA.ObjectToString(mostCurrent._filelist._asview().getTag());
try {
// A failed delete is recorded, and the list is refreshed in any case.
File.Delete(File.getDirRootExternal()+"/"+_appfolder,_filename);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
 };
_refreshfilelist();
 };
return "";
}
/**
 * Rebuilds the file list from the app folder in the order the sort spinner selects, then may show
 * an interstitial.
 */
public static String  _refreshfilelist() throws Exception{
_filetextanddatetime _f = null;
List _lst = null;
int _i = 0;
Map _ma = null;
boolean _order = false;
PanelWrapper _panelrow = null;
mostCurrent._filelist._clear();
// Spinner index 1 (file name) passes true to the helperlib listing and index 0 (date and time)
// passes false.
_order = mostCurrent._sortspinner.getSelectedIndex()==1;
_lst = helperlib._displayfileviadateandname(mostCurrent.activityBA,File.getDirRootExternal()+"/"+_appfolder,_order);
for (_i = 0;_i < _lst.getSize();_i++) {
_f = (_filetextanddatetime)(_lst.Get(_i));
_ma = new Map();
_ma.Initialize();
// ids start at 1, so the first row's title reads "1. <name>".
_ma.Put("id",_i+1);
_ma.Put("filename",_f.FileNameStr);
_panelrow = _createfilerow(_ma,DateTime.Time(_f.DateValue)+" - "+DateTime.Date(_f.DateValue),mostCurrent._filelist._asview().getWidth());
// The item's value is the file name, which _filelist_itemclick receives; the row height is 110dip
// scaled by helperlib._devicescalesub.
mostCurrent._filelist._add(_panelrow,(int) (Common.DipToCurrent(110)*helperlib._devicescalesub(mostCurrent.activityBA)),_f.FileNameStr);
 }
if (mostCurrent._filelist._getsize()>0) { 
mostCurrent._filelist._jumptoitem(0);};
// Every refresh, including each visit to the list tab, can show an interstitial when ads are on.
_showinterstitialad();
return "";
}
/**
 * Builds one 115dip tall row panel with title, size, date text and icon, and returns it as a
 * PanelWrapper.
 */
public static PanelWrapper  _createfilerow(Map _item,String _detail,int _width) throws Exception{
B4XViewWrapper _p = null;
_p = B4XViewWrapper.XUI.CreatePanel(processBA,"");
_p.SetLayoutAnimated(0,0,0,_width,Common.DipToCurrent(115));
// LoadLayout points _rowtitlelabel, _rowdetaillabel and _fileimage at this row's new views, so the
// lines below fill this row and not an earlier one.
_p.LoadLayout("zrvhxxp118",mostCurrent.activityBA);
_p.setTag(_item.getObject());
helperlib._setmaxlines(mostCurrent.activityBA,mostCurrent._rowtitlelabel,3);
helperlib._setmaxlines(mostCurrent.activityBA,mostCurrent._rowdetaillabel,1);
// The size is read from the app folder for each row, so a file deleted in the meantime would make
// File.Size fail while the row is built.
mostCurrent._rowtitlelabel.setText(BA.ObjectToCharSequence(BA.ObjectToString(_item.Get("id"))+". "+BA.ObjectToString(_item.Get("filename"))+"\nSize: "+helperlib._getvalformatsize(mostCurrent.activityBA,File.Size(File.getDirRootExternal()+"/"+_appfolder,BA.ObjectToString(_item.Get("filename"))))));
mostCurrent._rowdetaillabel.setText(BA.ObjectToCharSequence(_detail));
try {
// A failed icon load is recorded and the row is still returned without an image.
mostCurrent._fileimage.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),"vmfxoeu534.png",Common.DipToCurrent(70),Common.DipToCurrent(70),true).getObject());
 } 
       catch (Exception e47) {
			processBA.setLastException(e47);
 };
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_p.getObject()));
}
public static String  _sortspinner_itemclick(int _position,Object _value) throws Exception{
_refreshfilelist();
return "";
}
/**
 * The toast text names 200MB, which matches the default _maxfilesizemb; it does not read the
 * field.
 */
public static String  _showfiletoolargeerror() throws Exception{
mostCurrent._toast.showErrorToast("File Size is >200MB! Please use other file");
_resetconvertstate();
return "";
}
}
