/*
 * An Android activity that looks up a typed word in an online bilingual dictionary and in
 * Wiktionary, shows the results as HTML in two WebViews, and offers text-to-speech buttons for the
 * word it finds. Input from the Enter key or the buttons handled by myClickHandler reaches lookUp,
 * which starts DictionaryTask or WikiTask as an AsyncTask. Their onPostExecute stores the page
 * text and calls showDictionaryResult or showResult. On the first dictionary result of a lookup,
 * showDefinition parses the header, fills the TTS buttons, records history and may start
 * DefinitionTask for an English definition, whose result redraws the page again. Language choices,
 * history, suggestions and texts live in fields, some of them static, and in LanguageData lists.
 * savePreferences writes them to the "MyPrefsFile" preferences on pause, destroy, selection and
 * menu actions, and loadPreferences reads them back during onCreate. The TTS helper is created on
 * a background thread in onResume when TTS is enabled.
 */
package cz.obteren.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The class is its own activity, and onCreate also checks the runtime class name, so a subclass
 * whose name contains "EnglishToDictionaryActivity" gets the main layout with TTS on. It also
 * listens to both language spinners and to the slide-in animations.
 */
public class EnglishToLibraryActivity extends Activity implements Animation.AnimationListener, AdapterView.OnItemSelectedListener {
	private Context appContext;
	/**
	 * When the query is empty and the intro is not disabled, lookUp fills in a random word from
	 * this list. Words in this list are also never added to the autocomplete suggestions.
	 */
	static String[] sampleWords = { "love", "honey", "milk", "job", "house", "head", "girl", "world", "water" };
	/**
	 * Static, so it outlives a single activity instance. ttsInitTask assigns it only when
	 * TtsHelper has no engine yet, and onDestroy shuts TTS down only when it is non-null.
	 */
	private static TtsHelper ttsHelper = null;
	/**
	 * Static list of "word type" entries appended by showDefinition, limited to 350 by dropping
	 * the oldest. It is stored as its toString text under "_listHistorie" and parsed back by
	 * loadList.
	 */
	private static List<String> historyList = new ArrayList<String>();
	/**
	 * URL of the latest stage-one dictionary request. lookUp assigns it right after starting
	 * DictionaryTask, but because onPostExecute runs later on the UI thread, showDefinition
	 * already sees the new URL when it checks for "=english".
	 */
	private static String lastDictsUrl = null;
	/**
	 * Written under "_sKdoZada" by savePreferences whenever it is non-null.
	 */
	private static String requestSource = "dictsInfo";
	/**
	 * Starts from the layout choice in onCreate, is then replaced by the stored "_TTSpovoleno"
	 * value in loadPreferences, and is toggled in Settings. onResume starts TTS initialisation
	 * only while it is true.
	 */
	private static boolean ttsEnabled = true;
	/**
	 * Counts dictionary redraws since the last lookUp, which resets it to 0. showDictionaryResult
	 * increments it before testing it below 2, so only the first result of a lookup reaches
	 * showDefinition. For example, DictionaryTask's result gives 1 and is parsed, and
	 * DefinitionTask's result gives 2 and is not parsed.
	 */
	private static int wikiLoadCount = 0;
	/**
	 * Spinner positions restored from preferences. onCreate checks them against the language list
	 * length and falls back to 0 for the first spinner and 10 for the second when a stored value
	 * is too large.
	 */
	private static int firstLangPos = 0;
	private static int secondLangPos = 45;
	private Spinner langFirstSpinner;
	private Spinner langSecondSpinner;
	/**
	 * Service keys passed to lookUp and the tasks. Only dictsKey makes the fetching tasks load a
	 * page, and wikiKey selects the Wiktionary path.
	 */
	private final String wikiKey = "wiki";
	private final String dictsKey = "dictsInfo";
	/**
	 * Each bar has its own slide-in and slide-out Animation, so the wiki and dictionary title bars
	 * can animate at the same time. The listener is attached only to the slide-in animations, and
	 * its callbacks do nothing.
	 */
	private Animation slideInWiki;
	private Animation slideInDict;
	private Animation slideOutWiki;
	/**
	 * Opened in onCreate before loadPreferences and savePreferences use it, so neither may run
	 * before onCreate.
	 */
	SharedPreferences prefs;
	private Animation slideOutDict;
	private ProgressBar wikiProgress;
	private ProgressBar dictProgress;
	private AutoCompleteTextView queryInput;
	private WebView dictWebView;
	private WebView wikiWebView;
	private InputMethodManager inputMethodManager;
	private ScrollView scrollView;
	private TextView titleView;
	private TextView titleView1;
	private View titleBarWiki;
	private View titleBarDict;
	private TextView mainTextView;
	private CheckBox wikiHtmlCheck;
	private CheckBox wikiTextCheck;
	private CheckBox dictsCheck;
	private EditText wikiHtmlEdit;
	private String entryTitle;
	private TextView wordTitleView;
	private TextView wordTypeView;
	/**
	 * HTML filled in onCreate and shown by the Help menu item.
	 */
	private String helpText = "";
	private LinearLayout ttsLayout;
	/**
	 * Reset to false when a dictionary lookup starts and set to true once showDefinition has
	 * handled a result, even when the buttons end up hidden. While it is true,
	 * showDictionaryResult does not parse again.
	 */
	private Boolean ttsButtonsCreated = false;
	private TextView firstTtsView;
	private TextView secondTtsView;
	/**
	 * English-definition URL for the latest query, built in lookUp and only persisted under
	 * "_sUrl3definice".
	 */
	private String url3Definition = "";
	private TextView definitionView;
	/**
	 * The three HTML parts composed by showDictionaryResult: firstText comes from DictionaryTask
	 * and thirdText from DefinitionTask, while secondText is cleared by lookUp. The first two are
	 * shown only when they contain "<b>", and the third only when it is longer than 20 characters.
	 */
	private String firstText = "";
	private String secondText = "";
	private String thirdText = "";
	private Boolean emulator = false;
	/**
	 * Taken from the launching intent's "key" extra. When present, onCreate puts it in the input
	 * and runs a dictionary lookup at once.
	 */
	private String initialQuery = null;
	/**
	 * While false, an empty query is replaced by a sample word. It is read from "_bZakazatUvod".
	 */
	private Boolean introDisabled = false;
	boolean firstLaunch = true;
	boolean dataChanged = false;
	/**
	 * Autocomplete entries. lookUp adds to it, loadPreferences merges the stored copy back in, the
	 * Clear dialog empties it, and loadList limits its size.
	 */
	private List<String> suggestions = new ArrayList<String>();
	/**
	 * Language names as shown in the spinners. encodeForUrl turns them into URL parts, and they
	 * are matched against TTS locale keys by name.
	 */
	private String firstLang = "English";
	private String secondLang = "Russian";
	private String queryText = "";

	// Called when the activity first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// getExtras returns null when the intent carries no extras, so getString then throws a
		// NullPointerException. The empty catch swallows it and initialQuery stays null.
		Bundle extras = getIntent().getExtras();
		try {

			initialQuery = extras.getString("key");
		} catch (Exception e) {

		}

		// The check is on the runtime class, and this class's own name does not contain that text.
		// The TTS flag set here is replaced shortly after by the value loadPreferences reads.
		if (this.getClass().getName().contains("EnglishToDictionaryActivity")) {
			setContentView(AppResources.Layouts.main);

			ttsEnabled = true;
		}

		else {
			setContentView(AppResources.Layouts.english_to);

			ttsEnabled = false;
		}

		// The Context is kept per instance, so dialogs and the TTS helper use this activity and a
		// destroyed one is not held.
		appContext = EnglishToLibraryActivity.this;

		// Positions and names are read here so the spinners can be preselected below.
		// loadPreferences later reads the same keys again.
		prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		firstLangPos = prefs.getInt("_nPosFirstLang", firstLangPos);
		secondLangPos = prefs.getInt("_nPosSecondLang", secondLangPos);
		firstLang = prefs.getString("_sFirstLang", firstLang);
		secondLang = prefs.getString("_sSecondLang", secondLang);

		introDisabled = prefs.getBoolean("_bZakazatUvod", introDisabled);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		scrollView = (ScrollView) findViewById(AppResources.Ids.scrollView1);
		dictWebView = (WebView) findViewById(AppResources.Ids.webView1);
		wikiWebView = (WebView) findViewById(AppResources.Ids.webViewWiki);
		queryInput = (AutoCompleteTextView) findViewById(AppResources.Ids.autoCompleteTextView1);
		mainTextView = (TextView) findViewById(AppResources.Ids.textViewMain);

		ttsLayout = (LinearLayout) findViewById(AppResources.Ids.linearLayoutTTS);
		firstTtsView = (TextView) findViewById(AppResources.Ids.textViewPrvniTTS);
		secondTtsView = (TextView) findViewById(AppResources.Ids.textViewDruhyTTS);

		// Two instances of each animation are loaded so the two title bars never share animation
		// state.
		slideInWiki = AnimationUtils.loadAnimation(this, AppResources.Anims.slide_in);
		slideInDict = AnimationUtils.loadAnimation(this, AppResources.Anims.slide_in);

		slideOutWiki = AnimationUtils.loadAnimation(this, AppResources.Anims.slide_out);
		slideOutDict = AnimationUtils.loadAnimation(this, AppResources.Anims.slide_out);

		slideInWiki.setAnimationListener(this);
		slideInDict.setAnimationListener(this);

		titleBarDict = findViewById(AppResources.Ids.title_bar1);
		titleView1 = (TextView) findViewById(AppResources.Ids.textTitle1);

		dictProgress = (ProgressBar) findViewById(AppResources.Ids.ProgressBar01);

		titleBarWiki = findViewById(AppResources.Ids.title_bar);
		titleView = (TextView) findViewById(AppResources.Ids.title);
		wikiProgress = (ProgressBar) findViewById(AppResources.Ids.progress);

		langFirstSpinner = (Spinner) findViewById(AppResources.Ids.spinLangFirst);
		langSecondSpinner = (Spinner) findViewById(AppResources.Ids.spinLangSecond);

		// One adapter backed by LanguageData's names serves both spinners, so the positions of
		// both refer to the same list.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
				AppResources.Layouts.spinner_en_to, LanguageData.getLanguageNames());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		langFirstSpinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		langSecondSpinner.setAdapter(adapter);
		// Guards against a stored position outside the current list. For example, a stored first
		// position of 60 with 50 names selects item 0.
		if (firstLangPos < LanguageData.getLanguageNames().length) {
			langFirstSpinner.setSelection(firstLangPos);
		} else {
			langFirstSpinner.setSelection(0);
		}

		if (secondLangPos < LanguageData.getLanguageNames().length) {
			langSecondSpinner.setSelection(secondLangPos);
		} else {
			langSecondSpinner.setSelection(10);
		}
		// The listeners are attached only after the initial selections are set. onItemSelected
		// updates the language names and saves the preferences.
		langFirstSpinner.setOnItemSelectedListener(this);
		langSecondSpinner.setOnItemSelectedListener(this);
		WikiHelper.init(EnglishToLibraryActivity.this);
		dictWebView.setBackgroundColor(Color.BLACK);
		dictWebView.getSettings().setJavaScriptEnabled(true);
		wikiWebView.getSettings().setJavaScriptEnabled(true);

		loadPreferences();
		// Suggestions are bound after loadPreferences has restored them.
		refreshSuggestions();

		// The history is copied before reversing so the static list keeps its order while the page
		// shows the newest entry first.
		try {
			// kopie is a copy, so the reverse leaves the order of the static history as it is.
			List<String> kopie = new ArrayList<String>(historyList);
			Collections.reverse(kopie);

			// toString gives "[a, b]", and replacing ", " with "<br />" puts one entry per line
			// with the brackets kept. For example, the history [cat n, dog n] shows as "[dog n<br
			// />cat n]" after the heading.
			String fileAsString = "The History:<br />" + kopie.toString().replace(", ", "<br />");

			helpText = "<br>"
					+ "The <b>Top</b> button (blue arrow) to scrolling page to up."
					+ "<br>"
					+ "The <b>Go</b> will lookup in the on-line database."
					+ "<br>"
					+ "The <b>Home</b> hides this application without the data loss."
					+ "<br>"
					+ "The <b>Clock</b> shows the search history."
					+ "<br>"
					+ "The <b>Stars</b> shows the favorite languages."
					+ "<br>"
					+ "The <b>Spinners</b> shows the languages."
					+ "<br>"
					+ "The <b>Menu buttons:</b>"
					+ "<br>"
					+ "The <b>Settings</b> can setup Text To Speach."
					+ "<br>"
					+ "The <b>Clear What?</b> can clearing of lists."
					+ "<br>"
					+ "The <b>Close</b> closes this application."
					+ "<br>"
					+ "Download other a <b>Android free software</b> can be from:" + "<br>" + "<a href=\"https://play.google.com/store/apps/developer?id=Sample.Developer\">My Apps play.google.com</a>";
			// At start the dictionary view shows the search history under the shared HTML header
			// until the first lookup replaces it.
			dictWebView.loadDataWithBaseURL("wiktionary", WikiHelper.getHtmlHeader() + fileAsString, "text/html", "utf-8", null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// setCompoundDrawables draws nothing without bounds, so the cross is given its intrinsic
		// size here. The touch handler below uses the same width.
		Drawable crossDrawable = getResources().getDrawable(AppResources.Drawables.cross);
		crossDrawable.setBounds(0, 0, crossDrawable.getIntrinsicWidth(), crossDrawable.getIntrinsicHeight());

		// The clear icon appears only when queryText is non-empty. The TextWatcher below switches
		// it on and off as the text changes.
		queryInput.setCompoundDrawables(null, null, (queryText.equals("") ? null : crossDrawable), null);

		queryInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch counts as a clear tap only when the icon is showing, on finger-up,
				// inside the rightmost icon-wide strip.
				if (queryInput.getCompoundDrawables()[2] == null)
					return false;

				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;

				// Example: with a width of 400, right padding of 10 and an icon 32 wide, any x
				// above 358 clears the text and removes the icon.
				if (event.getX() > queryInput.getWidth() - queryInput.getPaddingRight() - crossDrawable.getIntrinsicWidth()) {
					queryInput.setText("");
					queryInput.setCompoundDrawables(null, null, null, null);
				}

				// Returning false lets the view handle the touch as usual, such as placing the
				// cursor and taking focus.
				return false;

			}
		});

		queryInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Runs on every edit, so the cross shows exactly while the input holds text.
				queryInput.setCompoundDrawables(null, null, (queryInput.getText().toString().equals("") ? null : crossDrawable),
						null);

			}
		});

		queryInput.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button

				boolean hledej = false;

				// Only the key-down of Enter starts a lookup and consumes the event. The page
				// scrolls to the top first, and every other key passes through.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					scrollView.smoothScrollTo(0, 0);
					lookUp(dictsKey);

					hledej = true;
				}

				return hledej;
			}
		});

		// The TTS buttons start collapsed to zero height until showDefinition fills them.
		hideTtsButtons();

		// lookUp reads the query back from the input, so the text must be set first.
		if (initialQuery != null) {
			queryInput.setText(initialQuery);
			lookUp(dictsKey);
		}

		// Only warns. Lookups still start and show whatever the tasks return.
		if (!WikiHelper.isNetworkAvailable(appContext)) {
			Toast.makeText(getApplicationContext(), "Have you an Internet connection?", Toast.LENGTH_LONG).show();
		}

		Log.i("EnglishToLibraryAct", "onCreate OK");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Create and add new menu items.
		menu.add(Menu.NONE, 7, Menu.NONE, "Help").setShortcut('7', 'h');
		// The item ids chosen here are the cases of onOptionsItemSelected: 1 About, 2 License, 3
		// Update Page, 4 Close, 5 Clear, 6 Settings and 7 Help. Each item has a digit shortcut and
		// a letter shortcut.
		menu.add(Menu.NONE, 6, Menu.NONE, "Settings").setShortcut('6', 's');
		menu.add(Menu.NONE, 5, Menu.NONE, "Clear What?").setShortcut('5', 'e');
		menu.add(Menu.NONE, 4, Menu.NONE, "Close").setShortcut('4', 'c');
		menu.add(Menu.NONE, 3, Menu.NONE, "Update Page").setShortcut('3', 'u');
		menu.add(Menu.NONE, 1, Menu.NONE, "About").setShortcut('1', 'a');
		menu.add(Menu.NONE, 2, Menu.NONE, "License").setShortcut('2', 'l');
		return true;
	}

	@Override
	public void onDestroy() {
		// TTS is shut down through the static helper only when this process created a helper
		// object.
		if (ttsHelper != null) {
			TtsHelper.shutdownTts();

		}

		Log.i("onDestroy", "OK");

		// Saved before the superclass call, while the views are still available to read.
		savePreferences();

		super.onDestroy(); // Always call the superclass
	}

	public void onItemSelected(AdapterView<?> parent, View v, int pos, long row) {

		// Both spinners share this listener, so the view id decides which language changed.
		if (langFirstSpinner.getId() == parent.getId()) {
			firstLang = langFirstSpinner.getSelectedItem().toString();
			firstLangPos = pos;
			// The first language is added trimmed to recentLanguages, and the list is sorted so
			// the star dialog lists it alphabetically. Names already in the list are not added
			// again.
			if (!LanguageData.recentLanguages.contains(firstLang.trim())) {
				LanguageData.recentLanguages.add(firstLang.trim());
				Collections.sort(LanguageData.recentLanguages);
			}
			savePreferences();
		}

		if (langSecondSpinner.getId() == parent.getId()) {
			secondLang = langSecondSpinner.getSelectedItem().toString();
			secondLangPos = pos;
			// The second language goes into favoriteLanguages without trimming, and the list is
			// also sorted after each addition.
			if (!LanguageData.favoriteLanguages.contains(secondLang)) {
				LanguageData.favoriteLanguages.add(secondLang);
				Collections.sort(LanguageData.favoriteLanguages);
			}
			savePreferences();
		}

		switch (pos) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		return super.onKeyDown(keyCode, msg);
	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for every item handled here, and only the default case defers to the
		// superclass.
		boolean koment;
		koment = true;

		switch (item.getItemId()) {

			case 3:
				try {
					// Opens the developer page in an external app. When no app can handle it, the
					// exception is shown as a toast.
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample.Developer"));
					startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
				}

				break;

			case 4:

				// System.exit ends the process without further lifecycle callbacks, so preferences
				// and TTS are handled first.
				savePreferences();

				TtsHelper.shutdownTts();
				System.exit(0);
				break;

			case 7:
				InfoDialogs.showHtml(appContext, helpText);
				break;

			case 5:

				// The Clear dialog acts on each tap of an item, whether it becomes checked or
				// unchecked, because isChecked is not read. Preferences are saved after every tap.
				AlertDialog.Builder bu1 = new AlertDialog.Builder(appContext);

				bu1.setTitle("Clear");

				final CharSequence[] items1 = { "AutoComplete", "Favorite Lang", "History Text" };

				// nastaveni checkboxs
				boolean[] checkedItems1 = { false, false, false, false, false };
				bu1.setMultiChoiceItems(items1, checkedItems1, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialogmoznost, int which, boolean isChecked) {
						if (items1[which].equals("AutoComplete")) {
							// The adapter is rebuilt after clearing, otherwise the dropdown would
							// keep offering the old entries.
							suggestions.clear();
							refreshSuggestions();

							Toast.makeText(getApplicationContext(), String.valueOf(items1[which]) + " Is Clear", Toast.LENGTH_LONG).show();
						}

						if (items1[which].equals("Favorite Lang")) {
							// Both language lists back the star dialogs, so after this those
							// dialogs show no entries until a language is selected again.
							LanguageData.recentLanguages.clear();
							LanguageData.favoriteLanguages.clear();
							Toast.makeText(getApplicationContext(), String.valueOf(items1[which]) + " Is Clear", Toast.LENGTH_LONG).show();
						}

						if (items1[which].equals("History Text")) {
							historyList.clear();
							Toast.makeText(getApplicationContext(), String.valueOf(items1[which]) + " Is Clear", Toast.LENGTH_LONG).show();
						}

						savePreferences();
					}
				});

				bu1.show();

				break;

			case 6:

				// The TTS checkbox starts from the current ttsEnabled value.
				AlertDialog.Builder bu = new AlertDialog.Builder(appContext);

				bu.setTitle("Settings");

				final CharSequence[] items = { "TTS" };

				// nastaveni checkboxs
				boolean[] checkedItems = { ttsEnabled };
				bu.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialogmoznost, int which, boolean isChecked) {
						if (items[which].equals("TTS")) {

							ttsEnabled = isChecked;

							// Unchecking stops TTS at once. Checking only sets the flag, and the
							// engine is then created by the next onResume.
							if (ttsEnabled == false) {
								TtsHelper.shutdownTts();
							} else {
								Toast.makeText(getApplicationContext(), "You have to restart app for uploading of Text To Speach module",
										Toast.LENGTH_LONG).show();
							}
						}
						savePreferences();
						Toast.makeText(getApplicationContext(), String.valueOf(items[which]) + " set to " + isChecked, Toast.LENGTH_SHORT)
								.show();

					}
				});

				bu.show();

				break;

			case 2:
				InfoDialogs.showLicense(appContext);

				break;

			case 1:
				InfoDialogs.showAbout(appContext);
				break;
			default:
				koment = super.onOptionsItemSelected(item);
				break;
		}
		return koment;
	}

	@Override
	protected void onPause() {

		// Every pause persists the full state, so the lists survive the process being ended.
		savePreferences();

		Log.i("onPause", "OK");
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		return true;
	}

	@Override
	protected void onResume() {

		// Runs on each resume while TTS is enabled. The task itself skips creation when an engine
		// already exists, so repeated resumes do not start a second one.
		if (ttsEnabled) {
			try {
				// The helper is built off the UI thread, and speakWord reports "not loaded" if it
				// is used before this finishes.
				Thread ttsThread = new Thread(null, ttsInitTask, "_ttsHelper");
				ttsThread.start();

				Log.i("EnglishToLibraryAct", "onResume OK");

			} catch (Exception ex) {
				logException(ex, "onResume");
			}
		}
		super.onResume();
	}

	/**
	 * Runnable class to initialize the tts helper for the TTS-engine.
	 */

	Runnable ttsInitTask = new Runnable() {
		public void run() {

			try {
				// A new helper is created only when TtsHelper has no engine, and the result is
				// kept in the static field.
				if (TtsHelper.getTts() == null) {
					ttsHelper = new TtsHelper(appContext);

					Log.i("EnglishToLibraryAct", "mTts was null new _ttsHelperClass OK");
				} else {
					Log.i("EnglishToLibraryAct", "_ttsHelperClass not null");

				}

			} catch (Exception e) {
				logException(e, "run()_tts Error 924");
			}
		}
	};

	/**
	 * Convert the given string to lower-case with underscores instead of spaces and URL-encode it.
	 */
	private String encodeForUrl(String s) {
		try {
			// Example: "Old English" becomes "old_english" and is then URL-encoded as UTF-8, so
			// non-ASCII letters become %XX sequences. If encoding throws, the lower-cased,
			// underscored string is returned as it is.
			s = s.toLowerCase(Locale.getDefault()).replace(" ", "_");
			s = URLEncoder.encode(s, "utf-8");
		} catch (Exception e) {
			Log.e("upravStrNaUrl", e.toString(), e);
		}
		return s;
	}

	/**
	 * Extract the common dictionary string from the given definition, build control-buttons and enable them.
	 * 
	 * @param definitionHtml
	 *            HTML-text of the dictionary definition.
	 */
	private void showDefinition(String definitionHtml) {
		// Any exception in the parsing below, such as a header with no "<br", reaches the outer
		// catch, which marks the buttons as not created.
		try {
			final String commonWord;
			final String wordType;

			// Build the control buttons only if there is no message about not-existing word.
			if (definitionHtml.indexOf(LanguageData.notFoundHtml()) == -1) {
				// Pages holding the not-found HTML skip straight to hiding the buttons.
				int positionOfBoldEnd = 0;
				int figureTagIndex = 0;

				// Get the definition-header containing the word and its type.
				String definitionHeader = definitionHtml.substring(0, definitionHtml.indexOf("<br"));
				// The header is the text before the first "<br". Example: "<b>casa</b>
				// noun<br>..." gives the header "<b>casa</b> noun", whose last "</b>" ends at
				// index 7.
				positionOfBoldEnd = definitionHeader.lastIndexOf("</b>");

				// With no bold text in the header, nothing is filled in and only the layout at the
				// end is resized.
				if (positionOfBoldEnd != -1) {
					// Extract substring ranging from the beginning up to the end-tag of the last bold-text.
					String tempHeader = definitionHeader.substring(0, positionOfBoldEnd + "</b>".length());

					// Get the part after the end of the css-stylesheet definition to avoid the style definitions. Parse
					// the first word and the word type components.
					figureTagIndex = tempHeader.indexOf("</style>");
					// Anything up to "</style>" is dropped so the CSS is not taken as the word.
					// For the example header this gives "<b>casa</b>", with the tags kept for
					// Html.fromHtml.
					if (figureTagIndex != -1) {
						commonWord = tempHeader.substring(figureTagIndex + "</style>".length()).replace("Android dictionary", "").trim();
					} else {
						commonWord = tempHeader.replace("Android dictionary", "").trim();
					}

					// The word type is whatever follows the last bold end, which is "noun" in the
					// example.
					wordType = definitionHeader.substring(positionOfBoldEnd + "</b>".length()).trim();

					// Show the first word and the word type in the control buttons.
					firstTtsView.setText(Html.fromHtml(commonWord));
					secondTtsView.setText(wordType);

					// Entries keep their HTML tags, such as "<b>casa</b> noun", and are shown
					// through HTML dialogs.
					historyList.add(commonWord + " " + wordType);

					// Only one entry is removed per addition, which is enough because entries
					// arrive one at a time.
					if (historyList.size() > 350) {
						historyList.remove(0);
					}

					// Load the definition of the English word.
					if (lastDictsUrl.toLowerCase(Locale.getDefault()).indexOf("=english") != -1) {
						// Runs only when the last dictionary URL names English as one of its
						// languages and both parts were found.
						if (!TextUtils.isEmpty(commonWord) && !TextUtils.isEmpty(wordType)) {
							String englishWord = "";

							// With "l1=english" in the URL the first button's text is looked up,
							// otherwise the second button's text.
							if (lastDictsUrl.toLowerCase().contains("l1=english")) {
								englishWord = firstTtsView.getText().toString();
							} else {
								englishWord = secondTtsView.getText().toString();
							}

							// Only the part before the first semicolon is kept. For example,
							// "house; home" becomes "house".
							if (englishWord.indexOf(";") != -1) {
								englishWord = englishWord.substring(0, englishWord.indexOf(";"));
							}

							final String commonWordEncoded = encodeForUrl(englishWord.trim());
							final String englishUrl = LanguageData.woordenboekEnglishUrl() + commonWordEncoded;

							// Terms of one character or less are not sent. DefinitionTask's result
							// later lands in thirdText and triggers a redraw.
							if (englishWord.trim().length() > 1) {
								new DefinitionTask().execute(englishWord, dictsKey, englishUrl, "Definice");

							}

						}
					}

					// Show the buttons only if the text-to-speech is initialized.
					if (TtsHelper.getInitStatus() != TextToSpeech.SUCCESS || TtsHelper.getTts() == null) {

						// The result still counts as handled so later redraws do not parse again.
						// The early return skips the layout change at the end, so the collapsed
						// buttons stay hidden while the engine is not ready.
						ttsButtonsCreated = true;
						hideTtsButtons();
						return;

					} else {

						// Get the icons for the enabled or disabled status of the speaker from the resources.
						final Drawable speakerOnIcon = getApplicationContext().getResources().getDrawable(AppResources.Drawables.say16x16);
						final Drawable speakerOffIcon = getApplicationContext().getResources()
								.getDrawable(AppResources.Drawables.say_silver16x16);
						// Hide all speaker icons from the TTS buttons.
						firstTtsView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
						secondTtsView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

						try {

							// Iterate through the languages and their locales of the device's text-to-speech and search for the first and the
							// second language of the current entered words.
							for (Map.Entry<String, Locale> entry : TtsHelper.getLanguageLocales().entrySet()) {
								// A speaker icon appears on a button only when that button's
								// language name is a key in the TTS language-locale map. Other
								// buttons stay without an icon.
								if (entry.getKey().equals(firstLang)) {
									firstTtsView.setCompoundDrawablesWithIntrinsicBounds(null, null, speakerOnIcon, null);

								}

								if (entry.getKey().equals(secondLang)) {
									secondTtsView.setCompoundDrawablesWithIntrinsicBounds(null, null, speakerOnIcon, null);

								}

							}
						} catch (Exception e) {
							logException(e, "vytvorButtonyFindLocale");

						}

						// Make the TTS buttons visible with margins.
						final LinearLayout.LayoutParams ltp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						// A MATCH_PARENT height undoes the zero height set by hideTtsButtons,
						// which makes the buttons visible.
						ltp.setMargins(10, 2, 10, 2);

						firstTtsView.setLayoutParams(ltp);
						secondTtsView.setLayoutParams(ltp);
					}
				}

				// The container wraps its content so the buttons take only the space they need.
				ttsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				ttsButtonsCreated = true;

			} else {
				// On a not-found page the buttons are collapsed, but ttsButtonsCreated is not
				// changed here.
				hideTtsButtons();
			}

		} catch (Exception e) {
			// Failure leaves the flag false. A later redraw in the same lookup still does not
			// reach showDefinition once wikiLoadCount has passed 1.
			ttsButtonsCreated = false;
			logException(e, "vytvorButtony");
		}
	}

	public void refreshSuggestions() {

		// The adapter gets a snapshot array, so later changes to suggestions need another call to
		// show up.
		String[] items = suggestions.toArray(new String[suggestions.size()]);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, items);
		queryInput.setAdapter(adapter);

		// Example: with 150 stored suggestions the dropdown opens only after two typed characters,
		// and with 20 after one.
		if (suggestions.size() < 100) {
			queryInput.setThreshold(1);
		} else {
			queryInput.setThreshold(2);
		}
	}

	/**
	 * Shows dialog to choose a language and saves the choice in the preferences.
	 * 
	 * @param context
	 *            The {@link Context} for Dialog view.
	 * @param title
	 *            Dialog title
	 * @param defaultSel
	 *            the preselected item; when not found the first item of the list is preselected.
	 * @param prefItem
	 *            is the preferences key of the saved item.
	 */

	public void showLanguageDialog(final Context context, final String title, final String defaultSel, final String prefItem,
			final CharSequence[] items) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		final int selected;

		builder.setTitle(title);

		// The index of defaultSel within items is preselected, and 0 when it is absent. For
		// example, with items [French, German] and "German" the index is 1.
		int numShow = 0;
		int index = 0;
		for (CharSequence event : items) {
			if (event.equals(defaultSel)) {
				numShow = index;
				break;
			}
			index++;
		}

		selected = numShow;

		final CharSequence[] s = items;

		builder.setSingleChoiceItems(s, selected, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int item_that_was_clicked) {
				try {

					// The chosen name is looked up in the full language list to find the spinner
					// position. The dialog's own list may be shorter or in another order.
					String seznamEventu1 = s[item_that_was_clicked].toString();
					int cisloRadkuDialog = 0;
					String[] items = LanguageData.getLanguageNames();

					for (String command : items) {
						if (cisloRadkuDialog < LanguageData.getLanguageNames().length)
							if (seznamEventu1.equals(command)) {

								// The preference key decides which spinner is updated.
								// "_sFirstLang" means the first spinner, and any other key the
								// second.
								if (prefItem.equals("_sFirstLang")) {
									langFirstSpinner.setSelection(cisloRadkuDialog);
									firstLangPos = cisloRadkuDialog;
									if (!LanguageData.recentLanguages.contains(seznamEventu1)) {
										LanguageData.recentLanguages.add(seznamEventu1);
									}
								} else {
									langSecondSpinner.setSelection(cisloRadkuDialog);
									secondLangPos = cisloRadkuDialog;
									if (!LanguageData.favoriteLanguages.contains(seznamEventu1)) {
										LanguageData.favoriteLanguages.add(seznamEventu1);
									}

								}
							}
						cisloRadkuDialog++;
					}

					// The chosen name is stored under the given key with a synchronous commit,
					// separate from savePreferences.
					SharedPreferences.Editor editor = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();

					editor.putString(prefItem, seznamEventu1);
					editor.commit();

					Toast.makeText(context, seznamEventu1, Toast.LENGTH_SHORT).show();

					// The dialog closes right after a choice, so it acts like a pick-one list.
					dialog.dismiss();

				} catch (Exception e) {
					logException(e, "dialog favorite err");
				}
			}
		});

		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Prepare, search and pronounce a word using the Android Text-To-Speech engine presented in the device. The method takes as a parameter
	 * the TextView button clicked by the user and the locale language, which is then linked to the appropriate country locale and its TTS
	 * availability is verified. Then a message about the availability is shown.
	 * 
	 * @param v
	 *            the TextView of the speaker button clicked by user
	 * @param language
	 *            the locale language of the speaker TTS button
	 */
	public void speakWord(View v, String language) {

		// Without an engine the user only gets a toast and nothing is spoken.
		final Toast toast;
		// Check the _ttsHelper whether it has still been initialized.
		if (TtsHelper.getTts() == null) {
			Log.e("doSayWord", "_ttsHelper is null");
			toast = Toast.makeText(getApplicationContext(), "Problem with TTS may be still not loaded.", Toast.LENGTH_LONG);
			toast.show();
		} else {

			// Linking the text-to-speech locale language with the country locale, the user chose.
			boolean ttsAvailability = false;
			// Only the country-locale entry whose key equals the language goes further. If the
			// language has no entry, the toast below reports it as not available.
			for (Map.Entry<String, Locale> entry : TtsHelper.getCountryLocales().entrySet()) {
				Locale localeAvailable = null;
				if (entry.getKey().equals(language)) {
					// Get the appropriate locale related to the text-to-speech locale.
					for (Map.Entry<String, Locale> localeEntry : TtsHelper.getLanguageLocales().entrySet()) {

						// The last language-locale entry with the same name wins, and null means
						// there is no match.
						localeAvailable = localeEntry.getKey().equals(language) ? localeEntry.getValue() : localeAvailable;

					}
					// Verify the TTS availability of the text-to-speech engine for the word and its locale.
					try {
						if (localeAvailable != null) {
							// The locale is checked and, when available, the word currently
							// shown on that button is spoken.
							if (TtsHelper.speakInLocale(localeAvailable, ((TextView) v).getText().toString())) {
								// Availability is true only when speakInLocale returned true for
								// this locale.
								ttsAvailability = true;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						ttsAvailability = false;
					}

				}
			}

			// Show whether the text-to-speech is available for the language.
			String toastText = "TTS: " + language;
			// The toast names the language in both cases, adding "not available" when nothing was
			// spoken.
			if (!ttsAvailability) {
				toastText = "TTS: " + language + " not available";
			}

			toast = Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG);
			toast.show();

		}
	}

	/**
	 * 
	 * @param ex
	 *            exeption
	 * @param message
	 *            text to message
	 */

	public void logException(Exception ex, String message) {
		// Logs the message together with the exception's text and prints the stack trace.
		String errorText = "";

		if (ex.toString() != null) {
			errorText = ex.toString();
		} else {
			errorText = message;
		}
		if (ex != null) {
			ex.printStackTrace();
			Log.e("EnglishToLibraryAct", message + " " + errorText);
		}
	}

	/**
	 * Reads the input, chooses a sample word when it is empty, records the query as a suggestion,
	 * and starts the fetch for the given service key. Any exception, such as an encoding error, is
	 * shown as a toast.
	 */
	public void lookUp(String service) {

		try {
			String query = queryInput.getText().toString();
			if (service.equals(wikiKey)) {
				// The wiki view is cleared and greyed before loading, so the old article is not
				// shown with the new title.
				wikiWebView.clearView();
				wikiWebView.setBackgroundColor(Color.GRAY);
			}
			Random randomGenerator = new Random();
			final int randomInt = randomGenerator.nextInt(sampleWords.length);
			// Only in this case is a random word used. It also becomes the entry title and is put
			// into the input box.
			if (query.length() == 0 && !introDisabled) {
				query = sampleWords[randomInt];
				queryInput.setText(query);

				entryTitle = query;
			}

			// A query is added only when it is new and is not one of the sample words, compared
			// after trimming.
			if (!suggestions.contains(query)) {
				boolean exist = false;
				for (String sugest : sampleWords) {
					String vymaz = sugest.trim();
					String vymaz1 = query.trim();
					if (vymaz.equals(vymaz1)) {
						exist = true;
					}
				}

				if (!exist) {
					suggestions.add(query);

				}

				// Reparsing the list's own text adds nothing that is already present and applies
				// loadList's size limit. An entry containing a comma also gets its trimmed parts
				// added as separate entries.
				loadList(suggestions.toString(), suggestions);

				refreshSuggestions();
			}

			if (service.equals(wikiKey)) {

				// WikiTask receives the URL-encoded, underscored term, the service key, and the
				// raw query as the third parameter for its progress title.
				this.showTitle(query);
				// Only the Wiktionary request is URL-encoded here with underscores; the raw query
				// goes along as the title. The dictionary path encodes the raw query separately below.
				new WikiTask().execute(URLEncoder.encode(query.replace(" ", "_"), "utf-8"), wikiKey, query);

			} else if (service.equals(dictsKey)) {
				// This reset lets showDefinition run once for this lookup and clears the parts of
				// the previous page.
				wikiLoadCount = 0;
				secondText = "";
				ttsButtonsCreated = false;
				url3Definition = "";
				lastDictsUrl = "";
				hideTtsButtons();
				thirdText = "";

				// Encode the query string to support special characters besides the english.
				final String queryEncoded = URLEncoder.encode(query, "utf-8");

				// Example: English, Russian and "ice cream" fill the URL pattern with "english",
				// "russian" and "ice+cream". The query is encoded without the lower-casing and
				// underscores that the language names get.
				String stageOneUrl = String.format(LanguageData.woordenboekUrl(), encodeForUrl(firstLang), encodeForUrl(secondLang),
						queryEncoded);

				new DictionaryTask().execute(query, dictsKey, stageOneUrl, "BrozWiki");
				String.format(LanguageData.dictsInfoUrl(), encodeForUrl(firstLang), encodeForUrl(secondLang),
						queryEncoded);

				// Stored for showDefinition's English check and persisted for the next launch.
				lastDictsUrl = stageOneUrl;
				// Built from the raw encoded query and only saved.
				url3Definition = LanguageData.woordenboekEnglishUrl() + queryEncoded;

			}

		} catch (Exception e) {
			// Any failure in the steps above ends the lookup with the exception text shown as a
			// toast.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows the loaded wiki page and hides the keyboard.
	 */

	protected void showResult(String wikiPageContent, String wikiDict) {
		// Errors while loading or scrolling are logged and shown as a toast.
		try {
			// Only Wiktionary content is loaded here. The base URL makes the page's relative links
			// resolve against the Wiktionary site, and a null MIME type lets the WebView use its
			// default of text/html.
			if (wikiDict.equals(wikiKey)) {
				wikiWebView.loadDataWithBaseURL(LanguageData.wiktionaryUrl() + "blabol", wikiPageContent, null, "utf-8", null);
				wikiWebView.requestFocus();
				// Scrolls to the dictionary view's bottom edge, moving the page down to the
				// article.
				int y = dictWebView.getBottom();
				scrollView.smoothScrollTo(0, y);

			}
			// The keyboard is hidden for every service key, not only the wiki one.
			inputMethodManager.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);

		} catch (Exception e) {
			String errorText = "";
			final String TAG = "EnglishToLibraryAct";
			if (e.toString() != null) {
				errorText = e.toString();
			} else {
				errorText = "Error load Wiki page content";
			}
			if (e != null) {
				e.printStackTrace();
				Log.e(TAG, errorText);
				Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Merges entries from a list's toString text, such as "[a, b]", into the target list, skipping
	 * duplicates.
	 */
	public void loadList(String priklad, List<String> kamUloz) {

		// Example: "[house, ok, water]" adds "house" and "water" and skips "ok", because only
		// trimmed entries longer than 2 characters are kept.
		for (String entry : priklad.replace("[", "").replace("]", "").split(",")) {
			entry = entry.trim();
			if (entry.length() > 2) {
				if (!kamUloz.contains(entry)) {
					kamUloz.add(entry);
				}
			}
		}

		// At most one element, the one at index 900, is removed per call. For example, a list of
		// 1001 entries goes back to 1000.
		if (kamUloz.size() > 1000) {
			kamUloz.remove(900);
		}

	}

	/**
	 * Restores the saved state from the preferences.
	 */

	public void loadPreferences() {

		// Any failure is logged, and values read before it stay applied.
		try {

			introDisabled = prefs.getBoolean("_bZakazatUvod", introDisabled);
			// Restored so showDefinition's English check has a URL even before the first lookup of
			// this run.
			lastDictsUrl = prefs.getString("_sUrlProUlozeniHistorieDoWebViewDictsInfo", lastDictsUrl);

			introDisabled = prefs.getBoolean("_bZakazatUvod", introDisabled);

			// Restore current view
			if (definitionView != null) {
				definitionView.setText(prefs.getString("_definition", ""));
			}

			if (wikiHtmlEdit != null) {
				wikiHtmlEdit.setText(prefs.getString("_editWikiAsHtml", ""));
			}

			if (dictsCheck != null) {
				dictsCheck.setChecked(prefs.getBoolean("_checkDicts", true));
			}

			if (wikiHtmlCheck != null) {
				wikiHtmlCheck.setChecked(prefs.getBoolean("_checkWikiHtml", true));
			}

			if (wikiTextCheck != null) {
				wikiTextCheck.setChecked(prefs.getBoolean("_checkWikiText", true));
			}

			// The same keys were read in onCreate, and reading them again keeps the fields in line
			// with what was stored.
			firstLangPos = prefs.getInt("_nPosFirstLang", firstLangPos);

			secondLangPos = prefs.getInt("_nPosSecondLang", secondLangPos);

			secondText = prefs.getString("_sDruhyText", secondText);

			entryTitle = prefs.getString("_sEntryTitle", entryTitle);

			firstLang = prefs.getString("_sFirstLang", firstLang);

			firstText = prefs.getString("_sPrvniText", firstText);

			secondLang = prefs.getString("_sSecondLang", secondLang);

			thirdText = prefs.getString("_sTretiText", thirdText);

			ttsEnabled = prefs.getBoolean("_TTSpovoleno", ttsEnabled);

			url3Definition = prefs.getString("_sUrl3definice", url3Definition);

			if (mainTextView != null) {
				mainTextView.setText(prefs.getString("_textViewMain", ""));
			}

			if (wordTitleView != null) {
				wordTitleView.setText(prefs.getString("_word_title", ""));
			}

			if (wordTypeView != null) {
				wordTypeView.setText(prefs.getString("_word_type", ""));
			}

			// Each default is the current list's own text, so a missing key merges nothing new.
			// Because history and the language lists are static, a second activity instance merges
			// into lists that may already hold the entries, and the contains check keeps
			// duplicates out.
			loadList(prefs.getString("_listPouzitychSlov", suggestions.toString()), suggestions);

			loadList(prefs.getString("_listHistorie", historyList.toString()), historyList);

			loadList(prefs.getString("_listFirstLangHistory", LanguageData.recentLanguages.toString()), LanguageData.recentLanguages);

			loadList(prefs.getString("_listSecondLangHistory", LanguageData.favoriteLanguages.toString()),
					LanguageData.favoriteLanguages);

		} catch (Exception e) {
			logException(e, "loadPreferences");
		}

	}

	/**
	 * Zmen title na aplikace aby byl dynamicky, vzhledem ke slovu
	 */

	protected void showTitle(String titleText) {
		// The title is kept in entryTitle so savePreferences can store it.
		entryTitle = titleText;
		titleView.setText(entryTitle);
	}

	/**
	 * Both DictionaryTask and DefinitionTask call this, so each result redraws the page with every
	 * part received so far. For example, the first call shows only firstText, because lookUp
	 * cleared thirdText, and the next call adds the definition.
	 */
	protected void showDictionaryResult(String resultpage, String which) {
		try {
			String htmlContent = "";

			WikiHelper.prepareContent();

			// Parts without bold text are left out as empty or non-matching pages.
			if (firstText.contains("<b>")) {
				htmlContent += firstText;
			}

			if (secondText.contains("<b>")) {
				htmlContent += secondText;
			}

			// When neither part has bold text, everything gathered so far is replaced by the
			// not-found HTML. A definition can still be appended after it.
			if (firstText.contains("<b>") || secondText.contains("<b>")) {

			} else {
				htmlContent = LanguageData.notFoundHtml();
			}

			// Short results, including the empty string DefinitionTask returns on failure, are not
			// appended.
			if (thirdText.length() > 20) {
				htmlContent += thirdText;
			}

			htmlContent = WikiHelper.getHtmlHeader() + htmlContent;

			// After loading, history, form data and cache are cleared so back navigation and
			// cached pages do not bring back earlier results.
			dictWebView.loadDataWithBaseURL("wiktionary", htmlContent, "text/html", "utf-8", null);
			dictWebView.clearHistory();
			dictWebView.clearFormData();
			dictWebView.clearCache(true);

			// Counted before the check below, so the first call sees 1 and the second sees 2.
			wikiLoadCount++;

			// Only pages with bold text are parsed, and only while the buttons have not been
			// handled for this lookup.
			if (resultpage.contains("<b>")) {

				if ((ttsButtonsCreated == false)) {
					if (wikiLoadCount < 2) {
						showDefinition(resultpage);
					}

				}
			}

			// The keyboard is hidden after every redraw.
			inputMethodManager.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);

		} catch (Resources.NotFoundException e) {
			String errorText = "";
			final String TAG = "EnglishToLibraryAct";
			if (e.toString() != null) {
				errorText = e.toString();
			} else {
				errorText = "Error load  page content";
			}

			if (e != null) {
				e.printStackTrace();
				Log.e(TAG, errorText);
				Toast.makeText(getApplicationContext(), "Error load page", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Writes every field, list and non-null view text in one edit committed synchronously. Lists
	 * are stored as toString text for loadList.
	 */
	public void savePreferences() {

		try {
			// Save preferences
			SharedPreferences.Editor editor = prefs.edit();

			editor.putInt("_nPosFirstLang", firstLangPos);
			editor.putInt("_nPosSecondLang", secondLangPos);
			editor.putString("_sFirstLang", firstLang);
			editor.putString("_sSecondLang", secondLang);
			editor.putBoolean("_TTSpovoleno", ttsEnabled);
			// The same key is written again below with introDisabled, which is never null here, so
			// the stored value ends up being the field's value.
			editor.putBoolean("_bZakazatUvod", true);

			// Lists are stored as "[a, b]" strings, which loadList splits on commas when reading
			// them back.
			editor.putString("_listPouzitychSlov", suggestions.toString());
			editor.putString("_listHistorie", historyList.toString());
			editor.putString("_listFirstLangHistory", LanguageData.recentLanguages.toString());
			editor.putString("_listSecondLangHistory", LanguageData.favoriteLanguages.toString());

			if (requestSource != null) {
				editor.putString("_sKdoZada", requestSource);
			}

			// Null values are skipped because the stored strings must not be replaced with
			// nothing.
			if (lastDictsUrl != null) {
				editor.putString("_sUrlProUlozeniHistorieDoWebViewDictsInfo", lastDictsUrl);
			}

			if (ttsButtonsCreated != null) {
				editor.putBoolean("_bButtonyTTSvytvoreny", ttsButtonsCreated);
			}

			if (emulator != null) {
				editor.putBoolean("_bEmulator", emulator);
			}

			if (introDisabled != null) {
				editor.putBoolean("_bZakazatUvod", introDisabled);
			}

			if (definitionView != null) {
				editor.putString("_definition", definitionView.getText().toString());
			}
			if (wikiHtmlEdit != null) {
				editor.putString("_editWikiAsHtml", wikiHtmlEdit.getText().toString());
			}
			if (dictsCheck != null) {
				editor.putBoolean("_checkDicts", dictsCheck.isChecked());
			}
			if (wikiHtmlCheck != null) {
				editor.putBoolean("_checkWikiHtml", wikiHtmlCheck.isChecked());
			}
			if (wikiTextCheck != null) {
				editor.putBoolean("_checkWikiText", wikiTextCheck.isChecked());
			}

			editor.putInt("_nPosFirstLang", firstLangPos);

			editor.putInt("_nPosSecondLang", secondLangPos);

			if (secondText != null) {
				editor.putString("_sDruhyText", secondText);
			}

			if (entryTitle != null) {
				editor.putString("_sEntryTitle", entryTitle);
			}

			if (firstLang != null) {
				editor.putString("_sFirstLang", firstLang);

			}

			if (firstText != null) {
				editor.putString("_sPrvniText", firstText);

			}

			if (secondLang != null) {
				editor.putString("_sSecondLang", secondLang);
			}

			if (thirdText != null) {
				editor.putString("_sTretiText", thirdText);
			}

			if (url3Definition != null) {
				editor.putString("_sUrl3definice", url3Definition);
			}

			if (firstTtsView != null) {
				editor.putString("_textFirstTTS", firstTtsView.getText().toString());
			}

			if (secondTtsView != null) {
				editor.putString("_textSecondTTS", secondTtsView.getText().toString());
			}

			if (mainTextView != null) {
				editor.putString("_textViewMain", mainTextView.getText().toString());
			}
			if (wordTitleView != null) {
				editor.putString("_word_title", wordTitleView.getText().toString());
			}

			if (wordTypeView != null) {
				editor.putString("_word_type", wordTypeView.getText().toString());
			}

			if (titleView != null) {
				editor.putString("mTitle", titleView.getText().toString());
			}
			if (titleView1 != null) {
				editor.putString("mTitle1", titleView1.getText().toString());
			}

			// Commit the edits!
			editor.commit();

		} catch (Exception e) {e.printStackTrace();
		}
	}

	/**
	 * Collapses both buttons to zero height and clears their text. showDefinition restores the
	 * height.
	 */
	public void hideTtsButtons() {
		try {
			firstTtsView.setText("");
			secondTtsView.setText("");
			// A zero height hides the buttons while keeping them in the layout, so showDefinition
			// only has to change their layout parameters.
			firstTtsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
			secondTtsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

		} catch (Exception ex) {
			logException(ex, "hideButtonsTTS");
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Dispatches clicks by view id. The star buttons open language dialogs, the history button
	 * lists entries, the TTS buttons speak, and the remaining buttons look up or scroll.
	 */
	public void myClickHandler(View v) {
		int viewId = v.getId();

		final String firstLangKey = "_sFirstLang";

		// The dialog lists recentLanguages with the spinner's current choice preselected, and the
		// chosen name is saved under "_sFirstLang".
		if (viewId == AppResources.Ids.imageButtonFirstLangFavorite) {
			if (langFirstSpinner.getSelectedItem().toString() != null) {
				firstLang = langFirstSpinner.getSelectedItem().toString();

				showLanguageDialog(appContext, "First Lang", firstLang, firstLangKey,
						LanguageData.recentLanguages.toArray(new CharSequence[LanguageData.recentLanguages.size()]));

			} else {
				Log.e("EnglishToLibraryAct", " NULL_sFirstLang myClickHandler");
			}
		}

		else if (viewId == AppResources.Ids.imageButtonSecondLangFavorite) {

			if (langSecondSpinner.getSelectedItem().toString() != null) {
				secondLang = langSecondSpinner.getSelectedItem().toString();
				showLanguageDialog(appContext, "Second Lang", secondLang, "_sSecondLang",
						LanguageData.favoriteLanguages.toArray(new CharSequence[LanguageData.favoriteLanguages.size()]));
			} else {
				Log.e("EnglishToLibraryAct", " NULL_sSecondLang myClickHandler");
			}
		}

		else if (viewId == AppResources.Ids.imageButtonHistory) {

			// The toast only informs, and the dialog below still opens, empty.
			if (historyList.size() == 0) {
				Toast.makeText(getApplicationContext(), "No items in the history", Toast.LENGTH_LONG).show();
			}

			StringBuilder historieSl = new StringBuilder();

			// Entries are read from the end, so the newest appears first, one per line.
			for (int r = 0; r <= historyList.size() - 1; r++) {
				try {
					historieSl = historieSl.append(historyList.get(historyList.size() - 1 - r) + "<br>");
				} catch (Exception ex) {

				}
			}

			InfoDialogs.showHtml(appContext, historieSl.toString());
		}

		else if (viewId == AppResources.Ids.textViewPrvniTTS) {

			// The button passes itself, so speakWord speaks the text it currently shows in that
			// button's language.
			speakWord(v, firstLang);
		}

		else if (viewId == AppResources.Ids.textViewDruhyTTS) {

			speakWord(v, secondLang);
		}

		else if (viewId == AppResources.Ids.btnGo) {
			// Scrolls to the top before the dictionary lookup so the results are in view.
			scrollView.smoothScrollTo(0, 0);
			lookUp(dictsKey);
		} else if (viewId == AppResources.Ids.btnWiktionaryGo) {

			// The keyboard is hidden right away, as well as again when the article arrives.
			lookUp(wikiKey);
			inputMethodManager.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);
		} else if (viewId == AppResources.Ids.imageButtonTop || viewId == AppResources.Ids.btnTopScroll) {
			// Focus goes back to the input as the page scrolls to the top.
			queryInput.requestFocus();
			scrollView.smoothScrollTo(0, 0);
		}

	}


    /**
     * Retrieves the definition of the English word.
     * The definition is shown in the last section of the dictionary page.
     * <p/>
     * Parameter 1 string to search
     * Parameter 2 string identifier of the dictionary
     * Parameter 3 string URL to search in
     * <p/>
     * Ret html string of the definition or an empty string
     */

    private class DefinitionTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {

        }

        /**
         * Define background job to fetch the definition page.
         *
         * @param params String array of params
         */

        @Override
        protected String doInBackground(String... params) {
            final String searchTerm = params[0].trim();
            final String service = params[1];
            final String dictionaryURL = params[2];
            String result = null;

            if (searchTerm != null) {
                try {


                    // publish progress
                    publishProgress(searchTerm);


                    if (!TextUtils.isEmpty(service)) {
                        if (service.equals(dictsKey)) {

                            // The page is fetched on a background thread, and no views are touched
                            // here.
                            String pageContent = WikiHelper.fetchPage(dictionaryURL);

                            // Pages of 10 characters or less, or ones starting with "No entry
                            // found", leave the result null, which becomes an empty string.
                            if (pageContent.trim().length() > 10) {

                                if (!pageContent.trim().startsWith("No entry found")) {

                                    // The term is HTML-encoded before being wrapped in bold, so
                                    // characters such as "<" in it cannot break the markup.
                                    result = "<br /><b>" + TextUtils.htmlEncode(searchTerm)
                                            + "</b><br />" + pageContent;
                                }

                            }


                        }

                    }

                } catch (WikiHelper.MissingUserAgentException e) {

                    // A missing user agent is only logged, and the task returns an empty result.
                    Log.e("EnglishToLibraryAct", "Problem making wiktionary request", e);
                }

            }
            // Never returns null, so onPostExecute can store the result straight into thirdText.
            return result == null ? "" : result;
        }


        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Handle the definition on post execution (update the UI).
         *
         * @param result definition as a String object
         */
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. It hides the progress bar, stores the definition as the third
            // part and redraws the page.
            titleBarDict.startAnimation(slideOutDict);
            dictProgress.setVisibility(View.INVISIBLE);
            thirdText = result;
            showDictionaryResult(result, dictsKey);

        }
    }

    /**
     * Retrieves the translation of the word from the on-line dictionary.
     * When the page has no bold text and no API problem message, the
     * not-found message is appended.
     * <p/>
     * Parameter 1 string to search in URL
     * Parameter 2 string identifier of the dictionary to search in
     * Parameter 3 string URL to be searched
     * <p/>
     * Ret html string of the dictionary page
     */

    private class DictionaryTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            // Runs on the UI thread before the fetch. It shows progress, slides the title bar in
            // and blanks the dictionary view.
            dictProgress.setVisibility(View.VISIBLE);
            titleBarDict.startAnimation(slideInDict);
            dictWebView.loadData("", "text/html", "utf-8");

        }

        /**
         * Define background job to fetch the dictionary page.
         *
         * @param params String array of params
         */

        @Override
        protected String doInBackground(String... params) {

            final String searchTerm = params[0].trim();
            final String service = params[1];
            final String dictionaryURL = params[2];
            String result = null;

            if (searchTerm != null) {
                try {


                    // publish progress
                    publishProgress(searchTerm);

                    if (!TextUtils.isEmpty(service)) {
                        if (service.equals(dictsKey)) {

                            // Only the dictionary key fetches a page, and any other key returns
                            // the empty-result string.
                            result = WikiHelper.fetchPage(dictionaryURL).trim();

                            // A page is kept as it is when it has bold text or contains the API
                            // problem message.
                            if (result.contains("Problem communicating with API") || result.indexOf("<b>") != -1) {

                            } else {

                                // Example: for "xyz" with a page lacking bold text, the term is
                                // appended in bold followed by the not-found HTML. The result then
                                // contains bold text, and showDefinition finds the not-found HTML
                                // and hides the buttons.
                                result = result
                                        + "<br><b>" + TextUtils.htmlEncode(searchTerm)
                                        + "</b>" + LanguageData.notFoundHtml();
                            }


                        }

                    }

                } catch (WikiHelper.MissingUserAgentException e) {
                    Log.e("EnglishToLibraryAct", "Problem making wiktionary request", e);
                }

            }

            // A null result becomes the empty-result string resource.
            return result == null ? getString(AppResources.Strings.empty_result) : result;
        }


        /**
         * Show title of the loading page
         *
         * @param progress The search term
         */

        @Override
        protected void onProgressUpdate(String... progress) {

            String searchTerm = progress[0];
            // The dictionary title bar shows the term while the page loads.
            titleView1.setText(searchTerm);

        }

        /**
         * Handle the dictionary page on post execution (update the UI).
         *
         * @param result dictionary page as a String object
         */
        @Override
        protected void onPostExecute(String result) {
            titleBarDict.startAnimation(slideOutDict);
            dictProgress.setVisibility(View.INVISIBLE);
            // The page becomes the first part, and this first redraw of the lookup is the one that
            // gets parsed.
            firstText = result;
            showDictionaryResult(result, dictsKey);

        }
    }

    /**
     * Retrieves the wiki page on selected search term.
     * <p/>
     * Parameter 1 string to search in wiktionary
     * Parameter 3 the term as typed, shown as the title
     * <p/>
     * Ret html string of wiktionary page according to search term param
     */

    private class WikiTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
		
		// Shows progress and slides the wiki bar in before the fetch starts.
		wikiProgress.setVisibility(View.VISIBLE);
		titleBarWiki.startAnimation(slideInWiki);

	}
	
	/**
	 * Define background job to fetch wiki article and do some
	 * HTML clean up.
	 * 
	 * @param params String array of params
	 */
	
	@Override
	protected String doInBackground(String... params) {
		
		// This is the already encoded term, so it is appended to the URL unchanged.
		final String searchTerm = params[0];
		
		String result = null;
		
		if (searchTerm != null) {
			try {
				// The page address is the Wiktionary URL followed by the encoded term.
				String url = LanguageData.wiktionaryUrl() + searchTerm;
				
				// publish progress
				publishProgress(params[2]);
				
				result = WikiHelper.fetchPage(url);
				
			} catch (WikiHelper.MissingUserAgentException e) {
				
				// After a failure the same term is tried once more in lower case, and a second
				// failure leaves the result null.
				Log.e("EnglishToLibraryAct", "Problem making wiktionary request", e);
				
				try {
					// Lower-casing after encoding also lowers the hex digits of %XX escapes, which
					// still decode to the same characters.
					String url = LanguageData.wiktionaryUrl() + searchTerm.toLowerCase();
					result = WikiHelper.fetchPage(url);
					
				} catch (WikiHelper.MissingUserAgentException e1) {
					
					e1.printStackTrace();
					Log.e("EnglishToLibraryAct", "Problem making wiktionary request 2", e);
				}

			}
		}

		// Clean up HTML. Removes the form and the search box and renames
		// the main menu button class.
		
		if (result == null) {
			result = getString(AppResources.Strings.empty_result);
		} else {
			// Example: "a<form x>b</form>c" becomes "ac", because the first "form>" is the one in
			// "</form>". A literal "<form>" would match its own opening tag and remove only that
			// tag.
			int formStart = result.indexOf("<form");
			int formEnd = result.indexOf("form>");
			
			// The search box is looked for only when a form was found and removed.
			if (formStart != -1 && formEnd != -1) {
				int afterForm = "form>".length() + formEnd;
			
				result = result.substring(0, formStart) + result.substring(afterForm);
				// The search box is cut up to the first "</div>" after it.
				int actionPos = result.indexOf("<div id='searchbox'");
				
				if (actionPos != -1) {
					
					// A div nested inside the search box would end the cut at the nested div's
					// close tag.
					int endPos = result.indexOf("</div>", actionPos);
					
					if (actionPos != -1 && endPos != -1) {
						
						int afterDiv = "</div>".length() + endPos;
						result = result.substring(0, actionPos) + result.substring(afterDiv);
					}
					
				}
			}
											
			// Renaming the class stops the page's styles or scripts keyed to the menu button's
			// class from applying.
			result = result.replace("mw-mf-main-menu-button", "nic_moje");

		}
		
		return result;
	}

	/**
	 * Show title loading article from Wiktionary
	 * 
	 * @param progress The search term
	 */
	
	@Override
	protected void onProgressUpdate(String... progress) {
		
		String searchTerm = progress[0];
		// Runs on the UI thread with the raw query published from doInBackground.
		EnglishToLibraryActivity.this.showTitle(searchTerm);
	}
	
	/**
	 * Handle wiki article on post execution (update the UI).
	 * 
	 * @param result Wiki article as a String object
	 */
	
	@Override
	protected void onPostExecute(String result) {
		// Slides the bar out and loads the cleaned article through showResult, which also hides
		// the keyboard.
		titleBarWiki.startAnimation(slideOutWiki);
		showResult(result, wikiKey);
	}
    }

}
