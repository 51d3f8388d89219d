/*
 * Drives the drawing screen through its menu items, colour dialogs and touch input, then checks
 * the pad's pixels, the stored colours, the saved file and the intents the screen starts. Each
 * test builds a new activity through start and opens menu items through select. Results are read
 * only after the main looper is idled, since menu changes and dialogs are posted there. The saving
 * tests rely on save making background tasks run inline before the pages folder is listed.
 */
package com.torvatix.handwriting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.handwriting.R;
import com.torvatix.handwriting.utils.AppConstance;
import com.torvatix.handwriting.utils.Utils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingScreenTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private CreateNewDocumentActivity start() {
    CreateNewDocumentActivity activity = Robolectric.buildActivity(CreateNewDocumentActivity.class).setup().get();
    // Runs work posted during setup, so the menu and layout are in place before a test touches
    // them.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private MenuItem item(CreateNewDocumentActivity activity, int id) {
    // Idles first so that a title changed by an earlier selection, such as Eraser turning into
    // Pen, is what the menu shows.
    shadowOf(Looper.getMainLooper()).idle();
    Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
    return bar.getMenu().findItem(id);
  }

  private void select(CreateNewDocumentActivity activity, int id) {
    activity.onOptionsItemSelected(item(activity, id));
    // Lets dialogs and menu updates triggered by the item settle before the caller checks them.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void stroke(View pad, float y) {
    long t = SystemClock.uptimeMillis();
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    float[] xs = {20, 100, 180};
    for (int i = 0; i < 3; i++) {
      // Sends one down, one move and one up along row y, from x=20 to x=180, so the line passes
      // x=100, where the tests look for ink.
      pad.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], y, 0));
    }
  }

  private static int inkAt(View pad, int x, int y) {
    Bitmap bitmap = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
    // Renders the pad into a bitmap of its own size and reads one ARGB pixel; the tests expect
    // Color.TRANSPARENT wherever no ink lies.
    pad.draw(new Canvas(bitmap));
    return bitmap.getPixel(x, y);
  }

  /** Opens a colour dialog from its menu item, returns the colour it opens at, then chooses one. */
  private int pickColor(CreateNewDocumentActivity activity, int id, int chosen) {
    select(activity, id);
    DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("color-picker-dialog");
    // The arguments hold the colour the dialog opened with, so reading them after the choice still
    // returns the earlier colour.
    activity.onColorSelected(0, chosen);
    return dialog.getArguments().getInt("color");
  }

  private File save(CreateNewDocumentActivity activity, int id) {
    // Makes background tasks run on the calling thread, so the file exists once select returns.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    select(activity, id);
    File[] files = new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME).listFiles();
    // Returns null when the folder is missing or empty, as in the failed-save test.
    return files == null || files.length == 0 ? null : files[0];
  }

  @Test
  public void strokeDrawsInkOfThePenColor() {
    CreateNewDocumentActivity activity = start();
    stroke(activity.signaturePad, 50);
    assertEquals(Color.BLACK, inkAt(activity.signaturePad, 100, 50));
    // Row 150 lies 100 px below the stroke, so it must stay clear.
    assertEquals(Color.TRANSPARENT, inkAt(activity.signaturePad, 100, 150));
  }

  @Test
  public void eraserTogglesTitleAndRemovesInk() {
    CreateNewDocumentActivity activity = start();
    stroke(activity.signaturePad, 50);
    assertEquals("Eraser", item(activity, R.id.action_pen_eraser).getTitle().toString());
    select(activity, R.id.action_pen_eraser);
    assertEquals("Pen", item(activity, R.id.action_pen_eraser).getTitle().toString());
    // Retracing the same row in erase mode must leave the crossing point clear again.
    stroke(activity.signaturePad, 50);
    assertEquals(Color.TRANSPARENT, inkAt(activity.signaturePad, 100, 50));
  }

  @Test
  public void clearRemovesAllInk() {
    CreateNewDocumentActivity activity = start();
    stroke(activity.signaturePad, 50);
    select(activity, R.id.action_clear);
    assertEquals(Color.TRANSPARENT, inkAt(activity.signaturePad, 100, 50));
  }

  @Test
  public void penColorIsStoredUsedAndKept() {
    Utils.setPenColor(context, Color.BLUE);
    CreateNewDocumentActivity activity = start();
    // The dialog opens at the stored blue; the chosen red must then be stored, drawn, and picked
    // up by a second activity.
    assertEquals(Color.BLUE, pickColor(activity, R.id.action_pen_color, Color.RED));
    assertEquals(Color.RED, Utils.getPenColor(context));
    stroke(activity.signaturePad, 50);
    assertEquals(Color.RED, inkAt(activity.signaturePad, 100, 50));
    CreateNewDocumentActivity next = start();
    stroke(next.signaturePad, 50);
    assertEquals(Color.RED, inkAt(next.signaturePad, 100, 50));
  }

  @Test
  public void paperColorIsStoredAndShown() {
    CreateNewDocumentActivity activity = start();
    pickColor(activity, R.id.action_paper_background, Color.YELLOW);
    assertEquals(Color.YELLOW, Utils.getBackgroundColor(context));
    assertEquals(Color.YELLOW, ((ColorDrawable) activity.parentCreateDoc.getBackground()).getColor());
  }

  @Test
  public void dividerColorIsStoredAndRulesNineRows() {
    Utils.setDividerColor(context, Color.BLUE);
    CreateNewDocumentActivity activity = start();
    // A colour chosen while no dialog is open must leave the stored divider colour alone.
    activity.onColorSelected(0, Color.RED);
    assertEquals(Color.BLUE, Utils.getDividerColor(context));
    assertEquals(Color.BLUE, pickColor(activity, R.id.action_divider_color, Color.GREEN));
    assertEquals(Color.GREEN, Utils.getDividerColor(context));
    assertEquals(10, activity.parentCreateDoc.getChildCount());
    for (int i = 0; i < 10; i++) {
      View divider = activity.parentCreateDoc.getChildAt(i).findViewById(R.id.divider);
      // The nine ruled rows take the chosen green; the tenth row's divider stays transparent.
      assertEquals(i < 9 ? Color.GREEN : Color.TRANSPARENT, ((ColorDrawable) divider.getBackground()).getColor());
    }
  }

  @Test
  public void saveWritesThePageAndOffersToViewIt() {
    CreateNewDocumentActivity activity = start();
    stroke(activity.signaturePad, 50);
    File file = save(activity, R.id.action_save);
    assertTrue(file.getName().endsWith(".jpg"));
    Bitmap page = BitmapFactory.decodeFile(file.getPath());
    // JPEG is lossy, so the checks use thresholds on the red channel: under 60 on the black stroke
    // and over 200 on the blank white page.
    assertTrue(Color.red(page.getPixel(100, 50)) < 60);
    assertTrue(Color.red(page.getPixel(100, 150)) > 200);
    // Clicking the snackbar action must open the viewer on the saved file.
    activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(SinglePhotoViewActivity.class.getName(), view.getComponent().getClassName());
    assertEquals(file.getAbsolutePath(), view.getStringExtra("single_photo_path"));
  }

  @Test
  public void saveThatCannotWriteShowsNothing() throws Exception {
    // Puts a plain file where the folder should be, so the page cannot be written.
    assertTrue(new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME).createNewFile());
    CreateNewDocumentActivity activity = start();
    save(activity, R.id.action_save);
    // No snackbar text means no success message was shown.
    assertNull(activity.findViewById(android.support.design.R.id.snackbar_text));
  }

  @Test
  public void shareSendsTheWrittenFileThroughTheProvider() {
    CreateNewDocumentActivity activity = start();
    File file = save(activity, R.id.action_share);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    // The chooser wraps the actual send intent under EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", uri.getScheme());
    // The file is shared as a content URI under the app's provider authority, not as a file path.
    assertEquals("com.torvatix.handwriting.provider", uri.getAuthority());
    assertTrue(uri.getPath().endsWith(file.getName()));
  }

  @Test
  public void upClosesTheScreen() {
    CreateNewDocumentActivity activity = start();
    // The RoboMenuItem stands for the toolbar's Up button.
    activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    assertTrue(activity.isFinishing());
  }

  @Test
  @Config(qualifiers = "xhdpi")
  public void colorHelpers() {
    assertEquals(Color.BLACK, Utils.getPenColor(context));
    assertEquals(Color.WHITE, Utils.getBackgroundColor(context));
    assertEquals(Color.BLACK, Utils.getDividerColor(context));
    // Alpha 200 scaled by 0.5 gives 100, while red, green and blue stay 1, 2 and 3.
    assertEquals(Color.argb(100, 1, 2, 3), Utils.getColorWithAlpha(Color.argb(200, 1, 2, 3), 0.5f));
    // The xhdpi qualifier fixes the density, on which the board's pixel width depends.
    assertEquals(32, Utils.createCheckerBoard(context.getResources(), 8).getBitmap().getWidth());
  }
}
