/*
 * Base class for the app's fragments. onAttach keeps the hosting BaseActivity. onCreateView
 * inflates the subclass layout, binds it with ButterKnife and runs initData, while initView waits
 * until the fade-in enter animation ends. onDestroyView releases the binding, hides the keyboard
 * and detaches the optional presenter, and onDetach drops the activity reference. The remaining
 * helpers add, replace or pop fragments in the activity's R.id.content container, and build
 * toolbars, toasts and MaterialDialog prompts.
 */
package com.beltedex.cocoband;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltedex.App;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.common.util.KeyboardUtils;
import com.beltedex.watchassistant.R;

import permissions.dispatcher.PermissionRequest;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    /**
     * Set in onAttach and cleared in onDetach. The fragment helpers below check it for null and do
     * nothing while the fragment is detached.
     */
    protected BaseActivity activity;

    /**
     * This field is only read in onDestroyView.
     */
    private BasePresenter presenter;

    protected View rootView;

    /**
     * A subclass returns true here to receive options menu callbacks, because onCreate passes the
     * result to setHasOptionsMenu.
     */
    protected boolean shouldShowOptionsMenu() {
        return false;
    }

    protected void setPresenter(BasePresenter presenter)

    {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(shouldShowOptionsMenu());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) context;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, rootView);
        
        // Consume touches so they do not reach views underneath.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Only initData runs here. Views are not set up by initView until the 500 ms enter fade
        // from onCreateAnimation has finished.
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // getView still returns the root view during onDestroyView. The keyboard call uses the
        // application context rather than the activity.
        KeyboardUtils.hideKeyboard(App.getContext(), getView());
        // The presenter is optional; with none set this step is skipped. detachView() is each
        // presenter's stop step: it leaves the event bus and lets go of the view.
        if (presenter != null)
            presenter.detachView();
    }

    /**
     * reason is a string resource id. The dialog cannot be dismissed by back or by an outside
     * touch, so the choice comes from the two buttons: Allow calls proceed and Deny calls cancel.
     */
    protected void showPermissionDialog(int reason, final PermissionRequest request){
        new MaterialDialog.Builder(activity)
                .content(reason)
                .cancelable(false)
                .negativeColor(activity.getResources().getColor(R.color.color_1E78FF))
                .positiveColor(activity.getResources().getColor(R.color.color_1E78FF))
                .positiveText(activity.getString(R.string.allow))
                .negativeText(activity.getString(R.string.deny))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        request.proceed();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        request.cancel();
                    }
                }).build().show();
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        // transit and nextAnim are ignored. Every enter fades in and every exit fades out over 500
        // ms, in place of any animation set on the transaction.
        Animation animation = null;
        if (enter) {
            animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        }
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only for the enter animation: on exit the views are already unbound.
                if (enter) initView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Shortcut that adds the fragment on the back stack with no arguments. The tag names both the
     * fragment and its back stack entry.
     */
    public void addFragment(BaseFragment fragment, String tag) {
        addFragment(fragment, tag, true, null);
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackStack, Bundle args) {
        if (activity != null) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            if (args != null) {
                fragment.setArguments(args);
            }
            // add leaves the current fragment in R.id.content under the new one. The touch
            // listener on each root view stops touches from reaching the fragment below.
            fragmentTransaction.add(R.id.content, fragment, tag);
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(tag);
            }
            fragmentTransaction.commit();
        }
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        addFragment(fragment, tag, addToBackStack, null);
    }



    protected void popBackStack() {
        // popBackStack is asynchronous, and this call does nothing after onDetach.
        if (activity != null)
            activity.getSupportFragmentManager().popBackStack();
    }

    protected View getRootView(){
        return rootView;
    }

    /**
     * Every setupToolbar overload ends in the four-argument one. The overloads without navId use
     * the back arrow icon.
     */
    protected void setupToolbar(Toolbar toolbar, String title) {
        setupToolbar(title, toolbar);
    }

    protected void setupToolbar(int title, Toolbar toolbar) {
        setupToolbar(getString(title), toolbar);
    }

    protected void setupToolbar(String title, Toolbar toolbar) {
        setupToolbar(title, toolbar, R.drawable.ic_arrow_back_black_24dp);
    }

    /**
     * A navId of 0 keeps the toolbar's current navigation icon. Navigation clicks pop the
     * activity's back stack.
     */
    protected void setupToolbar(String title, Toolbar toolbar, int navId) {
        toolbar.setTitle(title);
        if (navId != 0)
            toolbar.setNavigationIcon(navId);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    protected void showToast(String message){
        // The toast uses the application context, so it does not depend on the fragment being
        // attached. showToastRes still needs the fragment attached for getString.
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showToastRes(int id){
        showToast(getString(id));
    }

    /**
     * Cancelable two-button dialog. confirmAction runs only for the OK button, and Cancel has no
     * callback.
     */
    protected void showConfirmDialog(Context context,String title,String content,MaterialDialog.SingleButtonCallback confirmAction){
        new MaterialDialog.Builder(context)
                .content(content)
                .title(title)
                .cancelable(true)
                .negativeColor(context.getResources().getColor(R.color.color_1E78FF))
                .positiveColor(context.getResources().getColor(R.color.color_1E78FF))
                .positiveText(context.getString(R.string.ok))
                .negativeText(context.getString(R.string.cancel))
                .onPositive(confirmAction)
                .build().show();
    }

    /**
     * Same as showConfirmDialog, but with only an OK button.
     */
    protected void showAlertDialog(Context context,String title,String content,MaterialDialog.SingleButtonCallback confirmAction){
        new MaterialDialog.Builder(context)
                .content(content)
                .title(title)
                .cancelable(true)
                .positiveColor(context.getResources().getColor(R.color.color_1E78FF))
                .positiveText(context.getString(R.string.ok))
                .onPositive(confirmAction)
                .build().show();
    }

    /**
     * replace removes the fragments currently in R.id.content before adding this one. With
     * addToBackStack, popping the entry named tag brings them back. When args is given, it
     * replaces the fragment's arguments.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack, Bundle args) {
        if (activity != null) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

            if (args != null) {
                fragment.setArguments(args);
            }
            fragmentTransaction.replace(R.id.content, fragment,tag);
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(tag);
            }
            fragmentTransaction.commit();
        }
    }
    /**
     * Same as the four-argument replaceFragment, except that it never sets arguments.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        if (activity != null) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

            fragmentTransaction.replace(R.id.content, fragment,tag);
            if (addToBackStack) {
                fragmentTransaction.addToBackStack(tag);
            }
            fragmentTransaction.commit();
        }
    }
}
