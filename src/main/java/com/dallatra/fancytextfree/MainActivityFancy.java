/*
 * Turns text typed into one EditText into live previews on up to 77 style buttons, in one of three
 * modes: letter-substituted alphabets, wrapping templates, or ASCII art lines read from an asset.
 * onCreate binds the buttons and a text watcher, reads the art asset, starts in fancy mode and
 * loads ads. From then on every edit runs updatePreviews. selectFancyText switches the three mode
 * flags and calls refreshButtonVisibility, which shows the mode's range of buttons and redraws
 * them. Tapping a button opens a dialog to copy or share its text, and Back opens an exit dialog
 * that hosts the medium-rectangle banner and may show an interstitial before finishing.
 */
package com.dallatra.fancytextfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import app.attrs.AdRequestFactory;

import o1.DataLoader;
import o1.DecorationTemplates;
import o1.FancyAlphabets;

import utils.AppUtils;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainActivityFancy extends Activity {

    /**
     * Indexes 1..77 hold the buttons bound to ids style2..style78, so every loop over this array
     * starts at 1.
     */
    private Button[] textViews = new Button[78];
    boolean enabled = true;
    private EditText editTextStyle1;
    /**
     * Whole text of the ascii.txt asset, or null if it could not be read; ascii-mode previews
     * parse it again on each redraw.
     */
    private String ascii;
    /**
     * Decoration templates from DataLoader, assigned at the end of onCreate; only decoration mode
     * reads them.
     */
    private String[] templates;
    /**
     * onCreate and selectFancyText both clear all three flags before setting one, so one mode is
     * active at a time; updatePreviews tests them in fancy, decoration, ascii order.
     */
    private boolean fancyMode, decorationMode, asciiMode;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show;
     * showInterstitialAd checks it before showing.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Medium-rectangle ad created by loadBottomBanner; back() moves it into the exit dialog. The
     * banner built in loadBannerAd is a separate local view and never lands here.
     */
    private AdView bannerAdView;

    /**
     * Requests one interstitial using the ad unit from string resources, and the callbacks keep
     * mInterstitialAd pointing at a showable ad or null. This runs only from onCreate, so once the
     * ad is dismissed or fails to show no other is fetched and showInterstitialAd does nothing
     * from then on.
     */
    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(MainActivityFancy.this,
                getString(R.string.admob_interstitial_ad), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded (InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves the field null, so the exit path simply finishes
                        // without an ad.
                        mInterstitialAd = null;
                    }


                });
    }

    /**
     * Reads a text asset line by line and joins the lines with '\n', which drops a trailing
     * newline: a file holding "ab\ncd\n" gives "ab\ncd". Returns null when the asset can't be
     * opened or read, and closes the reader in both cases.
     */
    private String read(Resources res, String file) {

        StringBuilder buf = new StringBuilder();
        BufferedReader in= null;

        try {
            InputStream fis = res.getAssets().open(file);
            in = new BufferedReader(new InputStreamReader(fis));
            String line;
            // Keeps a separator from being written before the first line.
            boolean first = true;
            while ((line = in.readLine()) != null){
                if (first) {
                    first = false;
                } else {
                    buf.append('\n');
                }
                buf.append(line);
            }

            return buf.toString();
        } catch(IOException e) {
            Log.e("Debug", "Error opening asset " + file);
        } finally {
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("Debug", "Error closing asset " + file);
                }
            }
        }

        // Reached only after an IOException was logged.
        return null;

    }

    /**
     * Maps 'a'..'z' through alphabet[0..25] and copies every other char unchanged. alphabet
     * therefore needs at least 26 entries, and callers lowercase the input first so capitals are
     * styled too.
     * For example, "ab!" gives alphabet[0] + alphabet[1] + "!". Empty input gives an empty string.
     */
    private String transliterate(char[] input, String[] alphabet) {

        StringBuffer line = new StringBuffer();

        for (int i = 0; i < input.length; i++) {
            char c = input[i];
            // Characters below 'a' give a negative idx and those above 'z' give more than 25, so
            // both are copied unchanged; for example 'A' (65) gives 65 - 97 = -32.
            int idx = c-'a';

            if (idx >= 0 && idx <= 25) {
                line.append(alphabet[idx]);
            } else {
                line.append(c);
            }

        }

        return line.toString();

    }

    /**
     * Adds a banner sized by AppUtils.getAdSize to the llForAd layout. It is hidden with GONE
     * until the listener sees a loaded ad, so a failed load leaves no empty space. The AdView is a
     * local variable and leaves the bannerAdView field untouched.
     */
    private void loadBannerAd() {
        final AdView bannerAdView = new AdView(MainActivityFancy.this);
        bannerAdView.setAdSize(AppUtils.getAdSize(this));
        bannerAdView.setAdUnitId(getResources().getString(R.string.admob_banner_ad));
        //Set the visibility as gone and when ad is loaded make it visible
        bannerAdView.setVisibility(View.GONE);
        bannerAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.requestLayout();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        LinearLayout bannerAdlayout1 = (LinearLayout) findViewById(R.id.llForAd);
        bannerAdlayout1.addView(bannerAdView);
        bannerAdView.loadAd(adRequest);

    }

    /**
     * Looks up the 77 style buttons by id and gives each the EditText's current text size plus a
     * click handler that opens the share dialog with that button's text. It then hooks the
     * EditText so each change redraws the previews. editTextStyle1 must already be assigned,
     * because its text size is read here.
     */
    private void bindStyleButtons(Activity mainscreen, Button[] textViews) {

        // Slot 0 stays empty: 1-24 show fancy styles, 25-38 decorations, ascii mode uses them all
        textViews[1] = (Button) mainscreen.findViewById(R.id.style2);
        textViews[2] = (Button) mainscreen.findViewById(R.id.style3);
        textViews[3] = (Button) mainscreen.findViewById(R.id.style4);
        textViews[4] = (Button) mainscreen.findViewById(R.id.style5);
        textViews[5] = (Button) mainscreen.findViewById(R.id.style6);
        textViews[6] = (Button) mainscreen.findViewById(R.id.style7);
        textViews[7] = (Button) mainscreen.findViewById(R.id.style8);
        textViews[8] = (Button) mainscreen.findViewById(R.id.style9);
        textViews[9] = (Button) mainscreen.findViewById(R.id.style10);
        textViews[10] = (Button) mainscreen.findViewById(R.id.style11);
        textViews[11] = (Button) mainscreen.findViewById(R.id.style12);
        textViews[12] = (Button) mainscreen.findViewById(R.id.style13);
        textViews[13] = (Button) mainscreen.findViewById(R.id.style14);
        textViews[14] = (Button) mainscreen.findViewById(R.id.style15);
        textViews[15] = (Button) mainscreen.findViewById(R.id.style16);
        textViews[16] = (Button) mainscreen.findViewById(R.id.style17);
        textViews[17] = (Button) mainscreen.findViewById(R.id.style18);
        textViews[18] = (Button) mainscreen.findViewById(R.id.style19);
        textViews[19] = (Button) mainscreen.findViewById(R.id.style20);
        textViews[20] = (Button) mainscreen.findViewById(R.id.style21);
        textViews[21] = (Button) mainscreen.findViewById(R.id.style22);
        textViews[22] = (Button) mainscreen.findViewById(R.id.style23);
        textViews[23] = (Button) mainscreen.findViewById(R.id.style24);
        textViews[24] = (Button) mainscreen.findViewById(R.id.style25);
        textViews[25] = (Button) mainscreen.findViewById(R.id.style26);
        textViews[26] = (Button) mainscreen.findViewById(R.id.style27);
        textViews[27] = (Button) mainscreen.findViewById(R.id.style28);
        textViews[28] = (Button) mainscreen.findViewById(R.id.style29);
        textViews[29] = (Button) mainscreen.findViewById(R.id.style30);
        textViews[30] = (Button) mainscreen.findViewById(R.id.style31);
        textViews[31] = (Button) mainscreen.findViewById(R.id.style32);
        textViews[32] = (Button) mainscreen.findViewById(R.id.style33);
        textViews[33] = (Button) mainscreen.findViewById(R.id.style34);
        textViews[34] = (Button) mainscreen.findViewById(R.id.style35);
        textViews[35] = (Button) mainscreen.findViewById(R.id.style36);
        textViews[36] = (Button) mainscreen.findViewById(R.id.style37);
        textViews[37] = (Button) mainscreen.findViewById(R.id.style38);
        textViews[38] = (Button) mainscreen.findViewById(R.id.style39);
        textViews[39] = (Button) mainscreen.findViewById(R.id.style40);
        textViews[40] = (Button) mainscreen.findViewById(R.id.style41);
        textViews[41] = (Button) mainscreen.findViewById(R.id.style42);
        textViews[42] = (Button) mainscreen.findViewById(R.id.style43);
        textViews[43] = (Button) mainscreen.findViewById(R.id.style44);
        textViews[44] = (Button) mainscreen.findViewById(R.id.style45);
        textViews[45] = (Button) mainscreen.findViewById(R.id.style46);
        textViews[46] = (Button) mainscreen.findViewById(R.id.style47);
        textViews[47] = (Button) mainscreen.findViewById(R.id.style48);
        textViews[48] = (Button) mainscreen.findViewById(R.id.style49);
        textViews[49] = (Button) mainscreen.findViewById(R.id.style50);
        textViews[50] = (Button) mainscreen.findViewById(R.id.style51);
        textViews[51] = (Button) mainscreen.findViewById(R.id.style52);
        textViews[52] = (Button) mainscreen.findViewById(R.id.style53);
        textViews[53] = (Button) mainscreen.findViewById(R.id.style54);
        textViews[54] = (Button) mainscreen.findViewById(R.id.style55);
        textViews[55] = (Button) mainscreen.findViewById(R.id.style56);
        textViews[56] = (Button) mainscreen.findViewById(R.id.style57);
        textViews[57] = (Button) mainscreen.findViewById(R.id.style58);
        textViews[58] = (Button) mainscreen.findViewById(R.id.style59);
        textViews[59] = (Button) mainscreen.findViewById(R.id.style60);
        textViews[60] = (Button) mainscreen.findViewById(R.id.style61);
        textViews[61] = (Button) mainscreen.findViewById(R.id.style62);
        textViews[62] = (Button) mainscreen.findViewById(R.id.style63);
        textViews[63] = (Button) mainscreen.findViewById(R.id.style64);
        textViews[64] = (Button) mainscreen.findViewById(R.id.style65);
        textViews[65] = (Button) mainscreen.findViewById(R.id.style66);
        textViews[66] = (Button) mainscreen.findViewById(R.id.style67);
        textViews[67] = (Button) mainscreen.findViewById(R.id.style68);
        textViews[68] = (Button) mainscreen.findViewById(R.id.style69);
        textViews[69] = (Button) mainscreen.findViewById(R.id.style70);
        textViews[70] = (Button) mainscreen.findViewById(R.id.style71);
        textViews[71] = (Button) mainscreen.findViewById(R.id.style72);
        textViews[72] = (Button) mainscreen.findViewById(R.id.style73);
        textViews[73] = (Button) mainscreen.findViewById(R.id.style74);
        textViews[74] = (Button) mainscreen.findViewById(R.id.style75);
        textViews[75] = (Button) mainscreen.findViewById(R.id.style76);
        textViews[76] = (Button) mainscreen.findViewById(R.id.style77);
        textViews[77] = (Button) mainscreen.findViewById(R.id.style78);

        // Read in pixels and applied with COMPLEX_UNIT_PX, so the buttons match the input field
        // without a second density conversion.
        final float fontSizePxl = editTextStyle1.getTextSize();

        // Starting at 1 matters: textViews[0] is null and would throw here.
        for (int i = 1; i < textViews.length; i++) {
            textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePxl);
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button b = (Button) v;
                    // The text is read at click time, so it is whatever the active mode last
                    // rendered on this button.
                    String str = b.getText().toString();

                    showShareDialog(str);
                }
            });
        }

        editTextStyle1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, deletions included, so the previews follow the field
                // keystroke by keystroke.
                updatePreviews(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Shows a dialog holding the given text with copy, share and WhatsApp buttons. Blank or
     * whitespace-only text returns at once, so tapping a button that shows no preview does
     * nothing.
     */
    private void showShareDialog(final String text) {
        if(text.trim().length() == 0)
            return;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable
                (Color.TRANSPARENT));
        dialog.setContentView(R.layout.share_dialog);

        TextView dialogButton = (TextView)dialog.findViewById(R.id
                .dialogButtonForText);
        dialogButton.setMovementMethod(new ScrollingMovementMethod());
        // ASCII art spans several lines, so left gravity keeps its columns aligned; other modes
        // keep the gravity set by the layout.
        if(asciiMode) {
            dialogButton.setGravity(Gravity.LEFT);
        }

        Button btn_copyButton = (Button) dialog
                .findViewById(R.id.btn_copy_dialog);

        Button btn_shareButton = (Button) dialog
                .findViewById(R.id.btn_share_dialog);

        Button btn_whatsappShareButton = (Button) dialog
                .findViewById(R.id.btn_whatsapp_dialog);

        btn_copyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager clipboard =
                        (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the exact text the dialog was opened with, then closes the dialog.
                clipboard.setText(text);

                Toast.makeText(MainActivityFancy.this, "Fancy Text Copied" +
                        " to Clipboard.", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });

        btn_shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(intent, "Share with"));
                dialog.dismiss();
            }
        });

        btn_whatsappShareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PackageManager packageManager = getPackageManager();
                Intent i = new Intent(Intent.ACTION_SEND);
                try {
                    i.setType("text/plain");
                    // getPackageInfo throws NameNotFoundException when the package is absent.
                    // Control then goes to the catch, which shows a toast and leaves the dialog
                    // open.
                    packageManager.getPackageInfo("com.whatsapp", PackageManager
                            .GET_META_DATA);
                    i.setPackage("com.whatsapp");
                    i.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(i);
                    dialog.dismiss();
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(MainActivityFancy.this, "WhatsApp not Installed",
                            Toast
                                    .LENGTH_SHORT).show();
                }
            }
        });

        final float fontSizePxl = editTextStyle1.getTextSize();

        // Eight pixels larger than the input field's text; for example, 42 px input text gives 50
        // px here.
        dialogButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePxl+8);
        dialogButton.setText(text);
        dialog.show();

    }

    /**
     * Builds a full-screen exit confirmation. Tapping noButtonSureToExit dismisses it, shows an
     * interstitial if one is loaded and finishes the activity. Tapping yesButtonSureToExit only
     * dismisses it. The shared banner is moved into the dialog, and it is removed again when the
     * dialog is dismissed or cancelled.
     */
    public void back(View v) {
        final Dialog dialog = new Dialog(MainActivityFancy.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.rewarded_sure_to_exit_dialog);

        ImageView noButton = (ImageView) dialog.findViewById(R.id.noButtonSureToExit);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // showInterstitialAd does nothing when no ad is loaded, so finish() runs either
                // way.
                showInterstitialAd();
                finish();
            }
        });

        ImageView yesButton = (ImageView) dialog.findViewById(R.id.yesButtonSureToExit);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

        TextView tv = (TextView) dialog.findViewById(R.id.sureToExitTextView);
        tv.setText("Are you sure to exit?");

        // An Android view can have only one parent, and addView throws if it already has one. So
        // the banner is detached from any earlier dialog before it is added to this one.
        if (bannerAdView != null && bannerAdView.getParent() != null) {
            ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
        }
        if (bannerAdView != null) {

            RelativeLayout rlt = (RelativeLayout) dialog.findViewById(R.id.exit_dialog_rewarded_main_layout);
            rlt.addView(bannerAdView);
        }

        // Clearing the layout on dismiss and on cancel detaches the banner, so the next call to
        // back() can add it again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                RelativeLayout rlt = (RelativeLayout) dialog.findViewById(R.id.exit_dialog_rewarded_main_layout);
                rlt.removeAllViews();

            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog2) {
                RelativeLayout rlt = (RelativeLayout) dialog.findViewById(R.id.exit_dialog_rewarded_main_layout);
                rlt.removeAllViews();

            }
        });
        dialog.show();

    }

    /**
     * Shows the loaded interstitial over this activity; with no ad loaded it does nothing.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivityFancy.this);
        }
    }

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * Sets which buttons are visible for the active mode, then redraws them. Fancy mode hides
     * 25..77, decoration shows 25..38 and hides 39..77, and ascii shows 1..77. None of these
     * branches hides buttons 1..24.
     */
    public void refreshButtonVisibility(){

        if(fancyMode){

            for(int i=25;i<textViews.length;i++){
                textViews[i].setVisibility(View.GONE);
            }
        }
        if(decorationMode){
            for(int i=25;i<39;i++){
                textViews[i].setVisibility(View.VISIBLE);
            }

            for(int i=39;i<textViews.length;i++){
                textViews[i].setVisibility(View.GONE);
            }
        }
        if(asciiMode){
            for(int i=1;i<textViews.length;i++){
                textViews[i].setVisibility(View.VISIBLE);
            }
        }

        // Ascii mode redraws even with an empty field, because each of its buttons still shows an
        // art line.
        if((editTextStyle1.getText().toString().trim().length() > 0) || asciiMode){
            updatePreviews(editTextStyle1.getText());
        }
    }

    /**
     * Writes the preview of text into the buttons for the active mode. Fancy mode lowercases the
     * text and runs it through FancyAlphabets.alphabets[0..23], one alphabet per button 1..24, so
     * that table needs at least 24 alphabets. Decoration mode fills buttons 1..38 from
     * templates[0..37]. Ascii mode puts the lowercased text above one art line per button.
     */
    protected void updatePreviews(CharSequence text){
        if(fancyMode) {
            String s = text.toString().toLowerCase();
            char[] input = s.toCharArray();

            for (int i = 1; i < 25; i++) {
                // Button i uses alphabet i-1; for example, button 1 uses alphabets[0].
                String[] alphabet = FancyAlphabets.alphabets[i-1];
                String style = transliterate(input, alphabet);
                textViews[i].setText(style);
                textViews[i].setGravity(Gravity.CENTER);
            }
        } else if(decorationMode) {
            String s = text.toString();
                for (int i = 1; i < 39; i++) {
                    // Each template wraps the text around the "abc" placeholder
                    String template = templates[i-1];
                    // Needs at least 38 templates, each with text on both sides of "abc".
                    // String.split drops trailing empty parts, so a template ending in "abc" has
                    // no parts[1]. Any text after a second "abc" is dropped. For example, "[abc]"
                    // with input "Hi" gives "[Hi]".
                    String[] parts = template.split("abc");
                    textViews[i].setText(parts[0]+s+parts[1]);
                    textViews[i].setGravity(Gravity.CENTER);
                }
        } else if(asciiMode) {
                for (int i = 1; i < textViews.length; i++) {

                    // The lowercasing and parsing are repeated on every pass and give the same
                    // result each time.
                    String s = text.toString().toLowerCase();

                    String[] lines = DecorationTemplates.parse(ascii);

                    // Only buttons with a matching line get text. With 10 lines, buttons 1..10 are
                    // set and 11..77 keep whatever they last showed.
                    if(i < lines.length+1){
                        textViews[i].setGravity(Gravity.LEFT);
                        textViews[i].setText(s+"\n"+lines[i-1]);
                    }

                }
        }
    }

    /**
     * Back opens the exit dialog instead of leaving at once; back ignores its View argument, so
     * null is passed.
     */
    @Override
    public void onBackPressed() {
        back(null);
    }

    /**
     * Order matters here. The EditText must be found before bindStyleButtons reads its text size,
     * and the buttons must be bound before refreshButtonVisibility touches them. templates is
     * loaded last; the first refresh runs in fancy mode and does not read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fancy_layout);

        editTextStyle1 = (EditText) findViewById(R.id.style1);

        bindStyleButtons(MainActivityFancy.this, textViews);
        ascii = read(getResources(), "ascii.txt");

        fancyMode = true;
        decorationMode = false;
        asciiMode = false;
        refreshButtonVisibility();

        loadBannerAd();
        loadBottomBanner();

        loadInterstitialAd();
        templates = DataLoader.load(getApplicationContext());
        Log.d("dec legth",""+templates.length);
    }

    /**
     * Click handler for the three mode tabs. The view with id textStyleFancy picks fancy,
     * textStyleDeco picks decoration, and any other view picks ascii. The chosen tab's underline
     * turns white while the others get a colour whose alpha is 0.
     */
    public void selectFancyText(View v) {

        fancyMode = false;
        decorationMode = false;
        asciiMode = false;

        if (v.getId() == R.id.textStyleFancy) {
            fancyMode = true;
            findViewById(R.id.fancyBottomSelecter).setBackgroundColor(Color.WHITE);
            // 0x00FFFFFF has alpha 0, so this underline becomes invisible.
            findViewById(R.id.decoraticeBottomSelecter).setBackgroundColor(0x00FFFFFF);
            findViewById(R.id.asciiBottomSelecter).setBackgroundColor(0x00FFFFFF);
        } else if (v.getId() == R.id.textStyleDeco) {
            decorationMode = true;
            findViewById(R.id.fancyBottomSelecter).setBackgroundColor(0x00FFFFFF);
            findViewById(R.id.decoraticeBottomSelecter).setBackgroundColor(Color.WHITE);
            findViewById(R.id.asciiBottomSelecter).setBackgroundColor(0x00FFFFFF);
        } else {
            asciiMode = true;
            findViewById(R.id.fancyBottomSelecter).setBackgroundColor(0x00FFFFFF);
            findViewById(R.id.decoraticeBottomSelecter).setBackgroundColor(0x00FFFFFF);
            findViewById(R.id.asciiBottomSelecter).setBackgroundColor(Color.WHITE);
        }

        String s = editTextStyle1.getText().toString();
        s = s.trim();
        // With a blank field, fancy and decoration buttons are cleared here because
        // refreshButtonVisibility won't redraw them. Ascii mode is skipped because it redraws
        // anyway.
        if (s.length() == 0){
            if(decorationMode || fancyMode) {
                for (int i = 1; i < textViews.length; i++) {
                        textViews[i].setText("");

                }
            }
        }
        refreshButtonVisibility();
    }

    /**
     * Creates the medium-rectangle banner held in the bannerAdView field, with its request built
     * by AdRequestFactory. It is added to no layout here; it appears only inside the exit dialog
     * built by back().
     */
    private void loadBottomBanner() {
        bannerAdView = new AdView(this);

        bannerAdView.setAdUnitId("YOUR_EXIT_BANNER_AD_UNIT_ID");

        bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        bannerAdView.loadAd(AdRequestFactory.create(this));

    }
}
