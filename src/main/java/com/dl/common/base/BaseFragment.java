/*
 * Base class for fragments that ties ButterKnife binding to the view lifecycle and adds two
 * helpers that open an activity with the swipe-back library's forward animation. Android calls
 * onAttach first, which stores the host as both Activity and Context. onCreateView then inflates
 * and binds, onViewCreated runs initView on the bound fields, and onDestroyView releases the
 * binding.
 */
package com.dl.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dl.common.bean.MsgEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * Base of the fragments: inflates getLayoutRes(), binds its views, then runs initView(). onEvent is
 * an empty hook (nothing sends a MsgEvent).
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Set in onCreateView and released in onDestroyView, so each created view is unbound once.
     */
    private Unbinder unbinder;

    public abstract int getLayoutRes();

    public abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; mActivity is also the context for the Intents
        // built below.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the binding done in onCreateView, so subclasses find their fields already
        // set.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onEvent(MsgEvent event) {
    }

    protected void startActivity(Class<?> target) {
        startActivity(new Intent(mActivity, target));
        // Applies the swipe-back library's forward transition to the host right after the new
        // screen is requested.
        BGASwipeBackHelper.executeForwardAnim(mActivity);
    }

    protected void startActivity(Class<?> target, String key, int value) {
        // Same as the method above, with one int extra stored under key.
        startActivity(new Intent(mActivity, target).putExtra(key, value));
        BGASwipeBackHelper.executeForwardAnim(mActivity);
    }
}
