/*
 * Pairs a list of six short mode labels with matching PorterDuff blend modes, plus an opacity seek
 * bar that is made visible only in single-column mode. Picking position i sends modes[i] to the
 * ModeListener; moving the bar maps its progress to an opacity between 0.5 and 1.0. modeNames and
 * modes must keep the same length and order, because the adapter shows the labels while
 * onModeSelected looks up the mode at the same position.
 */
package ui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ModeAdapter;
import app.config.AppConfig;
import com.bramerel.art.blend.box.window.multi.R;

public class ModeFragment extends Fragment implements ModeAdapter.OnModeSelectedListener {
    RecyclerView recyclerView;
    ModeAdapter adapter;
    SeekBar seekBar;
    ModeListener modeListener;
    AppConfig viewModel = AppConfig.getInstance();

    int step = 1;
    int max = 100;
    int min = 50;

    /**
     * Index-aligned with modes: "AD" at 0 pairs with ADD and "SC" at 5 with SCREEN.
     */
    String[] modeNames = {"AD", "DA", "LI", "MU", "OV", "SC"};
    PorterDuff.Mode[] modes = {
            PorterDuff.Mode.ADD, PorterDuff.Mode.DARKEN, PorterDuff.Mode.LIGHTEN,
            PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.OVERLAY, PorterDuff.Mode.SCREEN
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new ModeAdapter(getActivity(), modeNames, this);
        recyclerView.setAdapter(adapter);

        seekBar = view.findViewById(R.id.seekbar);
        // Only turns the bar on; in other modes it keeps the visibility set by the layout.
        if (viewModel.columns == viewModel.modeSingle) seekBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        seekParams.leftMargin = seekParams.rightMargin = viewModel.designWidth * 10 / 720;
        seekParams.bottomMargin = viewModel.designHeight * 20 / 1280;
        seekBar.setLayoutParams(seekParams);

        // With max 100, min 50 and step 1 the bar runs 0 to 50 and starts at 50, full opacity; it
        // is set before the listener is attached, so no opening callback is sent.
        seekBar.setMax((max - min) / step);
        seekBar.setProgress((max - min) / step);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 20 gives 50 + 20 = 70 and an opacity of 0.7; progress 50 gives 1.0.
                float value = min + progress * step;
                if (modeListener != null) modeListener.onOpacityChanged((float) (value / 100.0));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        return view;
    }

    public void setModeListener(ModeListener listener) { modeListener = listener; }

    @Override
    public void onModeSelected(int position) {
        // Positions must lie from 0 to 5, or the array lookup throws.
        if (modeListener != null) modeListener.onModeChanged(modes[position]);
    }

    public interface ModeListener {
        void onOpacityChanged(float opacity);
        void onModeChanged(PorterDuff.Mode mode);
    }
}
