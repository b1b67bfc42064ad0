/*
 * Stand-in for PictureSelector v3 (io.github.lucksiege:pictureselector; the served AAR needs a
 * camera/ucrop stack this build cannot take), written from its callers: the gallery's options;
 * forResult shows the device's pictures (MediaStore, thumbnails drawn by the image engine) in a
 * choice dialog, at most maxSelectNum (one in single mode), and gives the picked ones to the
 * listener.
 */
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    /** Selection modes. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private final Activity activity;
    /**
     * Kept but never read: only MediaStore images are listed whatever the type, whereas the
     * library with TYPE_ALL lists videos too.
     */
    private final int mimeType;
    private int maxSelectNum = 9;
    private int minSelectNum = 0;
    private int selectionMode = MULTIPLE;
    private boolean previewImage = true;
    private boolean displayCamera = true;
    private ImageEngine imageEngine;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = Math.max(1, maxSelectNum);
        return this;
    }

    public PictureSelectionModel setMinSelectNum(int minSelectNum) {
        this.minSelectNum = Math.max(0, minSelectNum);
        return this;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Whether a tapped picture opens a preview first (the stand-in ticks it straight away). */
    public PictureSelectionModel isPreviewImage(boolean isPreviewImage) {
        this.previewImage = isPreviewImage;
        return this;
    }

    /** Whether a camera tile is offered (the stand-in lists the stored pictures only). */
    public PictureSelectionModel isDisplayCamera(boolean isDisplayCamera) {
        this.displayCamera = isDisplayCamera;
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final List<String> paths = loadPaths();
        final int max = selectionMode == SINGLE ? 1 : maxSelectNum;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        if (paths.isEmpty()) {
            builder.setMessage("No pictures");
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            builder.show();
            return;
        }
        final ListView list = new ListView(activity);
        list.setChoiceMode(max == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Row row = convertView instanceof Row ? (Row) convertView : new Row(activity);
                row.text.setText(new File(paths.get(position)).getName());
                if (imageEngine != null) {
                    imageEngine.loadGridImage(activity, paths.get(position), row.image);
                }
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (max > 1 && list.isItemChecked(position) && list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(activity, "At most " + max, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setView(list);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<LocalMedia> result = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    if (list.isItemChecked(i)) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(paths.get(i));
                        media.setRealPath(paths.get(i));
                        result.add(media);
                    }
                }
                if (listener == null) {
                    return;
                }
                // Too few picks end in onCancel here, whereas the library does not return and
                // keeps the picker open.
                if (result.size() < Math.max(1, minSelectNum)) {
                    listener.onCancel();
                } else {
                    listener.onResult(result);
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        builder.show();
    }

    /** A list row: thumbnail and name; ticked when checked. */
    private static final class Row extends LinearLayout implements Checkable {
        final ImageView image;
        final CheckedTextView text;

        Row(Activity activity) {
            super(activity);
            setGravity(Gravity.CENTER_VERTICAL);
            int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
            image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(size, size));
            text = new CheckedTextView(activity);
            text.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
            text.setPadding(size / 4, 0, size / 4, 0);
            addView(text, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        @Override
        public void setChecked(boolean checked) {
            text.setChecked(checked);
            text.setCheckMarkDrawable(checked ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
        }

        @Override
        public boolean isChecked() {
            return text.isChecked();
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }
    }

    @SuppressWarnings("deprecation")
    private List<String> loadPaths() {
        List<String> paths = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no access to the pictures: nothing to list
        }
        return paths;
    }
}
