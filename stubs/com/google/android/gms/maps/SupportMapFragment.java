// Stand-in for Google Maps' SupportMapFragment: an androidx Fragment whose view is a plain, empty
// FrameLayout; getMapAsync hands each callback the fragment's stand-in GoogleMap on the main
// looper once the view exists (the real map needs the Google Play services app, absent here).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        map = new GoogleMap(requireContext(), view);
        deliverPending();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map lives with its view; a new view gets a new map.
        map = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        pendingCallbacks.add(callback);
        if (map != null) {
            deliverPending();
        }
    }

    private void deliverPending() {
        for (final OnMapReadyCallback callback : pendingCallbacks) {
            mainHandler.post(() -> {
                if (map != null) {
                    callback.onMapReady(map);
                } else {
                    // The view went away before the call: wait for the next one.
                    pendingCallbacks.add(callback);
                }
            });
        }
        pendingCallbacks.clear();
    }
}
