/*
 * Supplies fixed language name lists and URL templates for online dictionary lookups as static
 * members, alongside two mutable static lists. dictsInfoUrl and woordenboekUrl each carry three %s
 * placeholders that a caller fills with String.format. wiktionaryUrl and woordenboekEnglishUrl
 * instead end in a query parameter to which a word is appended directly. Of the four arrays, only
 * languageNames is reachable from outside, through getLanguageNames.
 */
package cz.obteren.dictionary;

import java.util.ArrayList;
import java.util.List;

public class LanguageData {
	/**
	 * Public, static ArrayLists shared across the whole process. Both start empty, hold whatever
	 * callers add, and are not saved anywhere by this class.
	 */
	public static List<String> recentLanguages = new ArrayList<String>();

	public static List<String> favoriteLanguages = new ArrayList<String>();

	private static final String[] topLanguages = { "Chinese", "English", "Hindi" };

	/**
	 * English comes first and the rest follow in alphabetical order. languageNamesAlt holds the
	 * same entries in the same order.
	 */
	private static final String[] languageNames = { "English", "Afrikaans", "Albanian",
			"Arabic", "Armenian", "Basque", "Bengali", "Bosnian", "Breton",
			"Bulgarian", "Catalan", "Chinese", "Croatian", "Czech", "Danish",
			"Dutch", "Esperanto", "Estonian", "Faroese", "Finnish", "French",
			"Galician", "Georgian", "German", "Greek", "Hebrew", "Hindi",
			"Hungarian", "Icelandic", "Indonesian", "Irish", "Italian",
			"Japanese", "Korean", "Latin", "Latvian", "Lithuanian",
			"Macedonian", "Malay", "Maltese", "Norwegian Bokmal", "Persian",
			"Polish", "Portuguese", "Romanian", "Russian", "Serbian", "Slovak",
			"Spanish", "Swahili", "Swedish", "Tagalog", "Tamil", "Telugu",
			"Thai", "Turkish", "Urdu", "Vietnamese", "Welsh" };

	
	private static final String[] languageNamesAlt = { "English", "Afrikaans",
		"Albanian", "Arabic", "Armenian", "Basque", "Bengali", "Bosnian",
		"Breton", "Bulgarian", "Catalan", "Chinese", "Croatian", "Czech",
		"Danish", "Dutch", "Esperanto", "Estonian", "Faroese", "Finnish",
		"French", "Galician", "Georgian", "German", "Greek", "Hebrew",
		"Hindi", "Hungarian", "Icelandic", "Indonesian", "Irish", "Italian",
		"Japanese", "Korean", "Latin", "Latvian", "Lithuanian", "Macedonian",
		"Malay", "Maltese", "Norwegian Bokmal", "Persian", "Polish",
		"Portuguese", "Romanian", "Russian", "Serbian", "Slovak", "Spanish",
		"Swahili", "Swedish", "Tagalog", "Tamil", "Telugu", "Thai", "Turkish",
		"Urdu", "Vietnamese", "Welsh" };

	// language name and language code, separated by a tab
	private static final String[] languageNamesWithCodes = { "Chinese (Simplified)\tzh-CN",
			"Czech\tcs", "German\tde", "Japanese\tja", "Polish\tpl",
			"Russian\tru", "Afrikaans\taf", "Albanian\tsq", "Arabic\tar",
			"Armenian\thy", "Azerbaijani\taz", "Basque\teu", "Belarusian\tbe",
			"Bengali\tbn", "Bulgarian\tbg", "Catalan\tca", "Chinese (Simplified)\tzh-CN",
			"Chinese (Traditional)\tzh-TW", "Croatian\thr", "Czech\tcs",
			"Danish\tda", "Dutch\tnl", "English\ten", "Esperanto\teo",
			"Estonian\tet", "Filipino\ttl", "Finnish\tfi", "French\tfr",
			"Galician\tgl", "Georgian\tka", "German\tde", "Greek\tel",
			"Gujarati\tgu", "Haitian Creole\tht", "Hebrew\tiw", "Hindi\thi",
			"Hungarian\thu", "Icelandic\tis", "Indonesian\tid", "Irish\tga",
			"Italian\tit", "Japanese\tja", "Kannada\tkn", "Korean\tko",
			"Lao\tlo", "Latin\tla", "Latvian\tlv", "Lithuanian\tlt",
			"Macedonian\tmk", "Malay\tms", "Maltese\tmt", "Norwegian\tno",
			"Persian\tfa", "Polish\tpl", "Portuguese\tpt", "Romanian\tro",
			"Russian\tru", "Serbian\tsr", "Slovak\tsk", "Slovenian\tsl",
			"Spanish\tes", "Swahili\tsw", "Swedish\tsv", "Tamil\tta",
			"Telugu\tte", "Thai\tth", "Turkish\ttr", "Ukrainian\tuk",
			"Urdu\tur", "Vietnamese\tvi", "Welsh\tcy", "Yiddish\tyi" };

	/**
	 * Returns an HTML fragment, not a page. The leading space lets it follow a word directly.
	 */
	public static String notFoundHtml() {
		return " <i>not found.</i>.";

	}

	/**
	 * The page title is appended directly after title=, so a word containing spaces or & must be
	 * URL-encoded before it is appended.
	 */
	public static String wiktionaryUrl() {

		return "http://en.wiktionary.org/w/index.php?useformat=mobile&title=";

	}

	/**
	 * String.format fills the placeholders in order: first language, second language, then the
	 * word. For example, the arguments a, b and w give ...?l1=a&l2=b&w=w.
	 */
	public static String dictsInfoUrl() {

		return "http://www.dicts.info/pda/android3.php?l1=%s&l2=%s&w=%s";
	}

	/**
	 * Returns the array itself, not a copy, so a caller that writes into it changes what every
	 * later caller sees.
	 */
	public static String[] getLanguageNames() {

		return languageNames;
	}

	public static String woordenboekUrl() {

		return "http://www.woordenboek.eu/_pda/android.php?l1=%s&l2=%s&w=%s";

	}
	/**
	 * Unlike woordenboekUrl, this template has no placeholders; the word is appended after w=.
	 */
	public static String woordenboekEnglishUrl() {

		return "http://www.woordenboek.eu/_pda/android-english.php?w=";
		
	}
}
