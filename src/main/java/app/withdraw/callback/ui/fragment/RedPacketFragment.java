/*
 * Shows the red-packet page layout and, once the host activity's top background has been laid out,
 * moves this page's content down to sit just below that background. The other overrides only
 * forward lifecycle and visibility changes to Sensors Data fragment tracking after calling super.
 */
package app.withdraw.callback.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.R;

public class RedPacketFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_red_packet, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the host activity, not in this fragment, so the hosting layout must contain
        // iv_top_bg.
        View topBgView = getActivity().findViewById(R.id.iv_top_bg);
        // Posting defers the work until after layout, when getHeight and the on-screen position
        // hold real values.
        topBgView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup content = view.findViewById(R.id.fragment_content);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
                int[] locationInWindow = new int[2];
                view.getLocationOnScreen(locationInWindow);
                // Example: a background 600px tall, 12dp equal to 36px at 3x density, and this
                // view at screen y 200 give a topMargin of 600 + 36 − 200 = 436. The content then
                // starts 12dp below the background's bottom edge.
                layoutParams.topMargin = topBgView.getHeight() + ScreenUtils.dpToPx(12.0F) - locationInWindow[1];
                content.setLayoutParams(layoutParams);
            }
        });
        // Tracking is reported after super, once the view is fully set up.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
