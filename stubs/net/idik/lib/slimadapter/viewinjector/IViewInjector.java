/* Stand-in for SlimAdapter's IViewInjector: chained setters on the views of one row, found by id. */
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

public interface IViewInjector<VI extends IViewInjector> {
    VI text(int id, CharSequence text);

    VI image(int id, int res);

    VI visibility(int id, int visibility);

    VI gone(int id);

    VI checked(int id, boolean checked);

    VI clicked(int id, View.OnClickListener listener);

    <V extends View> VI with(int id, Action<V> action);

    interface Action<V extends View> {
        void action(V view);
    }
}
