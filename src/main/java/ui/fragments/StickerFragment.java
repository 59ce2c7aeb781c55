/*
 * Shows a 7-column grid of sticker names built from the fragment's arguments and returns the
 * tapped sticker to the hosting activity. setupGrid reads a name prefix under "WHAT" and a count
 * under "SIZE" and builds numbered names. On a tap, a matching file in the app's private "emoji"
 * directory is returned as a local path; otherwise, when online, the path from resolveThumbPath is
 * returned as not local, and offline only a toast appears. A return sets RESULT_OK on the
 * activity's own intent, finishes it and plays an exit animation.
 */
package ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;
import java.util.ArrayList;

import adapter.StickerAdapter;
import app.config.AppConfig;
import com.bramerel.art.blend.box.window.multi.R;
import com.bramerel.art.blend.box.window.multi.databinding.FragmentStickerBinding;

public class StickerFragment extends Fragment implements StickerAdapter.OnStickerClickListener {

    FragmentStickerBinding binding;
    AppConfig viewModel = AppConfig.getInstance();
    ArrayList<String> stickerNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sticker, container, false);
        setupGrid();
        return binding.getRoot();
    }

    private void setupGrid() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7, GridLayoutManager.VERTICAL, false);
        binding.recyclerview.setLayoutManager(gridLayoutManager);
        Bundle bundle = getArguments();
        // Arguments must have been set, since the bundle is used without a null check; a missing
        // "WHAT" makes ".jpg" the prefix, and a missing "SIZE" gives 0 and an empty grid.
        String category = bundle.getString("WHAT", ".jpg");
        int size = bundle.getInt("SIZE", 0);
        stickerNames.clear();
        for (int i = 0; i < size; i++)
            stickerNames.add(category + "%20(" + (i + 1) + ").png");
        binding.recyclerview.setAdapter(new StickerAdapter(getActivity(), stickerNames, this));
    }

    /**
     * Name callbacks from the adapter are ignored; only position clicks act.
     */
    @Override public void onStickerName(String name) { }

    @Override
    public void onStickerClick(int position) {
        if (stickerFile(stickerNames.get(position)).exists()) {
            String stickerPath = stickerFile(stickerNames.get(position)).getPath();
            // The activity's own launching intent is reused as the result, so its original extras
            // go back along with PATH and LOCAL.
            Intent returnIntent = getActivity().getIntent();
            returnIntent.putExtra("PATH", stickerPath);
            returnIntent.putExtra("LOCAL", true);
            // LOCAL tells the caller whether PATH is a file on disk.
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
            // Runs after finish so the closing activity uses no enter animation and the
            // from_middletobottom exit animation.
            getActivity().overridePendingTransition(0, R.anim.from_middletobottom);
        } else {
            if (viewModel.isNetworkConnected(getActivity())) {
                String stickerPath = viewModel.resolveThumbPath(stickerNames.get(position));
                Intent returnIntent = getActivity().getIntent();
                returnIntent.putExtra("PATH", stickerPath);
                returnIntent.putExtra("LOCAL", false);
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.from_middletobottom);
            } else {
                Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private File stickerFile(String stickerName) {
        ContextWrapper cw = new ContextWrapper(getActivity());
        File directory = cw.getDir("emoji", Context.MODE_PRIVATE);
        // "star%20(1).png" is looked up as "star (1).png"; getDir creates the directory if it does
        // not exist.
        return new File(directory, stickerName.replace("%20", " "));
    }
}
