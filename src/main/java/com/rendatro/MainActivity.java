/*
 * Launcher list of the five category names. Tapping one opens Mainstickeractivity with that name
 * as category and AppConstants.LINK_APP as urllink.
 */
package com.rendatro;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import module.constants.AppConstants;

public class MainActivity extends ListActivity {
    private static final String[] CATEGORIES = {"stickers", "gif", "wallpapers", "dp", "multitouch"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CATEGORIES));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // position indexes CATEGORIES directly because the adapter shows that same array in order.
        startActivity(new Intent(this, Mainstickeractivity.class)
                .putExtra("category", CATEGORIES[position])
                .putExtra("urllink", AppConstants.LINK_APP));
    }
}
