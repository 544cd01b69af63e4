// Stand-in for the ad service (banner and interstitial ads): an empty view of the banner's size
// that loads and shows no ad; the interstitial is never ready.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
	public static final Object SIZE_BANNER = "BANNER";
	public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
		setObject(new View(ba.context));
	}
	public void LoadAd() {
	}

	public static class InterstitialAdWrapper {
		public String adUnitId;
		public int loadRequests;

		public void Initialize(BA ba, String eventName, String adUnitId) {
			this.adUnitId = adUnitId;
		}
		/**
		 * Only counts calls in this stub, unlike AdMob, which loads an ad; getReady stays false.
		 */
		public void LoadAd() {
			loadRequests++;
		}
		public boolean getReady() {
			return false;
		}
		public void Show() {
		}
	}
}
