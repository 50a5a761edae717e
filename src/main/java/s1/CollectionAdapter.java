/*
 * Lists the saved picture files once, at construction, ordered by modification time with the
 * newest first. Each row decodes its file into a drawable, and a click hands the path, a shareable
 * URI and that same drawable to the subclass's onItemSelected.
 */
package s1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import utils.AppUtils;

/**
 * The pictures saved in Pictures/FancyTextStudio, newest first, one picture a row. Tapping a row
 * calls onItemSelected with the file's path, its FileProvider URI and the picture.
 */
public abstract class CollectionAdapter extends ArrayAdapter<File> {

    public CollectionAdapter(Context context, int resource, boolean collageMode) {
        super(context, resource, savedPictures());
    }

    private static List<File> savedPictures() {
        List<File> pictures = new ArrayList<File>();
        // listFiles gives null when the folder is missing or unreadable, so with no saved pictures
        // the list is empty.
        File[] files = AppUtils.picturesFolder("FancyTextStudio").listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files are kept; subfolders are skipped.
                if (file.isFile()) {
                    pictures.add(file);
                }
            }
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a reverses the order, so the later timestamp comes first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return pictures;
    }

    public abstract void onItemSelected(String path, Uri uri, Drawable collage);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is an ImageView; otherwise a new one is made.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        final File file = getItem(position);
        // Decoded on each getView call; createFromPath gives null for a file it can't decode,
        // which leaves the row blank.
        final Drawable picture = Drawable.createFromPath(file.getPath());
        // Lets the row's height follow the picture's aspect ratio.
        view.setAdjustViewBounds(true);
        view.setImageDrawable(picture);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable shown in the row is passed on, so the subclass gets it without
                // decoding the file again.
                onItemSelected(file.getPath(), AppUtils.fileUri(getContext(), file), picture);
            }
        });
        return view;
    }
}
