package com.google.android.gms.ads;

/** Stand-in for Google's ads SDK (see AdRequest): an error and its message. */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
