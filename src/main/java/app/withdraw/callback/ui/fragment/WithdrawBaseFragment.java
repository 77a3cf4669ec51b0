package app.withdraw.callback.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.R;

import app.splash.TrackedFragment;

/**
 * A titled list block of the withdraw page with an optional check-in button. Subclasses set up the
 * views in initViews and fill the list in loadData, both run once the view exists.
 */
public abstract class WithdrawBaseFragment extends TrackedFragment {

    protected TextView titleView;
    protected RecyclerView recyclerView;
    protected TextView checkInButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.recycler_view);
        checkInButton = view.findViewById(R.id.btn_check_in);
        initViews();
        loadData();
    }

    public abstract void initViews();

    public abstract void loadData();
}
