/*
 * Tests the in-app browser under Robolectric, with WebEngine recording the find and zoom calls
 * that the stock web view shadow does not implement. Each test starts from empty static history
 * and favourite lists, opens the dog article through the "key" extra, and replays the page-start
 * and page-finish callbacks a real engine would send. Tests then drive the buttons, menu items and
 * activity results, and check the loaded URL, the dialog lists, toasts, scroll offsets and the
 * recorded engine calls.
 */
package cz.obteren.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The config installs WebEngine for every WebView in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewBrowserTest.WebEngine.class)
public class WebViewBrowserTest {

	/** The web engine's find and zoom, which the host's web view leaves out: it records the calls. */
	@Implements(WebView.class)
	public static class WebEngine extends ShadowWebView {
		/**
		 * Held per web view, in call order, so a test can compare the whole sequence at once.
		 */
		final List<String> calls = new ArrayList<String>();

		@Implementation
		protected int findAll(String find) {
			calls.add("findAll " + find);
			// Reports zero matches; only the call itself matters here.
			return 0;
		}

		@Implementation
		protected void findNext(boolean forward) {
			calls.add("findNext " + forward);
		}

		@Implementation
		protected boolean zoomIn() {
			calls.add("zoomIn");
			return true;
		}

		@Implementation
		protected boolean zoomOut() {
			calls.add("zoomOut");
			return true;
		}
	}

	/**
	 * In the history dialog these show as "en.wiktio...dog" and "en.wiktio...cat", as the
	 * assertions below expect.
	 */
	private static final String DOG = "http://en.wiktionary.org/w/index.php?title=dog";
	private static final String CAT = "http://en.wiktionary.org/w/index.php?title=cat";

	private ActivityController<WebViewBrowser> controller;
	private WebViewBrowser browser;
	private WebView webView;

	@Before
	public void startFresh() throws Exception {
		// The page load is finished before each test, so the dog page is already in the history.
		clearStaticLists();
		open(DOG);
		finishLoad();
	}

	/** What a new process starts with. */
	private void clearStaticLists() throws Exception {
		// Both lists are static, so they would otherwise carry over between tests in the same JVM.
		for (String name : new String[] { "historyUrls", "favoriteUrls" }) {
			Field field = WebViewBrowser.class.getDeclaredField(name);
			field.setAccessible(true);
			((List<?>) field.get(null)).clear();
		}
	}

	private void open(String url) {
		controller = Robolectric.buildActivity(WebViewBrowser.class, new Intent().putExtra("key", url)).setup();
		browser = controller.get();
		webView = (WebView) browser.findViewById(AppResources.Ids.webViewMyBrowserLibrary);
	}

	/** The web engine's part: the page just loaded starts and finishes. */
	private void finishLoad() {
		ShadowWebView shadow = shadowOf(webView);
		shadow.getWebViewClient().onPageStarted(webView, shadow.getLastLoadedUrl(), null);
		shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
	}

	private void followLink(String url) {
		// The browser must claim the link, returning true, and load it itself; the load is then
		// finished like any other.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
		finishLoad();
	}

	private void click(int id) {
		browser.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String loaded() {
		return shadowOf(webView).getLastLoadedUrl();
	}

	private ShadowAlertDialog dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private CharSequence[] listed(int id) {
		click(id);
		return dialog().getItems();
	}

	private void addFavorite(String url, String label) {
		// Delivers the result SearchDialogActivity would send, with the URL under LINK and the
		// label under SEARCH_DIALOG.
		shadowOf(browser).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("LINK", url).putExtra("SEARCH_DIALOG", label));
	}

	@Test
	public void loadsTheUrlAndKeepsItInTheHistory() {
		assertEquals(DOG, loaded());
		assertEquals(DOG, browser.getTitle());
		assertArrayEquals(new CharSequence[] { "en.wiktio...dog" }, listed(AppResources.Ids.imgBtnBrowserHistory));
	}

	@Test
	public void backAndForwardWalkTheHistory() {
		followLink(CAT);

		click(AppResources.Ids.imgBtnBrowserBack);
		assertEquals(DOG, loaded());
		finishLoad();
		click(AppResources.Ids.imgBtnBrowserBack);
		// Back from the first page is refused with a toast; forward from the last page is refused
		// the same way.
		assertEquals("Is Not History URL Item", ShadowToast.getTextOfLatestToast());

		click(AppResources.Ids.imgBtnBrowserForward);
		assertEquals(CAT, loaded());
		finishLoad();
		click(AppResources.Ids.imgBtnBrowserForward);
		assertEquals("Is Not History URL Item", ShadowToast.getTextOfLatestToast());
		// Walking back and forward adds no duplicate entries.
		assertArrayEquals(new CharSequence[] { "en.wiktio...dog", "en.wiktio...cat" }, listed(AppResources.Ids.imgBtnBrowserHistory));
	}

	@Test
	public void aPageReachedAfterARefusedBackJoinsTheHistory() {
		click(AppResources.Ids.imgBtnBrowserBack);
		assertEquals("Is Not History URL Item", ShadowToast.getTextOfLatestToast());
		// A refused back does not stop the next page from joining the history.
		followLink(CAT);
		assertArrayEquals(new CharSequence[] { "en.wiktio...dog", "en.wiktio...cat" }, listed(AppResources.Ids.imgBtnBrowserHistory));
		click(AppResources.Ids.imgBtnBrowserBack);
		assertEquals(DOG, loaded());
	}

	@Test
	public void anEntryPickedFromTheHistoryLoads() {
		followLink(CAT);
		assertEquals(2, listed(AppResources.Ids.imgBtnBrowserHistory).length);
		// Item 0 is the oldest entry, the dog page.
		dialog().clickOnItem(0);
		assertEquals(DOG, loaded());

		// Menu item 2 asks for confirmation before clearing the history.
		shadowOf(browser).clickMenuItem(2);
		assertEquals("Url History Clear By Menu", dialog().getTitle());
	}

	@Test
	public void theStarLabelsAFavouriteThatTheFavouritesListOpens() {
		click(AppResources.Ids.imgBtonAddToFavorite);
		ShadowActivity.IntentForResult started = shadowOf(browser).peekNextStartedActivityForResult();
		assertEquals(SearchDialogActivity.class.getName(), started.intent.getComponent().getClassName());
		// The search dialog shows the current URL and returns the typed label as the favourite's
		// name.
		SearchDialogActivity search = Robolectric.buildActivity(SearchDialogActivity.class, started.intent).setup().get();
		assertEquals(DOG, ((TextView) search.findViewById(AppResources.Ids.textViewUrl_library)).getText().toString());
		((EditText) search.findViewById(AppResources.Ids.search_query)).setText("Dogs");
		search.findViewById(AppResources.Ids.search).performClick();
		shadowOf(browser).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

		click(AppResources.Ids.imgBtonAddToFavorite);
		started = shadowOf(browser).peekNextStartedActivityForResult();
		SearchDialogActivity cancelled = Robolectric.buildActivity(SearchDialogActivity.class, started.intent).setup().get();
		// Cancel finishes the dialog, and its result adds no favourite: the list below holds only
		// "Dogs".
		cancelled.findViewById(AppResources.Ids.cancel).performClick();
		assertTrue(cancelled.isFinishing());
		shadowOf(browser).receiveResult(started.intent, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());

		followLink(CAT);
		assertArrayEquals(new CharSequence[] { "Dogs...dog" }, listed(AppResources.Ids.imgBtnBrowserOpenFavorite));
		dialog().clickOnItem(0);
		assertEquals(DOG, loaded());
	}

	@Test
	public void menuClearsTheHistoryAndTheTickedFavourites() {
		addFavorite(DOG, "Dogs");
		addFavorite(CAT, "Cats");

		// Menu item 3 clears the history at once; item 4 lists favourites to tick and removes them
		// only on the positive button.
		shadowOf(browser).clickMenuItem(3);
		assertEquals(0, listed(AppResources.Ids.imgBtnBrowserHistory).length);

		shadowOf(browser).clickMenuItem(4);
		dialog().clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new CharSequence[] { "Cats...cat" }, listed(AppResources.Ids.imgBtnBrowserOpenFavorite));
	}

	@Test
	public void pagesFindsAndZooms() {
		click(AppResources.Ids.imgBtnBrowserPageDown);
		int page = webView.getScrollY();
		View main = browser.findViewById(AppResources.Ids.linearLayoutMainWebViewMyLibrary);
		// One page is the height left below the progress bar, the lowest view above the web view.
		View above = browser.findViewById(AppResources.Ids.progressBarWebViewMyLibrary);
		int[] mainTop = new int[2], aboveTop = new int[2];
		main.getLocationInWindow(mainTop);
		above.getLocationInWindow(aboveTop);
		assertEquals(mainTop[1] + main.getHeight() - aboveTop[1] - above.getHeight(), page);
		click(AppResources.Ids.imgBtnBrowserPageDown);
		assertEquals(2 * page, webView.getScrollY());
		click(AppResources.Ids.imgBtnBrowserPageUp);
		assertEquals(page, webView.getScrollY());
		click(AppResources.Ids.imgBtnBrowserPageDown);
		click(AppResources.Ids.imgBtnBrowserPageScrollOnTop);
		assertEquals(0, webView.getScrollY());
		// Page up from half a page stops at 0 instead of going negative.
		webView.scrollTo(0, page / 2);
		click(AppResources.Ids.imgBtnBrowserPageUp);
		assertEquals(0, webView.getScrollY());

		EditText find = (EditText) browser.findViewById(AppResources.Ids.editTextFindTextBrowserLibrary);
		find.setText("dog");
		click(AppResources.Ids.imgBtnFindBrowserLibrary);
		click(AppResources.Ids.imgBtnFindNextBrowserLibrary);
		// With the field empty, the find button calls findNext(false) instead of findAll.
		find.setText("");
		click(AppResources.Ids.imgBtnFindBrowserLibrary);
		// Menu items 5 and 6 zoom in and out.
		shadowOf(browser).clickMenuItem(5);
		shadowOf(browser).clickMenuItem(6);
		List<String> calls = ((WebEngine) Shadow.extract(webView)).calls;
		assertEquals(List.of("findAll dog", "findNext true", "findNext false", "zoomIn", "zoomOut"), calls);
	}

	@Test
	public void menuDictionaryOpensTheDictionaryScreen() {
		// Menu item 1 opens the dictionary screen.
		shadowOf(browser).clickMenuItem(1);
		Intent started = shadowOf(browser).getNextStartedActivity();
		assertEquals(EnglishToLibraryActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void historyAndFavouritesOutliveARestart() throws Exception {
		followLink(CAT);
		addFavorite(DOG, "Dogs");
		addFavorite(CAT, "Cats, kittens");
		controller.pause().stop().destroy();
		// With the statics cleared, the lists can only come back from what the browser saved, and
		// a label containing a comma must survive the round trip.
		clearStaticLists();

		open(CAT);
		assertArrayEquals(new CharSequence[] { "en.wiktio...dog", "en.wiktio...cat" }, listed(AppResources.Ids.imgBtnBrowserHistory));
		assertArrayEquals(new CharSequence[] { "Dogs...dog", "Cats, kittens...cat" }, listed(AppResources.Ids.imgBtnBrowserOpenFavorite));
	}
}
