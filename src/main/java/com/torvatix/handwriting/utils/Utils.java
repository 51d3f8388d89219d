/*
 * Static helpers for logging, color math, a checkerboard drawable, and the pen, background and
 * divider colors kept in one private preference file. Each getter reads its key with a default of
 * black pen, white background or black divider, so a fresh install draws black on white with black
 * rules. Each setter writes one key with apply, which updates the in-memory value at once and
 * saves to disk in the background.
 */
package com.torvatix.handwriting.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

public class Utils {

    /**
     * While true, log writes every message at error level.
     */
    private static boolean isLogEnable = true;
    private static String KEY_SP_TITLE = "SP_HANDWRITING";
    private static String KEY_PEN_COLOR = "selected_pen_color";
    private static String KEY_BACKGROUND_COLOR = "selected_background_color";
    private static String KEY_DIVIDER_COLOR = "selected_divider_color";
    private static String KEY_PEN_SIZE = "selecte_pen_size";

    public static void log(String tag, String msg) {
        if (isLogEnable) Log.e(tag, msg);
    }

    /**
     * Builds a tileable checkerboard: a 2x2 bitmap of white and light-gray pixels is scaled
     * through the shader matrix so that each pixel becomes a square cell. For size 8 at density 2,
     * cells are 16 px and the drawn tile is 32 by 32. The cast truncates, so a product below one
     * pixel gives zero, which createBitmap rejects.
     */
    public static BitmapDrawable createCheckerBoard(Resources res, int size) {
        //Calculate the size in pixels
        int pixelSize = (int) (size * res.getDisplayMetrics().density);

        // Create the checkerboard bitmap
        Bitmap bitmap = Bitmap.createBitmap(new int[]{
                Color.WHITE, Color.LTGRAY, Color.LTGRAY, Color.WHITE
        }, 2, 2, Bitmap.Config.RGB_565);

        // Create the shader from the bitmap
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        // Set the scale on the shader
        Matrix matrix = new Matrix();
        // Each source pixel maps to a pixelSize square, so the 2x2 pattern spans exactly the tile
        // of twice pixelSize made below.
        matrix.setScale(pixelSize, pixelSize);
        shader.setLocalMatrix(matrix);

        // Apply the shader to the paint
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(shader);

        // Create a bitmap of two by two cells and draw the checkerboard
        bitmap = Bitmap.createBitmap(pixelSize * 2, pixelSize * 2, Bitmap.Config.RGB_565);
        // drawPaint fills the whole new bitmap with one full period of the pattern, so REPEAT
        // tiling joins without seams.
        new Canvas(bitmap).drawPaint(paint);

        // Create a new drawable with the checkerboard
        BitmapDrawable drawable = new BitmapDrawable(res, bitmap);

        // Set the tile mode so it repeats
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        return drawable;
    }

    //Returns the input color with its alpha multiplied by the alpha float
    public static int getColorWithAlpha(int color, float alpha) {
        // Only alpha is scaled: 0x80FF0000 with 0.5 gives round(128 * 0.5) = 64, so the result is
        // 0x40FF0000.
        int newAlpha = Math.round(Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return Color.argb(newAlpha, red, green, blue);
    }

    public static int getPenColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_PEN_COLOR, Color.BLACK);
    }

    /**
     * code is stored as given, alpha included, and getPenColor reads it back unchanged.
     */
    public static void setPenColor(Context context, int code) {
        SharedPreferences sp = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_PEN_COLOR, code);
        editor.apply();
    }

    public static int getBackgroundColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_BACKGROUND_COLOR, Color.WHITE);
    }

    public static void setBackgroundColor(Context context, int code) {
        SharedPreferences sp = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_BACKGROUND_COLOR, code);
        editor.apply();
    }

    public static int getDividerColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_DIVIDER_COLOR, Color.BLACK);
    }

    public static void setDividerColor(Context context, int code) {
        SharedPreferences sp = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_DIVIDER_COLOR, code);
        editor.apply();
    }

}
