/*
 * Shows web pages in a WebView with buttons for back, forward, history, favorites, paging, zoom
 * and in-page search. onPageFinished records each loaded URL in historyUrls and currentUrl. goBack
 * and goForward find currentUrl in that list and load its neighbour, setting historyNavigation so
 * the revisit is not moved to the end. Favorites are "url;label" strings added from the result of
 * SearchDialogActivity. Both lists are static; they are loaded from SharedPreferences in onStart
 * and written back in onPause, in onStop and after every button click.
 */
package cz.obteren.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class WebViewBrowser extends Activity {

	private WebView webView;
	/**
	 * Index of the history entry last chosen by goBack or goForward.
	 */
	private static int historyIndex = 0;
	private EditText searchText;
	/**
	 * URL of the last finished page; goBack, goForward, openSearchDialog and showUrlListDialog all
	 * read it.
	 */
	private static String currentUrl = "";
	/**
	 * True between loading a history entry and its onPageFinished, which then leaves the list
	 * order alone and resets the flag.
	 */
	private static Boolean historyNavigation = false;
	/**
	 * Oldest first and free of duplicates: onPageFinished removes a revisited URL before appending
	 * it, so that URL moves to the end. Being static, the list outlives a single activity
	 * instance.
	 */
	private static List<String> historyUrls = new ArrayList<String>(); 
	/**
	 * Entries are "url;label" strings from onActivityResult, or whatever restoreUrlList reads
	 * back.
	 */
	private static List<String> favoriteUrls = new ArrayList<String>();
 
	private ProgressBar progressBar;
	private final String logTag = "_lib.WebViewMy";
	/**
	 * pageReady is false from the start of a load until its onPageFinished; urlOverridden marks a
	 * link opened while the previous page was still loading.
	 */
	boolean pageReady = true;
	boolean urlOverridden = false;
	
 	
 	/**
 	 * Shows a checklist of the given entries; OK rebuilds favoriteUrls without the checked
 	 * positions. The positions line up because the only caller passes favoriteUrls. With [a, b, c]
 	 * and items 0 and 2 checked, the new list is [b]. Nothing is stored until the next
 	 * savePreferences.
 	 */
 	private void deleteSelectedItems(final List<String> list) {
 		try {
			final String[] items = list.toArray( new String[list.size()]);

	        boolean[] checkedItems = new boolean[list.size()];
	        //set default checked state false
	        for (int k =0; k<checkedItems.length;k++)
	            checkedItems[k] = false;
	        // Positions currently checked; the listener adds or removes a position so that each
	        // appears at most once.
	        final List<Integer> selectedItems = new ArrayList<Integer>();

	        AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle("Delete Selected Items")
            .setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                	if (selectedItems.contains(which) == false && isChecked == true) {
                		selectedItems.add(which);
                	} else if (selectedItems.contains(which) == true && isChecked == false)   {
                		selectedItems.remove(Integer.valueOf(which));
                	}
                }
            })

                         
            .setPositiveButton(AppResources.Strings.alert_dialog_ok, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog,
                        final int which) {
                	// Building a new list instead of removing in place keeps the checked positions
                	// valid while iterating.
                	List<String> newFavorite = new ArrayList<String>();
                	int counter = 0;
                	for (String item:favoriteUrls) {
                		if (selectedItems.contains(counter) == false)  {
                			newFavorite.add(item);
                		} 
                		counter++;
                	}
                	WebViewBrowser.favoriteUrls = newFavorite;
                }
            })
            .setNegativeButton(AppResources.Strings.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog,
                        final int which) {
                    // Cancel button clicked
                }
            })
            .create();
            dialog.show();
	        
       } catch (Exception ex) {
            if (ex!=null) { Log.e("_lib.WebViewMydialogDeleteSelectedFavorite",  ex.toString(), ex); }
       }
 		
	}

 
 	
 	
 	
 	
    /**
     * With history [A, B, C] and currentUrl B at index 1, loads C; when currentUrl is not in
     * history, nothing happens.
     */
    private void goForward() {
       try {
			    	 // find index of current url
					 // The loop does not stop after a match, so if currentUrl occurred more than
					 // once every match would load. onPageFinished keeps history duplicate-free,
					 // so normally there is at most one match.
					 for (int i=historyUrls.size()-1; i>-1; i--) {
						   String historyUrl = historyUrls.get(i);
					       if (currentUrl.equals(historyUrl)) {
					    	   // When currentUrl is the last entry there is nothing newer, so only
					    	   // a toast is shown.
					    	   if (i >= historyUrls.size()-1) { 
					    		    Toast.makeText(getApplicationContext(), "Is Not History URL Item", Toast.LENGTH_LONG).show();
					    	   		return; 
					    	   }
							   historyIndex=i + 1;
							   Toast.makeText(getApplicationContext(), historyUrls.get(historyIndex), Toast.LENGTH_LONG).show();
							   // Set before loading so that onPageFinished does not move this
							   // entry to the end of history.
							   historyNavigation = true;
							   webView.loadUrl(historyUrls.get(historyIndex));
						   }
					 }
			
       } catch (Exception ex) {
            String exceptionText = "Error";
            if (ex.toString()!=null) { exceptionText = ex.toString(); }
            if (ex!=null) { ex.printStackTrace(); Log.e(logTag, exceptionText); }
        } 
    }
    
    /**
     * Mirror of goForward: with history [A, B, C] and currentUrl B, loads A; when currentUrl is A,
     * only a toast appears.
     */
    private void goBack() {
       try {
			 for (int i=historyUrls.size()-1; i>-1; i--) {
				   String historyUrl = historyUrls.get(i);
			       if (currentUrl.equals(historyUrl)) {
			    	   if (i <= 0) { 
			    		    Toast.makeText(getApplicationContext(), "Is Not History URL Item", Toast.LENGTH_LONG).show();
			    	   		return; 
			    	   }
					   historyIndex=i - 1;
					   Toast.makeText(getApplicationContext(), historyUrls.get(historyIndex), Toast.LENGTH_LONG).show();
					   historyNavigation = true;
					   webView.loadUrl(historyUrls.get(historyIndex));
				   }
			 }
			    	 
       } catch (Exception ex) {
            String exceptionText = "Error";
            if (ex.toString()!=null) { exceptionText = ex.toString(); }
            if (ex!=null) { ex.printStackTrace(); Log.e(logTag, exceptionText); }
        } 
    }
 
	// This method opens up the search dialog window
	private void openSearchDialog() 
	{
		// Intent is used to switch from one activity to another. Ok, 
		// we're going from current activity to a new activity
		Intent searchDialogIntent = new Intent(WebViewBrowser.this,
				SearchDialogActivity.class);

		// Creating a bundle object to pass the current URL to the
		// search dialog window
		Bundle bundle = new Bundle();

		// Adding the current URL to the bundle object
		bundle.putString("key", currentUrl);

		// Adding bundle to the intent
		searchDialogIntent.putExtras(bundle);

		// Starting new activity
		startActivityForResult(searchDialogIntent, 0);
	}
	
	   public String extractAfterMarker(String origin, String marker) {
		   if (origin.indexOf(marker) != -1) {
		      return origin.substring(origin.indexOf(marker)+marker.length(), Math.min(origin.indexOf(marker)+marker.length()+9, origin.length()));
		   }
		   return "";
		}
	   
	   public void openDictionary() 
	   {		
		   startActivity(new Intent(this, EnglishToLibraryActivity.class));
	   }

    /**
     * Lists entries by short labels and loads the chosen one. Each entry is a URL or "url;label".
     * The label, or else a nine-character host slice after the first known prefix, gets "..." and
     * is put before a tail. That tail is the asset path, the text after "title=", the query from
     * "?", or the last path segment.
     */
    public void showUrlListDialog(final String title, final List<String> items ) {
		    try {
		    	final CharSequence[] itemsA = items.toArray(new CharSequence[items.size()]);
		    	final CharSequence[] itemsOriginal= new CharSequence[items.size()];

		        int checkedItem = 0;
	            int i = 0;
	       		for (String item:items) {
		       	       
	       				final String[] urlA = item.split(";");
	       				String firstUrlPart = null;
	       				String linkOnlyA = urlA[0];
	       				if (urlA.length>1) {
	       					firstUrlPart = urlA[1];
	       				} else {
	       					firstUrlPart = "";
	       				}
	       								       					       				
	       				if (firstUrlPart.length()==0) {
	       					firstUrlPart = extractAfterMarker(linkOnlyA, "//www.");
	       				}
	       				if (firstUrlPart.length()==0) {
	       					firstUrlPart = extractAfterMarker(linkOnlyA, "http://en.m.");
	       				}
	       				if (firstUrlPart.length()==0) {
	       					firstUrlPart = extractAfterMarker(linkOnlyA, "http://mobile.");
	       				}
	       				if (firstUrlPart.length()==0) {
	       					firstUrlPart = extractAfterMarker(linkOnlyA, "http://");
	       				}
	       				if (firstUrlPart.length()==0) {
	       					firstUrlPart = extractAfterMarker(linkOnlyA, "https://");
	       				}
	       				if (firstUrlPart.length()>0) {
	       					firstUrlPart=firstUrlPart + "...";
	       				}
	       				
	       				// Asset pages show only their path inside the assets folder, with no
	       				// prefix.
	       				if (linkOnlyA.startsWith("file:///android_asset/")) {
	       					itemsOriginal[i] = linkOnlyA.substring(linkOnlyA.indexOf("file:///android_asset/")+"file:///android_asset/".length());
	       				} else
	       				if (linkOnlyA.contains("title=")) {
	       					itemsOriginal[i] = firstUrlPart + linkOnlyA.substring(linkOnlyA.indexOf("title=")+"title=".length());
	       			    } else 
	       				if (linkOnlyA.contains("?")) {
	       					itemsOriginal[i] = firstUrlPart + linkOnlyA.substring(linkOnlyA.indexOf("?"));
	       			    } else
	       			    if (   linkOnlyA.startsWith("//www.") || linkOnlyA.startsWith("http://en.m.") || 
	       			    	   linkOnlyA.startsWith("http://") || linkOnlyA.startsWith("https://")) {
	       			    	if (linkOnlyA.substring(linkOnlyA.lastIndexOf("/")+1).length()> 0) {
	       			    		itemsOriginal[i] = firstUrlPart + linkOnlyA.substring(linkOnlyA.lastIndexOf("/")+1);
	       			    	} else {
	       			    		itemsOriginal[i] = linkOnlyA;
	       			    	}
	       		        } else {
	       			    	itemsOriginal[i] = linkOnlyA;
	       			    }
	       		        // Pre-selects the entry whose URL part equals currentUrl; with no match,
	       		        // the first entry is selected.
	       		        if (linkOnlyA.equals(currentUrl)) {
	       		        	 checkedItem = i;
	       		        }	
	       		        
	       			    i++;
	       			    
	       		}
		    	

		    	AlertDialog.Builder builder = new AlertDialog.Builder(WebViewBrowser.this );		    
		    	builder.setTitle(title);
		       	builder.setSingleChoiceItems(itemsOriginal, checkedItem, new DialogInterface.OnClickListener() {	    	   
		    	    @Override
		    	    public void onClick(DialogInterface dialog, int item) {

		    	    	// itemsA keeps the stored strings, so the URL part is taken from the
		    	    	// stored entry, not from the shown label.
		    	    	String[] urlListA = itemsA[item].toString().split(";");
        			    String showLinkA = urlListA[0];
        			    setTitle("Loading Data..");
					    webView.loadUrl( (showLinkA));
					    Toast.makeText(WebViewBrowser.this, showLinkA, Toast.LENGTH_SHORT).show();
		    	        dialog.dismiss();
		    	    }
		    	});
		    	
		    	AlertDialog alertDialog = builder.create();
		    	alertDialog.show();    		    	

	    } catch (Exception ex) {
            String exceptionText = "Error";
            if (ex.toString()!=null) { exceptionText = ex.toString(); }
            if (ex!=null) { ex.printStackTrace(); Log.e(logTag, exceptionText); }
        } 	
	}
    
    public void loadPreferences() {    	    		
		try {
			SharedPreferences _preferenceInfo = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);			

			// The default is the list's own toString, so a missing key re-adds items already
			// present, which restoreUrlList skips as duplicates.
			String valueLoadedA = _preferenceInfo.getString("_listFavorite", favoriteUrls.toString());
			restoreUrlList(valueLoadedA, favoriteUrls);
			
			valueLoadedA = _preferenceInfo.getString("_listHistoryUrl", historyUrls.toString());
			restoreUrlList(valueLoadedA, historyUrls);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			if (ex!=null) { Log.e("_lib.WebViewMy loadPreferences", ex.toString(), ex); }			
		}		
	}
    
    /**
     * Parses the JSON array written by savePreferences, or the older "[a, b, c]" form, in which
     * any URL or label containing a comma is split apart at that comma. Pieces of two characters
     * or fewer and duplicates are skipped, and new items are appended after existing ones.
     */
    public void restoreUrlList( final String urlListString, List<String> toList) {    		
		String[] stringList;
		try {
			JSONArray array = new JSONArray(urlListString);
			stringList = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				stringList[i] = array.getString(i);
			}
		} catch (JSONException ex) {
			// Fallback for the non-JSON form, including the "[a, b]" default passed in by
			// loadPreferences.
			stringList =  urlListString.replace("[","").replace("]","").split(",");
		}
		for (String item:stringList) {
			String url=item.trim();
			if (url.length()>2) {				
				if (toList.contains(url)== false) {
					toList.add(url);
				}
			}				
		}
		// Only one element, the one at index 1, is removed per call, so 53 merged entries leave
		// 52.
		if (toList.size()>50) {
			toList.remove(1);
		}    		
	}
    
    
    /**
     * Both lists are written as JSON arrays, so a comma in a URL or label survives; restoreUrlList
     * reads them. commit writes synchronously on the calling thread.
     */
    public void savePreferences() {
		try {
		     SharedPreferences _preferenceInfo = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		     SharedPreferences.Editor prefsEditor = _preferenceInfo.edit();
		     
		     prefsEditor.putString("_listHistoryUrl", new JSONArray(historyUrls).toString());
		     prefsEditor.putString("_listFavorite", new JSONArray(favoriteUrls).toString());
		     
		     // savePreferences runs from onPause, onStop and the end of myClickHandler, so each of
		     // these writes both lists.
		     prefsEditor.commit();		     
		 } catch (Exception ex) 
		 {
			 ex.printStackTrace();
		 }		 
	}
    
    public boolean isNetworkAvailable() {
    	boolean networkAvailable=false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    // getActiveNetworkInfo can return null with no network, and this call then throws.
		    // The catch turns that into a false result.
		    boolean isConnected = cm.getActiveNetworkInfo().isConnectedOrConnecting();
			Log.d(logTag, "Net avail:" + isConnected);
			
		    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    // True only for a non-null active network that is connected or connecting; any
		    // exception leaves the result false.
		    if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
				Log.d(logTag, "Network available");
		    	networkAvailable = true;
		    } else {
		    	Log.d(logTag, "Network not available");
		    	networkAvailable = false;
		    }
		
		} catch (Exception ex) {
		}
		return networkAvailable;
	}
    
	/**
	 * Dispatches button clicks by view id, then saves both lists whichever button was pressed.
	 */
	public void myClickHandler(View targetA) {
		 
		  if (targetA.getId()==AppResources.Ids.imgBtnBrowserBack) {
				goBack();
		  } else if (targetA.getId()==AppResources.Ids.imgBtnBrowserForward) {
				goForward();
		  } else if (targetA.getId()==AppResources.Ids.imgBtnBrowserHistory) {
			  showUrlListDialog("Url History Clear By Menu", historyUrls);
		  } else if (targetA.getId()==AppResources.Ids.imgBtonAddToFavorite) {
			  openSearchDialog();
		  } else if (targetA.getId()==AppResources.Ids.imgBtnBrowserOpenFavorite) {
			  showUrlListDialog("Open Favorite", favoriteUrls);
		  } else if (targetA.getId()==AppResources.Ids.imgBtnBrowserPageUp) {
			  // Page Up moves back by one visible page height, the screen height minus topA, and
			  // stops at the top.
			  DisplayMetrics displaymetrics = new DisplayMetrics();
			  this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			  int height = displaymetrics.heightPixels; // screen height 
			  
			  Rect r = new Rect();			   
			  LinearLayout mainLayoutFrame = (LinearLayout) findViewById(AppResources.Ids.linearLayoutMainWebViewMyLibrary); 
			  LinearLayout layoutToolsWebView = (LinearLayout)findViewById(AppResources.Ids.linearLayoutWebViewMyToolsLibrary);
			  final Window window = this.getWindow();			  
			  mainLayoutFrame.getWindowVisibleDisplayFrame(r);
			  // r.top - The system status bar (beween Battery ICO and WIFI ICO)	 
			  int topA = r.top;
			  int windowsY = window.findViewById(android.R.id.content).getTop();
			  topA = windowsY - topA;
			  // r.top cancels out, leaving topA as the content view's top plus the tool bar's
			  // height. With screen height 800, content top 50 and a 100-pixel tool bar, the step
			  // is 800 - 150 = 650. From scrollY 1000, Page Up goes to 350, and from 400 it goes
			  // to 0.
			  topA = topA + r.top + layoutToolsWebView.getHeight();
			  
			  int scrollX = webView.getScrollX();
			  int scrollY = webView.getScrollY();
			  
			  if (scrollY > (height-topA)) {
				  webView.scrollTo(scrollX, scrollY - (height-topA));
			  } else {
				  webView.scrollTo(scrollX, 0);
			  }				  			  			  
		  } else if (targetA.getId()==AppResources.Ids.imgBtnBrowserPageDown) {
			  DisplayMetrics displaymetrics = new DisplayMetrics();
			  this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			  int height = displaymetrics.heightPixels; // screen height 
			  
			  Rect r = new Rect();			   
			  LinearLayout mainLayoutFrame = (LinearLayout) findViewById(AppResources.Ids.linearLayoutMainWebViewMyLibrary); 
			  LinearLayout layoutToolsWebView = (LinearLayout)findViewById(AppResources.Ids.linearLayoutWebViewMyToolsLibrary);
			  final Window window = this.getWindow();			  
			  mainLayoutFrame.getWindowVisibleDisplayFrame(r);
			  // r.top - The system status bar (beween Battery ICO and WIFI ICO)	 
			  int topA = r.top;
			  int windowsY = window.findViewById(android.R.id.content).getTop();
			  topA = windowsY - topA;
			  topA = topA + r.top + layoutToolsWebView.getHeight();
			  
			  int scrollX = webView.getScrollX();
			  int scrollY = webView.getScrollY();
			  
			  // Page Down adds the same step with no bound here, so from scrollY 350 it scrolls to
			  // 1000.
			  webView.scrollTo(scrollX, height - topA + scrollY );
			  	  			  
		  } else if (targetA.getId()==AppResources.Ids.imgBtnBrowserPageScrollOnTop) {
			 
			  webView.scrollTo(0, 0);			  
		  } else if (targetA.getId()==AppResources.Ids.imgBtnFindNextBrowserLibrary) {
			  webView.findNext(true);
		  } else if (targetA.getId()==AppResources.Ids.imgBtnFindBrowserLibrary) {
		      // An empty field moves to the previous match; otherwise every match of the text is
		      // highlighted.
		      String searchTextA = searchText.getText().toString();    
			  if (searchTextA.length() == 0) {
				  webView.findNext(false);
			  } else {
				  webView.findAll( searchTextA );
			  }
		  }
		  savePreferences();		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {

		// Request 0 comes from openSearchDialog. On OK, the returned link and label are stored as
		// one "url;label" favorite, the format that showUrlListDialog splits at ';'.
		case 0: {

				// Result code is set to OK
				if (resultCode == Activity.RESULT_OK) {
		
					// Log message
					Log.d("ANDRO_DIALOG", "Coming back from the search dialog..");
		
					// Retrieving the link to save
					String urlToSave = intent.getStringExtra("LINK");
					
					// Retrieving the search dialog result
					String value = intent.getStringExtra("SEARCH_DIALOG");
					favoriteUrls.add(urlToSave + ";" + value);
		
					Log.d("ANDRO_DIALOG", "Search query result: " + value);
			}
			break;
		}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.Layouts.browser);

        getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                Window.PROGRESS_VISIBILITY_ON);
  
        
   		progressBar = (ProgressBar)WebViewBrowser.this.findViewById(AppResources.Ids.progressBarWebViewMyLibrary);
            
		// Without a WebView the rest of setup cannot run, so onCreate returns early.
		try {
		    webView = (WebView) findViewById(AppResources.Ids.webViewMyBrowserLibrary);
	    } 
		catch (Exception ex) { 
			ex.printStackTrace();
			return;
		}
		 			
		try {
		    setTitle("Loading data.....");
	
			searchText = (EditText) findViewById(AppResources.Ids.editTextFindTextBrowserLibrary);
			    		    		    
		    WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setSupportZoom(true);			

			// The URL to open comes from the "key" extra. With no extras, the exception is caught
			// and shown in a toast, and no page is loaded.
			Bundle extras = getIntent().getExtras(); 
			final String showLink = extras.getString("key");
			webView.loadUrl((showLink));			
			
	    } 
		catch (Exception ex) { 
			ex.printStackTrace();
			Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
		}
		
        if (isNetworkAvailable() == false) {
        	Toast.makeText(getApplicationContext(), "Internet Problem Check Connection", Toast.LENGTH_LONG).show();
		}		 
			 
		this.webView.setWebViewClient(new WebViewClient() {
			@Override
		    public void onPageFinished(WebView view, String url) {		        
		    	// Skipped for history navigation so the chosen entry keeps its place.
		    	if (historyNavigation==false) {
		    		if (historyUrls.contains(url)) {
		    			historyUrls.remove(url);
		    		}
		    		historyUrls.add(url);
		        }
		    	currentUrl = url;
		    	historyNavigation = false;
		    	// After a link is opened during a load, the first onPageFinished skips the title
		    	// update and only clears urlOverridden; the one after that sets the title.
		    	if ((urlOverridden == false)) {
		    		pageReady = true;
		    		// Only URLs starting with "htt" are shown as the title; any other scheme gets
		    		// a fixed text.
		    		if (url.startsWith("htt")) {
			    		setTitle(url);
			    	} else {
			    		setTitle("Page Loaded");
			    	}
		        }
		    	
		        // Reset the progress level
                progressBar.setProgress(0);
		    	if ((pageReady == false) || (urlOverridden == true)) {
		    		urlOverridden = false;
		    	}
		    }


			@Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    	pageReady = false;
		        setTitle("Loading Page Started...");
		    }
			
		    @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {	  

		        // Every link is loaded in this WebView, and returning true cancels the default
		        // handling. A link followed while pageReady is still false sets urlOverridden.
		        if (pageReady == false) {
		        	urlOverridden = true;
		        } 
	        	pageReady = false;
		    	
	        	webView.loadUrl(url);
	            return true;	           
	        }
		});
		
		
		
		final Activity activity = this;
		this.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Activities and WebViews measure progress with different scales.
                	try {
	                	// Resetting to 0 and then adding the reported progress leaves the bar at
	                	// that value; at 100 the bar drops back to 0.
	                	progressBar.setProgress(0);
	                    // The window progress scale runs 0..10000 and WebView reports 0..100, so
	                    // the value is multiplied by 100.
	                    activity.setProgress(progress * 100);
	                    progressBar.incrementProgressBy(progress); 
	                    
	                    if(progress == 100) {
	                    	progressBar.setProgress(0);
	                    }
                	} catch (Exception ex) {
                		ex.printStackTrace();
                		Log.e("Err:", ex.getMessage() == null ? "Err" : ex.getMessage());
                	}
                }
			
            });

}
	
	
	/**
	 * Item ids 1 to 6 match the cases in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
			super.onCreateOptionsMenu(menu);
			
			//Add the items on the menu.
			menu.add(Menu.NONE, 1, Menu.NONE, "Dictionary").setShortcut('1', 'd');
			menu.add(Menu.NONE, 2, Menu.NONE, "History").setShortcut('2', 'h');
			menu.add(Menu.NONE, 3, Menu.NONE, "Clear Hist").setShortcut('3', 's');
			menu.add(Menu.NONE, 4, Menu.NONE, "Clear Favor").setShortcut('4', 'f');
			menu.add(Menu.NONE, 5, Menu.NONE, "+ zoom").setShortcut('5', 'z');
			menu.add(Menu.NONE, 6, Menu.NONE, "- zoom").setShortcut('6', 'm');
			return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		 
			//Handle the selection of menu items by their IDs.
			switch (item.getItemId()) {

			case 1: {
				openDictionary();
				return true;
			}
			case 2: {
				showUrlListDialog("Url History Clear By Menu", historyUrls);
				return true;
			}
			case 3: {
				// Clears history in memory only; the empty list is written at the next
				// savePreferences.
				historyUrls.clear();
				return true;
			}			

			case 4:
			{
	 		deleteSelectedItems(favoriteUrls);
					return true;
			}
			
			case 5: {
				    webView.zoomIn();
					return true;
			}
			case 6: {
				webView.zoomOut();
				return true;
		    }
		    default: {
				return super.onOptionsItemSelected(item);
		    }
		}
    }
	
	@Override
	protected void onPause() {
		 savePreferences();
		 super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
			super.onPrepareOptionsMenu(menu);
			return true;
	}

	@Override
	protected void onStart() {
		// Runs each time the activity becomes visible, merging stored entries into the static
		// lists and skipping duplicates.
		loadPreferences();
		super.onStart();
	}

	@Override
	protected void onStop()  {
		// Saves both lists again; onPause has already saved them once.
		savePreferences();
		super.onStop();
	}
 
}
