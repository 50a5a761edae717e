package common;

public class AppLaunchInfo {
    /** How many times the app has been started, this start included; 1 on the very first. */
    public static int launchCount;
}
