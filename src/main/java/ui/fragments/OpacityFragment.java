/*
 * Shows the effects list from the shared AppConfig and an always-visible opacity seek bar. Taps on
 * items go to OpacityListener.onItemSelected, and moving the bar maps progress 0 to 50 onto an
 * opacity of 0.5 to 1.0 through onOpacityChanged. The host calls onProgress to move the adapter's
 * highlighted position; it does not touch the seek bar.
 */
package ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapter.OpacityAdapter;
import app.config.AppConfig;
import com.bramerel.art.blend.box.window.multi.R;

public class OpacityFragment extends Fragment implements OpacityAdapter.OnOpacitySelectedListener {
    RecyclerView recyclerView;
    OpacityAdapter adapter;
    OpacityListener opacityListener;
    AppConfig viewModel = AppConfig.getInstance();
    SeekBar seekBar;
    int step = 1;
    int max = 100;
    int min = 50;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new OpacityAdapter(getActivity(), viewModel.effects, this);
        recyclerView.setAdapter(adapter);

        seekBar = view.findViewById(R.id.seekbar);
        seekBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        seekParams.leftMargin = seekParams.rightMargin = viewModel.designWidth * 10 / 720;
        seekParams.bottomMargin = viewModel.designHeight * 20 / 1280;
        seekBar.setLayoutParams(seekParams);

        // (100 - 50) / 1 = 50 steps, starting at the top for full opacity; set before the listener
        // is attached, so no opening callback is sent.
        seekBar.setMax((max - min) / step);
        seekBar.setProgress((max - min) / step);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 30 gives 50 + 30 = 80 and an opacity of 0.8.
                float value = min + progress * step;
                if (opacityListener != null) opacityListener.onOpacityChanged((float) (value / 100.0));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        return view;
    }

    public void setOpacityListener(OpacityListener listener) { opacityListener = listener; }

    @Override
    public void onSelect(int position) {
        if (opacityListener != null) opacityListener.onItemSelected(position);
    }

    public void onProgress(int position) {
        // adapter is null until onCreateView runs, so earlier calls are dropped.
        if (adapter != null) adapter.setSelectedPosition(position);
    }

    public interface OpacityListener {
        void onOpacityChanged(float opacity);
        void onItemSelected(int position);
    }
}
