/*
 * Wraps a single colour int as a ColorStateList through the data binding library's Converters, for
 * places that expect a state list.
 */
package adapters;

import android.content.res.ColorStateList;

import androidx.databinding.adapters.Converters;

/**
 * Converts a colour int into the types binding expressions assign.
 */
public class ColorConverter {

    public static ColorStateList toColorStateList(int color) {
        return Converters.convertColorToColorStateList(color);
    }
}
