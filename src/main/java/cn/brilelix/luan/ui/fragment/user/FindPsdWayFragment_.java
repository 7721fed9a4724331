/*
 * Connects FindPsdWayFragment to the fragment lifecycle through the AndroidAnnotations runtime.
 * onCreate registers this instance with its own notifier and copies the "_question", "_phone",
 * "_name" and "_id" arguments into fields. onCreateView inflates the choice layout. onViewCreated
 * fires onViewChanged, which binds the radio group and the phone button, hooks the next button,
 * and then calls setViews. The argument fields are filled in onCreate, before any view exists, so
 * next can use them as soon as it is clicked. FragmentBuilder_ writes the same keys into a fresh
 * instance's arguments.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.brilelix.luan.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPsdWayFragment_ extends FindPsdWayFragment implements HasViews, OnViewChangedListener {

    public static final String QUESTION_ARG = "_question";
    public static final String PHONE_ARG = "_phone";
    public static final String NAME_ARG = "_name";
    public static final String ID_ARG = "_id";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so init_ registers with this instance's notifier, and it
        // is restored afterwards so the registration does not leak to others.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null while contentView_ is unset, so bindings made before onCreateView or after
        // onDestroyView are null.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the way-selection layout when the base class supplied no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_findpsd_way, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The radio views are released with the hierarchy and rebound on the next view creation.
        method = null;
        phone = null;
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

    public static FindPsdWayFragment_.FragmentBuilder_ builder() {
        return new FindPsdWayFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        method = ((RadioGroup) hasViews.internalFindViewById(R.id.method));
        phone = ((RadioButton) hasViews.internalFindViewById(R.id.phone));
        View view_next = hasViews.internalFindViewById(R.id.next);
        // The click listener is attached only when the layout contains a next button.
        if (view_next!= null) {
            view_next.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    FindPsdWayFragment_.this.next(view);
                }

            });
        }
        // setViews runs after method and phone are bound, since it checks phone and attaches the
        // group listener.
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no arguments Bundle every field keeps its default. Otherwise each key is copied
        // only if present.
        if (args!= null) {
            if (args.containsKey("_question")) {
                _question = args.getString("_question");
            }
            if (args.containsKey("_phone")) {
                _phone = args.getString("_phone");
            }
            if (args.containsKey("_name")) {
                _name = args.getString("_name");
            }
            if (args.containsKey("_id")) {
                _id = args.getInt("_id");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FindPsdWayFragment_.FragmentBuilder_, FindPsdWayFragment>
    {


        @Override
        public FindPsdWayFragment build() {
            // build returns the subclass so lifecycle wiring and argument injection take effect.
            FindPsdWayFragment_ fragment_ = new FindPsdWayFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FindPsdWayFragment_.FragmentBuilder_ _question(String _question) {
            args.putString("_question", _question);
            return this;
        }

        /**
         * Each setter stores under the key injectFragmentArguments_ reads and returns the builder
         * for chaining.
         */
        public FindPsdWayFragment_.FragmentBuilder_ _phone(String _phone) {
            args.putString("_phone", _phone);
            return this;
        }

        public FindPsdWayFragment_.FragmentBuilder_ _name(String _name) {
            args.putString("_name", _name);
            return this;
        }

        public FindPsdWayFragment_.FragmentBuilder_ _id(int _id) {
            args.putInt("_id", _id);
            return this;
        }

    }

}
