package android.app.wallpaper;

/**
 * Test-only placeholder for an SDK 36 class: Robolectric 4.18.1's ShadowWallpaperManager declares
 * members of this type, so WallpaperManager cannot load at sdk 35 without it. Never used.
 */
public final class WallpaperDescription {
}
