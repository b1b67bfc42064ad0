/*
 * Stand-in for ImageSelector (com.yuyh.imgsel:library, served only by the closed JCenter), written
 * from its callers: the picture list: the device's pictures (MediaStore) with a tick each, at most
 * maxNum; OK returns the ticked paths as "result", back cancels.
 */
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ISListActivity extends Activity {

    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_SELECTED = "selected";
    public static final String INTENT_RESULT = "result";

    private final List<String> paths = new ArrayList<>();
    private ListView list;
    private ISListConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new ISListConfig.Builder().build();
        }
        setTitle(config.title);
        loadPaths();
        // Shows a plain list of file names with ticks, where the library shows a grid of
        // thumbnails; needCamera and needCrop are never read here, so there is no camera entry and
        // no cropping step.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        list.setChoiceMode(config.multiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        List<String> names = new ArrayList<>();
        for (String p : paths) {
            names.add(new File(p).getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, config.multiSelect ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        TextView empty = new TextView(this);
        empty.setText("No pictures");
        empty.setPadding(32, 32, 32, 32);
        root.addView(empty);
        list.setEmptyView(empty);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button ok = new Button(this);
        ok.setText(config.btnText);
        root.addView(ok);
        setContentView(root);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (selected != null && config.rememberSelected) {
            for (int i = 0; i < paths.size(); i++) {
                if (selected.contains(paths.get(i))) {
                    list.setItemChecked(i, true);
                }
            }
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.isItemChecked(position) && checkedPaths().size() > config.maxNum) {
                    list.setItemChecked(position, false);
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(INTENT_RESULT, checkedPaths());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private ArrayList<String> checkedPaths() {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (list.isItemChecked(i)) {
                out.add(paths.get(i));
            }
        }
        return out;
    }

    @SuppressWarnings("deprecation")
    private void loadPaths() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no access to the pictures: the list stays empty
        }
    }
}
