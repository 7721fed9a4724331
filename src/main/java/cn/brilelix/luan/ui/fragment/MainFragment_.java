/*
 * Subclass of MainFragment that binds the tabview and content views once the fragment's view
 * exists and then calls setViews. onCreate uses the same temporary notifier swap as
 * ArticleFragment_. The builder only creates an instance and attaches whatever arguments the
 * caller put in.
 */
package cn.brilelix.luan.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.view.MyTabView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_ extends MainFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on the current notifier, so this fragment's notifier is installed for
        // that call and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null until onCreateView and again after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates fragment_main when the base class supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // View fields are cleared so they do not outlive the view hierarchy; they are bound again
        // on the next view creation.
        tabview = null;
        content = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabview = ((MyTabView) hasViews.internalFindViewById(R.id.tabview));
        content = ((FrameLayout) hasViews.internalFindViewById(R.id.content));

        // Runs only after both views are bound, since setViews uses tabview right away.
        setViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MainFragment> {

        @Override
        public MainFragment build() {
            MainFragment_ fragment_ = new MainFragment_();
            // Arguments set on the builder reach the fragment here; MainFragment reads none of
            // them.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
