/*
 * Offers a full-height bottom sheet to pick a DSL country from a searchable list and reports the
 * pick through OnRegionChosenListener. newInstance stores the current region and the country list
 * in arguments. onViewCreated reads them, builds a RegionAdapter on a copy of the list and scrolls
 * to the adapter's selected index. Typing in the bound search field filters countries by name and
 * swaps the adapter's data, showing a no-match label when nothing fits. The letter index jumps to
 * the first country for a letter, and the done view dismisses and hands the adapter's current
 * selection to the listener.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import app.quicksetup.region.RegionAdapter;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.WordIndexView;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.model.quicksetup.DslCountryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegionChooseFragment extends BaseBottomSheetDialogFragment {

    public interface OnRegionChosenListener {
        void onRegionChosen(DslCountryBean.CountryBean chosenCountry);
    }

    private Unbinder unbinder;

    private OnRegionChosenListener listener;

    private String region;
    /**
     * Full list from the arguments; every search filters from this list, never from an earlier
     * filtered result.
     */
    private List<DslCountryBean.CountryBean> countries;

    private RegionAdapter adapter;
    @BindView(R.id.region_no_match)
    TextView mNoMatchTv;
    @BindView(R.id.region_list)
    RecyclerView mRegionRv;
    @BindView(R.id.region_word_index_view)
    WordIndexView mRegionIndexView;

    public static RegionChooseFragment newInstance(String region, List<DslCountryBean.CountryBean> countries) {

        Bundle args = new Bundle();
        args.putString("extra_region", region);
        // The cast requires countries to be an ArrayList; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList("extra_country_list", (ArrayList<? extends Parcelable>) countries);

        RegionChooseFragment fragment = new RegionChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    /**
     * Wired to done_tv by RegionChooseFragment_ViewBinding.
     */
    @OnClick
    void done() {
        dismiss();
        if (listener != null) {
            // The chosen country is read from the adapter, not from a field here.
            listener.onRegionChosen(adapter.getSelectedCountry());
        }
    }

    public void setOnRegionChosenListener(OnRegionChosenListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_region_choose, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        readArguments();
        setupRegionList();
    }


    private void readArguments() {
        // read parameters
        if (getArguments() != null) {
            region = getArguments().getString("extra_region");
            countries = getArguments().getParcelableArrayList("extra_country_list");
        }
    }

    private void setupRegionList() {
        // The adapter starts on a copy of countries plus the region; later filtering hands it
        // either countries itself or new filtered lists.
        adapter = new RegionAdapter(getContext(), new ArrayList<>(countries), region);
        mRegionRv.setAdapter(adapter);
        mRegionRv.scrollToPosition(adapter.getSelectedIndex());

        updateIndexVisibility(getResources().getConfiguration());
        // positionForInitial returns -1 when no entry matches the letter, and the list then stays
        // where it is.
        mRegionIndexView.setOnTouchingLetterChangedListener(letter -> {
            int position = adapter.positionForInitial(letter);
            if (position != -1) {
                mRegionRv.scrollToPosition(position);
            }
        });

    }



    @OnTextChanged
    void onRegionSearchTextChanged(CharSequence s) {
        filterCountries(s.toString());
    }

    private void filterCountries(String filter) {
        // An empty query restores the full list and falls through to hide the no-match label.
        if (filter.isEmpty()) {
            adapter.setCountries(countries);
        } else {
            List<DslCountryBean.CountryBean> filtered = new ArrayList<>();
            for (DslCountryBean.CountryBean country : countries) {
                // Case-insensitive substring match on the name: the query "an" matches both
                // "Canada" and "Japan".
                if (country.getName().toLowerCase().contains(filter.toLowerCase())) {
                    filtered.add(country);
                }
            }
            adapter.setCountries(filtered);
            // Returns early so the no-match label stays visible; every other path ends by hiding
            // it.
            if (filtered.isEmpty()) {
                mNoMatchTv.setVisibility(View.VISIBLE);
                return;
            }
        }
        mNoMatchTv.setVisibility(View.GONE);

    }

    /**
     * The letter index is shown only when the configuration language is English; any other
     * language hides it.
     */
    private void updateIndexVisibility(Configuration config) {
        String lang = config.locale.getLanguage();
        if(TextUtils.equals(lang, new Locale("en").getLanguage())) {
            mRegionIndexView.setVisibility(View.VISIBLE);
        } else {
            mRegionIndexView.setVisibility(View.GONE);
        }
    }
}
