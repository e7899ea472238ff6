/*
 * Wraps one process-wide Android TextToSpeech engine and builds lookup tables from language names
 * to Locale objects. The first constructor call creates the engine with itself as listener. Later,
 * onInit records success in initStatus and selects US English. Callers then use speak, or
 * speakInLocale, which switches the engine language first and speaks only when the switch is
 * accepted. All state is static, so every instance shares one engine and one pair of maps, and
 * shutdownTts releases the engine so the next constructor builds a new one.
 */
package cz.obteren.dictionary;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Random;

public class TtsHelper implements TextToSpeech.OnInitListener {

   /**
    * Shared by every instance; null before the first constructor call and after shutdownTts.
    */
   private static TextToSpeech tts=null;
   /**
    * Set to TextToSpeech.SUCCESS by onInit when the engine starts; shutdownTts puts it back to -1.
    */
   private static int initStatus = -1; // -1  is not started
   private static List<Locale> localeList = new ArrayList<Locale>();
   /**
    * Filled with fixed entries by every constructor call; putting the same keys again just
    * overwrites them.
    */
   private static HashMap<String, Locale> languageLocales = new HashMap<String, Locale>();
   /**
    * Maps a language name from countryLanguageTable to a device locale whose country matches that
    * row.
    */
   private static HashMap<String, Locale> countryLocales = new HashMap<String, Locale>();
   private static Locale[] availableLocales = Locale.getAvailableLocales();
   private static final Random random = new Random();
   private static final String[] greetings = { "Hello", "Salutations", "Greetings", "Howdy", "What's crack-a-lackin?", "That explains the stench!" };
   
   /**
    * Each row holds a country name, a language name and an ISO 3166 alpha-3 country code,
    * separated by tabs; only the last two fields are read.
    */
   private final String[] countryLanguageTable = {
		    "Afghanistan\tPersian\tAFG",
		    "Australia\tEnglish\tAUS",
		    "Austria\tGerman\tAUT",
		    "Belgium\tDutch\tBEL",
		    "Belgium\tEnglish\tBEL",
		    "Belgium\tFrench\tBEL",
		    "Belgium\tGerman\tBEL",
		    "Belize\tEnglish\tBLZ",
		    "Botswana\tEnglish\tBWA",
		    "Brazil\tPortuguese\tBRA",
		    "Bulgaria\tBulgarian\tBGR",
		    "Canada\tEnglish\tCAN",
		    "Canada\tFrench\tCAN",
		    "Czech Republic\tCzech\tCZE",
		    "Denmark\tDanish\tDNK",
		    "France\tFrench\tFRA",
		    "Germany\tGerman\tDEU",
		    "Greece\tGreek\tGRC",
		    "Hong Kong SAR China\tEnglish\tHKG",
		    "China\tChinese\tCHN",
		    "India\tEnglish\tIND",
		    "India\tHindi\tIND",
		    "Iran\tPersian\tIRN",
		    "Ireland\tEnglish\tIRL",
		    "Italy\tItalian\tITA",
		    "Jamaica\tEnglish\tJAM",
		    "Japan\tJapanese\tJPN",
		    "Latvia\tLatvian\tLVA",
		    "Liechtenstein\tGerman\tLIE",
		    "Lithuania\tLithuanian\tLTU",
		    "Luxembourg\tFrench\tLUX",
		    "Luxembourg\tGerman\tLUX",
		    "Malta\tEnglish\tMLT",
		    "Marshall Islands\tEnglish\tMHL",
		    "Monaco\tFrench\tMCO",
		    "Namibia\tEnglish\tNAM",
		    "Netherlands\tDutch\tNLD",
		    "New Zealand\tEnglish\tNZL",
		    "Norway\tNorwegian Bokm\u00e5l\tNOR",
		    "Pakistan\tEnglish\tPAK",
		    "Philippines\tEnglish\tPHL",
		    "Philippines\tFilipino\tPHL",
		    "Poland\tPolish\tPOL",
		    "Portugal\tPortuguese\tPRT",
		    "Russia\tRussian\tRUS",
		    "Singapore\tEnglish\tSGP",
		    "Slovenia\tSlovenian\tSVN",
		    "South Africa\tEnglish\tZAF",
		    "South Korea\tKorean\tKOR",
		    "Spain\tCatalan\tESP",
		    "Spain\tSpanish\tESP",
		    "Sweden\tSwedish\tSWE",
		    "Switzerland\tFrench\tCHE",
		    "Switzerland\tGerman\tCHE",
		    "Switzerland\tItalian\tCHE",
		    "Taiwan\tChinese\tTWN",
		    "Trinidad and Tobago\tEnglish\tTTO",
		    "Turkey\tTurkish\tTUR",
		    "U.S. Virgin Islands\tEnglish\tVIR",
		    "United Kingdom\tEnglish\tGBR",
		    "United States\tEnglish\tUSA",
		    "Vietnam\tVietnamese\tVNM",
		    "Zimbabwe\tEnglish\tZWE"
		};
   
   /**
    * Creates the engine only when none exists, so only the first instance receives onInit; the
    * maps are refilled on every call.
    */
   public TtsHelper(Context context) {
	   if (TtsHelper.tts==null) {
		   TtsHelper.tts = new TextToSpeech(context, this);
	   }
	   TtsHelper.languageLocales.put("Chinese", Locale.CHINESE);
	   TtsHelper.languageLocales.put("French", Locale.FRENCH);
	   TtsHelper.languageLocales.put("German", Locale.GERMAN);
	   TtsHelper.languageLocales.put("Italian", Locale.ITALIAN);
	   TtsHelper.languageLocales.put("Japanese", Locale.JAPANESE);
	   TtsHelper.languageLocales.put("Korean", Locale.KOREAN);
	   TtsHelper.languageLocales.put("English", Locale.US);
	   
	   // Pairs every device locale with every table row of the same country. For a locale with
	   // country BEL, all four Belgium rows match, so Dutch, English, French and German each map
	   // to that locale. A later matching locale overwrites an earlier one under the same language
	   // name, so the last match in availableLocales wins.
	   for (Locale localeA: availableLocales) {
		   // A locale whose region has no three-letter code, such as es_419, throws here; it
		   // matches no row, so it is skipped and the next locale is tried.
		   try {
		   for (int i=0; i<this.countryLanguageTable.length; i++) {
			   String[] row=this.countryLanguageTable[i].split("\t");
				if (row.length>2) {
					String iso3Country=row[2].trim();
					if ( localeA.getISO3Country().equals(iso3Country)) {
						TtsHelper.countryLocales.put(row[1].trim(), localeA);
					}
				}
		   }
		   } catch (MissingResourceException e) {
		   }
		     
	   }
   }   
   
   /**
    * Sets the language of the engine and reports whether it is supported.
    */
   private static Boolean isLocaleAvailable(Locale localeA) {
	   // Changes the engine's language as a side effect, even when the caller only wants a check;
	   // a null tts throws NullPointerException here.
	   int result = TtsHelper.tts.setLanguage(localeA);
	   Log.i("_lib.TtsHelper","isAvilableMy result:" + result );
	   if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
	        return false;
		} else {
	        return true;
		}
   }
   
   /**
    * Returns true only if the engine accepts the locale and speak was called. speak swallows its
    * own exceptions, so a failure inside it still yields true. Any exception from the language
    * switch, including a missing engine, yields false.
    */
   public static Boolean speakInLocale(Locale localeA, String text) {
	   Boolean res = false;
		try 
		{
			if (isLocaleAvailable(localeA)) {
				TtsHelper.speak(text);
				res = true;
	        }
		} catch (Exception ex) {
			if (ex!=null) { Log.e("_lib.TtsHelpersetLocal",ex.toString(), ex); }
			res = false;
		}
		return res;
   }
   
   public static HashMap<String, Locale> getLanguageLocales() {
		return languageLocales;
	}

   public static void setInitStatus(int initStat) {
		initStatus = initStat;
	}   	
   
   /**
    * Speaks the given text, dropping anything queued before it.
    */
   public static void speak(String text) {
	   try {
			TtsHelper.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	   } catch (Exception ex) {
			if (ex!=null) { ex.printStackTrace(); }
	   }
   }

   public static HashMap<String, Locale> getCountryLocales() {
		return countryLocales;
	}    
   
   /**
    * Stops speech and releases the engine, then clears tts and initStatus so a later constructor
    * creates a new engine; does nothing when no engine exists.
    */
   public static void shutdownTts() {
	   try {		   		   
		   if (tts != null) {
			   tts.stop();
			   tts.shutdown();
			   tts = null;
			   initStatus = -1;
		       Log.i("_lib.TtsHelper","mTts shutdown OK");
		   }
	   } catch (Exception ex) {
			if (ex!=null) { 
				ex.printStackTrace(); 
				Log.e("_lib.TtsHelper closeTTS",ex.toString(), ex);
			}
	   }
   }   
   
	public static TextToSpeech getTts() {
		return tts;
	}   

	
	public static int getInitStatus() {
		return initStatus;
	}	

	
	/**
	 * Runs when engine startup finishes. initStatus becomes SUCCESS before the language check, so
	 * it stays SUCCESS even if US English data is missing; on an error status it is left
	 * unchanged.
	 */
	@Override
	public void onInit(int status) {		
		
		// status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
		if (status == TextToSpeech.SUCCESS) {
			try 
			{			
				TtsHelper.setInitStatus(TextToSpeech.SUCCESS);
				
				// Set preferred language to US English
 			    int result = TtsHelper.tts.setLanguage(Locale.US);
 			    
 			    // Check if the language is available
 				if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("_lib.TtsHelper", "Language is not available.");
 				} else {
					TtsHelper.setInitStatus(TextToSpeech.SUCCESS);	
 				}
 				
			} catch (Exception ex) {
				String exceptionText = "Error";
				if (ex.toString()!=null) { exceptionText = ex.toString(); }
				if (ex!=null) { ex.printStackTrace(); Log.e("_lib.TtsHelper onInit",exceptionText); }
				
			}
		} else {
			Log.e("_lib.TtsHelper", "Could not initialize TextToSpeech.");
		}    	
	}
}
