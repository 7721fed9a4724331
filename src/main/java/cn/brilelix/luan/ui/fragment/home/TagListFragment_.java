/*
 * Extends TagListFragment to find its views, connect the click handlers and provide a builder.
 * During onCreate it puts its own OnViewChangedNotifier in place while it registers itself, then
 * puts the previous one back. onCreateView inflates fragment_taglist when the parent returns no
 * view. onViewCreated then fires onViewChanged, which binds each view field, attaches the click
 * listeners and calls setViews last, so setViews always sees bound fields. onDestroyView clears
 * the stored view and every bound field.
 */
package cn.brilelix.luan.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagListFragment_
        extends TagListFragment
        implements HasViews, OnViewChangedListener {


    /**
     * Each instance has its own notifier, so view-change events go only to this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the current static notifier, so the registration in init_ goes to
        // this instance's notifier. Putting the previous one back afterwards leaves other setups
        // unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so the listener is registered before any parent setup
        // runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; the null checks in
        // onViewChanged cover a view that is missing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates with attachToRoot false and returns the view, so the fragment framework
            // attaches it to the container.
            contentView_ = inflater.inflate(R.layout.fragment_taglist, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the view tree be freed while the fragment instance lives on, for
        // example on the back stack; using a field after this throws a NullPointerException.
        contentView_ = null;
        topRecy = null;
        bottomRecy = null;
        complete = null;
        delAndSort = null;
        upward = null;
        mianLy = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fires after the parent's onViewCreated, so the parent's setup runs before the fields are
        // bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        topRecy = (RecyclerView) hasViews.internalFindViewById(R.id.topRecy);
        bottomRecy = (RecyclerView) hasViews.internalFindViewById(R.id.bottomRecy);
        complete = (TextView) hasViews.internalFindViewById(R.id.complete);
        delAndSort = (TextView) hasViews.internalFindViewById(R.id.delAndSort);
        upward = (ImageView) hasViews.internalFindViewById(R.id.upward);
        mianLy = (LinearLayout) hasViews.internalFindViewById(R.id.mianLy);
        // A click listener is attached only if the layout has that id; with no such view the click
        // method is never wired.
        if (delAndSort != null) {
            delAndSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagListFragment_.this.delAndSort(view);
                }
            });
        }
        if (complete != null) {
            complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagListFragment_.this.complete(view);
                }
            });
        }
        if (upward != null) {
            upward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagListFragment_.this.upward(view);
                }
            });
        }
        // Runs after every field and click listener is set, which is the order setViews needs.
        setViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TagListFragment> {

        @Override
        public TagListFragment build() {
            // build returns this subclass so that binding takes place, and passes it the arguments
            // the builder collected.
            TagListFragment_ fragment_ = new TagListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
