/* Stand-in for FlycoDialog's BubblePopup (com.flyco.dialog): a small dialog holding a content view, shown under its anchor. */
package com.flyco.dialog.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A plain Dialog here, with no bubble shape or pointing triangle, unlike FlycoDialog's
 * BubblePopup.
 */
public class BubblePopup extends Dialog {
    private View anchor;

    public BubblePopup(Context context, View contentView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }

    public BubblePopup anchorView(View anchor) {
        this.anchor = anchor;
        return this;
    }

    @Override
    public void show() {
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = location[0];
            params.y = location[1] + anchor.getHeight();
            getWindow().setAttributes(params);
        }
        super.show();
    }
}
