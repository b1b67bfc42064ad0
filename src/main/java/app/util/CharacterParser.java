/*
 * Builds sort keys from names: it trims them, splits accented letters with NFD normalization,
 * strips the combining marks and lower-cases the result; toPinyin only calls getPinyin.
 */
package app.util;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Spelling of names for A-Z sorting (country lists). Latin text is returned without accents in
 * lower case ("Österreich" gives "osterreich"); the app has no pinyin table, so Chinese and other
 * non-Latin text is returned as it is (it sorts under "#"). Empty text gives "#".
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getPinyin(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "#";
        }
        String plain = Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        // A fixed locale keeps the result the same on every device; under Turkish rules, "I" would
        // lower-case to a dotless i.
        return plain.toLowerCase(Locale.US);
    }

    public String toPinyin(String text) {
        return getPinyin(text);
    }
}
