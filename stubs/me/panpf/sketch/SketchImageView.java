/* Stand-in for Sketch's SketchImageView (me.panpf.sketch): displayImage(url) fetches the image and shows it. */
package me.panpf.sketch;

import android.content.Context;
import android.widget.ImageView;

import com.sunfusheng.GlideImageView;

public class SketchImageView extends ImageView {
    public SketchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void displayImage(String url) {
        GlideImageView.fetchInto(this, url);
    }
}
