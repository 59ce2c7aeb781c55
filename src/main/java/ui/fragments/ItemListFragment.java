/*
 * Shows one list of effects from an EffectAdapter, forwards item clicks to an optional
 * ItemClickListener, and lets the host mark a position as selected through onSelect.
 */
package ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EffectAdapter;
import com.bramerel.art.blend.box.window.multi.R;

public class ItemListFragment extends Fragment implements EffectAdapter.OnEffectClickListener {
    RecyclerView recyclerView;
    EffectAdapter adapter;
    ItemClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new EffectAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void onSelect(int position) {
        // adapter is null until onCreateView runs, so calls made before the view exists are
        // dropped.
        if (adapter != null) adapter.setSelectedPosition(position);
    }

    @Override
    public void onEffectClick(int position) {
        // Without a listener, clicks are ignored.
        if (listener != null) listener.onItemClick(position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
