/*
 * Subclass of GovernmentHallFragment that wires its three menu rows to toCounty, toDepartment and
 * toTnfo. onCreate installs this instance's notifier so that init_ can register the fragment as
 * its listener. onViewCreated then fires the notifier, and onViewChanged finds the rows in the
 * fragment_government_hall layout and attaches click listeners. FragmentBuilder_ creates instances
 * with whatever its bundle holds; no argument is read back.
 */
package cn.brilelix.luan.ui.fragment.matrix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.luan.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GovernmentHallFragment_ extends GovernmentHallFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only the registration made
        // inside init_ reaches this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why each row is
        // null-checked before a listener is set.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the hall layout when the parent supplies no view, without attaching it to
            // the container.
            contentView_ = inflater.inflate(R.layout.fragment_government_hall, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root needs clearing, since the row views are locals in onViewChanged.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View _vll_county = hasViews.internalFindViewById(R.id.ll_county);
        View _vll_department = hasViews.internalFindViewById(R.id.ll_department);
        View _vll_info = hasViews.internalFindViewById(R.id.ll_info);
        // A row missing from the layout simply gets no listener.
        if (_vll_county!= null) {
            _vll_county.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GovernmentHallFragment_.this.toCounty();
                }
            }
            );
        }
        if (_vll_department!= null) {
            _vll_department.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GovernmentHallFragment_.this.toDepartment();
                }
            }
            );
        }
        if (_vll_info!= null) {
            _vll_info.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GovernmentHallFragment_.this.toTnfo();
                }
            }
            );
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GovernmentHallFragment>
    {


        @Override
        public GovernmentHallFragment build() {
            // The declared return type is the parent, but the object is this subclass, so the
            // click wiring is in place.
            GovernmentHallFragment_ fragment_ = new GovernmentHallFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
