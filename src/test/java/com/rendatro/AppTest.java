package com.rendatro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import module.constants.AppConstants;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import stubsite.StubSite;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Kept in MainActivity's order, since tests address categories by row index.
     */
    private static final String[] CATEGORIES = {"stickers", "gif", "wallpapers", "dp", "multitouch"};
    private HttpServer site;

    @Before
    public void serve() throws Exception {
        // Each test gets its own server on a new free port; serve repoints the proxy properties,
        // so the app's requests reach whichever server started last.
        site = StubSite.serve(new File("stubs/www"));
    }

    @After
    public void stop() {
        // stop(0) closes at once, without waiting for open exchanges.
        site.stop(0);
    }

    @Test
    public void launcherOpensEachCategory() {
        assertEquals(5, Robolectric.buildActivity(MainActivity.class).setup().get().getListView().getCount());
        for (int i = 0; i < 5; i++) {
            Intent intent = open(i);
            assertEquals(Mainstickeractivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(CATEGORIES[i], intent.getStringExtra("category"));
            assertEquals(AppConstants.LINK_APP, intent.getStringExtra("urllink"));
        }
    }

    @Test
    public void gridsShowTheirImagesAndGifOpensPager() throws Exception {
        grid(0, "Stickers", "sticker", 3, "png");
        grid(3, "DP", "dp", 2, "png");
        // Cell 1 of the GIF grid is its second image, so the pager must show gif2.gif.
        Intent intent = tap(grid(1, "GIF", "gif", 2, "gif"), 1);
        assertEquals(ImageViewPager.class.getName(), intent.getComponent().getClassName());
        ViewPager pager = (ViewPager) content(Robolectric.buildActivity(ImageViewPager.class, intent).setup().get());
        // Waited for rather than asserted at once, since Volley delivers the bitmap from its own
        // threads through the main looper.
        waitFor(() -> colour(page(pager)) == colour("gif2.gif"));
    }

    @Test
    public void wallpaperOpensPagerAtTappedImageAndSwipes() throws Exception {
        Intent intent = tap(grid(2, "Wallpapers", "wallpaper", 4, "png"), 1);
        assertEquals(ImageViewPagerwall.class.getName(), intent.getComponent().getClassName());
        ViewPager pager = (ViewPager) content(Robolectric.buildActivity(ImageViewPagerwall.class, intent).setup().get());
        waitFor(() -> colour(page(pager)) == colour("wallpaper2.png"));
        int[] swipe = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // x runs 0.9, 0.5, 0.1, 0.1 of the width: a leftward drag across 80% of the pager,
            // enough to turn one page.
            pager.dispatchTouchEvent(touch(swipe[i], pager.getWidth() * (9 - 4 * Math.min(i, 2)) / 10f, 100));
        }
        // The pager started at item 1 (wallpaper2), so one swipe lands on item 2, wallpaper3.png.
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> colour(page(pager)) == colour("wallpaper3.png"));
    }

    @Test
    public void multitouchOpensStickerThatMovesAndScales() throws Exception {
        Intent intent = tap(grid(4, "Stickers", "sticker", 3, "png"), 2);
        assertEquals(MultiTouch.class.getName(), intent.getComponent().getClassName());
        // The multitouch row shows stickers but must pass category setstickers to the viewer.
        assertEquals("setstickers", intent.getStringExtra("category"));
        ImageView sticker = (ImageView) content(Robolectric.buildActivity(MultiTouch.class, intent).setup().get());
        waitFor(() -> colour(sticker) == colour("sticker3.png"));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // One finger from (10,10) to (30,50) must translate the image by (20,40).
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50));
        float[] values = new float[9];
        sticker.getImageMatrix().getValues(values);
        assertEquals(20, values[Matrix.MTRANS_X], 0.01);
        assertEquals(40, values[Matrix.MTRANS_Y], 0.01);
        // Pointer index 1 in the action bits makes this a second finger landing at (130,50), 100
        // pixels from the first.
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 30, 50, 130, 50));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50, 230, 50));
        sticker.getImageMatrix().getValues(values);
        // Spreading to 200 pixels gives scale 2 about (130,50); the earlier scale was 1, so
        // MSCALE_Y becomes 2.
        assertEquals(2, values[Matrix.MSCALE_Y], 0.01);
    }

    @Test
    public void menuSharesAndRates() {
        // The share item must start an intent wrapping an ACTION_SEND whose text names the app;
        // the rate item must start a chooser wrapping an intent whose data is ACCOUNT_RATE.
        Mainstickeractivity activity = start(3);
        shadowOf(activity).clickMenuItem(R.id.action_name);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(AppConstants.APP_NAME));
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse(AppConstants.ACCOUNT_RATE), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    @Test
    public void backAndHomeCloseTheGrid() {
        Activity activity = start(1);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity = start(1);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingSiteLeavesGridEmptyAndMalformedEntryIsSkipped() throws Exception {
        // Swaps in a server over an empty temporary folder, so every request gets a 404.
        site.stop(0);
        File folder = Files.createTempDirectory("site").toFile(), json = new File(folder, "json/frame/tajmahal/tajmahalall.json");
        site = StubSite.serve(folder);
        RecyclerView cells = start(0).findViewById(R.id.recycler_view);
        // The grid shows a progress dialog while loading; once the dialog closes, the adapter must
        // hold no items.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        assertEquals(0, cells.getAdapter().getItemCount());
        json.getParentFile().mkdirs();
        // The server reads files per request, so the feed takes effect without a restart. It holds
        // a bare number, a dp entry without name, ext or count, and a complete dp entry with count
        // 2, which must yield exactly two cells.
        Files.write(json.toPath(), "[1, {\"type\": \"dp\"}, {\"type\": \"dp\", \"name\": \"x\", \"ext\": \"png\", \"count\": 2}]".getBytes());
        RecyclerView dp = start(3).findViewById(R.id.recycler_view);
        waitFor(() -> dp.getAdapter().getItemCount() == 2);
    }

    private static Intent open(int category) {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the row in a fresh launcher and returns the intent it started, which Robolectric
        // records instead of launching.
        launcher.getListView().performItemClick(null, category, category);
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static Mainstickeractivity start(int category) {
        // setup drives create, start and resume, so the grid begins loading at once.
        return Robolectric.buildActivity(Mainstickeractivity.class, open(category)).setup().get();
    }

    private static View content(Activity activity) {
        // The view the activity passed to setContentView, as ImageViewPager and MultiTouch do.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static RecyclerView grid(int category, String title, String image, int count, String ext) throws Exception {
        Mainstickeractivity activity = start(category);
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        RecyclerView cells = activity.findViewById(R.id.recycler_view);
        for (int p = 1; p <= count; p++) {
            // Images are numbered from 1 and cells from 0; cell and expected are effectively final
            // copies for the lambda.
            int cell = p - 1, expected = colour(image + p + "." + ext);
            // Also requires exactly count cells, so any other number fails after the timeout.
            waitFor(() -> cells.getChildCount() == count && colour(cells.getChildAt(cell)) == expected);
        }
        return cells;
    }

    private static Intent tap(RecyclerView cells, int position) {
        View cell = cells.getChildAt(position);
        // A down and an up one pixel inside the cell's top-left corner, at the same time, which a
        // GestureDetector reads as a single tap.
        cells.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cell.getX() + 1, cell.getY() + 1));
        cells.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cell.getX() + 1, cell.getY() + 1));
        Intent intent = shadowOf((Activity) cells.getContext()).getNextStartedActivity();
        // Every viewer opened from a grid must get page "online" and a count equal to the grid's
        // cell count.
        assertEquals("online", intent.getStringExtra("page"));
        assertEquals(cells.getChildCount(), intent.getIntExtra("count", -1));
        return intent;
    }

    private static View page(ViewPager pager) {
        // computeScroll steps any running page scroll. The shown page is the child whose left edge
        // equals the scroll offset, or null mid-scroll.
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static int colour(View view) {
        ImageView image = (ImageView) view;
        // 0 stands for no image yet, so a wait keeps going until a bitmap is set.
        return image == null || image.getDrawable() == null ? 0 : ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
    }

    private static int colour(String file) {
        // Reads the expected file from the same folder the server serves.
        return BitmapFactory.decodeFile("stubs/www/img/" + file).getPixel(1, 1);
    }

    private static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids are fixed at 0 and 1, so at most two pointers are supported. Every event has
        // time 0, precision 1, and no meta state, device, edge flags, source or flags.
        return MotionEvent.obtain(0, 0, action, coords.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds, about 5 seconds: the real sleep lets Volley's threads finish, and
        // idling the main looper runs their deliveries. The assert after the loop fails if the
        // condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
