/*
 * The same grid adapter as GalleryStickerAdapter, with no behaviour added.
 */
package com.rendatro;

import android.content.Context;

import java.util.List;

public class GalleryAdapterWallpaper extends GalleryStickerAdapter {
    public GalleryAdapterWallpaper(Context context, List<Image> images) {
        super(context, images);
    }
}
