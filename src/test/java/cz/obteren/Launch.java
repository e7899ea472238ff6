/*
 * Acts as a manual runner under Robolectric: it starts the local dictionary server, builds one
 * activity from an intent chosen by system properties, and runs its async tasks and main-looper
 * work. It then fires the page-load callbacks that the web engine would fire. Finally it prints
 * the title, each visible text, each web view's URL and page, the latest toast, and any dialog
 * still showing.
 */
package cz.obteren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import dictionaries.DictionaryServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: plays the host's part for one activity and prints what its screen shows.
 * mvn -q test -Dtest=Launch [-Dactivity=class] [-Dkey=text]; the default is the manifest's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		DictionaryServer.start();
		// Runs each AsyncTask inline on the calling thread, so its result is in place before setup
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity");
		Intent intent = name == null ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent().setClassName(context, name);
		if (System.getProperty("key") != null) {
			// Passed as the "key" extra, the same extra the tests use to hand a URL to the browser
			// screen.
			intent.putExtra("key", System.getProperty("key"));
		}
		// The class comes from the intent's component; asSubclass throws ClassCastException when
		// the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// The looper is idled both before and after the page loads, so work posted by the activity
		// and by the page callbacks has run before anything is printed.
		shadowOf(Looper.getMainLooper()).idle();
		finishPageLoads(activity.getWindow().getDecorView());
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== " + type.getName() + ": " + activity.getTitle());
		print(activity, activity.getWindow().getDecorView());
		// Only the latest toast is printed, even if several were shown.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			ShadowAlertDialog shadow = shadowOf(dialog);
			System.out.println("dialog: " + shadow.getTitle() + " / " + shadow.getMessage());
			// Message dialogs have no item list, so a null from getItems becomes an empty array.
			for (CharSequence item : shadow.getItems() == null ? new CharSequence[0] : shadow.getItems()) {
				System.out.println("  item: " + item);
			}
		}
	}

	/** The web engine's part: tells each web view's client that its last URL has loaded. */
	private void finishPageLoads(View view) {
		// A web view needs both a client and a loaded URL; other views are searched child by
		// child, so every web view in the tree is reached.
		if (view instanceof WebView) {
			ShadowWebView shadow = shadowOf((WebView) view);
			if (shadow.getWebViewClient() != null && shadow.getLastLoadedUrl() != null) {
				shadow.getWebViewClient().onPageStarted((WebView) view, shadow.getLastLoadedUrl(), null);
				shadow.getWebViewClient().onPageFinished((WebView) view, shadow.getLastLoadedUrl());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				finishPageLoads(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void print(Activity activity, View view) {
		// A hidden view skips its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without an id have a non-positive id and print with an empty name.
		String id = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "";
		// WebView is tested before ViewGroup because a WebView is itself a ViewGroup; TextView
		// also catches buttons and edit fields.
		if (view instanceof WebView) {
			ShadowWebView shadow = shadowOf((WebView) view);
			if (shadow.getLastLoadedUrl() != null) {
				System.out.println(id + " (web view) url: " + shadow.getLastLoadedUrl());
			}
			if (shadow.getLastLoadDataWithBaseURL() != null) {
				System.out.println(id + " (web view) page: " + shadow.getLastLoadDataWithBaseURL().data);
			}
		} else if (view instanceof TextView) {
			if (((TextView) view).getText().length() > 0) {
				System.out.println(id + ": " + ((TextView) view).getText());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(activity, ((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
