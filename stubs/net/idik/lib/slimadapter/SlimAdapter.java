/*
 * Stand-in for SlimAdapter (net.idik.lib.slimadapter), a RecyclerView adapter that no registry here
 * serves: each adapter of this app registers one row layout and its injector, and shows the list
 * handed to updateData (the list itself, so later changes to it show after a notify call).
 */
package net.idik.lib.slimadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import java.util.Collections;
import java.util.List;

public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.SlimViewHolder> {
    private int layoutRes;
    private SlimInjector<Object> injector;
    private List<?> data = Collections.emptyList();

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    /**
     * A second register replaces the first, so every row uses the last layout and injector, unlike
     * SlimAdapter, which keeps one layout and injector per item class and picks each row's layout
     * by its item's class.
     */
    @SuppressWarnings("unchecked")
    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        this.layoutRes = layoutRes;
        this.injector = (SlimInjector<Object>) injector;
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    public SlimAdapter updateData(List<?> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public SlimViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlimViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SlimViewHolder holder, int position) {
        injector.onInject(data.get(position), holder.injector);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static final class SlimViewHolder extends RecyclerView.ViewHolder {
        final RowInjector injector = new RowInjector(itemView);

        SlimViewHolder(View itemView) {
            super(itemView);
        }
    }

    static final class RowInjector implements IViewInjector<RowInjector> {
        private final View row;
        private final SparseArray<View> views = new SparseArray<>();

        RowInjector(View row) {
            this.row = row;
        }

        @SuppressWarnings("unchecked")
        private <V extends View> V find(int id) {
            View view = views.get(id);
            if (view == null) {
                view = row.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        @Override
        public RowInjector text(int id, CharSequence text) {
            this.<TextView>find(id).setText(text);
            return this;
        }

        @Override
        public RowInjector image(int id, int res) {
            this.<ImageView>find(id).setImageResource(res);
            return this;
        }

        @Override
        public RowInjector visibility(int id, int visibility) {
            find(id).setVisibility(visibility);
            return this;
        }

        @Override
        public RowInjector gone(int id) {
            return visibility(id, View.GONE);
        }

        @Override
        public RowInjector checked(int id, boolean checked) {
            ((Checkable) find(id)).setChecked(checked);
            return this;
        }

        @Override
        public RowInjector clicked(int id, View.OnClickListener listener) {
            find(id).setOnClickListener(listener);
            return this;
        }

        @Override
        public <V extends View> RowInjector with(int id, Action<V> action) {
            action.action(this.<V>find(id));
            return this;
        }
    }
}
