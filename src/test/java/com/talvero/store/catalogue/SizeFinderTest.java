package com.talvero.store.catalogue;

import static com.talvero.store.catalogue.CatalogueTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.WhatsMySizeActivity;
import com.talvero.store.fragment.SizeCheckboxFragment;
import com.talvero.store.fragment.WhatsMySizeMultiUnitFragment;
import com.talvero.store.fragment.WhatsMySizeResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J19: the size finder asks the category's measurements page by page and shows the size the server recommends for them. */
@RunWith(AppTestRunner.class)
public class SizeFinderTest {

    private static Fragment page(WhatsMySizeActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    @Test
    public void theMeasurementsGiveTheRecommendedSize() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhatsMySizeActivity.class).putExtra("categoryId", "121");
        WhatsMySizeActivity a = start(WhatsMySizeActivity.class, intent);
        assertTrue(await(() -> a.properties.size() == 2));

        // height 168 cm, then bust 90 cm (the boxes run from 76 cm)
        Fragment height = page(a, WhatsMySizeMultiUnitFragment.class);
        ((EditText) height.getView().findViewById(R.id.rightTf)).setText("168");
        height.getView().findViewById(R.id.mContinue).performClick();
        run(200);
        Fragment bust = page(a, SizeCheckboxFragment.class);
        GridView boxes = bust.getView().findViewById(R.id.gridV);
        boxes.performItemClick(null, 90 - 76, 0);
        bust.getView().findViewById(R.id.mContinue).performClick();

        assertTrue(await(() -> "M".equals(a.configurationName)));
        TextView result = page(a, WhatsMySizeResultFragment.class).getView().findViewById(R.id.mResult);
        assertTrue(result.getText().toString(), result.getText().toString().endsWith(": M"));
    }
}
