/*
 * Gathers fixed strings used across the app: store and package identifiers for opening market
 * listings, a folder path on external storage, a remote JSON address, a content provider authority
 * and namespaced extra keys. The private constructor blocks instantiation, so access goes only
 * through the static fields.
 */
package module.constants;

import android.os.Environment;

public class AppConstants {

    private AppConstants() {
    }

    public static final String ACCOUNT_NAME = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static final String ACCOUNT_RATE = "market://details?id=com.rendatro";
    public static final String APP_NAME = "https://play.google.com/store/apps/details?id=com.rendatro&hl=en";
    public static final String APP_PNAME = "com.rendatro";
    public static final String APP_TITLE = "TajMahal Photo Frames";
    /**
     * Computed once when the class is first loaded, from the external storage root at that moment,
     * and ends in a slash so file names can be appended directly.
     */
    public static final String GT_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoFrameEditor/";
    public static final String LINK_APP = "http://www.photoframes.example/json/frame/tajmahal/tajmahalall.json";
    /**
     * A market: URI opens the store app's listing for the given package id rather than a web page.
     */
    public static final String APP1 = "market://details?id=com.dreamprincessphotoframes";
    public static final String APP2 = "market://details?id=dreameleven.com.hugmestickers";
    public static final String APP3 = "market://details?id=com.dreamlovephotoframes";
    public static final String APP4 = "market://details?id=com.dreamnaturephotoframes";
    public static final String APP5 = "market://details?id=com.dreamthreedphotoframes" ;
    public static final String APP6 = "market://details?id=com.dreamcarframes";
    public static final String APP7 = "market://details?id=com.dreamromanticphotoframes";
    public static final String APP8 = "market://details?id=com.dreambikephotoframes";
    public static final String APP9 = "market://details?id=com.dreamwaterfallphotoframes";
    public static final String APP10 = "market://details?id=dreamzone.com.dpstatus";




    public static final String CAMERA_PROVIDER = "com.rendatro.provider";

    /**
     * The package-style prefix keeps these key names distinct from keys set elsewhere.
     */
    public static class Extra {

        public static final String IMAGES = "com.photoframeeditor.universalimageloader.IMAGES";
        public static final String IMAGE_POSITION = "com.photoframeeditor.universalimageloader.IMAGE_POSITION";
    }

    public static class Config {

        /**
         * As a compile-time constant false, any branch on it is compiled as the non-developer
         * path.
         */
        public static final boolean DEVELOPER_MODE = false;
    }
}
