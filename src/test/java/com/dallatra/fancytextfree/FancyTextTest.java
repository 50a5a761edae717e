/*
 * Drives the fancy-text screen. One input field feeds preview buttons whose text depends on the
 * chosen tab: alphabets, decoration templates or ASCII art. Tapping a preview opens a dialog that
 * copies the text, shares it or sends it to WhatsApp. The back test covers the exit dialog both
 * without an interstitial and with one loaded through AdRequest.setTestFill, which noFill turns
 * off after every test so later tests get no ad.
 */
package com.dallatra.fancytextfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import o1.FancyAlphabets;

@RunWith(RobolectricTestRunner.class)
public class FancyTextTest {

    private MainActivityFancy fancy;

    @Before
    public void openFromHome() {
        fancy = Screens.open(Screens.home(), R.id.homeFancyText, MainActivityFancy.class);
    }

    @After
    public void noFill() {
        AdRequest.setTestFill(false);
    }

    private void type(String text) {
        ((EditText) fancy.findViewById(R.id.style1)).setText(text);
    }

    private String preview(int slot) {
        return ((Button) fancy.findViewById(slotId(slot))).getText().toString();
    }

    /**
     * Ids are looked up by name: slot 1 maps to style2 and slot 25 to style26. getIdentifier
     * returns 0 for a name that does not exist.
     */
    private int slotId(int slot) {
        return fancy.getResources().getIdentifier("style" + (slot + 1), "id", fancy.getPackageName());
    }

    @Test
    public void typingStylesTheTextInEachAlphabet() {
        type("Az!");
        // For alphabet i, the expected preview of "Az!" is that alphabet's entry 0 for A, entry 25
        // for z, and the '!' unchanged.
        for (int i = 1; i <= 24; i++) {
            String[] alphabet = FancyAlphabets.alphabets[i - 1];
            assertEquals(alphabet[0] + alphabet[25] + "!", preview(i));
        }
        assertNotEquals(preview(1), preview(2));
        // There are only 24 alphabets, so the 25th preview slot is hidden.
        assertEquals(View.GONE, fancy.findViewById(slotId(25)).getVisibility());
    }

    @Test
    public void decorationTabWrapsTheTextInTemplates() {
        type("Hi");
        fancy.findViewById(R.id.textStyleDeco).performClick();
        // There are 38 decoration templates, so slot 38 shows and slot 39 is hidden. The tab
        // indicators turn white for the chosen tab and fully transparent for the other.
        assertEquals("★彡 Hi 彡★", preview(1));
        assertEquals("†♛ Hi ♛†", preview(38));
        assertEquals(View.VISIBLE, fancy.findViewById(slotId(38)).getVisibility());
        assertEquals(View.GONE, fancy.findViewById(slotId(39)).getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) fancy.findViewById(R.id.decoraticeBottomSelecter).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) fancy.findViewById(R.id.fancyBottomSelecter).getBackground()).getAlpha());
        // When the input is only a space, the first fancy preview must be empty rather than a
        // styled space.
        type(" ");
        fancy.findViewById(R.id.textStyleFancy).performClick();
        assertEquals("", preview(1));
    }

    @Test
    public void asciiTabFillsEverySlotWithAnEntry() {
        // The ASCII tab is chosen before typing; each entry starts with the text in lower case on
        // its own line, and all 77 slots are shown with different last entries.
        fancy.findViewById(R.id.textStyleAscii).performClick();
        type("Hi");
        assertEquals("hi\n(\\_/)\n( •_•)\n/ >♥", preview(1));
        for (int i = 1; i <= 77; i++) {
            assertTrue(preview(i).startsWith("hi\n") && preview(i).length() > 4);
            assertEquals(View.VISIBLE, fancy.findViewById(slotId(i)).getVisibility());
        }
        assertNotEquals(preview(76), preview(77));
    }

    private TextView tapPreview(int slot) {
        fancy.findViewById(slotId(slot)).performClick();
        return (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonForText);
    }

    @Test
    public void shareDialogCopiesSharesAndSendsToWhatsApp() {
        // Tapping a preview while the input is empty opens no dialog.
        fancy.findViewById(slotId(1)).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        type("ok");
        String text = preview(2);
        assertEquals(text, tapPreview(2).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_copy_dialog).performClick();
        ClipboardManager clipboard = (ClipboardManager) fancy.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Fancy Text Copied to Clipboard.", ShadowToast.getTextOfLatestToast());

        tapPreview(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_dialog).performClick();
        Intent chooser = shadowOf(fancy).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

        tapPreview(2);
        // After idling, each of the three dialog buttons must fit its label on one line.
        Screens.idle();
        for (int id : new int[]{R.id.btn_copy_dialog, R.id.btn_share_dialog, R.id.btn_whatsapp_dialog}) {
            assertEquals(1, ((Button) ShadowDialog.getLatestDialog().findViewById(id)).getLineCount());
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_whatsapp_dialog).performClick();
        // Without com.whatsapp installed the button only shows a toast and starts nothing; once a
        // package with that name is installed through the shadow package manager, the same button
        // starts an intent aimed at it that carries the preview text.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fancy).getNextStartedActivity());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(fancy.getPackageManager()).installPackage(whatsApp);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_whatsapp_dialog).performClick();
        Intent sent = shadowOf(fancy).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeLeavingThroughTheInterstitial() {
        fancy.onBackPressed();
        // In the exit dialog, yes keeps the screen and closes the dialog, and no finishes the
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButtonSureToExit).performClick();
        assertTrue(!fancy.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());
        fancy.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.noButtonSureToExit).performClick();
        assertTrue(fancy.isFinishing());

        // With test fill on, the reopened screen shows the banner in llForAd and holds an
        // interstitial. After no, mInterstitialAd is expected to be null and the activity
        // finishing.
        AdRequest.setTestFill(true);
        fancy = Screens.open(Screens.home(), R.id.homeFancyText, MainActivityFancy.class);
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) fancy.findViewById(R.id.llForAd)).getChildAt(0).getVisibility());
        assertTrue(ReflectionHelpers.getField(fancy, "mInterstitialAd") != null);
        fancy.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.noButtonSureToExit).performClick();
        assertNull(ReflectionHelpers.getField(fancy, "mInterstitialAd"));
        assertTrue(fancy.isFinishing());
    }
}
