/*
 * Shows a list of blend titles and, beneath it, a list of layer paths for the chosen category,
 * reporting choices to a BlendListener. In double-column mode the view starts with the layers of
 * category 1 and an opacity seek bar from 0 to 100, starting full, whose changes go to the
 * listener. Choosing blend position 0 hides the layers and asks the listener for the empty image;
 * choosing a different position rebuilds the layer paths from that category. setBlendListener must
 * be called before any selection or layer click, since those paths call the listener without a
 * null check.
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

import java.util.ArrayList;

import adapter.BlendAdapter;
import adapter.LayerAdapter;
import app.config.AppConfig;
import com.bramerel.art.blend.box.window.multi.R;

public class BlendModeFragment extends Fragment implements BlendAdapter.OnBlendSelectedListener, LayerAdapter.OnLayerSelectedListener {
    RecyclerView blendList, layerList;
    BlendAdapter blendAdapter;
    LayerAdapter layerAdapter;
    BlendListener blendListener;
    AppConfig viewModel = AppConfig.getInstance();
    ArrayList<String> layerNames = new ArrayList<>();
    /**
     * Starts at 0 although double mode first loads category 1, so a first pick of position 1 still
     * rebuilds that same list.
     */
    int selectedIndex = 0;
    SeekBar opacitySeekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler, container, false);
        blendList = view.findViewById(R.id.recyclerView);
        layerList = view.findViewById(R.id.recyclerView2);

        blendAdapter = new BlendAdapter(getActivity(), viewModel.titles, this);
        blendList.setAdapter(blendAdapter);

        if (viewModel.columns == viewModel.modeDouble) {
            layerNames.clear();
            // Names are the category name plus 1-based numbers: name "star" with value 3 gives
            // star1, star2, star3, each passed through resolveOverlayPath.
            for (int i = 1; i <= viewModel.categories.get(1).getValue(); i++)
                layerNames.add(viewModel.resolveOverlayPath(viewModel.categories.get(1).getName() + i));

            layerList.setVisibility(View.VISIBLE);
            layerAdapter = new LayerAdapter(getActivity(), layerNames, this);
            layerList.setAdapter(layerAdapter);
            // The first list marks index 0 as selected, unlike the -1 given when the category
            // changes.
            layerAdapter.setSelectedIndex(0);

            opacitySeekBar = view.findViewById(R.id.seekbar);
            opacitySeekBar.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Margins scale with the design size: width 1080 gives 1080 * 10 / 720 = 15 at each
            // side, height 1920 gives 1920 * 20 / 1280 = 30 below, truncated by integer division.
            seekParams.leftMargin = seekParams.rightMargin = viewModel.designWidth * 10 / 720;
            seekParams.bottomMargin = viewModel.designHeight * 20 / 1280;
            opacitySeekBar.setLayoutParams(seekParams);

            opacitySeekBar.setMax(100);
            opacitySeekBar.setProgress(100);
            opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (blendListener != null) blendListener.onProgress(progress);
                }
                @Override public void onStartTrackingTouch(SeekBar seekBar) {}
                @Override public void onStopTrackingTouch(SeekBar seekBar) {}
            });
        }

        return view;
    }

    public void setBlendListener(BlendListener listener) { blendListener = listener; }

    @Override
    public void onSelect(int position) {
        // Position 0 always hides the layers, even when it is already selected.
        if (position == 0) {
            selectedIndex = position;
            layerList.setVisibility(View.GONE);
            blendListener.showNoData(R.drawable.no);
        } else if (selectedIndex != position) {
            selectedIndex = position;
            layerNames.clear();
            for (int i = 1; i <= viewModel.categories.get(selectedIndex).getValue(); i++)
                layerNames.add(viewModel.resolveOverlayPath(viewModel.categories.get(selectedIndex).getName() + i));
            layerList.setVisibility(View.VISIBLE);
            layerAdapter = new LayerAdapter(getActivity(), layerNames, this);
            layerList.setAdapter(layerAdapter);
            // The rebuilt list gets -1 rather than 0 as its selected index.
            layerAdapter.setSelectedIndex(-1);
        }
    }

    /**
     * The position is used as an index into layerNames, so it must lie within the current list.
     */
    @Override public void onLayerClick(int position) { blendListener.onLayerSelected(layerNames.get(position)); }

    public interface BlendListener {
        void onProgress(int progress);
        void onLayerSelected(String layerName);
        void showNoData(int noResId);
    }
}
