/*
 * Takes the fragment's view from the Injector in onCreateView and binds the annotated members in
 * onViewCreated, so subclasses that call super there can use them afterwards.
 */
package com.talvero.store.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.inject.Injector;

/**
 * Fragment whose view is its @FragmentLayout layout; the @BindView/@FragmentArg fields and
 * @OnClick methods are bound as soon as the view exists, before onActivityCreated.
 */
public abstract class InjectFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = Injector.getInstance().getFragmentView(this);
        // When the Injector returns no view, the Fragment default decides, which may leave the
        // fragment without a view.
        return view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.getInstance().inject(this);
    }
}
