/*
 * Holds fixed integer identifiers that other classes pass to Android lookups such as
 * setContentView, findViewById and Context.getString, grouped into nested classes by kind of
 * resource. The values are literals, not references to the build's generated resource class. Each
 * one must equal the identifier the packaged resources actually carry. If a resource is added,
 * removed or renumbered, the matching constant here has to be edited by hand, or a lookup will
 * fail or return a different resource. The outer class and every nested class hold only static
 * constants.
 */
package cz.obteren.dictionary;

/**
 * Resource identifiers of the application's animations, drawables, views,
 * strings and layouts.
 */
public final class AppResources {

	/**
	 * Animation identifiers. Every value in this group begins with 0x7f05, just as every value in
	 * each other group shares its own prefix, so a value copied into the wrong group stands out by
	 * its literal.
	 */
	public static final class Anims {
		public static final int slide_in = 0x7f050010;
		public static final int slide_out = 0x7f050011;
	}

	/**
	 * Drawable identifiers. Source order is not value order: icon (0x7f020087) is declared before
	 * ic_skype_600x600 (0x7f020086), and padesat_na_padesat_neni_64x32 (0x7f02009b) before
	 * padesat_na_padesat_64x32 (0x7f02009a). When checking a constant against the packaged
	 * resources, compare its own literal rather than its position in this list.
	 */
	public static final class Drawables {
		public static final int arrow_blue_dark = 0x7f02004b;
		public static final int arrow_blue_forward_16x16 = 0x7f02004c;
		public static final int arrow_double_up_16 = 0x7f02004d;
		public static final int arrow_down_16 = 0x7f02004e;
		public static final int arrow_green = 0x7f02004f;
		public static final int arrow_left_16 = 0x7f020050;
		public static final int arrow_left_48 = 0x7f020051;
		public static final int arrow_page_top_16x16 = 0x7f020052;
		public static final int arrow_pagedown_16x16 = 0x7f020053;
		public static final int arrow_pageup_16x16 = 0x7f020054;
		public static final int arrow_right_16 = 0x7f020055;
		public static final int arrow_right_32 = 0x7f020056;
		public static final int arrow_right_36 = 0x7f020057;
		public static final int arrow_right_48 = 0x7f020058;
		public static final int arrow_up_16 = 0x7f020059;
		public static final int back_arrow_blue_16x16 = 0x7f02005a;
		public static final int back_arrow_blue_32x32 = 0x7f02005b;
		public static final int back_button_answer = 0x7f02005c;
		public static final int back_button_blue = 0x7f02005d;
		public static final int back_button_dark_blue = 0x7f02005e;
		public static final int back_button_green = 0x7f02005f;
		public static final int back_button_red = 0x7f020060;
		public static final int back_button_yellow_file = 0x7f020061;
		public static final int background_textview = 0x7f020062;
		public static final int biorytmus_32x32 = 0x7f020063;
		public static final int book_red_32x32 = 0x7f020064;
		public static final int c_yellow_32x32 = 0x7f020065;
		public static final int calendar_32x32 = 0x7f020066;
		public static final int car_32x32 = 0x7f020067;
		public static final int caution_32x32 = 0x7f020068;
		public static final int check = 0x7f020069;
		public static final int clear_red_32x32 = 0x7f02006a;
		public static final int clock_history = 0x7f02006b;
		public static final int comet_32x32 = 0x7f02006c;
		public static final int constellation_32x32 = 0x7f02006d;
		public static final int cross = 0x7f02006e;
		public static final int cross_red_32x32 = 0x7f02006f;
		public static final int crux_32x32 = 0x7f020070;
		public static final int day_calendar_32x32 = 0x7f020071;

		/**
		 * The values are not contiguous at this point: day_calendar_32x32 ends at 0x7f020071 and
		 * division_32x32 starts at 0x7f020074, and no constant here has the values in between. A
		 * new constant must take the identifier the resources assign, not the next unused number.
		 */
		public static final int division_32x32 = 0x7f020074;
		public static final int dollar_32x32 = 0x7f020075;
		public static final int download_32x32 = 0x7f020076;
		public static final int e_mail_32x32 = 0x7f020077;
		public static final int facebook = 0x7f020078;
		public static final int file_html_32x32 = 0x7f020079;
		public static final int file_html_off_32x32 = 0x7f02007a;
		public static final int file_red_arrow_32x32 = 0x7f02007b;
		public static final int file_word_32x32 = 0x7f02007c;
		public static final int flash_cards32x32 = 0x7f02007d;
		public static final int galaxy_32x32 = 0x7f02007e;
		public static final int galaxy_flat_32x32 = 0x7f02007f;
		public static final int girl_32x32 = 0x7f020080;
		public static final int graph_32x32 = 0x7f020081;
		public static final int gravitation_32x32 = 0x7f020082;
		public static final int home_32x32 = 0x7f020083;
		/**
		 * Ids also declares a constant named icon, with the value 0x7f0c0044. The two are
		 * different values in different groups, so the qualifying class name decides which one a
		 * lookup receives.
		 */
		public static final int icon = 0x7f020087;
		public static final int ic_skype_600x600 = 0x7f020086;
		public static final int jing_jang_32x32 = 0x7f020088;
		public static final int kladivo32x32 = 0x7f020089;
		public static final int kladivo48x48 = 0x7f02008a;
		public static final int kostky_32x32 = 0x7f02008b;
		public static final int kvet_32x32 = 0x7f02008c;
		public static final int lightbulb_32x32 = 0x7f02008d;
		public static final int m_blue_32x32 = 0x7f02008e;
		public static final int map_time_zones = 0x7f02008f;
		public static final int minus_32x32 = 0x7f020090;
		public static final int moon_32x32 = 0x7f020091;
		public static final int moons_32x32 = 0x7f020092;

		public static final int n_zelene_32x32 = 0x7f020093;
		public static final int nic = 0x7f020094;
		public static final int o_zelene_32x32 = 0x7f020095;
		public static final int obraz_32x32 = 0x7f020096;
		public static final int odmocnina_32x32 = 0x7f020097;
		public static final int padesat = 0x7f020098;
		public static final int padesat_na_padesat = 0x7f020099;
		public static final int padesat_na_padesat_neni_64x32 = 0x7f02009b;
		public static final int padesat_na_padesat_64x32 = 0x7f02009a;
		public static final int paint_32x32 = 0x7f02009c;
		public static final int people_32x32 = 0x7f02009d;
		public static final int percent_32x32 = 0x7f02009e;
		public static final int phrases_32x32 = 0x7f02009f;
		public static final int pig_prasatko_sporeni_32x32 = 0x7f0200a0;
		public static final int plus_32x32 = 0x7f0200a1;
		public static final int progress_spin = 0x7f0200a2;
		public static final int publikum_64x32 = 0x7f0200a3;
		public static final int publikum_neni_64x32 = 0x7f0200a4;
		public static final int ramecek_drawable_xml = 0x7f0200a5;
		public static final int rent_32x32 = 0x7f0200a6;
		public static final int s_zelene_32x32 = 0x7f0200a7;
		public static final int saturn_32x32 = 0x7f0200a8;
		public static final int say = 0x7f0200a9;
		public static final int say16x16 = 0x7f0200aa;
		public static final int say_silver16x16 = 0x7f0200ab;
		public static final int search_32x32 = 0x7f0200ac;
		public static final int seven_32x32 = 0x7f0200ad;
		public static final int slovnik32x32 = 0x7f0200ae;
		public static final int slovnik_online32x32 = 0x7f0200af;
		public static final int star_blue_18x18 = 0x7f0200b0;
		public static final int star_green = 0x7f0200b1;
		public static final int star_green_16x16 = 0x7f0200b2;
		public static final int star_yellow = 0x7f0200b3;
		public static final int star_yellow_red_32x32 = 0x7f0200b4;
		public static final int sun_32x32 = 0x7f0200b5;
		public static final int telefonovat_64x32 = 0x7f0200b6;
		public static final int telefonovat_neni_64x32 = 0x7f0200b7;
		public static final int test_32x32 = 0x7f0200b8;
		public static final int the_32x32 = 0x7f0200b9;
		public static final int tiger_head_32x32 = 0x7f0200ba;
		public static final int tools_32x32 = 0x7f0200bb;
		public static final int tricet = 0x7f0200bc;
		public static final int united_states = 0x7f0200bd;
		public static final int ursa_major_32x32 = 0x7f0200be;
		public static final int usa_en_flag_32x32 = 0x7f0200bf;
		public static final int visa_card_32x32 = 0x7f0200c0;
		public static final int widget_bg = 0x7f0200c1;
		public static final int widget_bg_normal = 0x7f0200c2;
		public static final int widget_bg_pressed = 0x7f0200c3;
		public static final int widget_bg_selected = 0x7f0200c4;
		public static final int wiki_w_32x32 = 0x7f0200c5;
		public static final int wiki_znak_32x32 = 0x7f0200c6;
		public static final int wiki_znak_modry_32x32 = 0x7f0200c7;
	}

	/**
	 * View identifiers for findViewById. Declaration order is unrelated to value order:
	 * spinnerTarget (0x7f0c00da) comes first and textViewUrl_library (0x7f0c00d5) later. Names
	 * that read alike are separate values, for example title_bar (0x7f0c00b0) and title_bar1
	 * (0x7f0c00a8).
	 */
	public static final class Ids {
		public static final int spinnerTarget = 0x7f0c00da;
		public static final int textViewSaveAs_library = 0x7f0c00d6;
		/**
		 * SearchDialogActivity casts this view to TextView, shows its incoming "key" extra in it
		 * and returns its text as the LINK result. It must therefore be a TextView inside
		 * search_dialog_library. If it is absent, findViewById gives null and setText throws; if
		 * it is another kind of view, the cast fails.
		 */
		public static final int textViewUrl_library = 0x7f0c00d5;
		public static final int layout_root = 0x7f0c00d4;

		/**
		 * SearchDialogActivity casts this view to EditText and reads its text as the SEARCH_DIALOG
		 * result when the search button is pressed, so it must be an EditText in
		 * search_dialog_library.
		 */
		public static final int search_query = 0x7f0c00d7;
		/**
		 * search and cancel are both cast to Button in SearchDialogActivity and given click
		 * listeners, so both must exist in search_dialog_library or onCreate throws while setting
		 * a listener.
		 */
		public static final int search = 0x7f0c00d8;
		public static final int cancel = 0x7f0c00d9;
		public static final int autoCompleteTextView1 = 0x7f0c009f;

		public static final int btnGo = 0x7f0c00a0;
		public static final int btnWiktionaryGo = 0x7f0c00b3;
		public static final int title_bar1 = 0x7f0c00a8;

		public static final int spinLangSecond = 0x7f0c00a6;
		public static final int imgBtonAddToFavorite = 0x7f0c0089;
		public static final int textViewDruhyTTS = 0x7f0c00ad;
		public static final int progress = 0x7f0c00b1;
		public static final int linearLayout3 = 0x7f0c00ae;
		public static final int scrollView1 = 0x7f0c006e;
		public static final int text_about = 0x7f0c006d;
		public static final int layout_root_about = 0x7f0c006b;
		public static final int title_bar = 0x7f0c00b0;
		public static final int webView1 = 0x7f0c00af;
		public static final int linearLayoutMain = 0x7f0c009c;
		public static final int linearLayoutWebViewMySearch = 0x7f0c008e;
		public static final int webViewMyBrowserLibrary = 0x7f0c0092;
		public static final int editTextFindTextBrowserLibrary = 0x7f0c0090;
		public static final int imgBtnFindBrowserLibrary = 0x7f0c0091;
		public static final int imgBtnFindNextBrowserLibrary = 0x7f0c008f;
		public static final int linearLayoutMainWebViewMyLibrary = 0x7f0c0082;
		public static final int linearLayoutWebViewMyToolsLibrary = 0x7f0c0085;
		public static final int linearLayoutWebViewMyProgressBarLibrary = 0x7f0c0083;
		public static final int progressBarWebViewMyLibrary = 0x7f0c0084;
		public static final int imgBtnBrowserBack = 0x7f0c0086;
		public static final int imgBtnBrowserForward = 0x7f0c0088;
		

		public static final int imgBtnBrowserHistory = 0x7f0c0087;
		public static final int imgBtnBrowserOpenFavorite = 0x7f0c008a;
		public static final int imgBtnBrowserPageUp = 0x7f0c008b;
		public static final int imgBtnBrowserPageDown = 0x7f0c008c;
		public static final int imgBtnBrowserPageScrollOnTop = 0x7f0c008d;
		public static final int webViewWiki = 0x7f0c00b5;
		public static final int horizontalScrollView1 = 0x7f0c00ba;
		public static final int textViewMain = 0x7f0c00b6;
		public static final int linearLayout8 = 0x7f0c00b7;
		public static final int linearLayout7 = 0x7f0c00b8;
		public static final int linearLayoutTTS = 0x7f0c00ab;
		public static final int textViewPrvniTTS = 0x7f0c00ac;
		public static final int textTitle1 = 0x7f0c00aa;
		public static final int linearLayout2 = 0x7f0c00a1;
		public static final int imageButtonSecondLangFavorite = 0x7f0c00a7;
		public static final int linearLayout6 = 0x7f0c00b2;
		public static final int linearLayout4 = 0x7f0c00a2;
		public static final int btnTopScroll = 0x7f0c00b9;
		public static final int idButtonyLayout = 0x7f0c00bc;

		public static final int imageViewSouthLib = 0x7f0c00c1;
		public static final int imageViewPlusLib = 0x7f0c00bd;
		public static final int idReklamaLayout = 0x7f0c0075;
		public static final int imageViewNormalSizeLib = 0x7f0c00be;
		public static final int imageViewMinusLib = 0x7f0c00bf;
		public static final int imageViewNorthLib = 0x7f0c00c0;

		public static final int ProgressBar01 = 0x7f0c00a9;

		public static final int webViewIrregularVerbsLib = 0x7f0c00c2;
		public static final int linearLayout1 = 0x7f0c009d;

		public static final int imageViewObrazekLibClass = 0x7f0c00d1;
		public static final int imageViewImageViewerLib = 0x7f0c00bb;
		public static final int title = 0x7f0c0045;
		public static final int text = 0x7f0c00c3;
		public static final int icon_main = 0x7f0c006c;
		public static final int icon = 0x7f0c0044;
		public static final int spinLangFirst = 0x7f0c00a5;
		public static final int linearLayout5 = 0x7f0c00b4;
		public static final int imageButtonHistory = 0x7f0c00a3;
		public static final int imageButtonTop = 0x7f0c009e;
		public static final int imageButtonFirstLangFavorite = 0x7f0c00a4;
	}

	/**
	 * String identifiers for Context.getString.
	 */
	public static final class Strings {
		public static final int app_name_english_to = 0x7f060019;
		public static final int firstTts = 0x7f060023;
		public static final int go = 0x7f060024;
		public static final int secondTts = 0x7f060029;
		public static final int template_define_url = 0x7f06002d;
		/**
		 * WikiHelper.prepareUserAgent passes this string to String.format with the package name as
		 * the first argument and the version name as the second. A template that asks for more
		 * than two arguments makes String.format throw.
		 */
		public static final int template_user_agent = 0x7f06002e;
		public static final int template_wotd_title = 0x7f06002f;
		public static final int top_screen_scroll = 0x7f060031;
		/**
		 * WikiHelper.prepareContent reads this string once, during init, and getHtmlHeader then
		 * returns the stored copy. A changed resource therefore takes effect only after init runs
		 * again.
		 */
		public static final int wiktionaryHtml = 0x7f060032;

		public static final int wiktionaryText = 0x7f060033;

		public static final int app_name = 0x7f060018;

		public static final int hello = 0x7f060025;
		public static final int onclicklibrary = 0x7f060028;
		public static final int empty_result = 0x7f060022;
        public static final int alert_dialog_ok = 0x7f060017;
        public static final int alert_dialog_cancel = 0x7f060016;

	}

	/**
	 * Layout identifiers for setContentView.
	 */
	public static final class Layouts {
		public static final int main = 0x7f04002c;

		public static final int browser = 0x7f04001b;

		public static final int about = 0x7f040019;

		public static final int irregular_verbs = 0x7f04002a;

		public static final int list_item_icon_text_submenu = 0x7f04002b;

		public static final int english_to = 0x7f040028;

		public static final int imageviewerlib = 0x7f040029;

		public static final int obrazek_lib_layout = 0x7f040036;
		public static final int spinner_en_to = 0x7f04003c;
		/**
		 * SearchDialogActivity inflates this layout and then looks up textViewUrl_library, search,
		 * cancel and search_query in it, so all four views must be part of it.
		 */
		public static final int search_dialog_library = 0x7f040038;
	}

}
