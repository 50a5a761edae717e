/*
 * Runs the text-art editor screen. The user layers text, stickers, a background, freehand paint
 * and magic-brush strokes on a stack of views inside editingLayout, then snapshots that stack into
 * a GPU filter preview and saves or shares the filtered image. onCreate binds the views, wires the
 * tool buttons, builds the layer stack for the "mannualCollage" type and prepares the filter
 * strip. Each tool button changes which bottom panel is visible and which mode PaintToolController
 * is in, and onBackPressed unwinds those panels one level per press. Camera and gallery picks come
 * back through onActivityResult, often by way of CropActivity, and the flags pickingBgImage and
 * usingCamera carry state from the launch to the result. Banner, interstitial and rewarded ads
 * load alongside; a completed rewarded ad stores an unlock time in preferences, and tapping a
 * locked sticker item opens the reward dialog instead of applying it.
 */
package com.dallatra.fancytextfree;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dallatra.fancytextfree.gles.MyGLESView;
import com.dallatra.fancytextfree.viewgroups.ThreeLayoutViewGroup;
import com.dallatra.fancytextfree.views.AddDotsView;
import com.dallatra.fancytextfree.views.ColorTabview2;
import com.dallatra.fancytextfree.views.MyCustomTextView;
import com.dallatra.fancytextfree.views.NameArtDialogSelectColorView;
import com.dallatra.fancytextfree.views.NameArtPopUpSliderView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import common.AppLaunchInfo;
import app.attrs.AdRequestFactory;
import app.attrs.CollageText;
import app.attrs.RewardPagerAdapter;
import app.attrs.StickerListAdapter;

import java.io.File;
import java.util.Vector;

import filtertools.FilterManager;

import filters.FilterGroup;
import filters.FilterState;
import filters.VignetteFilter;

import listeners.ColorSelectListener;
import listeners.ImagePickListener;
import listeners.SliderPositionListener;
import listeners.TextEditListener;

import utils.AppConstants;
import utils.AppUtils;
import utils.ImageSaveCallback;
import utils.PrefsHelper;

import collage.BackgroundCollageView;
import collage.CollageCanvasView;
import collage.FilterItemView;
import collage.ImagePickView;
import collage.PaintToolController;
import collage.PhotoCollageView;
import collage.ShapeCollageView;
import collage.StickerCollageView;
import collage.TextCollageView;

/**
 * Shared mutable state lives in fields: view references filled by bindViews and setupFilterScreen,
 * the last font and color indexes confirmed in the text dialog, flags for pending image picks, the
 * loaded ads, and the two parts of the filter chain.
 */
public class CreateTextActivity extends Activity {

    /**
     * Asks before leaving. The dialog is not cancelable, so the back key and outside taps do
     * nothing and only its two buttons close it. onBackPressed calls this with a null view.
     */
    public void back(View view) {
        final Dialog exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        // The window background is made transparent so that only the inflated layout is drawn.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.sure_to_exit_dialog);
        // The view with id noButtonSureToExit is the one that leaves: it dismisses the dialog,
        // shows the interstitial if one is loaded, then finishes the activity.
        ImageButton noBtn = (ImageButton) exitDialog.findViewById(R.id.noButtonSureToExit);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // interstitialAd is null until a load succeeds and is set back to null once the ad
                // is dismissed or fails to show, so each loaded ad is shown here at most once.
                if (interstitialAd != null) {
                    interstitialAd.show(CreateTextActivity.this);
                }
                finish();
            }
        });
        // The view with id yesButtonSureToExit only dismisses the dialog, and the user stays in
        // the editor.
        ImageButton yesBtn = (ImageButton) exitDialog.findViewById(R.id.yesButtonSureToExit);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.show();
    }

    /**
     * Loads a font from the app's assets by path. The path is the String tag stored on a font view
     * in the text or font dialog.
     */
    private Typeface loadTypeface(String path) {
        return Typeface.createFromAsset(getAssets(), path);
    }

    public void btnRedoClick(View view) {
        paintToolController.redo();
    }

    public void btnUndoClick(View view) {
        paintToolController.undo();
    }

    /**
     * Called from the layout for each style view. The style index is read from the view's tag
     * through AppUtils.getTagIndex and passed to PaintToolController. All highlights are cleared
     * before the tapped view is highlighted, so exactly one of the 22 style views shows mgbg;
     * swapping the two steps would wipe the new highlight.
     */
    public void magicBrushStyleClicked(View view){
        int id = AppUtils.getTagIndex(view);

        clearMagicBrushStyles();

        view.setBackgroundResource(R.drawable.mgbg);

        paintToolController.setMagicBrushStyle(id);
    }

    /**
     * Removes the highlight from all 22 magic brush style views. Every id in the array must exist
     * in the current content view, because the result of findViewById is used without a null
     * check.
     */
    private void clearMagicBrushStyles(){
        int ids[] = {
                R.id.magicBrushStyle1,
                R.id.magicBrushStyle2,
                R.id.magicBrushStyle3,
                R.id.magicBrushStyle4,
                R.id.magicBrushStyle5,
                R.id.magicBrushStyle6,
                R.id.magicBrushStyle7,
                R.id.magicBrushStyle8,
                R.id.magicBrushStyle9,
                R.id.magicBrushStyle10,
                R.id.magicBrushStyle11,
                R.id.magicBrushStyle12,
                R.id.magicBrushStyle13,
                R.id.magicBrushStyle14,
                R.id.magicBrushStyle15,
                R.id.magicBrushStyle16,
                R.id.magicBrushStyle17,
                R.id.magicBrushStyle18,
                R.id.magicBrushStyle19,
                R.id.magicBrushStyle20,
                R.id.magicBrushStyle21,
                R.id.magicBrushStyle22,
        };

        for (int i = 0; i < ids.length; i++){
            int id = ids[i];
            // 0xffffff has a zero alpha byte, so the background becomes fully transparent rather
            // than white.
            findViewById(id).setBackgroundColor(0xffffff);
        }
    }

    /**
     * Caches the editor's views in fields. It must run after setContentView and before
     * setupToolListeners, which attaches listeners to these fields. The filter screen views are
     * bound separately in setupFilterScreen, and the reward button is bound in onCreate.
     */
    private void bindViews() {
        undoRedoLayout = findViewById(R.id.undoRedoLayout);

        headerLayout = findViewById(R.id.headerCreateTextLayout);

        fontBtn = (ImageView) findViewById(R.id.naBtnFont);
        textBtn = (ImageView) findViewById(R.id.naBtnText);
        stickerBtn = (ImageView) findViewById(R.id.naBtnSticker);
        featherBtn = (ImageView) findViewById(R.id.naBtnFeather);
        heartBtn = (ImageView) findViewById(R.id.naBtnHeart);
        coupleBtn = (ImageView) findViewById(R.id.naBtnCouple);
        strokeBtn = (ImageView) findViewById(R.id.naBtnStroke);
        flipBtn = (ImageView) findViewById(R.id.naBtnFlip);
        smileyBtn = (ImageView) findViewById(R.id.naBtnSmiley);
        iluBtn = (ImageView) findViewById(R.id.naBtnIlu);
        textStyleBtn = (ImageView) findViewById(R.id.naBtnTextStyle);
        textColorBtn = (ImageView) findViewById(R.id.naBtnTextColor);
        paintBtn = (ImageView) findViewById(R.id.naBtnPaint);
        magicBrushBtn = (ImageView) findViewById(R.id.naBtnMagicBrush);
        textureBgBtn = (ImageView) findViewById(R.id.naBtnTextureBg);
        magicEraserSizeBtn = (ImageView) findViewById(R.id.btn_magic_paint_eraser_size);
        magicBrushStyleBtn = (ImageView) findViewById(R.id.btn_magic_paint_brush_style_image);

        paintEraseBtn = (ImageView) findViewById(R.id.btnPaintErase);
        paintBrushBtn = (ImageView) findViewById(R.id.naBtnPaintPaintBarush);
        paintColorPickerBtn = (ImageView) findViewById(R.id.naBtnPaintColorPicker);

        magicPaintBrushBtn = (ImageView) findViewById(R.id.btn_magic_paint_brush);

        paintEraseBg = (LinearLayout) findViewById(R.id.naBtnPaintEraseBGLL);
        paintBrushBg = (LinearLayout) findViewById(R.id.naBtnPaintPaintBarushBGLL);
        magicEraseBg = (LinearLayout) findViewById(R.id.naBtnMagicEraseBGLL);
        magicBrushBg = (LinearLayout) findViewById(R.id.naBtnMagicBarushBGLL);

        textStyleOptions = (LinearLayout) findViewById(R.id.textStyleOptions);
        paintOptions = (LinearLayout) findViewById(R.id.paintOption);
        magicBrushOptions = (LinearLayout) findViewById(R.id.magicBrushOption);
        magicEraserSizeOptions = (LinearLayout) findViewById(R.id.magicBrushEraserSizeOption);
        magicBrushStyleOptions = (LinearLayout) findViewById(R.id.magicBrushPaintBrushStyleOptions);
        toolsLayout = (LinearLayout) findViewById(R.id.toolsParentLayout);
        editingLayout = (RelativeLayout) findViewById(R.id.editingLayout);
        extraToolsLayout = (LinearLayout) findViewById(R.id.extraToolsParentlayout);
        collageToolsLayout = (LinearLayout) findViewById(R.id.collageToolsLayout);
        paintSizeSlider = (NameArtPopUpSliderView) findViewById(R.id.paintSizeSliderView);
        magicBrushSizeSlider = (NameArtPopUpSliderView) findViewById(R.id.magicBrushSizeSliderView);
        // viewPager gets its page spacing in onCreate; threeLayoutViewGroup is the editor group
        // that showFilterScreen hides and onBackPressed shows again.
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        threeLayoutViewGroup = (ThreeLayoutViewGroup) findViewById(R.id.threeLayoutViewGroup1);

    }


    private ImageView paintColorPickerBtn;
    private ImageView magicPaintBrushBtn;

    private LinearLayout paintBrushBg;
    private LinearLayout paintEraseBg;
    private LinearLayout magicBrushBg;
    private LinearLayout magicEraseBg;

    private RelativeLayout editingLayout;
    /**
     * Layout mode read from the "collageType" intent extra in onCreate. Code that touches
     * collageView compares it with "mannualCollage" and "predefinedCollage", so it must be set
     * before any of those branches run.
     */
    private String collageType;
    /**
     * In "mannualCollage" mode this is the ImagePickView that sits between backgroundCanvas and
     * the paint layer. Its white background is what shows while no background image or color is
     * set, and it is made transparent once one is.
     */
    private View collageView;
    private ViewPager viewPager;
    private ImageView rewardedVideoBtn;

    private ImageView fontBtn;
    private ImageView textBtn;
    private ImageView heartBtn;
    private ImageView featherBtn;
    private ImageView smileyBtn;
    private ImageView iluBtn;
    private ImageView coupleBtn;
    private ImageView strokeBtn;
    private ImageView stickerBtn;
    private ImageView textStyleBtn;
    private ImageView textColorBtn;
    private ImageView flipBtn;
    private ImageView textureBgBtn;
    private ImageView paintBtn;
    private ImageView magicBrushBtn;
    private ImageView filterFilterBtn;
    private ImageView filterVignetteBtn;

    private ImageView magicEraserSizeBtn;
    private ImageView magicBrushStyleBtn;

    private ImageView paintEraseBtn;
    private ImageView paintBrushBtn;
    private LinearLayout extraToolsLayout;
    private LinearLayout toolsLayout;
    private LinearLayout collageToolsLayout;
    private LinearLayout textStyleOptions;
    private LinearLayout paintOptions;
    private LinearLayout magicBrushOptions;

    private LinearLayout magicEraserSizeOptions;
    private LinearLayout magicBrushStyleOptions;

    private LinearLayout undoRedoLayout;

    private LinearLayout headerLayout;

    private ThreeLayoutViewGroup threeLayoutViewGroup;

    /**
     * Last font and color swatch indexes confirmed in the text dialog, copied into each
     * CollageText. colorIndex starts at 2, the same swatch a new text dialog preselects.
     */
    private int fontIndex;
    private int colorIndex = 2;


    private boolean pickingImage;
    /**
     * Set just before a background camera or gallery launch. onActivityResult clears it once it
     * has sent the pick on to CropActivity, and it steers the first result into the background
     * branch.
     */
    private boolean pickingBgImage;
    private CollageCanvasView canvasView;
    private CollageCanvasView backgroundCanvas;
    /**
     * Paths of photos added through the request code 2000 branch of onActivityResult, appended in
     * the order they arrive.
     */
    private Vector<String> imagePaths = new Vector<String>();


    /**
     * True from startCamera until the next onActivityResult. A capture launched with EXTRA_OUTPUT
     * is written to cameraImageFile rather than returned as the result data, so this flag tells
     * the result handler to read that file instead of data.getData().
     */
    private boolean usingCamera;
    private File cameraImageFile;

    /**
     * Snapshot of editingLayout taken by showFilterScreen and loaded into filterPreview.
     * saveCollage checks it to tell whether the filter screen has been opened.
     */
    private Bitmap capturedBitmap;

    /**
     * The filter screen: a GL preview of the snapshot, a main bottom bar, and two sub-panels that
     * each replace the bar, one for the filter strip and one for the vignette slider.
     */
    private MyGLESView filterPreview;
    private LinearLayout filterScreenLayout;
    private LinearLayout filterMainBottomTool;
    private LinearLayout filterToolLayout;
    private LinearLayout vignetteToolLayout;

    /**
     * The two parts of the current filter chain. filterState is replaced whenever a thumbnail is
     * tapped. vignetteFilter is a single instance whose start and end are changed in place by the
     * slider, so a vignette setting stays in place when the filter changes.
     */
    private FilterState filterState = new FilterState();
    private VignetteFilter vignetteFilter = new VignetteFilter();

    /**
     * Binds the filter screen and fills its strip with one thumbnail for each entry of
     * FilterManager.FILTER_IDS. The two main buttons swap the bottom bar for the filter strip or
     * for the vignette panel, and onBackPressed reverses that swap. Thumbnails and the slider both
     * rebuild the chain through applyFilter.
     */
    private void setupFilterScreen() {

        filterScreenLayout = (LinearLayout) findViewById(R.id.filterScreenMainlayout);
        filterPreview = (MyGLESView) findViewById(R.id.filterViewCenterImageView);

        filterMainBottomTool = (LinearLayout) findViewById(R.id.filterMainBottomTool);
        filterToolLayout = (LinearLayout) findViewById(R.id.filterFilterToolBottomLayout);
        vignetteToolLayout = (LinearLayout) findViewById(R.id.filterVignetteToolBottomLayout);

        filterFilterBtn = (ImageView) findViewById(R.id.naFilterFilter);
        filterVignetteBtn = (ImageView) findViewById(R.id.naFilterVignette);

        // Emptying the strip first keeps it at one view per filter id, even if the layout already
        // holds children.
        filterToolLayout.removeAllViews();

        filterFilterBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // INVISIBLE, unlike GONE, keeps the main bar's space in the layout while a
                // sub-panel is shown.
                filterMainBottomTool.setVisibility(View.INVISIBLE);
                vignetteToolLayout.setVisibility(View.GONE);
                filterToolLayout.setVisibility(View.VISIBLE);
            }
        });

        filterVignetteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                filterMainBottomTool.setVisibility(View.INVISIBLE);
                filterToolLayout.setVisibility(View.GONE);
                vignetteToolLayout.setVisibility(View.VISIBLE);
            }
        });

        // Shared by all thumbnails. It clears focus on every FilterItemView in the strip and then
        // focuses the tapped one, so only one thumbnail is highlighted, then builds the filter
        // from the tapped view's id.
        View.OnClickListener filterClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v instanceof FilterItemView) {
                    int childViews = filterToolLayout.getChildCount();
                    for (int k = 0; k < childViews; k++) {
                        if (filterToolLayout.getChildAt(k) instanceof FilterItemView) {
                            ((FilterItemView) filterToolLayout.getChildAt(k)).setFilterFocus(false);
                        }
                    }
                    ((FilterItemView) v).setFilterFocus(true);
                }

                // The view id is the filter id set below. Tapping the filter whose id is 1 also
                // puts both vignette bounds back to 1.0 before the new state is built.
                if (v.getId() == 1) {
                    vignetteFilter.setVignetteStart(1.0f);
                    vignetteFilter.setVignetteEnd(1.0f);
                }

                // createFilter gets the id, this activity and null; its result replaces
                // filterState, and applyFilter redraws the preview with it.
                filterState = FilterManager.createFilter(v.getId(), CreateTextActivity.this, null);
                applyFilter();
            }
        };

        // One sample image is decoded from resources once and reused to render every thumbnail.
        Bitmap filterImage = BitmapFactory.decodeResource(getResources(), R.drawable.na_filter_image);

        for (int k = 0; k < FilterManager.FILTER_IDS.length; k++) {
            FilterItemView filterView = new FilterItemView(this);
            // The first thumbnail starts out focused.
            if (k == 0) {
                filterView.setFilterFocus(true);
            }

            filterView.setImageBitmap(FilterManager.createThumbnail(FilterManager.FILTER_IDS[k], filterImage, this));
            // The view id carries the filter id, so filterClickListener can read it back with
            // v.getId().
            filterView.setId(FilterManager.FILTER_IDS[k]);
            filterView.setOnClickListener(filterClickListener);
            filterToolLayout.addView(filterView);
        }

        // Maps the slider position to the vignette bounds. The position is cut to an int and
        // passed to FilterManager.scaleValue with the bounds 0.35 to 1.00 for the start and 0 to
        // 0.25 for the end. Each result is subtracted from 1.0, so a larger scaled value gives a
        // smaller bound, and the preview is then rebuilt.
        SliderPositionListener sliderPositionListener = new SliderPositionListener() {

            @Override
            public void onPositionChanged(float position) {


                vignetteFilter.setVignetteStart(1.0f - FilterManager.scaleValue((int) position, 0.35f, 1.00f));
                vignetteFilter.setVignetteEnd(1.0f - FilterManager.scaleValue((int) position, 0f, 0.25f));
                applyFilter();
            }
        };

        NameArtPopUpSliderView vignetteSlider = (NameArtPopUpSliderView) findViewById(R.id.vignetteSlider);
        // The vignette slider thumb starts at 30.
        vignetteSlider.setThumb(30.0f);
        vignetteSlider.setOnPositionChangeListener(sliderPositionListener);
    }

    /**
     * Builds a fresh FilterGroup on every change, adding the vignette before filterState, hands it
     * to the preview and asks for a redraw. postInvalidate can be called from any thread.
     */
    private void applyFilter() {

        FilterGroup filterGroup = new FilterGroup();
        filterGroup.addFilter(vignetteFilter);
        filterGroup.addFilter(filterState);
        filterPreview.setFilter(filterGroup);
        filterPreview.postInvalidate();
    }

    private PaintToolController paintToolController;

    /**
     * Returns true unconditionally, so saveCollage always goes on to the progress dialog and the
     * delayed save.
     */
    private boolean isSaveEnabled() {
        return true;
    }

    private NameArtPopUpSliderView paintSizeSlider;
    private NameArtPopUpSliderView magicBrushSizeSlider;

    /**
     * Attaches the bottom bar listeners. They read canvasView and paintToolController only when a
     * gesture ends, so they can be registered in onCreate before those objects exist. Most buttons
     * use touch listeners that act on ACTION_UP and return true for every event, including
     * ACTION_DOWN, which keeps the whole gesture delivered to the listener so that the ACTION_UP
     * arrives.
     */
    private void setupToolListeners() {

        // Both size sliders forward their position to the same PaintToolController.setSize call.
        magicBrushSizeSlider.setOnPositionChangeListener(new SliderPositionListener() {

            @Override
            public void onPositionChanged(float positionChange) {
                paintToolController.setSize(positionChange);
            }
        });

        paintSizeSlider.setOnPositionChangeListener(new SliderPositionListener() {
            @Override
            public void onPositionChanged(float positionChange) {
                Log.d("size change", "sizse " + positionChange);
                paintToolController.setSize(positionChange);
            }
        });

        // Flips whichever item canvasView has selected.
        flipBtn.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    canvasView.flipSelected();
                }
                return true;
            }
        });

        // Shows the collage tools and opens the text dialog with null, which makes its Done button
        // create a new CollageText.
        textBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_UP) {
                    collageToolsLayout.setVisibility(View.VISIBLE);
                    showTextDialog(null);
                }

                return true;
            }
        });

        // Changing the font needs a text selected on canvasView. Without one a toast is shown and
        // no dialog opens.
        fontBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    collageToolsLayout.setVisibility(View.VISIBLE);
                    CollageText selectedText = canvasView.getSelectedText();
                    if (selectedText == null) {
                        Toast.makeText(CreateTextActivity.this, "Please select a Text first !!!", Toast.LENGTH_LONG).show();
                    } else {
                        showFontDialog(selectedText);
                    }
                }
                return true;
            }
        });


        // Each sticker button passes its own AppConstants array. showStickerDialog adds the chosen
        // item to canvasView, or opens the reward dialog if the item is locked.
        stickerBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    showStickerDialog(AppConstants.STICKERS);

                }
                return true;
            }
        });

        smileyBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_UP) {

                    showStickerDialog(AppConstants.SMILEY_STICKERS);
                }
                return true;
            }
        });

        iluBtn.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showStickerDialog(AppConstants.ILU_STICKERS);
                }
                return true;
            }
        });

        heartBtn.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showStickerDialog(AppConstants.HEART_STICKERS);
                }
                return true;
            }
        });

        // Mode 1 of the color picker recolors the selected text, so a selection is needed first,
        // as for the font button.
        textColorBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    collageToolsLayout.setVisibility(View.VISIBLE);
                    if (canvasView.getSelectedText() == null) {
                        Toast.makeText(CreateTextActivity.this, "Please select a Text first !!!", Toast.LENGTH_LONG).show();
                    } else {
                        showColorPicker(1);
                    }
                }
                return true;
            }
        });

        featherBtn
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v,
                                        MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            showStickerDialog(AppConstants.FEATHER_STICKERS);
                        }
                        return true;
                    }
                });

        coupleBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showStickerDialog(AppConstants.COUPLE_STICKERS);
                }
                return true;
            }
        });

        strokeBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showStickerDialog(AppConstants.STROKE_STICKERS);
                }
                return true;
            }
        });

        // Enters magic brush mode. canvasView stops taking touches, so strokes reach
        // PaintToolController instead of moving items. The header is swapped for undo and redo,
        // the main tools bar is hidden, and the magic brush panel opens with its brush
        // highlighted. onBackPressed restores all of this.
        magicBrushBtn
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            canvasView.setTouchEnable(false);
                            headerLayout.setVisibility(View.GONE);
                            undoRedoLayout.setVisibility(View.VISIBLE);
                            paintToolController.setMagicBrush(true);
                            toolsLayout.setVisibility(View.INVISIBLE);
                            extraToolsLayout.setVisibility(View.VISIBLE);
                            magicEraserSizeOptions.setVisibility(View.GONE);
                            magicBrushOptions.setVisibility(View.VISIBLE);
                            magicBrushBg
                                    .setBackgroundResource(R.drawable.na_paint_focus_lower);
                            // 0xff0000 has a zero alpha byte, so this clears the eraser highlight
                            // rather than painting it red.
                            magicEraseBg.setBackgroundColor(0xff0000);
                            paintOptions.setVisibility(View.GONE);
                            textStyleOptions.setVisibility(View.GONE);
                            collageToolsLayout.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });

        // Enters freehand paint mode the same way as the magic brush, starting with the brush
        // rather than the eraser: the shared size label shows the brush image and the slider thumb
        // moves to the current paint size percentage.
        paintBtn
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            canvasView.setTouchEnable(false);
                            headerLayout.setVisibility(View.GONE);
                            undoRedoLayout.setVisibility(View.VISIBLE);
                            ImageView sizeLabel = (ImageView) findViewById(R.id.paintEraserSizeTextForChange);
                            sizeLabel.setImageResource(R.drawable.na_paint_brush_size_text);
                            paintToolController.setPainting(true);
                            paintSizeSlider.setThumb(paintToolController
                                    .getPaintPercentageSize());
                            toolsLayout.setVisibility(View.INVISIBLE);
                            extraToolsLayout.setVisibility(View.VISIBLE);
                            paintOptions.setVisibility(View.VISIBLE);
                            paintBrushBg
                                    .setBackgroundResource(R.drawable.na_paint_focus_lower);
                            paintEraseBg.setBackgroundColor(0xff0000);
                            textStyleOptions.setVisibility(View.GONE);
                            collageToolsLayout.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });


        // Switches freehand paint to erasing. Painting is turned off before erase is turned on,
        // and the shared label and slider thumb switch to the eraser size.
        paintEraseBtn
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            paintToolController.setPainting(false);
                            paintToolController.setErase(true);
                            ImageView sizeLabel = (ImageView) findViewById(R.id.paintEraserSizeTextForChange);
                            sizeLabel.setImageResource(R.drawable.na_paint_eraser_size_text);
                            paintSizeSlider.setThumb(paintToolController
                                    .getEraserSizePercentage());
                            paintBrushBg.setBackgroundColor(0xff0000);
                            paintEraseBg
                                    .setBackgroundResource(R.drawable.na_paint_focus_lower);
                        }
                        return true;
                    }
                });

        // Mode 2 of the color picker sets the paint color on PaintToolController.
        paintColorPickerBtn
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            showColorPicker(2);

                        }
                        return true;
                    }
                });
        // Goes back from the eraser to the brush. The label and thumb return to the paint size,
        // and erase is cleared before painting is turned on.
        paintBrushBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ImageView sizeLabel = (ImageView) findViewById(R.id.paintEraserSizeTextForChange);
                    sizeLabel.setImageResource(R.drawable.na_paint_brush_size_text);
                    paintSizeSlider.setThumb(paintToolController
                            .getPaintPercentageSize());
                    paintToolController.setErase(false);
                    paintToolController.setPainting(true);
                    paintBrushBg.setBackgroundResource(R.drawable.na_paint_focus_lower);
                    paintEraseBg.setBackgroundColor(0xff0000);
                }
                return true;
            }
        });
        // Opens the text style panel in place of the main tools. Unlike the paint modes, it leaves
        // canvas touches enabled.
        textStyleBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    toolsLayout.setVisibility(View.INVISIBLE);
                    extraToolsLayout.setVisibility(View.VISIBLE);
                    textStyleOptions.setVisibility(View.VISIBLE);
                    collageToolsLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Returns the magic tool from the eraser to the brush and moves the highlight, without
        // changing which panel is shown.
        magicPaintBrushBtn
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            paintToolController.setErase(false);
                            paintToolController.setPainting(false);
                            paintToolController.setMagicBrush(true);
                            magicEraseBg.setBackgroundColor(0xff0000);
                            magicBrushBg
                                    .setBackgroundResource(R.drawable.na_paint_focus_lower);
                        }
                        return true;
                    }
                });
        // Switches the magic tool to the eraser. All three PaintToolController modes are set
        // explicitly, the slider thumb shows the eraser size, and the eraser size panel opens in
        // place of the main tools.
        magicEraserSizeBtn
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            magicBrushSizeSlider
                                    .setThumb(paintToolController
                                            .getEraserSizePercentage());

                            paintToolController.setErase(true);
                            paintToolController.setPainting(false);
                            paintToolController.setMagicBrush(false);
                            magicBrushBg.setBackgroundColor(0xff0000);
                            magicEraseBg
                                    .setBackgroundResource(R.drawable.na_paint_focus_lower);
                            toolsLayout.setVisibility(View.INVISIBLE);
                            extraToolsLayout.setVisibility(View.VISIBLE);
                            magicEraserSizeOptions.setVisibility(View.VISIBLE);
                            textStyleOptions.setVisibility(View.GONE);
                            collageToolsLayout.setVisibility(View.GONE);
                        }
                        return true;
                    }


                });

        // Opens the brush style picker and hides the magic brush panel while it shows.
        // onBackPressed, the reward callback and showFilterScreen bring the brush panel back from
        // here rather than leaving the tool mode.
        magicBrushStyleBtn
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            paintToolController.setErase(false);
                            paintToolController.setPainting(false);
                            paintToolController.setMagicBrush(true);
                            magicEraseBg.setBackgroundColor(0xff0000);
                            magicBrushBg
                                    .setBackgroundResource(R.drawable.na_paint_focus_lower);
                            toolsLayout.setVisibility(View.INVISIBLE);
                            extraToolsLayout.setVisibility(View.VISIBLE);
                            magicBrushStyleOptions
                                    .setVisibility(View.VISIBLE);
                            magicBrushOptions.setVisibility(View.GONE);
                            magicEraserSizeOptions.setVisibility(View.GONE);
                            textStyleOptions.setVisibility(View.GONE);
                            collageToolsLayout.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });


        // The background button opens the same list dialog with BACKGROUND_ITEMS, which
        // showStickerDialog treats as background choices rather than stickers.
        textureBgBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    showStickerDialog(AppConstants.BACKGROUND_ITEMS);

                }
                return true;
            }
        });

    }

    /**
     * Unwinds one level per press, innermost first: a filter sub-panel goes back to the filter
     * bar, the filter screen goes back to the editor, the brush style panel goes back to the magic
     * brush panel, any other tool panel goes back to the main tools, and otherwise the exit dialog
     * opens. Opening an inner panel leaves the outer one visible, so the checks must stay in this
     * order or a level would be skipped.
     */
    @Override
    public void onBackPressed() {
        if (filterToolLayout.getVisibility() == View.VISIBLE || vignetteToolLayout.getVisibility() == View.VISIBLE) {

            vignetteToolLayout.setVisibility(View.GONE);
            filterToolLayout.setVisibility(View.GONE);
            filterMainBottomTool.setVisibility(View.VISIBLE);

        } else if (filterScreenLayout.getVisibility() == View.VISIBLE) {
            threeLayoutViewGroup.setVisibility(View.VISIBLE);
            filterScreenLayout.setVisibility(View.GONE);
        } else if (extraToolsLayout.getVisibility() == View.VISIBLE) {

            if (magicBrushStyleOptions.getVisibility() == View.VISIBLE) {
                magicBrushOptions.setVisibility(View.VISIBLE);
                magicBrushStyleOptions.setVisibility(View.GONE);
                magicEraserSizeOptions.setVisibility(View.GONE);
            } else {
                // Touches go back to canvasView so items can be selected and moved again, and all
                // three paint modes are switched off below.
                canvasView.setTouchEnable(true);
                undoRedoLayout.setVisibility(View.INVISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                extraToolsLayout.setVisibility(View.GONE);
                textStyleOptions.setVisibility(View.GONE);
                paintOptions.setVisibility(View.GONE);
                magicBrushOptions.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.VISIBLE);
                paintToolController.setMagicBrush(false);
                paintToolController.setPainting(false);
                paintToolController.setErase(false);
            }
        } else {
            back(null);
        }
    }

    /**
     * Opens the color tab picker and applies each tapped color at once, according to mode: 1
     * colors the selected text, 2 the paint, 3 targetView and 4 the background canvas. OK and
     * Cancel both only dismiss, so the last color tapped stays applied either way. targetView is
     * read only in mode 3.
     */
    private void showColorPickerDialog(final int mode, final TextView targetView) {
        int theme;
        // Mode 3 opens over the text dialog and uses the theme without the fullscreen flag; the
        // other modes use the fullscreen one.
        if (mode == 3) {
            theme = android.R.style.Theme_Translucent_NoTitleBar;
        } else {
            theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        }
        final Dialog colorDialog = new Dialog(CreateTextActivity.this, theme);
        View dialogView = LayoutInflater.from(CreateTextActivity.this).inflate(R.layout.color_picker_dialog, null);
        colorDialog.setContentView(dialogView);
        final ColorTabview2 tabview = (ColorTabview2) colorDialog.findViewById(R.id.colorView);
        tabview.setOnColorSelectListener(new ColorSelectListener() {

            @Override
            public void onColorSelected(int color) {
                if (mode == 4) {
                    // A background color is set on backgroundCanvas. In the manual layout it must
                    // show through, so the white ImagePickView layer above it is made transparent.
                    backgroundCanvas.setBgColorCode(color);
                    backgroundCanvas.setEditable(true);

                    if (collageType.equals("mannualCollage")) {
                        collageView.setBackgroundColor(Color.TRANSPARENT);
                    } else if (collageType.equals("predefinedCollage")) {

                    }

                } else {
                    if (mode == 2) {
                        paintToolController.setPaintColor(color);
                    } else if (mode == 1) {
                        canvasView.setSelectedTextColor(color);
                    } else if (mode == 3) {
                        // Setting the text again as a plain String drops any rainbow spans, so the
                        // single color set next applies to every character.
                        targetView.setText(targetView.getText().toString());
                        targetView.setTextColor(color);
                    }
                }
            }
        });
        ImageView okBtn = (ImageView) colorDialog.findViewById(R.id.colorDialogOK);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                colorDialog.dismiss();
            }
        });
        ImageView cancelBtn = (ImageView) colorDialog.findViewById(R.id.colorDialogCancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                colorDialog.dismiss();
            }
        });

        colorDialog.show();
    }

    /**
     * Picker call for the modes that need no target view.
     */
    private void showColorPicker(final int mode) {
        showColorPickerDialog(mode, null);
    }

    /**
     * Opens the add or edit text dialog. With ct null, Done creates a new CollageText; otherwise
     * the dialog preloads ct's text, font and color and Done writes the changes back into ct. A
     * hint view previews the text as it is typed, in the chosen font and color, and Done reads the
     * final choice from which font and color views are selected and from the hint's color.
     */
    private void showTextDialog(final CollageText ct) {
        final Dialog textDialog = new Dialog(CreateTextActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        View textDialogView = LayoutInflater.from(this).inflate(R.layout.name_art_add_text_dialog_layout, null);
        textDialog.setContentView(textDialogView);

        ImageView fontChangeBtn = (ImageView) textDialog.findViewById(R.id.font_text_pager_btn);
        ImageView colorChangeBtn = (ImageView) textDialog.findViewById(R.id.color_text_pager_btn);

        final LinearLayout fontChangeBtnLinearLayout = (LinearLayout) textDialog.findViewById(R.id.font_text_pager_ll_select);
        final LinearLayout colorChangeBtnLinearLayout = (LinearLayout) textDialog.findViewById(R.id.color_text_pager_ll_select);


        // The two pages already exist inside the dialog layout, so instantiateItem returns them by
        // id instead of inflating views. getCount of 2 keeps the position at 0 or 1.
        PagerAdapter textPagerAdapter = new PagerAdapter() {

            @Override
            public Object instantiateItem(View container, int position) {
                int id = 0;
                switch (position) {
                    case 0:
                        id = R.id.page_one;
                        break;
                    case 1:
                        id = R.id.page_two;
                        break;
                    default:
                        break;
                }
                return textDialog.findViewById(id);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        ViewPager naTextMainPager = (ViewPager) textDialog.findViewById(R.id.naTextMainPager);
        naTextMainPager.setAdapter(textPagerAdapter);

        naTextMainPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab highlight to match the page, whether it was reached by swiping or
                // by the two buttons below. 0xffffff is transparent and clears the other tab.
                switch (position) {
                    case 0:
                        fontChangeBtnLinearLayout.setBackgroundResource(R.drawable.na_tab_slider);
                        colorChangeBtnLinearLayout.setBackgroundColor(0xffffff);
                        break;

                    case 1:
                        fontChangeBtnLinearLayout.setBackgroundColor(0xffffff);
                        colorChangeBtnLinearLayout.setBackgroundResource(R.drawable.na_tab_slider);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        fontChangeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                naTextMainPager.setCurrentItem(0, true);
            }
        });

        colorChangeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                naTextMainPager.setCurrentItem(1, true);
            }
        });

        // The 34 font previews in display order. An index into this array is what CollageText
        // stores as its font index, and each view's tag holds the asset path that loadTypeface
        // opens.
        final MyCustomTextView fontViews[] = {
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView0),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView1),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView2),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView3),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView4),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView5),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView6),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView7),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView8),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView9),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView10),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView11),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView12),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView13),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView14),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView15),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView16),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView17),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView18),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView19),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView20),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView21),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView22),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView23),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView24),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView25),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView26),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView27),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView28),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView29),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView30),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView31),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView32),
                (MyCustomTextView) textDialogView.findViewById(R.id.fontTypetextView33),
        };

        // Twenty swatches. The index of the selected one is stored as the text's color index.
        final NameArtDialogSelectColorView colorViews[] = new NameArtDialogSelectColorView[20];

        colorViews[0] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView1);
        // Swatch 0 is the rainbow choice. Its opaque white is the value that the Done handler
        // stores and the reopen path checks to mark rainbow text.
        colorViews[0].setColor(Color.WHITE);

        colorViews[1] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView2);
        // 0xFFFFFFFE differs from opaque white in one bit. This keeps the picker swatch from
        // matching the white test in the Done handler, so it is never taken for the rainbow swatch.
        colorViews[1].setColor(0xFFFFFFFE);

        // Swatches from index 2 on get no setColor here; their color comes from the view itself.
        colorViews[2] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView3);
        colorViews[3] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView4);
        colorViews[4] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView5);
        colorViews[5] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView6);
        colorViews[6] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView7);
        colorViews[7] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView8);
        colorViews[8] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView9);
        colorViews[9] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView10);
        colorViews[10] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView11);
        colorViews[11] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView12);
        colorViews[12] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView13);
        colorViews[13] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView14);
        colorViews[14] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView15);
        colorViews[15] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView16);
        colorViews[16] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView17);
        colorViews[17] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView18);
        colorViews[18] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView19);
        colorViews[19] = (NameArtDialogSelectColorView) textDialogView.findViewById(R.id.dialogSelectColorView20);

        final MyCustomTextView hintText = (MyCustomTextView) textDialogView.findViewById(R.id.hinttextView);


        // The hint starts black. The new-text path keeps that, and the edit path below replaces
        // it.
        hintText.setTextColor(Color.BLACK);

        // A new text starts with the font at index 4 selected, whose file name string resource is
        // also set on the hint, and with swatch 2 selected.
        if (ct == null) {

            hintText.setFontType(getString(R.string.fontfilename5));

            selectFontView(fontViews, 4);

            selectColorView(colorViews, 2);
        }

        final EditText mainEditText = (EditText) textDialogView.findViewById(R.id.addeditText);


        if (ct != null) {
            hintText.setText(ct.getText());
            // Character i gets NAME_ART_COLORS[i % length]. With six colors, for example,
            // characters 0 and 6 share the first color.
            if (ct.getTextColor() == Color.WHITE) {
                String hintTextString = hintText.getText().toString();
                Spannable spanText = new SpannableString(hintTextString);
                int[] colors = AppConstants.NAME_ART_COLORS;
                for (int i = 0; i < hintTextString.length(); i++) {
                    final ForegroundColorSpan fs;
                    fs = new ForegroundColorSpan(colors[i % colors.length]);
                    spanText.setSpan(fs, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                hintText.setText(spanText);
            } else {
                hintText.setTextColor(ct.getTextColor());
            }
            // ct's font index must lie in 0 to 33, because it indexes fontViews directly.
            selectColorView(colorViews, ct.getColorIndex());

            hintText.setFontType((String) fontViews[ct.getFontIndex()].getTag());
            selectFontView(fontViews, ct.getFontIndex());

            mainEditText.setText(ct.getText());
            // The cursor goes after the last character so typing continues the existing text.
            mainEditText.setSelection(ct.getText().length());
        }

        // Rebuilds the hint on every keystroke. While the rainbow swatch is selected each
        // character gets its own span; otherwise the hint gets plain text and keeps its current
        // text color.
        mainEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (colorViews[0].isSelected()) {
                    String strText = s.toString();
                    Spannable spanColorText = new SpannableString(strText);
                    int[] colors = AppConstants.NAME_ART_COLORS;
                    for (int h = 0; h < strText.length(); h++) {
                        final ForegroundColorSpan fs;
                        fs = new ForegroundColorSpan(colors[h
                                % colors.length]);
                        spanColorText.setSpan(fs, h, h + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    hintText.setText(spanColorText);
                } else {
                    hintText.setText(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping a font applies its asset to the hint at once and moves the selection to it.
        for (int i = 0; i < fontViews.length; i++) {
            final MyCustomTextView fontView = fontViews[i];
            final int position = i;
            fontView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hintText.setFontType((String) fontView.getTag());
                    selectFontView(fontViews, position);
                }
            });
        }

        // Index 0 recolors the current hint text as a rainbow, index 1 opens the picker in mode 3
        // aimed at the hint, and any other index gives the hint that swatch's single color. In
        // every case the tapped swatch becomes the selected one, which Done reads.
        for (int i = 0; i < colorViews.length; i++) {
            final NameArtDialogSelectColorView colorView = colorViews[i];
            final int position = i;
            colorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        String strText = hintText.getText()
                                .toString();
                        Spannable spanColorText = new SpannableString(strText);
                        int[] colors = AppConstants.NAME_ART_COLORS;
                        for (int h = 0; h < strText.length(); h++) {
                            final ForegroundColorSpan fs;
                            fs = new ForegroundColorSpan(colors[h
                                    % colors.length]);
                            spanColorText.setSpan(fs, h, h + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        hintText.setText(spanColorText);
                    } else if (position == 1) {
                        // The picker colors the hint as colors are tapped; Done later reads that
                        // color back with getCurrentTextColor.
                        showColorPickerDialog(3, hintText);
                    } else {
                        hintText.setText(hintText.getText().toString());

                        hintText.setTextColor(colorView.getColor());

                    }

                    selectColorView(colorViews, position);
                }
            });
        }

        // Commits the dialog. The first selected swatch and font set colorIndex and fontIndex on
        // the activity, and a null font file means no font view was selected, so the text gets a
        // null typeface. Empty text adds or changes nothing but still closes the dialog.
        LinearLayout doneBtn = (LinearLayout) textDialogView.findViewById(R.id.doneButtonLayout);
        doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("DEBUG", "Adding Text");

                // Opaque black is kept only when no swatch is selected.
                int textStrColor = Color.BLACK;

                // The scan stops at the first selected swatch; selectColorView keeps at most one
                // selected.
                for (int i = 0; i < colorViews.length; i++) {
                    if (colorViews[i].isSelected()) {
                        CreateTextActivity.this.colorIndex = i;
                        textStrColor = colorViews[i].getColor();
                        break;
                    }
                }

                String fontFileName = null;
                for (int i = 0; i < fontViews.length; i++) {
                    if (fontViews[i].isSelected()) {
                        CreateTextActivity.this.fontIndex = i;
                        fontFileName = (String) fontViews[i].getTag();
                        break;
                    }
                }

                String tempText = mainEditText.getText().toString();


                if (!(TextUtils.isEmpty(tempText))) {
                    if (ct == null) {
                        Log.d("DEBUG", "Adding new Text object");
                        // A new text is sized against the canvas's current width and height.
                        CollageText collageText = new CollageText(mainEditText.getText().toString(), canvasView.getWidth(), canvasView.getHeight(), CreateTextActivity.this);
                        if (fontFileName != null) {
                            collageText.setTypeface(loadTypeface(fontFileName));
                        } else {
                            collageText.setTypeface(null);
                        }
                        collageText.setFontIndex(CreateTextActivity.this.fontIndex);
                        collageText.setColorIndex(CreateTextActivity.this.colorIndex);

                        // Opaque white is swatch 0's color, so only the rainbow swatch stores
                        // white here. Every other choice, including a color from the
                        // picker swatch, is read back from the hint's current color.
                        if (textStrColor == Color.WHITE) {
                            collageText.setTextColor(textStrColor);
                        } else {
                            collageText.setTextColor(hintText.getCurrentTextColor());

                        }

                        // canvasView takes the new text as one of its items.
                        canvasView.addText(collageText);

                    } else {
                        Log.d("DEBUG", "Setting text to previous ");
                        ct.setText(mainEditText.getText().toString());
                        if (fontFileName != null) {
                            ct.setTypeface(loadTypeface(fontFileName));
                        } else {
                            ct.setTypeface(null);
                        }
                        ct.setFontIndex(CreateTextActivity.this.fontIndex);
                        ct.setColorIndex(CreateTextActivity.this.colorIndex);
                        if (textStrColor == Color.WHITE) {
                            ct.setTextColor(textStrColor);
                        } else {
                            ct.setTextColor(hintText.getCurrentTextColor());

                        }
                        // The existing object was changed in place, so the canvas only needs a
                        // redraw.
                        canvasView.invalidate();
                    }
                } else {
                    Log.d("DEBUG", "Empty Text");
                }

                textDialog.dismiss();
            }
        });

        textDialog.show();
    }


    /**
     * Marks only views[i] as selected. An i outside the array leaves none selected, and Done then
     * keeps its black default.
     */
    private void selectColorView(NameArtDialogSelectColorView[] views, int i) {
        for (int j = 0; j < views.length; j++) {
            if (j == i) {
                views[j].setSelected(true);
            } else {
                views[j].setSelected(false);
            }
        }
    }

    /**
     * Selects views[i], gives its parent the focus background and resets all the others. Each font
     * view's parent must be a LinearLayout, as the cast requires.
     */
    private void selectFontView(MyCustomTextView[] views, int i) {
        for (int j = 0; j < views.length; j++) {
            if (j == i) {
                ((LinearLayout) views[j].getParent()).setBackgroundResource(R.drawable.na_text_bg_focus);
                views[j].setSelected(true);
            } else {
                ((LinearLayout) views[j].getParent()).setBackgroundResource(R.drawable.na_text_bg);
                views[j].setSelected(false);
            }
        }
    }

    /**
     * Only the font of an existing text changes. If no font view is tapped, the text keeps its
     * typeface and font index, and fontIndex keeps its last value.
     */
    private void showFontDialog(final CollageText ct) {
        final Dialog fontDialog = new Dialog(CreateTextActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Asks for the soft keyboard to be shown and for the window to resize around it.
        fontDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View dialogView = LayoutInflater.from(CreateTextActivity.this).inflate(R.layout.name_art_font_dialog_layout, null);
        fontDialog.setContentView(dialogView);

        final MyCustomTextView fontViews[] = {(MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView0),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView1),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView2),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView3),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView4),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView5),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView6),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView7),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView8),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView9),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView10),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView11),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView12),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView13),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView14),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView15),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView16),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView17),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView18),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView19),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView20),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView21),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView22),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView23),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView24),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView25),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView26),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView27),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView28),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView29),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView30),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView31),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView32),
                (MyCustomTextView) dialogView.findViewById(R.id.fontTypetextView33),};

        // Font views here only change the selection; nothing is previewed before Done.
        for (int i = 0; i < fontViews.length; i++) {
            final int position = i;
            fontViews[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectFontView(fontViews, position);
                }
            });
        }

        LinearLayout doneBtn = (LinearLayout) dialogView.findViewById(R.id.doneButtonLayout);
        doneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("DEBUG", "Adding Text");
                String fontFileName = null;

                // There is no break, but selectFontView keeps at most one view selected, so this
                // finds the same index a breaking loop would.
                for (int i = 0; i < fontViews.length; i++) {
                    if (fontViews[i].isSelected()) {
                        CreateTextActivity.this.fontIndex = i;
                        fontFileName = (String) fontViews[i].getTag();
                    }
                }

                // Only the font button calls this, and only with a selected text, but a null ct is
                // still handled: the dialog just closes.
                if (ct != null) {
                    Log.d("DEBUG", "Setting text to previous ");
                    if (fontFileName != null) {
                        ct.setTypeface(loadTypeface(fontFileName));
                        ct.setFontIndex(CreateTextActivity.this.fontIndex);
                    }
                    canvasView.invalidate();
                }
                fontDialog.dismiss();
            }
        });

        fontDialog.show();
    }

    /**
     * Explains the reward on a swipeable pager with page dots and offers to play the rewarded ad.
     * previousDialog, when given, is the dialog that opened this one. It is closed only when an ad
     * is about to play, so the user is back in it if no ad is ready.
     */
    private void showRewardDialog(final Dialog previousDialog) {
        final Dialog rewardDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        rewardDialog.setContentView(R.layout.reward_dialog);

        ImageView watchAdButton = (ImageView) rewardDialog.findViewById(R.id.reward_watch_ad_btn);
        ImageView closeButton = (ImageView) rewardDialog.findViewById(R.id.reward_dilog_close_btn);
        ViewGroup rewardViewPagerParent = (LinearLayout) rewardDialog.findViewById(R.id.reward_dialog_view_pager);

        ViewPager rewardViewPager = new ViewPager(CreateTextActivity.this) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The pages exist only once the pager has measured itself, so that comes first.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // Size the pager to its tallest page
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, heightMeasureSpec);
                    int h = child.getMeasuredHeight();
                    if (h > height) height = h;
                }

                // Example: pages measuring 300 and 420 pixels tall give an EXACTLY 420 spec, so
                // the pager is tall enough for either page.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };

        final AddDotsView addDotsView = new AddDotsView(CreateTextActivity.this, true);
        addDotsView.setCurrentPage(0);
        // One page on each side is kept alive, so neighbors are ready while swiping.
        rewardViewPager.setOffscreenPageLimit(1);
        rewardViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dots follow the selected page.
                addDotsView.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        RewardPagerAdapter rewardPagerAdapter = new RewardPagerAdapter(CreateTextActivity.this);
        rewardViewPager.setAdapter(rewardPagerAdapter);

        // The pager and dots are added in code, the pager first so the dots come after it in the
        // parent.
        rewardViewPagerParent.addView(rewardViewPager);
        rewardViewPagerParent.addView(addDotsView);


        watchAdButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Playing needs a loaded rewarded ad; without one only a toast is shown.
                if (rewardedAd != null) {
                    if (previousDialog != null && previousDialog.isShowing()) {
                        previousDialog.dismiss();
                    }
                    showRewardedAd();
                } else {
                    Toast.makeText(CreateTextActivity.this, "Unable to Show Ad. Please Try Again Later.", Toast.LENGTH_SHORT).show();
                }
                // The reward dialog closes whether or not an ad was played.
                rewardDialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();
            }
        });

        rewardDialog.show();

    }

    /**
     * Lists the given items and acts on a tap. A locked item opens the reward dialog and leaves
     * this list open; an unlocked item is applied and the list closes.
     */
    private void showStickerDialog(final int[] stickerList) {

        final Dialog stickerSelectDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        View stickerDialogView = LayoutInflater.from(CreateTextActivity.this).inflate(R.layout.sticker_select_dialog, null);
        stickerSelectDialog.setContentView(stickerDialogView);
        stickerSelectDialog.findViewById(R.id.stickerDialogClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stickerSelectDialog.dismiss();
            }
        });
        ListView listView = (ListView) stickerSelectDialog.findViewById(R.id.stickersDialogListView);
        listView.setAdapter(new StickerListAdapter(CreateTextActivity.this,
                0, stickerList) {

            @Override
            public void onItemSelected(int pos) {

                if (AppUtils.isLocked(CreateTextActivity.this, stickerList[pos])) {
                    showRewardDialog(stickerSelectDialog);
                } else {
                    // This is a reference comparison. It is true only when the caller passed the
                    // AppConstants.BACKGROUND_ITEMS array itself, as the background button does.
                    if (stickerList == AppConstants.BACKGROUND_ITEMS) {
                        // Four background drawables are actions rather than images: b0 resets the
                        // background to white, b_camera and b_gallery start a background pick with
                        // request code 1, and text_color_picker opens the picker in mode 4.
                        if (stickerList[pos] == R.drawable.b0) {

                            backgroundCanvas.setBgColorCode(Color.WHITE);
                            backgroundCanvas.setEditable(true);
                        } else if (stickerList[pos] == R.drawable.b_camera) {
                            // pickingBgImage must be set before the launch so that
                            // onActivityResult sends the result to its background branch.
                            pickingBgImage = true;
                            startCamera(1);
                        } else if (stickerList[pos] == R.drawable.b_gallery) {
                            pickingBgImage = true;
                            startGallery(1);
                        } else if (stickerList[pos] == R.drawable.text_color_picker) {
                            showColorPicker(4);
                        } else {
                            // Any other background item is a drawable resource handed to
                            // backgroundCanvas; in the manual layout the white layer then becomes
                            // transparent so the background shows.
                            backgroundCanvas.setEditable(true);
                            backgroundCanvas.setImage(null,
                                    stickerList[pos], true);

                            if (collageType.equals("mannualCollage")) {
                                collageView.setBackgroundColor(Color.TRANSPARENT);
                            } else if (collageType.equals("predefinedCollage")) {

                            }

                        }
                    } else {
                        // Items that are not backgrounds go onto canvasView as stickers.
                        canvasView.addSticker(stickerList[pos]);
                    }
                    stickerSelectDialog.dismiss();
                }

            }

        });
        stickerSelectDialog.show();
    }

    /**
     * Launches the camera, writing to a new file under the public Pictures directory at
     * FancyTextStudio/CameraPics/<timestamp>.jpg after creating the folders. The file is passed
     * through FileProvider, whose authority here is the package name plus a fixed suffix and must
     * match the provider declared for the app. cameraImageFile and usingCamera stay set so that
     * onActivityResult can find the photo.
     */
    private void startCamera(int requestCode) {
        usingCamera = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String timestamp = AppUtils.timestamp();
        cameraImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "FancyTextStudio"
                + File.separator + "CameraPics" + File.separator + timestamp + ".jpg");
        cameraImageFile.getParentFile().mkdirs();

        Uri imageUri = FileProvider.getUriForFile(
                this,
                this.getPackageName() + ".com.dallatra.fancytextfree.provider", cameraImageFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the system image picker. The result always comes back with request code 64, which
     * onActivityResult handles in its background branch by reading the DATA column of the picked
     * Uri.
     */
    private void startGallery(int requestCode) {
        Log.d("DEBUG", "startGallery " + requestCode);
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 64);
    }

    /**
     * Loaded full-screen ads. Each field stays null until its load succeeds and is set back to
     * null once the ad has been shown or fails to show.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    /**
     * Adds a banner to adViewLayout that stays GONE until it loads, so an empty slot takes no
     * space. The ad size from AppUtils.getAdSize is set before loadAd, as the ads SDK requires.
     */
    private void loadBannerAd() {
        ViewGroup adViewParentLayout = (LinearLayout) findViewById(R.id.adViewLayout);

        final AdView adView = new AdView(CreateTextActivity.this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setVisibility(View.GONE);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                adView.requestLayout();
            }

        };
        adView.setAdListener(adListener);
        adViewParentLayout.addView(adView);

        AdRequest request = new AdRequest.Builder().build();
        adView.setAdSize(AppUtils.getAdSize(CreateTextActivity.this));
        adView.loadAd(request);
    }

    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // On success the ad is kept in interstitialAd with a content callback that clears the
        // field once the ad is dismissed or cannot be shown, so back and saveCollage show each
        // loaded ad at most once.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("TAG", "onAdLoaded");
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                interstitialAd = null;
            }
        });


    }

    /**
     * Loads a rewarded ad. On success the floating reward button starts its bobble animation and
     * becomes visible.
     */
    private void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("TAG", loadAdError.getMessage());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        // The callback parameter has the same name as the field, so the field is
                        // reached through CreateTextActivity.this.
                        CreateTextActivity.this.rewardedAd = rewardedAd;
                        Log.d("TAG", "Ad was loaded.");
                        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bobble_anim);
                        rewardedVideoBtn.startAnimation(anim);
                        rewardedVideoBtn.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Plays the loaded rewarded ad, hiding the reward button first. When the ad closes, another
     * one is loaded only while the first reward item still reports locked. Earning the reward
     * closes any open tool panel and records the unlock time.
     */
    private void showRewardedAd() {
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            return;
        }

        rewardedVideoBtn.clearAnimation();
        rewardedVideoBtn.setVisibility(View.GONE);
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("TAG", "onAdShowedFullScreenContent");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.d("TAG", "onAdFailedToShowFullScreenContent");
                rewardedAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                Log.d("TAG", "onAdDismissedFullScreenContent");
                if (AppUtils.isLocked(CreateTextActivity.this, AppConstants.REWARD_ITEMS[0])) {
                    loadRewardedAd();
                }
            }
        });

        rewardedAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // Handle the reward.
                if (extraToolsLayout.getVisibility() == View.VISIBLE) {

                    if (magicBrushStyleOptions.getVisibility() == View.VISIBLE) {
                        magicBrushOptions.setVisibility(View.VISIBLE);
                        magicBrushStyleOptions.setVisibility(View.GONE);
                        magicEraserSizeOptions.setVisibility(View.GONE);
                        return;
                    } else {

                        canvasView.setTouchEnable(true);
                        headerLayout.setVisibility(View.VISIBLE);
                        undoRedoLayout.setVisibility(View.INVISIBLE);
                        extraToolsLayout.setVisibility(View.GONE);
                        textStyleOptions.setVisibility(View.GONE);
                        paintOptions.setVisibility(View.GONE);
                        magicBrushOptions.setVisibility(View.GONE);
                        toolsLayout.setVisibility(View.VISIBLE);
                        paintToolController.setMagicBrush(false);
                        paintToolController.setPainting(false);
                        paintToolController.setErase(false);
                    }
                }

                // The unlock is stored as the current time in milliseconds under UNLOCK_TIME_KEY.
                PrefsHelper.saveLong(CreateTextActivity.this, PrefsHelper.UNLOCK_TIME_KEY, System.currentTimeMillis());
                Toast.makeText(CreateTextActivity.this, "Congratulations, Stickers and Backgrounds are Unlocked For One Day." + " Enjoy!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The set-up order matters: the layout must be set before any findViewById, bindViews must run
     * before setupToolListeners, and collageType must be read before the layer branch below.
     * setupFilterScreen runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_text_edit_screen_layout);

        rewardedVideoBtn = (ImageView) findViewById(R.id.rewardedVideoAdBtn);

        // The reward button opens the reward dialog with no earlier dialog to close.
        rewardedVideoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showRewardDialog(null);
            }
        });
        // A rewarded ad is loaded only while the first reward item is locked, so the reward button
        // stays hidden once it is unlocked.
        if (AppUtils.isLocked(CreateTextActivity.this, AppConstants.REWARD_ITEMS[0])) {
            loadRewardedAd();
        }

        loadInterstitialAd();

        loadBannerAd();

        bindViews();
        setupToolListeners();


        // Pager spacing: two offscreen pages are kept, with 20 by 5 padding and a 10 pixel gap
        // between pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPadding(20, 5, 20, 5);
        viewPager.setPageMargin(10);

        this.collageType = getIntent().getStringExtra("collageType");

        // The text and sticker layer. In the manual layout every content change also redraws
        // collageView beneath it.
        canvasView = new CollageCanvasView(CreateTextActivity.this) {
            @Override
            public void onContentChanged() {
                if (collageType.equals("mannualCollage")) {
                    collageView.postInvalidate();
                } else if (collageType.equals("predefinedCollage")) {

                }
            }
        };

        canvasView.setEditable(false);
        // Tapping a text to edit it opens the text dialog preloaded with that CollageText.
        canvasView.setOnTextEditListener(new TextEditListener() {

            @Override
            public void onTextEdit(CollageText ct) {
                showTextDialog(ct);
            }
        });
        backgroundCanvas = new CollageCanvasView(CreateTextActivity.this);


        if (collageType.equals("mannualCollage")) {


            // Layers are added from bottom to top: backgroundCanvas, the white ImagePickView, the
            // paint layer, then canvasView. The last view added draws on top and gets touches
            // first, which is why the paint tools turn canvasView's touches off.
            editingLayout.addView(backgroundCanvas);

            collageView = new ImagePickView(CreateTextActivity.this);
            collageView.setBackgroundColor(Color.WHITE);
            editingLayout.addView(collageView);
            paintToolController = new PaintToolController(CreateTextActivity.this);
            editingLayout.addView(paintToolController);
            editingLayout.addView(canvasView);
            // The white layer stays unless backgroundCanvas already reports a background.
            if (!backgroundCanvas.hasBackground()) {
                collageView.setBackgroundColor(Color.WHITE);
            }

            ((ImagePickView) collageView).setOnImagePickListener(new ImagePickListener() {

                @Override
                public void onImagePick(float x, float y) {

                }
            });
        } else if (collageType.equals("predefinedCollage")) {

        }

        // The help screen opens over the editor only when the launch count is 1.
        if (AppLaunchInfo.launchCount == 1) {
            startActivity(new Intent(this, HelpActivity.class));
        }

        setupFilterScreen();
    }

    /**
     * Saving and sharing take the same path; only the flag differs.
     */
    public void save(View v) {


        saveCollage(false);

    }

    public void share(View v) {
        saveCollage(true);
    }

    /**
     * Routes picked or captured images. Example for a background from the camera: startCamera(1)
     * sets usingCamera and pickingBgImage, the OK result reaches the pickingBgImage branch, which
     * opens CropActivity with code 100 and clears both flags, and the crop result then falls
     * through to the last branch, where the code 100 case updates backgroundCanvas. Gallery picks
     * come back as 64, read their file path from the DATA column, and go the same way to code 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1000 opens the crop screen with code 200, using the camera file or the
            // picked Uri. The later code 200 result sets the ImagePickView's image size from
            // CropActivity's static cropped width and height.
            if (requestCode == 1000) {
                if (usingCamera) {
                    Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                    intent.putExtra("image", cameraImageFile.getAbsolutePath());
                    startActivityForResult(intent, 200);
                    usingCamera = false;
                } else {
                    Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                    intent.putExtra("image", AppUtils.getFilePath(data.getData(), getApplicationContext()));
                    startActivityForResult(intent, 200);
                }
            } else if (pickingBgImage) {
                if (usingCamera) {
                    Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                    intent.putExtra("image", cameraImageFile.getAbsolutePath());
                    startActivityForResult(intent, 100);
                    usingCamera = false;
                } else {
                    String selectedImagePath = null;
                    if (requestCode == 65) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                        // The first row of the cursor holds the path in the DATA column, and that
                        // path is what CropActivity receives.
                        cursor.moveToFirst();
                        selectedImagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        cursor.close();
                        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                        intent.putExtra("image", selectedImagePath);
                        startActivityForResult(intent, 100);
                    } else if (requestCode == 64) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        selectedImagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        cursor.close();
                        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
                        intent.putExtra("image", selectedImagePath);
                        startActivityForResult(intent, 100);
                    }
                }
                // Cleared here so that the crop result, which arrives while this flag is false,
                // reaches the code 100 case below instead of this branch.
                pickingBgImage = false;
            } else if (pickingImage) {
                // This branch puts the picked image straight on canvasView and clears its flag.
                canvasView.setImage(AppUtils.getFilePath(data.getData(), getApplicationContext()), 0, false);
                pickingImage = false;
            } else if (requestCode == 2000) {

                // Request code 2000 adds the photo to collageView through whichever of the five
                // collage view types it is, from the camera file or from the result Uri, and
                // records the path in imagePaths.
                if (usingCamera) {
                    if (collageView instanceof PhotoCollageView) {
                        ((PhotoCollageView) collageView).addImage(cameraImageFile.getAbsolutePath(), false);
                    } else if (collageView instanceof StickerCollageView) {
                        ((StickerCollageView) collageView).addImage(cameraImageFile.getAbsolutePath(), false);
                    } else if (collageView instanceof BackgroundCollageView) {
                        ((BackgroundCollageView) collageView).addImage(cameraImageFile.getAbsolutePath(), false);
                    } else if (collageView instanceof TextCollageView) {
                        ((TextCollageView) collageView).addImage(cameraImageFile.getAbsolutePath(), false);
                    } else if (collageView instanceof ShapeCollageView) {
                        ((ShapeCollageView) collageView).addImage(cameraImageFile.getAbsolutePath(), false);
                    }
                    usingCamera = false;
                    imagePaths.add(cameraImageFile.getAbsolutePath());
                } else {
                    if (collageView instanceof PhotoCollageView) {
                        ((PhotoCollageView) collageView).addImage(AppUtils.getFilePath(data.getData(), getApplicationContext()), false);
                    } else if (collageView instanceof StickerCollageView) {
                        ((StickerCollageView) collageView).addImage(AppUtils.getFilePath(data.getData(), getApplicationContext()), false);
                    } else if (collageView instanceof BackgroundCollageView) {
                        ((BackgroundCollageView) collageView).addImage(AppUtils.getFilePath(data.getData(), getApplicationContext()), false);
                    } else if (collageView instanceof TextCollageView) {
                        ((TextCollageView) collageView).addImage(AppUtils.getFilePath(data.getData(), getApplicationContext()), false);
                    } else if (collageView instanceof ShapeCollageView) {
                        ((ShapeCollageView) collageView).addImage(AppUtils.getFilePath(data.getData(), getApplicationContext()), false);
                    }
                    imagePaths.add(AppUtils.getFilePath(data.getData(), CreateTextActivity.this));
                }
            } else {
                if (requestCode == 100) {

                    // After a background crop, backgroundCanvas.setImage is called with no path
                    // and no resource id, and in the manual layout the white layer turns
                    // transparent so the background shows.
                    backgroundCanvas.setImage(null, 0, false);

                    if (collageType.equals("mannualCollage")) {
                        collageView.setBackgroundColor(Color.TRANSPARENT);
                    } else if (collageType.equals("predefinedCollage")) {

                    }
                } else if (requestCode == 200) {
                    ((ImagePickView) collageView).setImageSize(CropActivity.croppedWidth, CropActivity.croppedHeight);
                }



            }
        } else

        {
            // A cancelled or failed background pick brings the white layer back unless a
            // background is already set.
            if (pickingBgImage && !backgroundCanvas.hasBackground()) {

                if (collageType.equals("mannualCollage")) {
                    collageView.setBackgroundColor(Color.WHITE);
                } else if (collageType.equals("predefinedCollage")) {

                }
            }
        }
        // Every result clears usingCamera, so no later result is read from an old camera file.
        usingCamera = false;
    }

    /**
     * isSharing true shares the image. False saves it, shows the interstitial if one is loaded,
     * and opens the after-save dialog.
     */
    private void saveCollage(boolean isSharing) {

        // The interstitial shows before the save starts, and only for plain saves.
        if (!isSharing && interstitialAd != null) {
            interstitialAd.show(this);
        }

        // Dispatch an off-canvas touch to drop the current selection
        MotionEvent eventDown;
        // The event has negative coordinates, outside every view's bounds. In the manual layout
        // both layers get the same event; it is recycled only after both dispatches, and a redraw
        // is posted so the editor shows no selection.
        if (collageType.equals("mannualCollage")) {
            eventDown = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN,
                    -1100f, -100f, 5363534);
            collageView.dispatchTouchEvent(eventDown);
            canvasView.dispatchTouchEvent(eventDown);
            eventDown.recycle();
            editingLayout.postInvalidate();
        } else if (collageType.equals("predefinedCollage")) {
            eventDown = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN,
                    -1100f, -100f, 5363534);
            canvasView.dispatchTouchEvent(eventDown);
            eventDown.recycle();
            editingLayout.postInvalidate();
        }

        if (isSaveEnabled()) {
            // The progress dialog is cancelable, so the user can close it while saving goes on.
            final ProgressDialog progressDialog = new ProgressDialog(CreateTextActivity.this, 0);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(getResources().getString(R.string.saving_collage));
            progressDialog.show();
            // The save runs 300 ms after the deselect redraw is posted.
            editingLayout.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // capturedBitmap is set only by showFilterScreen, so saving does nothing but
                    // close the progress dialog until the filter screen has been opened once.
                    if (capturedBitmap == null) {
                        progressDialog.dismiss();
                        return;
                    }

                    String shareString = "MyNameArt";
                    if (isSharing) {
                        shareString = "MyNameArt_share";
                    }
                    // Example: a share gives "MyNameArt_share" followed by the timestamp and
                    // ".jpg"; a plain save leaves out "_share".
                    String fileName = shareString + AppUtils.timestamp() + ".jpg";

                    // The saved image is the filter preview's bitmap with the current filter chain
                    // applied, not a new capture of the editor.
                    final Bitmap filteredBitmap = filterPreview.getGPUImage().getBitmapWithFilterApplied();
                    AppUtils.saveImage("FancyTextStudio", fileName, filteredBitmap, getApplicationContext(), new ImageSaveCallback() {
                        @Override
                        public void onImageSaved(Uri uri) {
                            // runOnUiThread makes sure the dialogs and intents are built on the UI
                            // thread, whichever thread calls onImageSaved.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Sharing opens the system chooser with the saved file's Uri,
                                    // the share text and a JPEG type, and ends here without the
                                    // after-save dialog.
                                    if (isSharing) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_SEND);
                                        intent.putExtra(Intent.EXTRA_STREAM,
                                                uri);
                                        intent.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT);
                                        intent.setType("image/jpeg");
                                        intent = Intent.createChooser(intent, getResources().getString(R.string.share_collage));
                                        startActivity(intent);
                                        progressDialog.dismiss();
                                        return;
                                    }

                                    // A plain save ends on a dialog that shows the saved image
                                    // with its own banner and share, rate and more-apps buttons.
                                    final Dialog afterSaveDialog = new Dialog(CreateTextActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                                    afterSaveDialog.setContentView(R.layout.save_dialog);


                                    LinearLayout adViewLayout = (LinearLayout) afterSaveDialog.findViewById(R.id.saveDialogAdView);

                                    final AdView adView = new AdView(CreateTextActivity.this);
                                    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                                    // This banner uses the fixed BANNER size and gets its request
                                    // from AdRequestFactory; it also stays GONE until it loads.
                                    adView.setAdSize(AdSize.BANNER);
                                    adView.setVisibility(View.GONE);

                                    AdListener adListener = new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();
                                            adView.setVisibility(View.VISIBLE);
                                            adView.requestLayout();
                                        }

                                    };
                                    adView.setAdListener(adListener);
                                    adView.loadAd(AdRequestFactory.create(CreateTextActivity.this));

                                    adViewLayout.addView(adView);

                                    ImageView afterSaveImageview = (ImageView) afterSaveDialog.findViewById(R.id.afterSaveMainImage);
                                    afterSaveImageview.setImageBitmap(filteredBitmap);

                                    ImageButton shareBtn = (ImageButton) afterSaveDialog.findViewById(R.id.imageButtonShareCollage);
                                    // Sharing from here closes the dialog first, so the dismiss
                                    // listener below also finishes the editor.
                                    shareBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_SEND);
                                            intent.putExtra(Intent.EXTRA_STREAM,
                                                    uri);
                                            intent.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT);
                                            intent.setType("image/jpeg");
                                            afterSaveDialog.dismiss();
                                            intent = Intent.createChooser(intent, getResources().getString(R.string.share_collage));
                                            startActivity(intent);
                                        }
                                    });

                                    ImageButton rateAppBtn = (ImageButton) afterSaveDialog.findViewById(R.id.imageButtonRateApp);
                                    rateAppBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppUtils.openAppLink(CreateTextActivity.this, true);
                                        }
                                    });

                                    ImageButton moreAppBtn = (ImageButton) afterSaveDialog.findViewById(R.id.imageButtonMoreApps);
                                    moreAppBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppUtils.openAppLink(CreateTextActivity.this, false);
                                        }
                                    });

                                    // Closing the after-save dialog in any way finishes the
                                    // editor.
                                    afterSaveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            finish();
                                        }
                                    });

                                    // The progress dialog closes only once the after-save dialog
                                    // is ready to show.
                                    progressDialog.dismiss();
                                    afterSaveDialog.show();

                                }
                            });
                        }
                    });
                }
            }, 300);
        }
    }

    /**
     * Opens the help screen on demand, as onCreate does on the first launch.
     */
    public void showHelp(View v) {
        startActivity(new Intent(this, HelpActivity.class));
    }

    /**
     * Switches from the editor to the filter screen. It deselects items first, then after 300 ms
     * snapshots editingLayout into capturedBitmap, loads it into filterPreview and swaps
     * threeLayoutViewGroup for filterScreenLayout. The delay gives the posted redraw time to
     * remove selection marks before the snapshot, and the tool panels are then closed as one back
     * press would close them.
     */
    public void showFilterScreen(View v) {
        // Dispatch an off-canvas touch to drop the current selection
        MotionEvent eventDown;
        if (collageType.equals("mannualCollage")) {
            eventDown = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN,
                    -1100f, -100f, 5363534);
            collageView.dispatchTouchEvent(eventDown);
            canvasView.dispatchTouchEvent(eventDown);
            eventDown.recycle();
            editingLayout.postInvalidate();
        } else if (collageType.equals("predefinedCollage")) {
            eventDown = MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN,
                    -1100f, -100f, 5363534);
            canvasView.dispatchTouchEvent(eventDown);
            eventDown.recycle();
            editingLayout.postInvalidate();
        }

        editingLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The editor goes back to its normal state: canvas touches on, undo and redo
                // hidden, header shown.
                canvasView.setTouchEnable(true);

                undoRedoLayout.setVisibility(View.INVISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                editingLayout.setDrawingCacheEnabled(true);
                editingLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                // capturedBitmap is built from the drawing cache while caching is on, before the
                // cache is turned off again.
                capturedBitmap = Bitmap.createBitmap(editingLayout.getDrawingCache());
                editingLayout.setDrawingCacheEnabled(false);

                filterPreview.setImage(capturedBitmap);
                // forceLayout and postInvalidate make the preview lay out and draw with the new
                // image.
                filterPreview.forceLayout();
                filterPreview.postInvalidate();

                // The filter screen replaces the editor group; onBackPressed swaps them back.
                threeLayoutViewGroup.setVisibility(View.GONE);
                filterScreenLayout.setVisibility(View.VISIBLE);

                // Closes the tool panels as onBackPressed would; canvas touches and the header
                // were already restored above.
                if (extraToolsLayout.getVisibility() == View.VISIBLE) {

                    if (magicBrushStyleOptions.getVisibility() == View.VISIBLE) {
                        magicBrushOptions.setVisibility(View.VISIBLE);
                        magicBrushStyleOptions.setVisibility(View.GONE);
                        magicEraserSizeOptions.setVisibility(View.GONE);
                    } else {

                        extraToolsLayout.setVisibility(View.GONE);
                        textStyleOptions.setVisibility(View.GONE);
                        paintOptions.setVisibility(View.GONE);
                        magicBrushOptions.setVisibility(View.GONE);
                        toolsLayout.setVisibility(View.VISIBLE);
                        paintToolController.setMagicBrush(false);
                        paintToolController.setPainting(false);
                        paintToolController.setErase(false);
                    }
                }


            }


        }, 300);
    }
}
