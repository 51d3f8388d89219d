/*
 * A drawing screen where the user writes on a pad laid over ruled paper, then saves or shares the
 * result as an image. Pen, paper and divider colors live in preferences through Utils. Each color
 * menu item opens a picker and records in CLICK_TYPE which setting the single onColorSelected
 * callback should update. updatePaper redraws the paper from the stored colors at start and after
 * each paper change. Saving snapshots the whole card, pad and paper together, and hands the bitmap
 * to SaveTask.
 */
package com.torvatix.handwriting.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torvatix.handwriting.R;
import com.torvatix.handwriting.silkysignature.views.SignaturePad;
import com.torvatix.handwriting.utils.SaveTask;
import com.torvatix.handwriting.utils.Utils;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

public class CreateNewDocumentActivity extends AppCompatActivity implements ColorPickerDialogListener {
    @BindView(R.id.drawing_view)
    SignaturePad signaturePad;

    @BindView(R.id.parentView)
    CardView parentView;


    @BindView(R.id.parentCreateDoc)
    LinearLayout parentCreateDoc;

    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * True while the pad draws; the menu title and setErase both read it before it flips.
     */
    private boolean isPen = true;
    /**
     * Which picker is open: 1 pen, 2 background, 3 divider; 0 means none has been opened yet, so a
     * selection then changes nothing.
     */
    private int CLICK_TYPE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_document);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Binding must come before signaturePad and the other annotated fields are used below.
        ButterKnife.bind(this);
        signaturePad.setPenColor(Utils.getPenColor(this));

        updatePaper(); //this method will update the paper background color and its dividers
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem penMenuItem = menu.findItem(R.id.action_pen_eraser);

        // The item names the mode a tap switches to: Eraser while drawing, Pen while erasing.
        penMenuItem.setTitle(isPen ? getString(R.string.action_eraser) : getString(R.string.action_pen));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_new_document, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handled starts true; home and save overwrite it with the superclass result, and unknown
        // items defer to the superclass entirely.
        boolean handled = true;
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            handled = super.onOptionsItemSelected(item);
        } else if (id == R.id.action_save) {
            saveOrShare(false);
            handled = super.onOptionsItemSelected(item);
        } else if (id == R.id.action_share) {
            saveOrShare(true);
        } else if (id == R.id.action_pen_eraser) {
            // The old value is passed: while drawing (true) this turns erasing on, then the flag
            // flips to false and the menu is rebuilt so the item is relabelled.
            signaturePad.setErase(isPen);
            isPen = !isPen;
            updateOptionMenu();
        } else if (id == R.id.action_pen_color) {
            displayPenSettings();
        } else if (id == R.id.action_paper_background) {
            displayBackgroundSettings();
        } else if (id == R.id.action_divider_color) {
            displayDividerColor();
        } else if (id == R.id.action_clear) {
            signaturePad.clear();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void updateOptionMenu() {
        invalidateOptionsMenu();
    }

    /**
     * Rebuilds the paper as ten equal-height rows: nine with visible dividers and a last one whose
     * divider is transparent, so no line shows at the bottom. Removing all views first keeps
     * repeated calls from stacking rows.
     */
    private void addDocumentDivider(int dividerColor) {
        parentCreateDoc.removeAllViews();
        for (int i = 0; i < 9; i++) {
            View inflatedView = LayoutInflater.from(this).inflate(R.layout.row_document, parentCreateDoc, false);
            setDividerView(inflatedView, dividerColor);
            // lp is the same object handed to setLayoutParams, so setting weight afterwards still
            // applies; weight 1 on every row splits the height evenly.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inflatedView.getLayoutParams();
            inflatedView.setLayoutParams(lp);
            lp.weight = 1f;
            parentCreateDoc.addView(inflatedView);
        }

        View inflatedView = LayoutInflater.from(this).inflate(R.layout.row_document, parentCreateDoc, false);
        setDividerView(inflatedView, Color.TRANSPARENT);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inflatedView.getLayoutParams();
        inflatedView.setLayoutParams(lp);
        lp.weight = 1f;
        parentCreateDoc.addView(inflatedView);

    }

    private void setDividerView(View inflatedView, int dividerColor) {
        View dividerView = inflatedView.findViewById(R.id.divider);
        dividerView.setBackgroundColor(dividerColor);
    }

    private void displayPenSettings() {
        // Each picker method sets CLICK_TYPE first, then seeds the dialog with the stored color.
        CLICK_TYPE = 1;
        ColorPickerDialog.newBuilder()
                .setColor(Utils.getPenColor(this))
                .show(CreateNewDocumentActivity.this);

    }

    private void displayBackgroundSettings() {
        CLICK_TYPE = 2;
        ColorPickerDialog.newBuilder()
                .setColor(Utils.getBackgroundColor(this))
                .show(CreateNewDocumentActivity.this);
    }

    private void displayDividerColor() {
        CLICK_TYPE = 3;
        ColorPickerDialog.newBuilder()
                .setColor(Utils.getDividerColor(this))
                .show(CreateNewDocumentActivity.this);
    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        switch (CLICK_TYPE) {
            case 1:
                Utils.setPenColor(this, color);
                signaturePad.setPenColor(color);
                break;
            case 2:
                Utils.setBackgroundColor(this, color);
                updatePaper();
                break;
            case 3:
                Utils.setDividerColor(this, color);
                updatePaper();
                break;
        }

    }

    private void updatePaper() {
        parentCreateDoc.setBackgroundColor(Utils.getBackgroundColor(this));
        addDocumentDivider(Utils.getDividerColor(this));
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }


    private void saveOrShare(boolean isShare) {
        // Renders parentView, including the pad and the ruled rows, into its drawing cache. The
        // copy is an immutable bitmap detached from the cache, so it survives when the cache is
        // switched off, which happens here only when saving.
        parentView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        parentView.setDrawingCacheEnabled(true);
        parentView.buildDrawingCache();
        Bitmap bitmap = parentView.getDrawingCache();
        Bitmap saveBitmap = bitmap.copy(
                bitmap.getConfig(),
                false);
        parentView.setDrawingCacheEnabled(isShare);

        // The same card is the anchor for the save confirmation snackbar.
        new SaveTask(this, isShare, findViewById(R.id.parentView))
                .execute(saveBitmap);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // A fresh ad request is made on every resume, not only on first creation.
        loadAd();
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
