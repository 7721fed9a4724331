/*
 * Extends InfoSearchConditionFragment to find its views, connect the clicks and fill its three
 * string arguments, with a builder that writes those arguments. In onCreate, init_ registers for
 * view changes and copies the arguments into the fields before super.onCreate runs, so they are
 * set by the time setUpViews reads them. onViewCreated fires onViewChanged, which binds the six
 * view fields, attaches click listeners to confirm and the two date fields, and calls setUpViews
 * last. onDestroyView clears the stored view and the bound fields.
 */
package cn.brilelix.luan.ui.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.luan.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoSearchConditionFragment_ extends InfoSearchConditionFragment implements HasViews, OnViewChangedListener {


    /**
     * These keys equal the field names. searchItem in InfoSearchFragment writes the same strings
     * by hand, so renaming one side breaks argument passing.
     */
    public static final String ORGAN_NAME_ARG = "_organName";
    public static final String START_DATE_ARG = "_startDate";
    public static final String END_DATE_ARG = "_endDate";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Puts this instance's notifier in place while init_ registers on it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The arguments are read only here, during onCreate, so arguments set later are not copied
        // into the fields.
        injectFragmentArguments_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the span between onCreateView and onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_infosearch_condition when the parent returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_infosearch_condition, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view tree and all six bound fields; after this, the click and setup methods
        // would throw if called.
        contentView_ = null;
        keyword = null;
        fileNum = null;
        organName = null;
        startDate = null;
        endDate = null;
        confirm = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fires after the parent's onViewCreated, so binding follows the parent's setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        keyword = (EditText) hasViews.internalFindViewById(R.id.keyword);
        fileNum = (EditText) hasViews.internalFindViewById(R.id.fileNum);
        organName = (EditText) hasViews.internalFindViewById(R.id.organName);
        startDate = (TextView) hasViews.internalFindViewById(R.id.startDate);
        endDate = (TextView) hasViews.internalFindViewById(R.id.endDate);
        confirm = (Button) hasViews.internalFindViewById(R.id.confirm);
        // Listeners are attached only to the views the layout contains; the keyword and file
        // number fields get none.
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InfoSearchConditionFragment_.this.confirm(view);
                }
            });
        }
        if (startDate != null) {
            startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InfoSearchConditionFragment_.this.startDate();
                }
            });
        }
        if (endDate != null) {
            endDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InfoSearchConditionFragment_.this.endDate();
                }
            });
        }
        // Runs last, so setUpViews sees both the bound views and the arguments copied earlier in
        // onCreate.
        setUpViews();
    }


    private void injectFragmentArguments_() {
        // With no Bundle or a key that is absent, the field keeps its value, null by default; a
        // key stored with a null value sets the field to null.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(ORGAN_NAME_ARG)) {
                _organName = args_.getString(ORGAN_NAME_ARG);
            }
            if (args_.containsKey(START_DATE_ARG)) {
                _startDate = args_.getString(START_DATE_ARG);
            }
            if (args_.containsKey(END_DATE_ARG)) {
                _endDate = args_.getString(END_DATE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, InfoSearchConditionFragment> {

        @Override
        public InfoSearchConditionFragment build() {
            // Returns this subclass with the builder's args, so binding and argument injection
            // both take place.
            InfoSearchConditionFragment_ fragment_ = new InfoSearchConditionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter writes one key and returns the builder, for example
         * builder()._organName(a)._startDate(b).build().
         */
        public FragmentBuilder_ _organName(String _organName) {
            args.putString(ORGAN_NAME_ARG, _organName);
            return this;
        }

        public FragmentBuilder_ _startDate(String _startDate) {
            args.putString(START_DATE_ARG, _startDate);
            return this;
        }

        public FragmentBuilder_ _endDate(String _endDate) {
            args.putString(END_DATE_ARG, _endDate);
            return this;
        }
    }
}
