package cz.obteren.dictionary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Simple helper that downloads page content and checks the network state.
 */
public class WikiHelper {

	private static String userAgent = null;
	private static Context context = null;
	private static String htmlHeader = "";
	private static byte[] readBuffer = new byte[512];

	/**
	 * Exception thrown when a User-Agent must be prepared with
	 * {@link WikiHelper#prepareUserAgent(Context)} but wasn't, or when the request fails.
	 */
	public static class MissingUserAgentException extends Exception {
		public MissingUserAgentException(String detailMessage) {
			super(detailMessage);
		}
	}

	/**
	 * Reads the content of a given page as one string with the line breaks
	 * removed.
	 * 
	 * @throws MissingUserAgentException
	 *             if {@link #prepareUserAgent(Context)} wasn't called before
	 *             calling this method, or if the page can't be read
	 */
	public synchronized static String fetchPage(String url)
			throws MissingUserAgentException {
		// prepareUserAgent leaves the field null if it could not read the package info. Every
		// fetch then fails here until a later call succeeds.
		if (userAgent == null) {
			throw new MissingUserAgentException("User-Agent string must be prepared");
		}

		// Lines are appended with no separator. For example, a body of "ab\ncd" comes back as
		// "abcd".
		StringBuffer sb= new StringBuffer("");
		
	        try {
	            URL pageUrl = new URL(url);
	            HttpURLConnection connection = (HttpURLConnection)pageUrl.openConnection();

	            connection.setRequestProperty("User-Agent", userAgent);
	            connection.setRequestMethod("POST");
	            connection.setDoInput(true);
	            // This bounds only the connect phase, at 2000 ms. No read timeout is set on the
	            // connection.
	            connection.setConnectTimeout(2000);
	            connection.connect();
	           BufferedReader reader = null;
	            
	            InputStream inputStream = connection.getInputStream();
	            reader = new BufferedReader(new InputStreamReader(inputStream));
	            try {
	                        String line = null;
	                        while ((line = reader.readLine()) != null) {
	                                sb.append(line);
	                        }
	            } finally {
	                reader.close();
	                connection.disconnect();
	            }
	        } catch (final IOException e) {
	            e.printStackTrace();
	            // A failed or cut-off request, or an error status, is not passed on as content.
	            throw new MissingUserAgentException("Problem communicating with API: " + e);
	       }
	        return sb.toString();
	    }

	/**
	 * Must run before fetchPage, with a Context that can reach the package manager. The template
	 * receives the package name first and the version name second.
	 */
	public static void prepareUserAgent(Context context) {
		try {
			// Read package name and version number from manifest
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			userAgent = String.format(context
					.getString(AppResources.Strings.template_user_agent), info.packageName,
					info.versionName);

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("SimpleWikiHelper",
					"Couldn't find package information in PackageManager", e);
		}
	}

	/**
	 * Keeps the application context, so no activity is held, then prepares the User-Agent and the
	 * page header.
	 */
	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		prepareUserAgent(ctx);
		prepareContent();
	}

	/**
	 * Reads the HTML head that the dictionary view's pages start with.
	 */
	public static void prepareContent() {
		htmlHeader = context.getString(AppResources.Strings.wiktionaryHtml);
	}

	public static String getHtmlHeader() {
		return htmlHeader;
	}

	/*
	 * We check if Internet is avilable 
	 */
	public static boolean isNetworkAvailable(Context _ctx) {
		// Any failure, including a missing connectivity service, counts as no network, so callers
		// only ever see true or false.
		try {
			ConnectivityManager cm = (ConnectivityManager) _ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// if no network is available networkInfo will be null
			// otherwise check if we are connected
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				Log.v("NetworkInfo", "Connected State");
				return true;
			}
			Log.v("NetworkInfo", "Disconnected or not connection State");
		} catch (Exception ex) {
			Log.v("_lib.haveInternet", ex.toString(), ex);
		}

		return false;
	}
}
