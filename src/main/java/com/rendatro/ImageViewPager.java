/*
 * Full-screen swipe viewer for a numbered image series described by the starting intent's extras:
 * count pages, URL prefix picture, suffix ext, and the zero-based page id to open at. Pages are
 * built on demand and removed when the pager drops them.
 */
package com.rendatro;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageViewPager extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras; the adapter rereads them on every call.
        final Bundle extras = getIntent().getExtras();
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return extras.getInt("count");
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(ImageViewPager.this);
                // URL numbers start at 1: position 1 with picture ".../gif" and ext "gif" loads
                // ".../gif2.gif".
                AppController.getInstance().loadImage(extras.getString("picture") + (position + 1) + "." + extras.getString("ext"), view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(extras.getInt("id"));
        setContentView(pager);
    }
}
