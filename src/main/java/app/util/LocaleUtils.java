/*
 * Turns a language bean's lang tag into a Locale by case-insensitive match against six tags,
 * defaulting to English.
 */
package app.util;

import com.talvero.store.model.LanguageBean;

import java.util.Locale;

public class LocaleUtils {

	public static Locale toLocale(LanguageBean languageBean) {
		Locale forLanguageTag = null;
		if (languageBean.getLang().equalsIgnoreCase("en-uk")) {
			forLanguageTag = Locale.ENGLISH;
		} else if (languageBean.getLang().equalsIgnoreCase("ja-jp")) {// 日文
			forLanguageTag = Locale.JAPAN;
		} else if (languageBean.getLang().equalsIgnoreCase("fr-fr")) {// 法语
			forLanguageTag = Locale.FRENCH;
		} else if (languageBean.getLang().equalsIgnoreCase("es-sp")) {// 西班牙文
			// Spanish has no Locale constant, so the locale is built from its language code.
			forLanguageTag = new Locale("es");
		} else if (languageBean.getLang().equalsIgnoreCase("de-ge")) {// 德语
			forLanguageTag = Locale.GERMAN;
		} else if (languageBean.getLang().equalsIgnoreCase("it-it")) {// 意大利文
			forLanguageTag = Locale.ITALIAN;
		}

		// An unrecognised tag leaves the variable null and ends up as English, the same result as
		// "en-uk".
		if (forLanguageTag == null) {
			forLanguageTag = Locale.ENGLISH;
		}

		return forLanguageTag;
	}
}
