package app.attrs;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
    /** The ad request that every screen loads. */
    public static AdRequest create(Context context) {
        return new AdRequest.Builder().build();
    }
}
