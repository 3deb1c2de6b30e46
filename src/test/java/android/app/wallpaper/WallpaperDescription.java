package android.app.wallpaper;

/**
 * Test-classpath stand-in for an API 36 class that Robolectric 4.18.1's ShadowWallpaperManager
 * names in its signatures: without it WallpaperManager cannot load on SDK 35 (Robolectric issue
 * 11520). Only its name is needed.
 */
public final class WallpaperDescription {
}
