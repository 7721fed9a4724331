/*
 * Adds AndroidAnnotations wiring to FindPsdPhoneFragment. In onCreate the phone, name and id
 * arguments are copied into fields before the parent's onCreate runs. After onViewCreated the
 * three widgets are found and the next and get-code clicks are bound. Only then does the parent's
 * setViews run, so it sees a bound phone field. The network calls startSendMsg and subData run on
 * a background thread, while their result handlers handleCode and handleData are queued on the
 * main thread. The nested builder stores the three arguments under the same keys the injector
 * reads.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.luan.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPsdPhoneFragment_
        extends FindPsdPhoneFragment
        implements HasViews, OnViewChangedListener {

    /**
     * These key strings equal the parent's field names and are shared by the builder and
     * injectFragmentArguments_.
     */
    public static final String PHONE_ARG = "_phone";
    public static final String NAME_ARG = "_name";
    public static final String ID_ARG = "_id";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier around init_ and super.onCreate makes the registration in
        // init_ target this instance; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no content view, which in turn leaves every bound field null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to fragment_findpsd_phone only when the parent produced no view.
            contentView_ = inflater.inflate(R.layout.fragment_findpsd_phone, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        phone = null;
        // Clearing getCode is what makes the parent's timer callback skip label updates once the
        // view is gone.
        getCode = null;
        code = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before super.onCreate, so the parent already sees _phone, _name
        // and _id during its own onCreate.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widgets are bound only after the parent has processed onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        phone = (TextView) hasViews.internalFindViewById(R.id.phone);
        getCode = (Button) hasViews.internalFindViewById(R.id.getCode);
        code = (EditText) hasViews.internalFindViewById(R.id.code);
        View viewId_6 = hasViews.internalFindViewById(R.id.next);
        if (viewId_6 != null) {
            viewId_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindPsdPhoneFragment_.this.next(view);
                }
            });
        }
        // This listener is bound through the field just assigned, so a layout without that button
        // simply leaves the field null and nothing bound.
        if (getCode != null) {
            getCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindPsdPhoneFragment_.this.getCode(view);
                }
            });
        }
        // Called last so that setViews finds phone and getCode already assigned.
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // Each field changes only when its key is present. For example, a bundle holding just
            // _phone leaves _name null and _id 0.
            if (args.containsKey(PHONE_ARG)) {
                _phone = args.getString(PHONE_ARG);
            }
            if (args.containsKey(NAME_ARG)) {
                _name = args.getString(NAME_ARG);
            }
            if (args.containsKey(ID_ARG)) {
                _id = args.getInt(ID_ARG);
            }
        }
    }

    @Override
    void handleCode(final String res) {
        // Queued on the main thread because startSendMsg calls it from a worker thread, and it
        // changes the button and starts the timer.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPsdPhoneFragment_.super.handleCode(res);
            }
        }, 0L);
    }

    @Override
    void handleData(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPsdPhoneFragment_.super.handleData(servData);
            }
        }, 0L);
    }

    @Override
    void startSendMsg() {
        // The SMS request runs off the main thread, and any throwable is forwarded to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FindPsdPhoneFragment_.super.startSendMsg();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void subData() {
        // The code check likewise runs on a worker thread, with throwables forwarded the same way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FindPsdPhoneFragment_.super.subData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FindPsdPhoneFragment> {


        @Override
        public FindPsdPhoneFragment build() {
            // Returns this subclass so its thread redirects and argument injection take effect.
            FindPsdPhoneFragment_ fragment_ = new FindPsdPhoneFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter writes into the shared args bundle and returns the builder for chaining, as
         * in builder()._phone(p)._name(n)._id(7).build().
         */
        public FragmentBuilder_ _phone(String _phone) {
            args.putString(FindPsdPhoneFragment_.PHONE_ARG, _phone);
            return this;
        }

        public FragmentBuilder_ _name(String _name) {
            args.putString(FindPsdPhoneFragment_.NAME_ARG, _name);
            return this;
        }

        public FragmentBuilder_ _id(int _id) {
            args.putInt(FindPsdPhoneFragment_.ID_ARG, _id);
            return this;
        }
    }

}
