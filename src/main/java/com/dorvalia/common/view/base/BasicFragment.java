/*
 * Base fragment that inflates its layout once, keeps that view for later view recreations, and
 * runs the subclass's init only the first time a view is created. It also pads an optional title
 * bar below the status bar. It offers the same bundle-carrying redirect helpers as BasicActivity,
 * plus an onAttachToContext hook.
 */
package com.dorvalia.common.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dorvalia.common.BasicConstant;
import com.dorvalia.common.R;
import com.dorvalia.common.util.sys.BasicStatusBarUtil;

public abstract class BasicFragment extends Fragment {
    /**
     * Reused whenever onCreateView runs again, for example when the fragment comes back from the
     * back stack, so the views wired in init keep their state.
     */
    private View rootView;               // 根视图
    private boolean hasLoad = false;    // 是否进行过页面初始化

    protected abstract int setLayoutId();

    protected abstract void init();

    protected void onAttachToContext(Context context) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(setLayoutId(), container, false);
        }

        // Padding is applied on every call, even for a reused root view; setPadding sets absolute
        // values, so it does not accumulate.
        RelativeLayout rlTitleAll = rootView.findViewById(R.id.rlTitleAll);
        if (rlTitleAll != null) {
            rlTitleAll.setPadding(0, BasicStatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because the root view is reused, init's wiring is still in place on later calls, so
        // running it once per fragment instance is enough.
        if (!hasLoad) {
            init();
        }
        // 设置页面初始化完成的标志
        hasLoad = true;
    }

    public void redirectTo(Class<? extends Activity> redirect) {
        redirectTo(redirect, false);
    }

    public void redirectTo(Class<? extends Activity> redirect, boolean isFinish) {
        redirectTo(redirect, isFinish, null);
    }

    public void redirectTo(Class<? extends Activity> redirect, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), redirect);
        if (bundle != null) {
            intent.putExtra(BasicConstant.IntentKeysBase.BUNDLE, bundle);
        }
        startActivity(intent);
        // Unlike BasicActivity.redirectTo, here the entrance animation hook runs before the host
        // activity may be finished.
        setAnimationIn();

        if (isFinish) {
            getActivity().finish();
        }
    }

    protected void redirectToForResult(Class<? extends Activity> redirect, int requestCode) {
        redirectToForResult(redirect, null, requestCode);
    }

    protected void redirectToForResult(Class<? extends Activity> redirect, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), redirect);
        if (bundle != null) {
            intent.putExtra(BasicConstant.IntentKeysBase.BUNDLE, bundle);
        }
        startActivityForResult(intent, requestCode);

        setAnimationIn();
    }

    protected abstract void setAnimationIn();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only this overload forwards to onAttachToContext; the Activity overload below just calls
        // super.
        onAttachToContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public View getRootView(){
        return rootView;
    }
}
