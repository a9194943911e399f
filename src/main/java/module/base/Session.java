/*
 * Holds one process-wide set of values that callers store and read back through a single lazily
 * created instance: two bitmaps, an image URL, a sticker URL, a category name and a category id.
 * Each getter returns whatever was last set: null for the objects and zero for the id until then.
 */
package module.base;

import android.graphics.Bitmap;

public class Session {

    private static Session session;
    private Bitmap bitmap;
    private Bitmap secbitmap;
    private String ImageUrl;
    private String StickerUrl;
    private String Category;
    private int categoriesID;
    /**
     * Private so the only way to reach these fields is getInstance.
     */
    private Session()
    {
    }

    public static Session getInstance()
    {
        // The instance is built on the first call and reused afterward, so every caller shares the
        // same fields.
        if (session == null){
            session = new Session();
        }
        return session;
    }

    public int getCategoriesID() {
        return categoriesID;
    }

    public void setCategoriesID(int categoriesID) {
        this.categoriesID = categoriesID;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getsecBitmap() {
        return secbitmap;
    }

    public void setsecBitmap(Bitmap secbitmap) {
        this.secbitmap = secbitmap;
    }

    public String getImageUrl()
    {
        return ImageUrl;
    }

    public void setImageUrl (String url)
    {
        ImageUrl = url;
    }

    public String getstickerImageUrl()
    {
        return StickerUrl;
    }

    public void setstickerImageUrl (String url)
    {
        StickerUrl = url;
    }

    public String getcategory()
    {
        return Category;
    }

    public void setCategory (String category)
    {
        Category = category;
    }
}
