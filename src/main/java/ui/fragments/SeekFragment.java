/*
 * Lists the ids from the shared AppConfig through a ValueAdapter, with an alpha seek bar from 0 to
 * 100 that stays hidden until a non-zero position is selected. Adapter taps arrive at onValue,
 * which reports the effect and records it as currentValue; the host then calls onSelect to show or
 * hide the bar, reset it to 100 when the position differs from currentValue, and highlight the
 * row. reset only asks the adapter to redraw its rows.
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

import adapter.ValueAdapter;
import app.config.AppConfig;
import com.bramerel.art.blend.box.window.multi.R;

public class SeekFragment extends Fragment implements ValueAdapter.OnValueSelectedListener {
    RecyclerView recyclerView;
    ValueAdapter adapter;
    SeekBar seekBar;
    SeekListener seekListener;
    AppConfig viewModel = AppConfig.getInstance();
    int currentValue = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new ValueAdapter(getActivity(), viewModel.ids, this);
        recyclerView.setAdapter(adapter);

        seekBar = view.findViewById(R.id.seekbar);
        seekBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        seekParams.leftMargin = seekParams.rightMargin = viewModel.designWidth * 10 / 720;
        seekParams.bottomMargin = viewModel.designHeight * 20 / 1280;
        seekBar.setLayoutParams(seekParams);

        seekBar.setMax(100);
        // Set before the listener is attached, so the initial 100 is not reported.
        seekBar.setProgress(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwards the raw progress 0 to 100 as the alpha, not an item position.
                if (seekListener != null) seekListener.onAlphaChanged(progress);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        return view;
    }

    public void setSeekListener(SeekListener listener) { seekListener = listener; }

    @Override
    public void onValue(int position) {
        if (seekListener != null) seekListener.onEffectSelected(position);
        // Recorded after the callback, so an onSelect made inside onEffectSelected still sees the
        // old value and resets the bar, while one made later with the same position keeps the
        // current alpha.
        currentValue = position;
    }

    public void onSelect(int position) {
        // Needs onCreateView first, since seekBar is null before it; position 0 hides the bar, any
        // other position shows it.
        if (position == 0) seekBar.setVisibility(View.GONE);
        else seekBar.setVisibility(View.VISIBLE);
        // If the bar was below 100, this also sends onAlphaChanged(100) to the listener.
        if (currentValue != position) seekBar.setProgress(100);
        if (adapter != null) adapter.setSelectedPosition(position);
    }

    public void reset() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public interface SeekListener {
        void onEffectSelected(int position);
        void onAlphaChanged(int alpha);
    }
}
