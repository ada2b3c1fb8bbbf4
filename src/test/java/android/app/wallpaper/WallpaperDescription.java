package android.app.wallpaper;

/**
 * Named by Robolectric 4.18.1's WallpaperManager shadow but absent from SDK 35: this empty class
 * lets WallpaperManager work in tests.
 */
public class WallpaperDescription {
}
