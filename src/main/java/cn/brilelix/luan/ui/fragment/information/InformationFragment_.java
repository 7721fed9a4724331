/*
 * Extends the information menu fragment to supply its layout and to connect each menu entry to its
 * click method. onCreate registers this instance on its own notifier. onCreateView inflates the
 * layout when the base gives none. onViewCreated then fires the notifier, so onViewChanged can
 * attach one click listener per entry. The builder creates instances carrying whatever arguments
 * it holds.
 */
package cn.brilelix.luan.ui.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.luan.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InformationFragment_
    extends InformationFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. The registration in init_ targets it while onCreate has
     * swapped it in.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and the base onCreate, then the earlier one
        // is restored. This keeps the static registration scoped to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the information layout, unattached, when the base class returns
        // no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_information, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here, after the view exists, lets onViewChanged find the entry
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view makes internalFindViewById return null until a new view is created.
        contentView_ = null;
    }

    public static InformationFragment_.FragmentBuilder_ builder() {
        return new InformationFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Every lookup made before the view is created or after it is destroyed returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All seven views are looked up first. A null result just skips that entry's listener, so
        // a layout without one of these ids still works.
        View viewSearch = hasViews.internalFindViewById(R.id.search);
        View viewSystem = hasViews.internalFindViewById(R.id.system);
        View viewGuide = hasViews.internalFindViewById(R.id.guide);
        View viewAnnualReport = hasViews.internalFindViewById(R.id.annualReport);
        View viewTheme = hasViews.internalFindViewById(R.id.theme);
        View viewCollocation = hasViews.internalFindViewById(R.id.collocation);
        View viewDirectlyDepartments = hasViews.internalFindViewById(R.id.directlyDepartments);
        // Each listener passes the clicked view to the matching click method on this instance.
        if (viewSearch!= null) {
            viewSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformationFragment_.this.search(view);
                }

            }
            );
        }
        if (viewSystem!= null) {
            viewSystem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformationFragment_.this.system(view);
                }

            }
            );
        }
        if (viewGuide!= null) {
            viewGuide.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformationFragment_.this.guide(view);
                }

            }
            );
        }
        if (viewAnnualReport!= null) {
            viewAnnualReport.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformationFragment_.this.annualReport(view);
                }

            }
            );
        }
        if (viewTheme!= null) {
            viewTheme.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformationFragment_.this.theme(view);
                }

            }
            );
        }
        if (viewCollocation!= null) {
            viewCollocation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformationFragment_.this.collocation(view);
                }

            }
            );
        }
        if (viewDirectlyDepartments!= null) {
            viewDirectlyDepartments.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformationFragment_.this.directlyDepartments(view);
                }

            }
            );
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InformationFragment_.FragmentBuilder_, InformationFragment>
    {


        @Override
        public InformationFragment build() {
            // The instance is created as this subclass, so the view and click wiring above
            // applies, and it is returned as the base type.
            InformationFragment_ fragment_ = new InformationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
