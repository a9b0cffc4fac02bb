/* Stand-in for ZXingLite (com.king.zxing): QR scanning whose decoding is done by the
 * served ZXing core. The camera is a device and is not rebuilt: no preview frames arrive unless something hands them in. */
package com.king.zxing;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** The scan screen: a dark area where the camera preview would show, and the scan session (getCameraScan), started with the view. */
public class CaptureFragment extends Fragment {
    private CameraScan cameraScan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraScan = new CameraScan(requireContext());
        cameraScan.startCamera();
    }

    public CameraScan getCameraScan() {
        return cameraScan;
    }
}
