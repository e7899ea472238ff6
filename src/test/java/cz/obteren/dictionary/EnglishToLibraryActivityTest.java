/*
 * Tests the dictionary screen under Robolectric against the local dictionary server. Before each
 * test, the static history, language positions, language lists and TTS engine are reset by
 * reflection and helpers, and a new activity is built. Helpers type a word, click, and idle the
 * main looper, so posted work has finished before the checks. The checks read the page HTML given
 * to the web views, the history dialog, the field's suggestions, the spinners, toasts and the TTS
 * engine.
 */
package cz.obteren.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import dictionaries.DictionaryServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnglishToLibraryActivityTest {

	/**
	 * Kept so restart can take the activity through pause, stop and destroy before building a new
	 * one.
	 */
	private ActivityController<EnglishToLibraryActivity> controller;
	private EnglishToLibraryActivity activity;

	@Before
	public void startFresh() throws Exception {
		DictionaryServer.start();
		// Lookups run inline, so the page is loaded by the time click returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		newProcess();
		start();
	}

	/** Sets the static state back to what a new process starts with. */
	private void newProcess() throws Exception {
		Field history = EnglishToLibraryActivity.class.getDeclaredField("historyList");
		history.setAccessible(true);
		((List<?>) history.get(null)).clear();
		// The two static spinner positions are set back to 0 and 45, the values the test treats as
		// a fresh start.
		for (String[] position : new String[][] { { "firstLangPos", "0" }, { "secondLangPos", "45" } }) {
			Field field = EnglishToLibraryActivity.class.getDeclaredField(position[0]);
			field.setAccessible(true);
			field.setInt(null, Integer.parseInt(position[1]));
		}
		LanguageData.recentLanguages.clear();
		LanguageData.favoriteLanguages.clear();
		// Drops any engine left by an earlier test, so each test starts without TTS.
		TtsHelper.shutdownTts();
	}

	private void start() {
		controller = Robolectric.buildActivity(EnglishToLibraryActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/**
	 * With newProcess false, static fields survive as in a living process; with true, only what
	 * the activity saved elsewhere can bring state back.
	 */
	private void restart(boolean newProcess) throws Exception {
		controller.pause().stop().destroy();
		if (newProcess) {
			newProcess();
		}
		start();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The cast is unchecked, so a wrong type fails only where the caller uses the view.
	 */
	private <T> T view(int id) {
		@SuppressWarnings("unchecked")
		T view = (T) activity.findViewById(id);
		return view;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void lookUp(String word) {
		this.<TextView>view(AppResources.Ids.autoCompleteTextView1).setText(word);
		click(AppResources.Ids.btnGo);
	}

	private void chooseLanguages(String first, String second) {
		List<String> names = Arrays.asList(LanguageData.getLanguageNames());
		this.<Spinner>view(AppResources.Ids.spinLangFirst).setSelection(names.indexOf(first));
		this.<Spinner>view(AppResources.Ids.spinLangSecond).setSelection(names.indexOf(second));
		idle();
	}

	/**
	 * Reads the HTML last passed to loadDataWithBaseURL, not a URL load.
	 */
	private String page(int webViewId) {
		return shadowOf(this.<WebView>view(webViewId)).getLastLoadDataWithBaseURL().data;
	}

	private ShadowAlertDialog dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private String historyShown() {
		click(AppResources.Ids.imageButtonHistory);
		// The history is the message of the dialog the history button opens, trimmed of
		// surrounding whitespace.
		return dialog().getMessage().toString().trim();
	}

	private List<String> suggestionsOffered() {
		ListAdapter adapter = this.<AutoCompleteTextView>view(AppResources.Ids.autoCompleteTextView1).getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i).toString());
		}
		return items;
	}

	/**
	 * Clicks an options-menu item by id and returns the message of the latest dialog, or "" when
	 * that dialog has no message, as with item lists and the about box.
	 */
	private String menu(int item) {
		shadowOf(activity).clickMenuItem(item);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void menuShowsHelpAboutAndLicense() {
		// Menu item 7 shows the help text, item 1 the about box, and item 2 the licence.
		assertTrue(menu(7).contains("The Go will lookup in the on-line database."));

		menu(1);
		assertEquals("Dictionary", dialog().getTitle().toString());
		TextView about = (TextView) dialog().getView().findViewById(AppResources.Ids.text_about);
		// The name comes from app_name and the version from the package info that Robolectric
		// supplies.
		assertEquals("Dictionary\nVersion 1.0", about.getText().toString());

		assertTrue(menu(2).startsWith("License"));
	}

	@Test
	public void goShowsTheTranslationAndRemembersTheWord() {
		lookUp("dog");

		String page = page(AppResources.Ids.webView1);
		assertTrue(page.startsWith(WikiHelper.getHtmlHeader()));
		assertTrue(page.contains("<b>dog</b> собака<br />"));
		assertEquals("dog", this.<TextView>view(AppResources.Ids.textTitle1).getText().toString());
		// Each history line holds the word, a space and its translation.
		assertEquals("dog собака", historyShown());
		assertEquals(List.of("dog"), suggestionsOffered());
	}

	@Test
	public void theEnglishDefinitionFollowsWhenEnglishIsOneOfTheLanguages() {
		lookUp("dog");
		assertTrue(page(AppResources.Ids.webView1).contains("<b>dog</b><br />A domestic animal"));

		chooseLanguages("German", "English");
		lookUp("Hund");
		// With English as the second language, the translation "dog" is followed by a blank line
		// and the English definition of dog.
		assertTrue(page(AppResources.Ids.webView1).contains("<b>Hund</b> dog<br /><br /><b>dog</b><br />A domestic animal"));

		chooseLanguages("German", "Czech");
		lookUp("Hund");
		String page = page(AppResources.Ids.webView1);
		assertTrue(page.contains("<b>Hund</b> pes"));
		// With neither language English, no definition is appended.
		assertFalse(page.contains("A domestic animal"));
	}

	@Test
	public void enterLooksUpAndAnUnknownWordIsNotFound() {
		AutoCompleteTextView input = view(AppResources.Ids.autoCompleteTextView1);
		input.setText("blorft");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();

		assertTrue(page(AppResources.Ids.webView1).endsWith(LanguageData.notFoundHtml()));
		assertEquals("blorft", this.<TextView>view(AppResources.Ids.textTitle1).getText().toString());

		lookUp("100%");
		// The percent sign must come through the lookup and still appear in bold before the
		// not-found text.
		assertTrue(page(AppResources.Ids.webView1).endsWith("<b>100%</b>" + LanguageData.notFoundHtml()));
	}

	@Test
	public void anEmptyFieldLooksUpASampleWord() {
		lookUp("");

		String word = this.<TextView>view(AppResources.Ids.autoCompleteTextView1).getText().toString();
		assertTrue(Arrays.asList(EnglishToLibraryActivity.sampleWords).contains(word));
		assertTrue(page(AppResources.Ids.webView1).contains("<b>" + word + "</b>"));
		// A sample word filled in for an empty field is looked up but is not added to the
		// suggestions.
		assertEquals(List.of(), suggestionsOffered());
	}

	@Test
	public void wiktionaryShowsTheArticleWithoutItsSearchForm() {
		this.<TextView>view(AppResources.Ids.autoCompleteTextView1).setText("dog");
		click(AppResources.Ids.btnWiktionaryGo);

		String article = page(AppResources.Ids.webViewWiki);
		// The article keeps its heading, while the search form, search box and menu button are
		// stripped.
		assertTrue(article.contains("<h1>dog</h1>"));
		assertFalse(article.contains("<form"));
		assertFalse(article.contains("searchbox"));
		assertFalse(article.contains("mw-mf-main-menu-button"));
		assertEquals("dog", this.<TextView>view(AppResources.Ids.title).getText().toString());
	}

	@Test
	public void languagesHistoryAndSuggestionsOutliveARestart() throws Exception {
		chooseLanguages("German", "Czech");
		lookUp("Hund");
		lookUp("Katze");
		restart(true);
		// A second new-process restart checks that state restored once is saved again and restored
		// a second time.
		restart(true);

		assertEquals("German", this.<Spinner>view(AppResources.Ids.spinLangFirst).getSelectedItem());
		assertEquals("Czech", this.<Spinner>view(AppResources.Ids.spinLangSecond).getSelectedItem());
		// Newest first: Katze was looked up last.
		assertEquals("Katze kočka\nHund pes", historyShown());
		assertEquals(List.of("Hund", "Katze"), suggestionsOffered());
	}

	@Test
	public void theStarsPickALanguageChosenBefore() {
		chooseLanguages("German", "Czech");

		click(AppResources.Ids.imageButtonFirstLangFavorite);
		assertEquals("First Lang", dialog().getTitle().toString());
		// Each star lists the languages its spinner has held, here the starting one and the one
		// just chosen.
		assertArrayEquals(new CharSequence[] { "English", "German" }, dialog().getItems());
		dialog().clickOnItem(0);
		idle();
		assertEquals("English", this.<Spinner>view(AppResources.Ids.spinLangFirst).getSelectedItem());

		click(AppResources.Ids.imageButtonSecondLangFavorite);
		assertArrayEquals(new CharSequence[] { "Czech", "Russian" }, dialog().getItems());
		dialog().clickOnItem(1);
		idle();
		assertEquals("Russian", this.<Spinner>view(AppResources.Ids.spinLangSecond).getSelectedItem());
	}

	@Test
	public void historyListsNewestFirstOrSaysItIsEmpty() {
		click(AppResources.Ids.imageButtonHistory);
		assertEquals("No items in the history", ShadowToast.getTextOfLatestToast());

		lookUp("dog");
		lookUp("cat");
		assertEquals("cat кошка\ndog собака", historyShown());
	}

	@Test
	public void withTtsOnTheWordButtonsSpeak() throws Exception {
		menu(6);
		dialog().clickOnItem(0);
		// Menu item 6, option 0, turns TTS on; the restart keeps statics so the new activity picks
		// up the setting.
		restart(false);
		// The device's part: the engine has English and reports that it is ready.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("_ttsHelper")) {
				thread.join();
			}
		}
		// Only US English is available at this point, so the Russian word gets no speaker icon and
		// a "not available" toast.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		shadowOf(TtsHelper.getTts()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

		lookUp("dog");
		TextView first = view(AppResources.Ids.textViewPrvniTTS);
		TextView second = view(AppResources.Ids.textViewDruhyTTS);
		assertEquals("dog", first.getText().toString());
		assertEquals("собака", second.getText().toString());
		// Index 2 is the right-hand compound drawable, the speaker icon.
		assertNotNull(first.getCompoundDrawables()[2]);
		assertNull(second.getCompoundDrawables()[2]);

		click(AppResources.Ids.textViewPrvniTTS);
		assertEquals("TTS: English", ShadowToast.getTextOfLatestToast());
		assertEquals("dog", shadowOf(TtsHelper.getTts()).getLastSpokenText());
		click(AppResources.Ids.textViewDruhyTTS);
		assertEquals("TTS: Russian not available", ShadowToast.getTextOfLatestToast());

		// Italian comes after locales whose region has no three-letter code, such as es_419.
		ShadowTextToSpeech.addLanguageAvailability(Locale.ITALIAN);
		chooseLanguages("English", "Italian");
		lookUp("dog");
		click(AppResources.Ids.textViewDruhyTTS);
		assertEquals("TTS: Italian", ShadowToast.getTextOfLatestToast());
		assertEquals("cane", shadowOf(TtsHelper.getTts()).getLastSpokenText());
	}

	@Test
	public void theCrossEmptiesTheField() {
		AutoCompleteTextView input = view(AppResources.Ids.autoCompleteTextView1);
		input.setText("cat");
		assertNotNull(input.getCompoundDrawables()[2]);

		long now = SystemClock.uptimeMillis();
		// An ACTION_UP at the field's right edge lands on the clear icon, which empties the field
		// and removes the icon.
		input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, input.getWidth() - 1, 5, 0));
		assertEquals("", input.getText().toString());
		assertNull(input.getCompoundDrawables()[2]);
	}

	@Test
	public void menuClearsTheTickedListsAndUpdatePageOpensThePage() {
		chooseLanguages("German", "Czech");
		lookUp("Hund");

		menu(5);
		dialog().clickOnItem(0);
		// Ticking items 0 and 2 clears the suggestions and the history straight away, while the
		// language lists stay as they were.
		dialog().clickOnItem(2);
		assertEquals(List.of(), suggestionsOffered());
		assertEquals(List.of("English", "German"), LanguageData.recentLanguages);
		click(AppResources.Ids.imageButtonHistory);
		assertEquals("No items in the history", ShadowToast.getTextOfLatestToast());

		menu(5);
		// Item 1 clears both the recent and the favourite languages.
		dialog().clickOnItem(1);
		assertEquals(List.of(), LanguageData.recentLanguages);
		assertEquals(List.of(), LanguageData.favoriteLanguages);

		// Menu item 3 opens an https page in another app through ACTION_VIEW.
		shadowOf(activity).clickMenuItem(3);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertTrue(started.getDataString().startsWith("https://"));
	}

	@Test
	public void theTopButtonsScrollBackToTheField() {
		ScrollView scroll = view(AppResources.Ids.scrollView1);
		for (int id : new int[] { AppResources.Ids.imageButtonTop, AppResources.Ids.btnTopScroll }) {
			// The view is scrolled away before each button, so each button must both scroll back
			// to 0 and focus the field.
			scroll.scrollTo(0, 300);
			click(id);
			assertEquals(0, scroll.getScrollY());
			assertTrue(activity.findViewById(AppResources.Ids.autoCompleteTextView1).hasFocus());
		}
	}
}
