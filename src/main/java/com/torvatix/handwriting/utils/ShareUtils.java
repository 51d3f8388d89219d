/*
 * Shares a saved JPEG through the system chooser. The path becomes a content URI from FileProvider
 * under a fixed authority, which must match a declared provider covering that path, or
 * getUriForFile throws.
 */
package com.torvatix.handwriting.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ShareUtils {
  public static void shareSignature(Activity context, String absolutePath) {
    Uri uri = FileProvider
        .getUriForFile(context, "com.torvatix.handwriting.provider", new File(absolutePath));
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
    sendIntent.setType("image/jpeg");
    context.startActivity(Intent.createChooser(sendIntent, null));
  }
}
