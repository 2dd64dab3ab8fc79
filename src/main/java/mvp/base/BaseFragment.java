/*
 * Base fragment that tracks whether it is at the front. onResume, onPause and onHiddenChanged
 * together call onFragmentResume and onFragmentStop only when the fragment is both resumed and not
 * hidden, so the two calls alternate. The context is kept from onAttach for subclasses. The
 * loading dialog is built on first use against the host activity and dismissed when the view is
 * destroyed.
 */
package mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding base of the tab and page fragments. onCreateView calls inflateBinding, which sets
 * binding, and returns its root; onViewCreated calls initView, then initData. onFragmentResume and
 * onFragmentStop follow the fragment in and out of the front (resume/pause and show/hide).
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    public VB binding;
    public Context context;
    public LoadingDialog loadingDialog;

    /**
     * Implementations must assign binding: onCreateView dereferences it right after this call, so
     * leaving it null throws a NullPointerException.
     */
    public abstract void inflateBinding(LayoutInflater inflater, ViewGroup container);

    public void initView(Bundle savedInstanceState, View view) {
    }

    public void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState, view);
        initData();
    }

    /** Called when the fragment comes to the front: resumed and not hidden. */
    public void onFragmentResume() {
    }

    /** Called when the fragment leaves the front: paused, or hidden while resumed. */
    public void onFragmentStop() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that resumes while hidden is not at the front; onHiddenChanged reports it
        // when it is shown.
        if (!isHidden()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: a hidden fragment was already reported as stopped when it was hidden.
        if (!isHidden()) {
            onFragmentStop();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide or show on a paused fragment is not reported here; the next onResume checks
        // isHidden instead.
        if (isResumed()) {
            if (hidden) {
                onFragmentStop();
            } else {
                onFragmentResume();
            }
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // call this only while it is attached.
            loadingDialog = new LoadingDialog(requireActivity());
        }
        loadingDialog.showOnce();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed while the view still exists, since the dialog belongs to the host activity's
        // window.
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
