/*
 * Hooks NavFragment into the fragment lifecycle and the drawer layout. onCreate registers it as a
 * view listener, and onCreateView inflates fragment_nav when the parent gives no view. After
 * onViewCreated, onViewChanged binds the five view fields and connects seven click targets to the
 * matching NavFragment handlers. contentView_ is the root for every lookup and is cleared along
 * with the view fields in onDestroyView. The builder adds no arguments of its own.
 */
package cn.brilelix.luan.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NavFragment_
    extends NavFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this instance's notifier is current so that the registration lands
        // on it. The previous notifier is put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView every lookup yields null, and the null
        // checks in onViewChanged handle that case.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_nav, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The five fields are dropped so the destroyed hierarchy is not held, and onViewChanged
        // rebinds them when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        userlay = null;
        myLy = null;
        userIcon = null;
        account = null;
        safe_layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here, after the parent's onViewCreated, binds the views and listeners before
        // onResume reads account and safe_layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NavFragment_.FragmentBuilder_ builder() {
        return new NavFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userlay = ((LinearLayout) hasViews.internalFindViewById(R.id.userlay));
        myLy = ((LinearLayout) hasViews.internalFindViewById(R.id.myLy));
        userIcon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.userIcon));
        account = ((TextView) hasViews.internalFindViewById(R.id.account));
        safe_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.safe_layout));
        // mySc, myTj, safe, mySz and myAbout have no fields, so they are looked up here only to
        // attach listeners.
        View view_mySc = hasViews.internalFindViewById(R.id.mySc);
        View view_myTj = hasViews.internalFindViewById(R.id.myTj);
        View view_safe = hasViews.internalFindViewById(R.id.safe);
        View view_mySz = hasViews.internalFindViewById(R.id.mySz);
        View view_myAbout = hasViews.internalFindViewById(R.id.myAbout);
        // Each listener is attached only when its view was found, so a layout lacking one of these
        // ids simply has no handler for it.
        if (userlay!= null) {
            userlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwarding to the NavFragment method keeps the drawer close and the hasClick
                    // guard in one place.
                    NavFragment_.this.userlay(view);
                }
            });
        }
        if (view_mySc!= null) {
            view_mySc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavFragment_.this.mySc(view);
                }
            });
        }
        if (myLy!= null) {
            myLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavFragment_.this.myLy(view);
                }
            });
        }
        if (view_myTj!= null) {
            view_myTj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavFragment_.this.myTj(view);
                }
            });
        }
        if (view_safe!= null) {
            view_safe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavFragment_.this.toSafe(view);
                }
            });
        }
        if (view_mySz!= null) {
            view_mySz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavFragment_.this.mySz(view);
                }
            });
        }
        if (view_myAbout!= null) {
            view_myAbout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavFragment_.this.myAbout(view);
                }
            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NavFragment_.FragmentBuilder_, NavFragment>
    {


        /**
         * Arguments collected by the builder are set on the new instance before it is returned as
         * a NavFragment.
         */
        @Override
        public NavFragment build() {
            NavFragment_ fragment_ = new NavFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
