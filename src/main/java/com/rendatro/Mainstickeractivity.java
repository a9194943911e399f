/*
 * Shows a three-column grid of images for the category named in the launching intent, filled from
 * one JSON index fetched with Volley. onCreate picks an adapter over the shared images list, sets
 * the action-bar title and calls fetchImages. The response handler finds the index entry whose
 * type matches the category and stores its name prefix, extension and count in fields. It then
 * builds one URL per number from 1 to count. A tap opens a viewer activity with those same fields
 * plus the tapped position. Back and the home button both show an ad and then finish.
 */
package com.rendatro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mainstickeractivity extends AppCompatActivity {
    private String TAG = Mainstickeractivity.class.getSimpleName();
    private ProgressDialog pDialog;
    private ArrayList<Image> images;

    private GalleryAdapterWallpaper mAdapter;
    private GalleryStickerAdapter stickerAdapter;
    private RecyclerView recyclerView;
    /**
     * One JSON array serves every category; each element is read for type, ext, count and name,
     * and fetchImages keeps only the entry whose type matches.
     */
    private static final String endpoint = "http://www.framestudio.example/json/frame/tajmahal/tajmahalall.json";

    /**
     * Index of the last tapped grid cell, sent on as the "id" extra.
     */
    private int selectedPosition;

    /**
     * ext, count and imageurl are written by the fetch callback and read by the click handler, so
     * a tap before the response arrives sends "", 0 and "".
     */
    String url, ext = "";
    int count = 0;
    String imageurl = "";
    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "img" + System.currentTimeMillis() + ".png");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemecompat);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridmain);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.recycler_view);

        String catlink = getIntent().getExtras().getString("urllink");

        pDialog = new ProgressDialog(this);
        images = new ArrayList<>();
        // The intent must carry extras with a "category" string; otherwise getExtras() or the
        // equals calls below throw.
        String Pagename = getIntent().getExtras().getString("category");
        GridLayoutManager mLayoutManager;
        // Both branches make three columns, so every category shows the same grid shape.
        if (Pagename.equals("wallpapers")) {

            mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

        } else {
            mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

        }
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Only "wallpapers" gets GalleryAdapterWallpaper; every other category, including unknown
        // ones, gets GalleryStickerAdapter. fetchImages notifies an adapter using the same
        // "wallpapers" test, so the two checks must stay in step.
        if (Pagename.equals("wallpapers")) {
            mAdapter = new GalleryAdapterWallpaper(getApplicationContext(), images);
            recyclerView.setAdapter(mAdapter);
        } else {
            stickerAdapter = new GalleryStickerAdapter(getApplicationContext(), images);
            recyclerView.setAdapter(stickerAdapter);
        }


        // The touch listener is attached in every case, including when the wallpaper adapter is in
        // use.
        recyclerView.addOnItemTouchListener(new GalleryStickerAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryStickerAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int imageposition) {
                selectedPosition = imageposition;
                Intent i;
                // Wallpapers and multitouch each have their own viewer; stickers, gif, dp and any
                // other category use ImageViewPager.
                if (Pagename.equals("wallpapers")) {
                    i = new Intent(Mainstickeractivity.this.getApplicationContext(), ImageViewPagerwall.class);

                } else if (Pagename.equals("multitouch")) {
                    i = new Intent(Mainstickeractivity.this.getApplicationContext(), MultiTouch.class);
                    i.putExtra("category", "setstickers");
                } else {
                    i = new Intent(Mainstickeractivity.this.getApplicationContext(), ImageViewPager.class);
                }
                // The viewer gets the URL prefix, extension and count, not a single URL. Since
                // numbering starts at 1, the cell at position 0 was built from number 1.
                i.putExtra("picture", imageurl);
                i.putExtra("ext", ext);
                i.putExtra("page", "online");
                i.putExtra("id", selectedPosition);
                i.putExtra("count", count);
                startActivity(i);

            }

            @Override
            public void onLongClick(View view, int imageposition) {
            }
        }));
        // "multitouch" reuses the stickers entry. A category matching none of these branches sets
        // no title and never fetches, so its grid stays empty.
        if (Pagename.equals("stickers")) {
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Stickers</font>"));
            fetchImages("stickers");

        } else if (Pagename.equals("gif")) {
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">GIF</font>"));
            fetchImages("gif");

        } else if (Pagename.equals("wallpapers")) {
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Wallpapers</font>"));
            fetchImages("wallpapers");

        } else if (Pagename.equals("dp")) {
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">DP</font>"));
            fetchImages("dp");

        } else if (Pagename.equals("multitouch")) {
            getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Stickers</font>"));
            fetchImages("stickers");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home and back share backpress, so both show the ad before closing.
        switch (item.getItemId()) {
            case android.R.id.home: {

                backpress();

                return true;
            }
            case R.id.action_name: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Share sends plain text through a chooser; the subject and body are fixed
                // strings.
                String shareBody = "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.rendatro&hl=en";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "choose one"));
                return true;
            }
            case R.id.action_rate: {

                Intent i = new Intent(Intent.ACTION_VIEW);
                // The market: scheme needs an installed app that handles it, and the chooser lets
                // the user pick one.
                i.setData(Uri.parse("market://details?id=com.rendatro"));
                startActivity(Intent.createChooser(i, "Select"));

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public void onBackPressed() {

        backpress();
    }

    public void backpress() {


        // The ad call comes before finish(), which closes this activity without waiting for the
        // ad.
        StartAppAd.showAd(Mainstickeractivity.this);


        finish();


    }

    /**
     * Fetching json by Volley
     */
    private void fetchImages(final String category) {
        // The dialog is dismissed in both the success and error listeners, so it does not stay on
        // screen after the request ends.
        pDialog.setMessage("Downloading Images...");
        pDialog.show();
        JsonArrayRequest req = new JsonArrayRequest(endpoint,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        pDialog.dismiss();
                        // Clearing first means a repeated fetch replaces the list instead of
                        // appending to it.
                        images.clear();

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);

                                // When several entries share the type, the last one wins because
                                // each match overwrites the fields. An entry that fails to parse
                                // is logged and skipped.
                                if (category.equals(object.getString("type"))) {

                                    ext = object.getString("ext");
                                    count = object.getInt("count");
                                    imageurl = object.getString("name");
                                }


                            } catch (JSONException e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                            }
                        }
                        // Example: name "p/s", ext "png", count 3 gives p/s1.png, p/s2.png and
                        // p/s3.png. If no entry matched, count keeps its earlier value, 0 on the
                        // first fetch, and no items are added.
                        for (int p = 1; p <= count; p++) {

                            try {
                                String url = imageurl + p + "." + ext;
                                Image item = new Image();
                                item.setSmall(url);

                                // adding item to gallery list object

                                images.add(item);
                            } catch (Exception e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                            }
                        }
                        // notify data changes to list adapater

                        if (category.equals("wallpapers")) {
                            mAdapter.notifyDataSetChanged();

                        } else {
                            stickerAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list stays unchanged, so on a first load the grid remains empty.
                Log.e(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });

        // The request is queued on the app-wide AppController queue, and Volley delivers both
        // listeners on the main thread, so they can touch views and the adapters directly.
        AppController.getInstance().addToRequestQueue(req);
    }



}
