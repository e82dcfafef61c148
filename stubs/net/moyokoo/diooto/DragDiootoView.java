/* Stand-in for Diooto's DragDiootoView: one full-screen page of the viewer, holding its content view. */
package net.moyokoo.diooto;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class DragDiootoView extends FrameLayout {
    private final Dialog viewer;
    private View contentView;

    DragDiootoView(Context context, Dialog viewer) {
        super(context);
        this.viewer = viewer;
    }

    void setContentView(View view) {
        contentView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    /** Closes the viewer, back to the list it was opened from. */
    public void backToMin() {
        viewer.dismiss();
    }

    /** Sizes the content to width x height pixels, centred. */
    public void notifySize(int width, int height) {
        contentView.setLayoutParams(new LayoutParams(width, height, android.view.Gravity.CENTER));
    }
}
