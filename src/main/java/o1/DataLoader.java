/*
 * Reads the decoration templates from an asset line by line, skips empty lines and returns them as
 * an array. A read failure is logged, and the result holds the lines read before it, possibly
 * none.
 */
package o1;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DataLoader {

    /**
     * The decoration templates of the asset decorations.txt, one a line; each holds "abc" where
     * the text goes.
     */
    public static String[] load(Context context) {
        List<String> templates = new ArrayList<>();
        // Try-with-resources closes the reader, and with it the asset stream, on success and on
        // failure.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open("decorations.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isEmpty()) {
                    templates.add(line);
                }
            }
        } catch (IOException e) {
            Log.e("DataLoader", "Cannot read decorations.txt", e);
        }
        return templates.toArray(new String[0]);
    }
}
