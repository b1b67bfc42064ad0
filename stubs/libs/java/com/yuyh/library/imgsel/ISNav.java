/*
 * Stand-in for ImageSelector (com.yuyh.imgsel:library, served only by the closed JCenter), written
 * from its callers: opens the picture list; the picked paths come back to the caller's
 * onActivityResult as the string list extra "result".
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.util.ArrayList;
import java.util.List;

public final class ISNav {

    private static final ISNav INSTANCE = new ISNav();

    private ISNav() {
    }

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** selected: the paths already chosen, shown ticked when the config remembers them. */
    public void toListActivity(Activity source, ISListConfig config, int requestCode, List<String> selected) {
        Intent intent = new Intent(source, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        if (selected != null) {
            intent.putStringArrayListExtra(ISListActivity.EXTRA_SELECTED, new ArrayList<>(selected));
        }
        source.startActivityForResult(intent, requestCode);
    }
}
