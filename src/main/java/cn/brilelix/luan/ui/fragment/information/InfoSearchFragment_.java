/*
 * Extends the information search fragment so that it takes its search criteria from the argument
 * bundle, binds its three views, adds a search menu entry and moves loading work between threads.
 * During onCreate the criteria are copied into the inherited fields. Once the view exists,
 * onViewCreated fires the notifier, which finds the list, the buffer layout and the no-data text
 * and then calls setUpViews. loadData runs on a background thread, while loadError, refreshView
 * and parseInformations run their base bodies on the UI thread. The nested builder creates an
 * instance with the criteria already placed in its arguments.
 */
package cn.brilelix.luan.ui.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoSearchFragment_
    extends InfoSearchFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys for the search criteria. The builder writes the same literal strings, so a key
     * changed here must also be changed in the builder.
     */
    public static final String CAT_ID_ARG = "_catId";
    public static final String CLASS_IDS_ARG = "_classIds";
    public static final String END_DATE_ARG = "_endDate";
    public static final String FILE_NUM_ARG = "_fileNum";
    public static final String KEYWORD_ARG = "_keyword";
    public static final String ORGAN_ID_ARG = "_organId";
    public static final String ORGAN_NAME_ARG = "_organName";
    public static final String START_DATE_ARG = "_startDate";
    /**
     * Notifier owned by this instance. Listeners registered during onCreate attach to it, and it
     * is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier first makes the static registration inside init_
        // land on it. The previous notifier is put back afterwards, so the shared slot is left as
        // it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The criteria fields are filled before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base class supplies no view, the search layout is inflated without attaching it
        // to the container. The view is kept for later id lookups.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_info_search, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment as the view source, which is the only place the
        // view fields are assigned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the references to the destroyed view. They are assigned again by onViewChanged on
        // the next onViewCreated.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
    }

    public static InfoSearchFragment_.FragmentBuilder_ builder() {
        return new InfoSearchFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the id is not in the layout. setUpViews is called only after all
        // three fields are set.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setUpViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no view to search, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    private void injectFragmentArguments_() {
        // A key missing from the bundle leaves its field unchanged, and with no arguments nothing
        // is touched. Only _organId is read as a long, matching putLong in the builder.
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(KEYWORD_ARG)) {
                _keyword = args.getString(KEYWORD_ARG);
            }
            if (args.containsKey(FILE_NUM_ARG)) {
                _fileNum = args.getString(FILE_NUM_ARG);
            }
            if (args.containsKey(ORGAN_NAME_ARG)) {
                _organName = args.getString(ORGAN_NAME_ARG);
            }
            if (args.containsKey(START_DATE_ARG)) {
                _startDate = args.getString(START_DATE_ARG);
            }
            if (args.containsKey(END_DATE_ARG)) {
                _endDate = args.getString(END_DATE_ARG);
            }
            if (args.containsKey(CLASS_IDS_ARG)) {
                _classIds = args.getString(CLASS_IDS_ARG);
            }
            if (args.containsKey(CAT_ID_ARG)) {
                _catId = args.getString(CAT_ID_ARG);
            }
            if (args.containsKey(ORGAN_ID_ARG)) {
                _organId = args.getLong(ORGAN_ID_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search menu is inflated before the base call, so the base can add to or change it.
        inflater.inflate(R.menu.search_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            // Picking the search item returns whatever searchItem returns. Any other item goes to
            // the base handler.
            return searchItem();
        }
        return super.onOptionsItemSelected(item);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InfoSearchFragment_.FragmentBuilder_, InfoSearchFragment>
    {


        @Override
        public InfoSearchFragment build() {
            // For example, builder()._keyword("tax")._organId(5L).build() gives an instance whose
            // arguments hold just those two entries. In onCreate they are copied into _keyword and
            // _organId, and the other criteria stay unset.
            InfoSearchFragment_ fragment_ = new InfoSearchFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public InfoSearchFragment_.FragmentBuilder_ _keyword(String keyword) {
            args.putString("_keyword", keyword);
            return this;
        }

        public InfoSearchFragment_.FragmentBuilder_ _fileNum(String fileNum) {
            args.putString("_fileNum", fileNum);
            return this;
        }

        public InfoSearchFragment_.FragmentBuilder_ _organName(String organName) {
            args.putString("_organName", organName);
            return this;
        }

        public InfoSearchFragment_.FragmentBuilder_ _startDate(String startDate) {
            args.putString("_startDate", startDate);
            return this;
        }

        public InfoSearchFragment_.FragmentBuilder_ _endDate(String endDate) {
            args.putString("_endDate", endDate);
            return this;
        }

        public InfoSearchFragment_.FragmentBuilder_ _classIds(String classIds) {
            args.putString("_classIds", classIds);
            return this;
        }

        public InfoSearchFragment_.FragmentBuilder_ _catId(String catId) {
            args.putString("_catId", catId);
            return this;
        }

        public InfoSearchFragment_.FragmentBuilder_ _organId(long organId) {
            args.putLong("_organId", organId);
            return this;
        }

    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the UI thread, so it can be called from the background
        // loading task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InfoSearchFragment_.super.loadError();
            }
        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // Runs the base refreshView on the UI thread, whatever thread the call came from.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InfoSearchFragment_.super.refreshView();
            }
        }
        , 0);
    }

    @Override
    void parseInformations(final String servData) {
        // servData is final so the runnable can capture it. The base parsing then runs on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InfoSearchFragment_.super.parseInformations(servData);
            }
        }
        , 0);
    }

    @Override
    protected void loadData() {
        // Runs the base loadData on a background thread. Any throwable is passed to the
        // process-wide default uncaught exception handler, so it is not lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    InfoSearchFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
