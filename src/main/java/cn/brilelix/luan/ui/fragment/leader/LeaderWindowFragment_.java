/*
 * Subclass of LeaderWindowFragment that supplies the lifecycle wiring. onCreate registers it on
 * its own view-change notifier, and onCreateView inflates the tab layout if the parent returns no
 * view. onViewCreated fires the notifier, so onViewChanged looks up tabLayout and viewPager and
 * then calls setUpViews. onDestroyView drops every view reference so a recreated view is looked up
 * fresh. Instances are made through builder().
 */
package cn.brilelix.luan.ui.fragment.leader;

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

public final class LeaderWindowFragment_ extends LeaderWindowFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public LeaderWindowFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one while init_ and super.onCreate
        // run, so registerOnViewChangedListener attaches to onViewChangedNotifier_. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored a view and after onDestroyView has cleared
        // it.
        return contentView_ != null ? (T) contentView_.findViewById(id) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback used only when the parent's onCreateView returns null.
            contentView_ = inflater.inflate(R.layout.tablayout, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these prevents a stale view from being used after destruction. onViewChanged
        // assigns them again for the next view.
        contentView_ = null;
        tabLayout = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires only after the view exists, so internalFindViewById can find both children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasviews) {
        tabLayout = (TabLayout) hasviews.internalFindViewById(R.id.tabLayout);
        viewPager = (ViewPager) hasviews.internalFindViewById(R.id.viewPager);
        // Called only after both views are assigned, because setUpViews works on tabLayout.
        setUpViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LeaderWindowFragment> {

        public LeaderWindowFragment build() {
            LeaderWindowFragment_ fragment_ = new LeaderWindowFragment_();
            // This builder defines no setters of its own, so args holds only what the
            // FragmentBuilder base collected.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
