/*
 * Writes a bitmap to a JPEG file on external storage off the main thread, then either shares the
 * file or offers to open it. onPreExecute shows a progress dialog. doInBackground saves params[0]
 * and returns the file, or null on any failure. onPostExecute dismisses the dialog and acts on the
 * result. isShare, fixed at construction, picks between ShareUtils and a snackbar anchored on
 * mView.
 */
package com.torvatix.handwriting.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.torvatix.handwriting.R;
import com.torvatix.handwriting.activities.SinglePhotoViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveTask extends AsyncTask<Bitmap, Void, File> {
    private ProgressDialog mProgressDialog;
    private boolean isShare;
    private Activity context;
    private View mView;

    public SaveTask(Activity context, boolean isShare, View view) {
        this.context = context;
        this.isShare = isShare;
        this.mView = view;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getString(R.string.saving));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
    }

    @Override
    protected void onPostExecute(final File result) {
        mProgressDialog.dismiss();
        // A null result only dismisses the dialog; no error message is shown.
        if (result != null) {
            if (isShare) {
                ShareUtils.shareSignature(context, result.getAbsolutePath());
            } else {
                Snackbar mSnackbar = Snackbar.make(mView, context.getString(R.string.saved), Snackbar.LENGTH_LONG);
                mSnackbar.setActionTextColor(Color.WHITE);
                mSnackbar.setAction(R.string.view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The View action opens the saved file by absolute path under the
                        // single_photo_path extra.
                        context.startActivity(new Intent(context, SinglePhotoViewActivity.class)
                                .putExtra("single_photo_path", result.getAbsolutePath()));
                    }
                }).show();
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected File doInBackground(Bitmap... params) {
        FileOutputStream fos = null;
        File destFile;
        // Files go into the dot-prefixed AppConstance.DIRECTORY_NAME folder at the external
        // storage root, created with its parents on first save.
        File filePathRoot = new File(Environment.getExternalStorageDirectory().toString() +
                File.separator + AppConstance.DIRECTORY_NAME);
        if (!filePathRoot.exists()) {
            filePathRoot.mkdirs();
        }
        // The single S prints milliseconds unpadded, so 7 ms ends the name in .7.jpg and 123 ms in
        // .123.jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'HandWriting_'yyyy-MM-dd_HH-mm-ss.S'.jpg'");
        String imageFileName = dateFormat.format(new Date());
        destFile = new File(filePathRoot.toString(), imageFileName);
        try {
            fos = new FileOutputStream(destFile);
            // Quality 100 is the highest JPEG setting; the media scanner is told about the file
            // only when compression succeeds.
            boolean compressed = params[0].compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (compressed) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
            } else {
                destFile = null;
            }
        } catch (IOException e) {
            destFile = null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                // A failed close also discards the result, even after a successful write.
                destFile = null;
            }
        }

        try {
            // Holds the result back one second, so the dialog stays up at least that long.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            //NO-OP
        }

        return destFile;
    }

}
