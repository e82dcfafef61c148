/*
 * Stand-in for the Diooto media viewer (net.moyokoo.diooto), which no registry here serves. start()
 * opens a full-screen viewer over the screen of the tapped views: PHOTO pages through the photos from
 * the given position; VIDEO shows the provided video view under a cover layer (the cover image and a
 * progress bar) and hands both to the load-end listener. Closing calls the finish listener.
 */
package net.moyokoo.diooto;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import me.panpf.sketch.SketchImageView;
import net.moyokoo.diooto.config.DiootoConfig;

public class Diooto {
    public interface OnProvideViewListener {
        View provideView();
    }

    public interface OnShowToMaxFinishListener {
        void onShowToMax(DragDiootoView dragDiootoView, SketchImageView sketchImageView, View coverView);
    }

    public interface OnLoadPhotoBeforeShowBigImageListener {
        void loadView(SketchImageView sketchImageView, int position);
    }

    public interface OnFinishListener {
        void finish(DragDiootoView dragDiootoView);
    }

    private final Context context;
    private boolean immersive;
    private String[] urls = new String[0];
    private View[] views = new View[0];
    private int type = DiootoConfig.PHOTO;
    private int position;
    private OnProvideViewListener provideViewListener;
    private OnShowToMaxFinishListener videoLoadEndListener;
    private OnLoadPhotoBeforeShowBigImageListener loadPhotoListener;
    private OnFinishListener finishListener;

    public Diooto(Context context) {
        this.context = context;
    }

    public Diooto immersive(boolean immersive) {
        this.immersive = immersive;
        return this;
    }

    public Diooto urls(String url) {
        return urls(new String[]{url});
    }

    public Diooto urls(String[] urls) {
        this.urls = urls;
        return this;
    }

    public Diooto views(View view) {
        return views(new View[]{view});
    }

    public Diooto views(View[] views) {
        this.views = views;
        return this;
    }

    public Diooto type(int type) {
        this.type = type;
        return this;
    }

    public Diooto position(int position) {
        this.position = position;
        return this;
    }

    public Diooto onProvideVideoView(OnProvideViewListener listener) {
        provideViewListener = listener;
        return this;
    }

    public Diooto onVideoLoadEnd(OnShowToMaxFinishListener listener) {
        videoLoadEndListener = listener;
        return this;
    }

    public Diooto loadPhotoBeforeShowBigImage(OnLoadPhotoBeforeShowBigImageListener listener) {
        loadPhotoListener = listener;
        return this;
    }

    public Diooto onFinish(OnFinishListener listener) {
        finishListener = listener;
        return this;
    }

    /**
     * The viewer opens at once as a plain dialog, with no zoom out of the tapped views and no drag
     * to close, unlike Diooto, which animates each page out of the tapped view and back into it
     * and closes on a drag.
     */
    public void start() {
        // The tapped views belong to the screen's window, which the viewer opens over.
        Context host = views.length > 0 && views[0] != null ? views[0].getContext() : context;
        final Dialog viewer = new Dialog(host, immersive
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
        final DragDiootoView[] current = new DragDiootoView[1];
        viewer.setOnDismissListener(dialog -> {
            if (finishListener != null) finishListener.finish(current[0]);
        });
        if (type == DiootoConfig.VIDEO) {
            DragDiootoView page = new DragDiootoView(host, viewer);
            page.setContentView(provideViewListener.provideView());
            SketchImageView cover = new SketchImageView(host);
            cover.displayImage(urls[0]);
            FrameLayout coverLayer = new FrameLayout(host);
            coverLayer.addView(cover);
            coverLayer.addView(new ProgressBar(host), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            page.addView(coverLayer);
            current[0] = page;
            viewer.setContentView(page);
            viewer.show();
            // The load-end listener runs straight after show, not after an enlarge animation as in
            // Diooto.
            if (videoLoadEndListener != null) videoLoadEndListener.onShowToMax(page, cover, coverLayer);
            return;
        }
        final ViewPager pager = new ViewPager(host);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                DragDiootoView page = new DragDiootoView(container.getContext(), viewer);
                SketchImageView photo = new SketchImageView(container.getContext());
                page.setContentView(photo);
                if (loadPhotoListener != null) loadPhotoListener.loadView(photo, index);
                else photo.displayImage(urls[index]);
                photo.setOnClickListener(v -> page.backToMin());
                container.addView(page);
                return page;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int index, Object object) {
                current[0] = (DragDiootoView) object;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position, false);
        viewer.setContentView(pager);
        viewer.show();
    }
}
