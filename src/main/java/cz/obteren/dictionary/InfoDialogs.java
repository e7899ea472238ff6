/*
 * Builds the app's informational dialogs on an AlertDialog builder: plain HTML text such as the
 * licence, and the about box, which combines the app name, the version read from the package
 * manager and the icon in an inflated layout.
 */
package cz.obteren.dictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The help, history, about and licence dialogs.
 */
public class InfoDialogs {

	/**
	 * Shows the HTML text in a dialog with an OK button.
	 */
	public static void showHtml(Context context, String html) {
		// Html.fromHtml turns tags such as b and br into styled text; the OK button has a null
		// listener, so pressing it only dismisses the dialog.
		new AlertDialog.Builder(context).setMessage(Html.fromHtml(html))
				.setPositiveButton(AppResources.Strings.alert_dialog_ok, null).show();
	}

	/**
	 * Shows the application's name, its version from the package manager and its icon.
	 */
	public static void showAbout(Context context) {
		// Starts empty so that, when the package lookup fails, the about text still shows, reading
		// "Version " with nothing after it.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("InfoDialogs", "Couldn't find package information in PackageManager", e);
		}
		String name = context.getString(AppResources.Strings.app_name);

		// Inflated without a parent because the dialog supplies the container through setView
		// below.
		View layout = LayoutInflater.from(context).inflate(AppResources.Layouts.about, null);
		((ImageView) layout.findViewById(AppResources.Ids.icon_main)).setImageResource(AppResources.Drawables.icon);
		((TextView) layout.findViewById(AppResources.Ids.text_about)).setText(name + "\nVersion " + version);

		new AlertDialog.Builder(context).setTitle(name).setView(layout)
				.setPositiveButton(AppResources.Strings.alert_dialog_ok, null).show();
	}

	/**
	 * Goes through showHtml, so the licence text is markup rendered with its bold heading and line
	 * breaks.
	 */
	public static void showLicense(Context context) {
		showHtml(context, "<b>License</b><br>This application is free to use and is provided as is, without any warranty."
				+ "<br>The translations and definitions come from on-line dictionaries, the articles from Wiktionary"
				+ " under the Creative Commons Attribution-ShareAlike License.");
	}
}
