/*
 * Wires MyMsgFragment into the fragment lifecycle. During onCreate it copies the userId argument
 * into the field, and it inflates the tablayout layout when the parent returns no view. Once the
 * view exists, it looks up tabLayout and viewPager and calls setUpViews. View lookups go through
 * contentView_, which is set in onCreateView and cleared in onDestroyView, so lookups outside that
 * span return null. FragmentBuilder_ creates instances whose arguments carry userId.
 */
package cn.brilelix.luan.ui.fragment;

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

public final class MyMsgFragment_
    extends MyMsgFragment
    implements HasViews, OnViewChangedListener
{

    public final static String USER_ID_ARG = "userId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current only while init_ runs, so the listener
        // registration inside init_ attaches to this fragment's notifier. The previous notifier is
        // put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tablayout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view references lets the old hierarchy go while the fragment instance lives
        // on, and onViewChanged binds them again for a new view.
        super.onDestroyView();
        contentView_ = null;
        tabLayout = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyMsgFragment_.FragmentBuilder_ builder() {
        return new MyMsgFragment_.FragmentBuilder_();
    }

    /**
     * Runs when onViewCreated notifies. Both views must be bound before setUpViews, because
     * setUpViews configures tabLayout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        setUpViews();
    }

    /**
     * Only a present key overwrites the field, so with no arguments or no userId key the field
     * stays 0.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(USER_ID_ARG)) {
                userId = args_.getInt("userId");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyMsgFragment_.FragmentBuilder_, MyMsgFragment>
    {


        @Override
        public MyMsgFragment build() {
            MyMsgFragment_ fragment_ = new MyMsgFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MyMsgFragment_.FragmentBuilder_ userId(int userId) {
            args.putInt("userId", userId);
            return this;
        }

    }

}
