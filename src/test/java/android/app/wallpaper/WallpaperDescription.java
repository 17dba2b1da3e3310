package android.app.wallpaper;

/**
 * Test host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16
 * class in its methods, and the SDK 35 android-all lacks it, so WallpaperManager cannot load in
 * the sandbox without it. Nothing calls it.
 */
public final class WallpaperDescription {
}
