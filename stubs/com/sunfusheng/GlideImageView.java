/*
 * Stand-in for GlideImageView (com.sunfusheng), an image view backed by Glide: load(url, placeholder)
 * shows the placeholder, fetches the image off the main thread and shows it when it arrives.
 */
package com.sunfusheng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlideImageView extends ImageView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    /** The url each view last asked for, so that a late image never lands on a recycled view. */
    private static final Map<ImageView, String> WANTED = Collections.synchronizedMap(new WeakHashMap<>());

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url, int placeholderResId) {
        setImageResource(placeholderResId);
        fetchInto(this, url);
    }

    /** Fetches url and shows it in view on the main thread; a failed fetch leaves the view as it is. */
    public static void fetchInto(final ImageView view, final String url) {
        WANTED.put(view, url);
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
                // the placeholder stays
            }
            final Bitmap image = bitmap;
            if (image != null) MAIN.post(() -> {
                if (url.equals(WANTED.get(view))) view.setImageBitmap(image);
            });
        });
    }
}
