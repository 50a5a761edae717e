package utils;

import com.dallatra.fancytextfree.R;

public class AppConstants {

    public static final String SHARE_TEXT = "Made with Fancy Text: "
            + "https://play.google.com/store/apps/details?id=com.dallatra.fancytextfree";

    public static final int[] STICKERS = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3};
    public static final int[] SMILEY_STICKERS = {R.drawable.smiley1, R.drawable.smiley2, R.drawable.smiley3};
    public static final int[] ILU_STICKERS = {R.drawable.ilu1, R.drawable.ilu2, R.drawable.ilu3};
    public static final int[] HEART_STICKERS = {R.drawable.heart1, R.drawable.heart2, R.drawable.heart3};
    public static final int[] FEATHER_STICKERS = {R.drawable.feather1, R.drawable.feather2, R.drawable.feather3};
    public static final int[] COUPLE_STICKERS = {R.drawable.couple1, R.drawable.couple2, R.drawable.couple3};
    public static final int[] STROKE_STICKERS = {R.drawable.stroke1, R.drawable.stroke2, R.drawable.stroke3};

    /** b0 (plain white), b_camera, b_gallery and text_color_picker are actions, the rest pictures. */
    public static final int[] BACKGROUND_ITEMS = {R.drawable.b0, R.drawable.b_camera, R.drawable.b_gallery,
            R.drawable.text_color_picker, R.drawable.bg1, R.drawable.bg2, R.drawable.bg3};

    /** The rainbow colours of a rainbow text, one a character in turn. */
    public static final int[] NAME_ART_COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047,
            0xFF1E88E5, 0xFF3949AB, 0xFF8E24AA};

    /** The items that a rewarded ad unlocks for one day: the last of each list. */
    public static final int[] REWARD_ITEMS = {R.drawable.sticker3, R.drawable.smiley3, R.drawable.ilu3,
            R.drawable.heart3, R.drawable.feather3, R.drawable.couple3, R.drawable.stroke3, R.drawable.bg3};
}
