/*
 * Viewer for one image of a numbered series, chosen as picture + (id + 1) + "." + ext, which the
 * user drags with one finger and pinch-zooms with two. A single Matrix accumulates every pan and
 * scale. x, y and distance carry the last finger position and the finger spacing from one event to
 * the next.
 */
package com.rendatro;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MultiTouch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        final ImageView view = new ImageView(this);
        // The MATRIX scale type is what makes setImageMatrix take effect.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        AppController.getInstance().loadImage(extras.getString("picture") + (extras.getInt("id") + 1) + "." + extras.getString("ext"), view);
        view.setOnTouchListener(new View.OnTouchListener() {
            private Matrix matrix = new Matrix();
            private float x, y, distance;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Picks the finger that stays down. When pointer 0 lifts with another
                        // still down, pointer 1 becomes the anchor, so the next drag does not
                        // jump. On ACTION_DOWN this is 0.
                        int i = e.getActionIndex() == 0 && e.getPointerCount() > 1 ? 1 : 0;
                        x = e.getX(i);
                        y = e.getY(i);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // The spacing when the second finger lands is the reference for the first
                        // pinch step.
                        distance = spacing(e);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (e.getPointerCount() > 1) {
                            // Fingers 100 apart moving to 200 apart give a scale of 2 about their
                            // midpoint. distance then becomes 200, so each step scales only by the
                            // change since the last.
                            float scale = spacing(e) / distance;
                            matrix.postScale(scale, scale, (e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
                            distance *= scale;
                        } else {
                            // Pans by the move since the last event; (10,10) to (30,50) adds
                            // (20,40).
                            matrix.postTranslate(e.getX() - x, e.getY() - y);
                            x = e.getX();
                            y = e.getY();
                        }
                        view.setImageMatrix(matrix);
                }
                // Consuming ACTION_DOWN is needed for the view to receive the moves that follow.
                return true;
            }

            private float spacing(MotionEvent e) {
                // Only pointers 0 and 1 count; a third finger is ignored.
                return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
            }
        });
        setContentView(view);
    }
}
