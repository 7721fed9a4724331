/*
 * Subclass of BaseTabFragment that binds tabLayout and viewPager once the view exists and then
 * runs setUpViews. During onCreate it makes its own notifier current, so the listener registration
 * in init_ attaches to it, and onViewCreated later fires that notifier. Unlike a variant that
 * falls back to inflating a layout, onCreateView keeps whatever the parent returns; if that is
 * null, every view lookup returns null. The builder only carries an argument bundle.
 */
package cn.brilelix.luan.ui.fragment.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.luan.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseTabFragment_
    extends BaseTabFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current only while init_ and super.onCreate run, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases references into the destroyed view tree; onViewChanged binds them again and
        // reruns setUpViews for the next view.
        contentView_ = null;
        tabLayout = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which relies on contentView_ having been stored in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BaseTabFragment_.FragmentBuilder_ builder() {
        return new BaseTabFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        // Runs only after both lookups, because setUpViews uses viewPager and tabLayout.
        setUpViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BaseTabFragment_.FragmentBuilder_, BaseTabFragment>
    {


        @Override
        public BaseTabFragment build() {
            BaseTabFragment_ fragment_ = new BaseTabFragment_();
            // Attaches the builder's bundle so it is available through getArguments after
            // creation.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
