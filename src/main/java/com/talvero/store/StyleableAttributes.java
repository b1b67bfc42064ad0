/*
 * Constant holder with no instances. A view passes one array to obtainStyledAttributes and then
 * reads each value at the position named in that array's comment, so inserting or reordering an id
 * shifts every later index.
 */
package com.talvero.store;

/**
 * Attribute id arrays of the app's own custom views, read with obtainStyledAttributes. The ids are
 * pinned by name in res/values/public.xml (attrs declared in res/values/attrs.xml); each
 * array is sorted, and an attribute's index in it is the index the view reads.
 */
public final class StyleableAttributes {

    /**
     * CircleFlowIndicator: 0 activeColor, 1 activeRadius, 2 activeType, 3 centered,
     * 4 circleSeparation, 5 fadeOut, 6 inactiveColor, 7 inactiveType, 8 radius.
     */
    public static final int[] CIRCLE_FLOW_INDICATOR = {
        2130971136,
        2130971137,
        2130971138,
        2130971139,
        2130971140,
        2130971141,
        2130971142,
        2130971143,
        2130971144
    };

    /** ClearEditText: 0 voiceInputEnabled. */
    public static final int[] CLEAR_EDIT_TEXT = {2130971152};

    /**
     * Private, so the class is used only through its static arrays.
     */
    private StyleableAttributes() {
    }
}
