/*
 * Lists the featured entries of the shared AppConfig through a FrameAdapter and forwards the
 * chosen position to an optional SelectListener as onValue.
 */
package ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FrameAdapter;
import app.config.AppConfig;
import com.bramerel.art.blend.box.window.multi.R;

public class ListSelectFragment extends Fragment implements FrameAdapter.OnEffectSelectedListener {
    RecyclerView recyclerView;
    FrameAdapter adapter;
    SelectListener selectListener;
    AppConfig viewModel = AppConfig.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The adapter gets the featured list as it stands when the view is created.
        adapter = new FrameAdapter(getActivity(), viewModel.featured, this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void setSelectListener(SelectListener listener) { selectListener = listener; }

    @Override
    public void onEffectSelected(int position) {
        // Without a listener, selections are ignored.
        if (selectListener != null) selectListener.onValue(position);
    }

    public interface SelectListener {
        void onValue(int position);
    }
}
