/*
 * Holds the shared colours, texts, per-mode size tables and country lists of the scoreboards.
 * Every per-mode array (DISPLAY_WITH, the segment factors, the four font arrays and TICKER_DELAY)
 * has nine entries and is read by the mode as index, while DISPLAY_LABELS has eight and is read by
 * mode minus one. The font arrays are built by fonts() while the class loads, so they are ready
 * the first time any constant is read. Some values are private and reachable only through their
 * static getters.
 */
package org.belrerio.setppboxing.anzeige.constants;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours, texts and the per display mode sizes of the scoreboards. Mode 0 is the small preview
 * in the control panel, modes 1 to 8 the main panel for the resolutions of DISPLAY_LABELS
 * (mode = index + 1).
 */
public class MainConstants {

	// Farben der Anzeige
	public static final Color AKA_COLOR = new Color(230, 0, 0);
	/**
	 * AKA_COLOR and AO_COLOR are the two corner colours of the boards; RefereeWindowRenderer also
	 * paints its red and blue score columns with them.
	 */
	public static final Color AO_COLOR = new Color(0, 90, 255);
	/**
	 * Own instances for the control panel: the panel tells the sides apart by comparing a
	 * button's foreground with these objects (==).
	 */
	public static final Color AKA_COLOR_CP = new Color(200, 0, 0);
	/**
	 * Because the comparison is by identity, a button's foreground must be set from these very
	 * fields; a new Color with equal values would not match.
	 */
	public static final Color AO_COLOR_CP = new Color(0, 70, 220);
	/**
	 * Each setting comes in two layouts: the plain one for the black background (yellow time,
	 * white names and ticker) and the _WHITE one with the colours turned round for a white
	 * background.
	 */
	public static final Color BACK_COLOR = Color.BLACK;
	public static final Color BACK_COLOR_WHITE = Color.WHITE;
	public static final Color TIME_COLOR = Color.YELLOW;
	public static final Color TIME_COLOR_WHITE = Color.BLACK;
	public static final Color NAME_COLOR = Color.WHITE;
	public static final Color NAME_COLOR_WHITE = Color.BLACK;
	public static final Color TICKER_COLOR = Color.WHITE;
	public static final Color TICKER_COLOR_WHITE = Color.BLACK;
	public static final Color MATCHES_ROUND_COLOR = Color.WHITE;
	public static final Color MATCHES_ROUND_COLOR_FOREGROUND = Color.GRAY;

	/**
	 * These side names are fixed English texts and are not looked up in the language bundle.
	 */
	public static final String AKA_LABEL_TEXT = "RED";
	public static final String AO_LABEL_TEXT = "BLUE";
	/**
	 * These are the corner colours written as HTML hex, e6 = 230 and 5a = 90, ff = 255, so they
	 * match AKA_COLOR and AO_COLOR; a change to one needs the same change here.
	 */
	private static final String AKA_COLOR_HTML = "#e60000";
	private static final String AO_COLOR_HTML = "#005aff";

	/**
	 * Screen width of each mode; GrafikDeviceUtils picks the first mode not narrower than the
	 * external screen. Mode 0 has width 0, so it is never picked for a screen.
	 */
	public static final int[] DISPLAY_WITH = { 0, 800, 1024, 1280, 1366, 1600, 1920, 2560, 3840 };
	/**
	 * Label i belongs to mode i + 1. For example, "1920 x 1080" is index 5, which is mode 6, and
	 * DISPLAY_WITH[6] is 1920.
	 */
	public static final String[] DISPLAY_LABELS = { "800 x 600", "1024 x 768", "1280 x 1024", "1366 x 768",
			"1600 x 900", "1920 x 1080", "2560 x 1440", "3840 x 2160" };

	// Segmentgroessen je Modus: Staerke und Laenge eines Segments
	public static final int[] DISPLAY_SEGMENT_MIN_FACTOR = { 3, 5, 6, 8, 8, 10, 12, 16, 24 };
	/**
	 * In most modes the second factor is twice the first, for example 12 and 24 in mode 6. Modes 2
	 * and 4 add one more (13 and 17).
	 */
	public static final int[] DISPLAY_SEGMENT_MAX_FACTOR = { 6, 10, 13, 16, 17, 20, 24, 32, 48 };

	/**
	 * Each value is the point size for the mode of its index, so DISPLAY_FONT_AKAAO_TEXT[6] is 150
	 * pt on a 1920 wide screen and [0] is 36 pt in the preview. The sanction font uses 12 pt for
	 * both mode 0 and mode 1.
	 */
	public static final Font[] DISPLAY_FONT_AKAAO_TEXT = fonts(36, 60, 75, 100, 105, 125, 150, 200, 300);
	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_BIG = fonts(12, 12, 18, 25, 27, 34, 43, 61, 97);
	public static final Font[] DISPLAY_FONT_MATCHES_ROUND = fonts(11, 18, 22, 28, 30, 35, 42, 56, 84);
	/**
	 * The ticker font grows with the mode, while TICKER_DELAY below shrinks from 40 ms in the
	 * preview to 10 ms at 3840.
	 */
	public static final Font[] DISPLAY_FONT_TICKER = fonts(14, 24, 30, 40, 42, 50, 60, 80, 120);
	/** Milliseconds between two ticker steps. */
	public static final int[] TICKER_DELAY = { 40, 30, 25, 20, 20, 15, 15, 10, 10 };

	/** Extra time in seconds. */
	public static final int ENCHOSEN_TIME = 60;

	/** Index 0 is free text (ppfixedtext "false"), index 1 fixed text. */
	public static final String[] TEXT_OPTIONS = { "Free text", "Fixed text" };

	/** The names the control panel compares for the language menu, with their icons. */
	public static final String[] LANGUAGES = { "english", "deutsch", "czech", "francais", "turkce", "magyar",
			"italiano", "russian", "nederlandse", "\u4e2d\u6587", "\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac",
			"espanol", "dansk", "portugu\u00eas", "c\u0440\u043f\u0441\u043a\u0438", "\u0641\u0627\u0631\u0633\u06cc",
			"\u0639\u0631\u0628\u0649", "rom\u00e2n\u0103" };
	/**
	 * This array is kept parallel to LANGUAGES: both hold 18 entries, and entry i is the flag of
	 * language i. A language added to one array needs its partner at the same index in the other.
	 */
	public static final String[] LANGUAGES_ICONS = { "images/flags/GBR.gif", "images/flags/GER.gif",
			"images/flags/CZE.gif", "images/flags/FRA.gif", "images/flags/TUR.gif", "images/flags/HUN.gif",
			"images/flags/ITA.gif", "images/flags/RUS.gif", "images/flags/NED.gif", "images/flags/CHN.gif",
			"images/flags/GRE.gif", "images/flags/ESP.gif", "images/flags/DEN.gif", "images/flags/POR.gif",
			"images/flags/SRB.gif", "images/flags/IRI.gif", "images/flags/KSA.gif", "images/flags/ROU.gif" };

	/** Referees 1 to 5 are judges, 6 the observer and 7 the evaluator. */
	private static final int REFEREE_MAX = 7;
	/** Points one minus point takes from every judge. */
	private static final int MINUS_POINT = 1;

	/**
	 * Country names for the country boxes; NATIONSKURZ holds the short code of the same index,
	 * which names the flag image images/flags/<code>.gif.
	 */
	public static final String[] NATIONS = {
		"Afghanistan", "Albania", "Algeria", "Andorra", "Angola", "Antigua and Barbuda", "Argentina",
		"Armenia", "Aruba", "American Samoa", "Australia", "Austria", "Azerbaijan", "Bahamas",
		"Bangladesh", "Barbados", "Burundi", "Belgium", "Benin", "Bermuda", "Bhutan",
		"Bosnia and Herzegovina", "Belize", "Belarus", "Bolivia", "Botswana", "Brazil", "Bahrain",
		"Brunei", "Bulgaria", "Burkina Faso", "Central African Republic", "Cambodia", "Canada",
		"Cayman Islands", "Congo", "Chad", "Chile", "China", "Cote d'Ivoire", "Cameroon", "DR Congo",
		"Cook Islands", "Colombia", "Comoros", "Cape Verde", "Costa Rica", "Croatia", "Cuba", "Cyprus",
		"Czech Republic", "Denmark", "Djibouti", "Dominica", "Dominican Republic", "Ecuador", "Egypt",
		"Eritrea", "El Salvador", "Spain", "Estonia", "Ethiopia", "Fiji", "Finland", "France",
		"Micronesia", "Gabon", "Gambia", "Great Britain", "Guinea-Bissau", "Georgia",
		"Equatorial Guinea", "Germany", "Ghana", "Greece", "Grenada", "Guatemala", "Guinea", "Guam",
		"Guyana", "Haiti", "Hong Kong", "Honduras", "Hungary", "Indonesia", "India", "Iran", "Ireland",
		"Iraq", "Iceland", "Israel", "Virgin Islands", "Italy", "British Virgin Islands", "Jamaica",
		"Jordan", "Japan", "Kazakhstan", "Kenya", "Kyrgyzstan", "Kiribati", "Korea", "Kosovo",
		"Saudi Arabia", "Kuwait", "Laos", "Latvia", "Libya", "Lebanon", "Liberia", "Saint Lucia",
		"Lesotho", "Liechtenstein", "Lithuania", "Luxembourg", "Madagascar", "Morocco", "Malaysia",
		"Malawi", "Moldova", "Maldives", "Mexico", "Mongolia", "Marshall Islands", "North Macedonia",
		"Mali", "Malta", "Montenegro", "Monaco", "Mozambique", "Mauritius", "Mauritania", "Myanmar",
		"Namibia", "Nicaragua", "Netherlands", "Nepal", "Nigeria", "Niger", "Norway", "Nauru",
		"New Zealand", "Oman", "Pakistan", "Panama", "Paraguay", "Peru", "Philippines", "Palestine",
		"Palau", "Papua New Guinea", "Poland", "Portugal", "DPR Korea", "Puerto Rico", "Qatar",
		"Romania", "South Africa", "Russia", "Rwanda", "Samoa", "Senegal", "Seychelles", "Singapore",
		"Saint Kitts and Nevis", "Sierra Leone", "Slovenia", "San Marino", "Solomon Islands", "Somalia",
		"Serbia", "Sri Lanka", "South Sudan", "Sao Tome and Principe", "Sudan", "Switzerland",
		"Suriname", "Slovakia", "Sweden", "Eswatini", "Syria", "Tanzania", "Tonga", "Thailand",
		"Tajikistan", "Turkmenistan", "Timor-Leste", "Togo", "Chinese Taipei", "Trinidad and Tobago",
		"Tunisia", "Turkey", "Tuvalu", "United Arab Emirates", "Uganda", "Ukraine", "Uruguay",
		"United States", "Uzbekistan", "Vanuatu", "Venezuela", "Vietnam",
		"Saint Vincent and the Grenadines", "Yemen", "Zambia", "Zimbabwe"
	};

	/**
	 * The order follows the codes, not the names, which is why "Spain" sits between "El Salvador"
	 * and "Estonia": its code ESP falls between ESA and EST. A new country has to go in at the
	 * same index in both arrays.
	 */
	public static final String[] NATIONSKURZ = {
		"AFG", "ALB", "ALG", "AND", "ANG", "ANT", "ARG", "ARM", "ARU", "ASA", "AUS", "AUT", "AZE", "BAH",
		"BAN", "BAR", "BDI", "BEL", "BEN", "BER", "BHU", "BIH", "BIZ", "BLR", "BOL", "BOT", "BRA", "BRN",
		"BRU", "BUL", "BUR", "CAF", "CAM", "CAN", "CAY", "CGO", "CHA", "CHI", "CHN", "CIV", "CMR", "COD",
		"COK", "COL", "COM", "CPV", "CRC", "CRO", "CUB", "CYP", "CZE", "DEN", "DJI", "DMA", "DOM", "ECU",
		"EGY", "ERI", "ESA", "ESP", "EST", "ETH", "FIJ", "FIN", "FRA", "FSM", "GAB", "GAM", "GBR", "GBS",
		"GEO", "GEQ", "GER", "GHA", "GRE", "GRN", "GUA", "GUI", "GUM", "GUY", "HAI", "HKG", "HON", "HUN",
		"INA", "IND", "IRI", "IRL", "IRQ", "ISL", "ISR", "ISV", "ITA", "IVB", "JAM", "JOR", "JPN", "KAZ",
		"KEN", "KGZ", "KIR", "KOR", "KOS", "KSA", "KUW", "LAO", "LAT", "LBA", "LBN", "LBR", "LCA", "LES",
		"LIE", "LTU", "LUX", "MAD", "MAR", "MAS", "MAW", "MDA", "MDV", "MEX", "MGL", "MHL", "MKD", "MLI",
		"MLT", "MNE", "MON", "MOZ", "MRI", "MTN", "MYA", "NAM", "NCA", "NED", "NEP", "NGR", "NIG", "NOR",
		"NRU", "NZL", "OMA", "PAK", "PAN", "PAR", "PER", "PHI", "PLE", "PLW", "PNG", "POL", "POR", "PRK",
		"PUR", "QAT", "ROU", "RSA", "RUS", "RWA", "SAM", "SEN", "SEY", "SGP", "SKN", "SLE", "SLO", "SMR",
		"SOL", "SOM", "SRB", "SRI", "SSD", "STP", "SUD", "SUI", "SUR", "SVK", "SWE", "SWZ", "SYR", "TAN",
		"TGA", "THA", "TJK", "TKM", "TLS", "TOG", "TPE", "TTO", "TUN", "TUR", "TUV", "UAE", "UGA", "UKR",
		"URU", "USA", "UZB", "VAN", "VEN", "VIE", "VIN", "YEM", "ZAM", "ZIM"
	};

	/**
	 * Creates one bold Dialog font per size, in argument order, so the array index equals the
	 * mode. For example, fonts(36, 60) gives a 36 pt font at index 0 and a 60 pt font at index 1.
	 */
	private static Font[] fonts(int... sizes) {
		Font[] fonts = new Font[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			fonts[i] = new Font("Dialog", Font.BOLD, sizes[i]);
		}
		return fonts;
	}

	/**
	 * These getters return the fields unchanged. For REFEREE_MAX, MINUS_POINT and the two HTML
	 * colours, which are private, they are the only way in from outside.
	 */
	public static String getAKA_LABEL_TEXT() {
		return AKA_LABEL_TEXT;
	}

	public static String getAO_LABEL_TEXT() {
		return AO_LABEL_TEXT;
	}

	public static String getAKA_COLOR_HTML() {
		return AKA_COLOR_HTML;
	}

	public static String getAO_COLOR_HTML() {
		return AO_COLOR_HTML;
	}

	public static int getREFEREE_MAX() {
		return REFEREE_MAX;
	}

	public static int getMINUS_POINT() {
		return MINUS_POINT;
	}

}
