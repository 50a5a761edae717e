/*
 * Checks the reward flow for locked stickers, with every ad load answered by AdRequest on the main
 * thread. With no fill the watch button fails; with fill a watched ad stores an unlock time that
 * opens locked items for a day. The fill flag is static, so it is set before the editor loads its
 * ads and reset after each test.
 */
package com.dallatra.fancytextfree;

import static com.dallatra.fancytextfree.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.AppConstants;
import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    private CreateTextActivity editor;

    @After
    public void noFill() {
        AdRequest.setTestFill(false);
    }

    /** Taps the third sticker of the sticker list, a reward item; true when it was added. */
    private boolean pickLockedSticker() {
        tap(editor.findViewById(R.id.naBtnSticker));
        Dialog list = ShadowDialog.getLatestDialog();
        ListView items = (ListView) list.findViewById(R.id.stickersDialogListView);
        // Index 2 is the locked sticker; the list dialog closes only when the sticker is added and
        // stays up when the reward dialog opens instead, after idle() runs the posted work.
        items.getAdapter().getView(2, null, items).performClick();
        Screens.idle();
        return !list.isShowing();
    }

    @Test
    public void lockedItemOpensTheRewardDialogAndWatchFailsWithoutAnAd() {
        editor = Screens.open(Screens.home(), R.id.homeNameArt, CreateTextActivity.class);
        // No ad has loaded, so the rewarded ad button stays hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.rewardedVideoAdBtn).getVisibility());
        assertFalse(pickLockedSticker());
        Dialog reward = ShadowDialog.getLatestDialog();
        View watch = reward.findViewById(R.id.reward_watch_ad_btn);
        // later() lets the reward pager lay out before its height is read.
        Screens.later();
        View pager = ((ViewGroup) reward.findViewById(R.id.reward_dialog_view_pager)).getChildAt(0);
        assertTrue(pager.getHeight() > 0 && ((ViewPager) pager).getAdapter().getCount() == AppConstants.REWARD_ITEMS.length);
        assertNotNull(watch);
        View canvas = EditorTest.canvas(editor);
        // The canvas centre is still empty, so the locked sticker was not added.
        assertEquals(0, EditorTest.pixel(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f));
        watch.performClick();
        Screens.idle();
        assertEquals("Unable to Show Ad. Please Try Again Later.", ShadowToast.getTextOfLatestToast());
        assertFalse(reward.isShowing());
    }

    @Test
    public void watchingALoadedAdUnlocksRewardItemsForOneDay() {
        AdRequest.setTestFill(true);
        editor = Screens.open(Screens.home(), R.id.homeNameArt, CreateTextActivity.class);
        View adButton = editor.findViewById(R.id.rewardedVideoAdBtn);
        assertEquals(View.VISIBLE, adButton.getVisibility());
        assertNotNull(adButton.getAnimation());
        adButton.performClick();
        // The rewarded ad plays to its end inside the click, so the toast and the stored time can
        // be checked straight after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.reward_watch_ad_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Congratulations"));
        assertEquals(View.GONE, adButton.getVisibility());
        long unlocked = PrefsHelper.getLong(editor, PrefsHelper.UNLOCK_TIME_KEY);
        assertTrue(System.currentTimeMillis() - unlocked < 60000);
        assertTrue(pickLockedSticker());

        // Exactly 24 hours earlier puts the elapsed time just past a day and locks the item again;
        // an unlock time an hour ahead of now is refused too.
        PrefsHelper.saveLong(editor, PrefsHelper.UNLOCK_TIME_KEY, unlocked - 24 * 60 * 60 * 1000L);
        assertFalse(pickLockedSticker());
        PrefsHelper.saveLong(editor, PrefsHelper.UNLOCK_TIME_KEY, unlocked + 60 * 60 * 1000L);
        assertFalse(pickLockedSticker());
    }
}
