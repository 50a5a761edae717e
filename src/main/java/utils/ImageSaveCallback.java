package utils;

import android.net.Uri;

public interface ImageSaveCallback {
    /** uri is the saved file's FileProvider URI. */
    void onImageSaved(Uri uri);
}
