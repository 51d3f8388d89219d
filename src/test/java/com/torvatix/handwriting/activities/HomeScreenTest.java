/*
 * Fills the pages folder with small JPEG files that have chosen modification times, then launches
 * the home screen through the package's launch intent. The tests check the row count, the row
 * order, and the intents started by row taps and by the new-page item. The viewer is also built
 * from those intents to check the image it shows.
 */
package com.torvatix.handwriting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.torvatix.handwriting.R;
import com.torvatix.handwriting.utils.AppConstance;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final File folder = new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME);

  private File page(String name, long modified) throws Exception {
    folder.mkdirs();
    File file = new File(folder, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // Writes a 40 by 30 JPEG, whatever extension the name has; the viewer test checks this 40 px
      // width.
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
    }
    // Fixed times decide the list order, however fast the files are written.
    file.setLastModified(modified);
    return file;
  }

  private ActivityController<HomeActivity> launch() {
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // setup runs create, start and resume, so onResume has already loaded the folder.
    return Robolectric.buildActivity(HomeActivity.class, launch).setup();
  }

  private static RecyclerView list(HomeActivity home) {
    // Idles so that posted layout passes have run and the rows exist as view holders.
    shadowOf(Looper.getMainLooper()).idle();
    return home.findViewById(R.id.recyclerView);
  }

  /** Taps the row at the position and returns the intent that the tap started. */
  private static Intent tap(HomeActivity home, int position) {
    list(home).findViewHolderForAdapterPosition(position).itemView.performClick();
    // Takes the next started intent off the shadow's queue, so successive taps read successive
    // intents.
    return shadowOf(home).getNextStartedActivity();
  }

  @Test
  public void listsSavedPagesNewestFirstAndRefreshesOnResume() throws Exception {
    // No folder exists yet, so the list starts empty.
    assertEquals(0, list(launch().get()).getAdapter().getItemCount());
    File older = page("a.png", 1000000);
    File newer = page("b.png", 2000000);
    ActivityController<HomeActivity> controller = launch();
    HomeActivity home = controller.get();
    assertEquals(2, list(home).getAdapter().getItemCount());
    // The 2000000 page sorts before the 1000000 one.
    assertEquals(newer.getAbsolutePath(), tap(home, 0).getStringExtra("single_photo_path"));
    assertEquals(older.getAbsolutePath(), tap(home, 1).getStringExtra("single_photo_path"));
    controller.pause();
    File newest = page("c.png", 3000000);
    // Only a resume picks up the page written while paused: the count goes from 2 to 3, and the
    // newest page, at 3000000, moves to the top.
    controller.resume();
    assertEquals(3, list(home).getAdapter().getItemCount());
    assertEquals(newest.getAbsolutePath(), tap(home, 0).getStringExtra("single_photo_path"));
  }

  @Test
  public void tapOpensTheViewerAndActionItemOpensTheDrawingScreen() throws Exception {
    File saved = page("a.png", 1000000);
    HomeActivity home = launch().get();
    Intent viewer = tap(home, 0);
    assertEquals(SinglePhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
    assertEquals(saved.getAbsolutePath(), viewer.getStringExtra("single_photo_path"));
    Toolbar bar = home.findViewById(android.support.v7.appcompat.R.id.action_bar);
    // The item is looked up on the action bar that the activity's menu was inflated into.
    home.onOptionsItemSelected(bar.getMenu().findItem(R.id.action_new));
    assertEquals(CreateNewDocumentActivity.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void viewerShowsTheSavedPageAndStaysEmptyWithoutOne() throws Exception {
    HomeActivity home = launch().get();
    home.selectSignature(page("a.png", 1000000).getAbsolutePath());
    ImageView shown = viewer(shadowOf(home).getNextStartedActivity());
    assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    home.selectSignature(new File(folder, "missing.png").getAbsolutePath());
    // A missing file yields no drawable, so the image view stays empty.
    assertNull(viewer(shadowOf(home).getNextStartedActivity()).getDrawable());
  }

  private static ImageView viewer(Intent intent) {
    return Robolectric.buildActivity(SinglePhotoViewActivity.class, intent).setup().get()
        .findViewById(R.id.imageViewSinglePhoto);
  }
}
