/*
 * Lets the user edit one watermark setting, chosen by the "title" intent extra. Size, position,
 * font and name each show a list from WatermarkSizeAdapter with type code 1 to 4. Font color
 * instead shows a palette and a color picker, and each writes the chosen color to
 * PreferenceManager and shows it in a swatch. The floating button opens MainActivity right away
 * when offline; otherwise it opens it after a tap-triggered interstitial ad is dismissed or fails
 * to load, with isOpenPreview tying those ad callbacks to the tap.
 */
package com.quarodor.shoton.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;
import com.pes.androidmaterialcolorpickerdialog.ColorPickerCallback;
import com.thebluealliance.spectrum.SpectrumPalette;
import com.quarodor.shoton.R;
import com.quarodor.shoton.adapter.WatermarkSizeAdapter;
import com.quarodor.shoton.utils.Constant;
import com.quarodor.shoton.utils.PreferenceManager;
import com.quarodor.shoton.utils.Utils;

public class WaterMarkSizeActivity extends AppCompatActivity {
    /**
     * Holds the color controls; visible only when title is FONT_COLOR, when the list is hidden
     * instead.
     */
    LinearLayout llFontColor;


    RecyclerView rcSizes;
    WatermarkSizeAdapter watermarkSizeAdapter;
    /**
     * Read from the intent in onCreate before initToolbar uses it; it picks the adapter type, the
     * toolbar text and whether the menu is inflated.
     */
    String title;
    ImageView ivPickMore;
    ImageView ivSelectedColor;

    private ColorPicker mColorPicker;
    /**
     * Starts as white and is changed only by the picker callback; the stored preference is what
     * the swatch shows on start.
     */
    private int mTextColorValue = Color.WHITE;

    InterstitialAd interstitialAd;
    ProgressDialog pd;
    /**
     * Set by the button tap and cleared once MainActivity is opened from an ad callback, so the
     * preload from onCreate neither shows an ad nor navigates.
     */
    boolean isOpenPreview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_mark_size_activity);
        llFontColor = findViewById(R.id.llFontColor);
        rcSizes = findViewById(R.id.rcSizes);
        title = getIntent().getStringExtra("title");

        ivPickMore = findViewById(R.id.ivPickMore);
        ivSelectedColor = findViewById(R.id.ivSelectedColor);

        // Created once and reused for every tap on ivPickMore; the three numbers are its starting
        // color components.
        mColorPicker = new ColorPicker(this, 255, 0, 0);
        // The swatch starts with the stored color, so a color chosen on an earlier visit is shown
        // again.
        ivSelectedColor.setBackgroundColor(PreferenceManager.getColor());

        SpectrumPalette palette = findViewById(R.id.palette);
        palette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // The palette choice is saved at once, with no confirm step.
                PreferenceManager.setColor(color);
                ivSelectedColor.setBackgroundColor(color);
            }
        });
        initToolbar();
        initBanners();
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isInternetConnected(WaterMarkSizeActivity.this)) {
                    // pd is assigned later in onCreate, but clicks arrive only after onCreate
                    // returns, so it is set by then.
                    pd.show();
                    isOpenPreview = true;
                    // Builds a new ad instead of using the preloaded one; the new instance
                    // replaces interstitialAd, so callbacks from the older instance fail the ad ==
                    // interstitialAd check.
                    initAds();

                } else {
                    startActivity(new Intent(WaterMarkSizeActivity.this, MainActivity.class));
                }

            }
        });
        // Not cancelable, so the dialog stays until the ad loads or fails to load.
        pd = new ProgressDialog(this);
        pd.setMessage("Waiting for Ads...");
        pd.setCancelable(false);
        // Preload at start; isOpenPreview is still false, so its load callbacks neither dismiss pd
        // nor show the ad.
        initAds();
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        rcSizes.setLayoutManager(layoutManager);
        rcSizes.setItemAnimator(new DefaultItemAnimator());
        // Type codes passed to the adapter: 1 size, 2 position, 3 font, 4 name.
        if (title.equals(Constant.STAMP_SIZE)) {
            llFontColor.setVisibility(View.GONE);
            rcSizes.setVisibility(View.VISIBLE);
            watermarkSizeAdapter = new WatermarkSizeAdapter(1);

        } else if (title.equals(Constant.STAMP_POSITION)) {
            llFontColor.setVisibility(View.GONE);
            rcSizes.setVisibility(View.VISIBLE);
            watermarkSizeAdapter = new WatermarkSizeAdapter(2);

        } else if (title.equals(Constant.STAMP_FONT)) {
            llFontColor.setVisibility(View.GONE);
            rcSizes.setVisibility(View.VISIBLE);
            watermarkSizeAdapter = new WatermarkSizeAdapter(3);

        } else if (title.equals(Constant.SHOAT_ON_NAME)) {
            llFontColor.setVisibility(View.GONE);
            rcSizes.setVisibility(View.VISIBLE);
            watermarkSizeAdapter = new WatermarkSizeAdapter(4);

        } else if (title.equals(Constant.FONT_COLOR)) {
            llFontColor.setVisibility(View.VISIBLE);
            rcSizes.setVisibility(View.GONE);
        }

        // For FONT_COLOR no branch creates an adapter, so this passes the field's current value,
        // which is null on first creation, while the list stays hidden.
        rcSizes.setAdapter(watermarkSizeAdapter);
        ivPickMore.setOnClickListener(OnClickListenerPickerImage);

    }

    /**
     * Adds a 50dp Audience Network banner, using the id from resources, to banner_container and
     * starts its load; no listener is set, so load results are not handled.
     */
    private void initBanners() {
        AdView adView = new AdView(getApplicationContext(), getString(R.string.fbBannerAdsId), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }


    /**
     * Each call creates a new InterstitialAd and starts its load; the listener acts only on events
     * from the current instance.
     */
    private void initAds() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fbInterstitialAdsId));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load after the button tap opens MainActivity as the offline path does.
                if (isOpenPreview && ad == interstitialAd) {
                    isOpenPreview = false;
                    pd.dismiss();
                    startActivity(new Intent(WaterMarkSizeActivity.this, MainActivity.class));
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the latest load is shown, and only after the button tap; an earlier instance
                // that finishes loading later is ignored.
                if (isOpenPreview && ad == interstitialAd) {
                    pd.dismiss();
                    showAds();
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads the same instance so another ad can be ready, then opens MainActivity
                // once; clearing the flag stops a later dismissal from navigating again.
                interstitialAd.loadAd();
                if (isOpenPreview) {
                    isOpenPreview = false;
                    startActivity(new Intent(WaterMarkSizeActivity.this, MainActivity.class));
                }

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Load a new interstitial ad
        interstitialAd.loadAd();

    }

    /**
     * Reached from onAdLoaded, where the ad is normally loaded; otherwise it starts a new load,
     * and with isOpenPreview still set that load's onAdLoaded calls back here.
     */
    public void showAds() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            initAds();
        }
    }

    /**
     * Must run after title is read; the up arrow simply finishes this screen.
     */
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setTitle(title);
        getSupportActionBar().setTitle(title);

    }

    /**
     * The add-name menu appears only for the name setting; returning true still shows the empty
     * menu for other titles.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        if (title.equals(Constant.SHOAT_ON_NAME)) {
            getMenuInflater().inflate(R.menu.home, menu);
        }

        return true;
    }

    /**
     * Save with an empty field shows a toast and keeps the dialog open. Otherwise the name is
     * stored as a model entry and as the selected line, and a fresh type-4 adapter reloads the
     * list from Utils.getShotOn(), so its check mark follows the new selection.
     */
    public void openDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_add_shot_on, null);
        dialogBuilder.setView(dialogView);

        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvSave = dialogView.findViewById(R.id.tvSave);
        EditText etName = dialogView.findViewById(R.id.etName);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only exactly empty text is rejected; a name of spaces passes.
                if (etName.getText().toString().equals("")) {
                    Toast.makeText(WaterMarkSizeActivity.this, "Please enter name", Toast.LENGTH_SHORT).show();
                } else {

                    PreferenceManager.setModels(etName.getText().toString());
                    PreferenceManager.setTextLine1(etName.getText().toString());
                    watermarkSizeAdapter = new WatermarkSizeAdapter(4);
                    rcSizes.setAdapter(watermarkSizeAdapter);
                    alertDialog.dismiss();
                }


            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * action_settings comes from the menu inflated only for the name setting, so the dialog opens
     * only there.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                openDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Each tap shows the picker and replaces its callback; a chosen color is saved, stored in
     * mTextColorValue, shown in the swatch, and then the picker closes.
     */
    View.OnClickListener OnClickListenerPickerImage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            mColorPicker.show();
            mColorPicker.setCallback(new ColorPickerCallback() {
                @Override
                public void onColorChosen(@ColorInt int color) {
                    PreferenceManager.setColor(color);

                    mTextColorValue = color;

                    ivSelectedColor.setBackgroundColor(color);

                    mColorPicker.dismiss();
                }
            });
        }
    };
}
