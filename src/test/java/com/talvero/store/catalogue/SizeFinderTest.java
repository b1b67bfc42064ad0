/*
 * Walks the size finder for category 121 from start to finish: it answers the two measurement
 * pages, waits for the recommended size, reopens to check that the answers were kept, then uses
 * Clear on the edit page and reopens again to check that they were dropped. Pages are found by
 * fragment type in the activity's fragment manager, and progress is read from the ViewPager's
 * current item. The single test depends on its step order, because each reopen reads what the
 * previous activity left saved.
 */
package com.talvero.store.catalogue;

import static com.talvero.store.catalogue.CatalogueTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.WhatsMySizeActivity;
import com.talvero.store.fragment.SizeCheckboxFragment;
import com.talvero.store.fragment.SizeInfoEditFragment;
import com.talvero.store.fragment.WhatsMySizeMultiUnitFragment;
import com.talvero.store.fragment.WhatsMySizeResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J19: the size finder asks the category's measurements page by page and shows the size the server recommends for them;
 * reopened, it shows the kept answers' size, and Clear on its edit page drops them.
 */
@RunWith(AppTestRunner.class)
public class SizeFinderTest {

    /**
     * Returns the first attached fragment of the given type, and fails the test with the class
     * name if that page has not been created.
     */
    private static Fragment page(WhatsMySizeActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    private static WhatsMySizeActivity open() {
        // The categoryId extra selects which measurements are asked; for category 121 the test
        // expects two properties, height first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhatsMySizeActivity.class).putExtra("categoryId", "121");
        return start(WhatsMySizeActivity.class, intent);
    }

    private static int currentPage(WhatsMySizeActivity a) {
        // Index of the visible page: 0 is the first measurement and 2 is the result page in this
        // flow.
        return ((ViewPager) a.findViewById(R.id.mViewPager)).getCurrentItem();
    }

    @Test
    public void theMeasurementsGiveTheRecommendedSizeKeptUntilCleared() {
        WhatsMySizeActivity a = open();
        // The measurement properties load asynchronously, and this category must yield two of
        // them.
        assertTrue(await(() -> a.properties.size() == 2));
        assertEquals(0, currentPage(a));

        // height 168 cm, then bust 90 cm (the boxes run from 76 cm)
        Fragment height = page(a, WhatsMySizeMultiUnitFragment.class);
        ((EditText) height.getView().findViewById(R.id.rightTf)).setText("168");
        // Continue stores the height and moves on; run(200) then gives the page change time before
        // the next fragment is looked up.
        height.getView().findViewById(R.id.mContinue).performClick();
        run(200);
        Fragment bust = page(a, SizeCheckboxFragment.class);
        GridView boxes = bust.getView().findViewById(R.id.gridV);
        // Grid positions count up from 76 cm, so bust 90 cm is position 90 - 76 = 14.
        boxes.performItemClick(null, 90 - 76, 0);
        // Continuing from the last question asks for the size, which arrives later in
        // configurationName.
        bust.getView().findViewById(R.id.mContinue).performClick();

        assertTrue(await(() -> "M".equals(a.configurationName)));
        TextView result = page(a, WhatsMySizeResultFragment.class).getView().findViewById(R.id.mResult);
        // The result text must end with the size after a colon; the full text is passed as the
        // failure message.
        assertTrue(result.getText().toString(), result.getText().toString().endsWith(": M"));
        // Finishing first means the reopened activity can only get its answers from saved state,
        // not from this instance.
        a.finish();

        // reopened: the kept answers open the result page with the same size
        WhatsMySizeActivity again = open();
        // Kept answers skip the questions: the reopened finder must land on page 2 with the same
        // size.
        assertTrue(await(() -> "M".equals(again.configurationName) && currentPage(again) == 2));
        assertEquals("168", again.properties.get(0).getValue());
        TextView kept = page(again, WhatsMySizeResultFragment.class).getView().findViewById(R.id.mResult);
        assertTrue(kept.getText().toString(), kept.getText().toString().endsWith(": M"));

        // Clear on the edit page: back to the first page with no answers
        page(again, WhatsMySizeResultFragment.class).getView().findViewById(R.id.mEdit).performClick();
        // Gives the edit page time to open before Clear is clicked on it.
        run(200);
        page(again, SizeInfoEditFragment.class).getView().findViewById(R.id.clearData).performClick();
        assertTrue(await(() -> currentPage(again) == 0));
        EditText heightField = page(again, WhatsMySizeMultiUnitFragment.class).getView().findViewById(R.id.rightTf);
        assertEquals("", heightField.getText().toString());
        // Clear drops every answer, not just the first: the second property has no value and no
        // size remains.
        assertNull(again.properties.get(1).getValue());
        assertNull(again.configurationName);
        again.finish();

        // reopened after Clear: the finder asks again
        WhatsMySizeActivity cleared = open();
        // Once the properties have loaded again, the finder must be back on the first question
        // with nothing filled in.
        assertTrue(await(() -> cleared.properties.size() == 2));
        assertEquals(0, currentPage(cleared));
        assertNull(cleared.properties.get(0).getValue());
        assertNull(cleared.configurationName);
    }
}
