/*
 * Lists selectable countries as radio rows with one checked at a time, and supports jumping to the
 * first country for an initial. The constructor resolves the starting selection from a country
 * code with selectCountry and builds the initial-to-country map with buildInitialIndex;
 * setCountries rebuilds that map after replacing the list. Selection is held as a bean and
 * compared by its country code on every bind, so clicking a row stores the new bean, rebinds all
 * rows to move the check, then tells the RegionSelectListener.
 */
package app.quicksetup.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.model.quicksetup.DslCountryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {

    private Context context;
    private List<DslCountryBean.CountryBean> countries;
    private DslCountryBean.CountryBean selectedCountry;
    // first country for each initial letter, used for index jumps
    private Map<String, DslCountryBean.CountryBean> countryMap;
    private RegionSelectListener listener;
    /**
     * Stays 0 when no country matches; it is set on construction and again whenever the selected
     * row is bound, not at click time.
     */
    private int selectedIndex;

    public RegionAdapter(Context context, List<DslCountryBean.CountryBean> countries, String country) {
        this.context = context;
        this.countries = countries;
        selectCountry(country);
        buildInitialIndex();
    }

    private void selectCountry(String country) {
        if (countries != null) {
            // Scans the whole list, so if several beans share the code the last one wins for
            // selectedCountry, while indexOf gives the first position equal to it.
            for (DslCountryBean.CountryBean countryBean : countries) {
                if (countryBean.getCountry().equals(country)) {
                    selectedCountry = countryBean;
                    selectedIndex = countries.indexOf(countryBean);
                }
            }
        }
    }

    private void buildInitialIndex() {
        if (countryMap == null) {
            countryMap = new HashMap<>();
        } else {
            countryMap.clear();
        }
        // Keys are the first character of the country code, case-sensitive, and the first bean in
        // list order keeps the key; codes AU then AT map "A" to AU. Empty codes are skipped. The
        // list must be non-null here, as it is iterated without a check.
        for (DslCountryBean.CountryBean bean: countries) {
            if (!bean.getCountry().isEmpty() && !countryMap.containsKey(bean.getCountry().substring(0, 1)))
                countryMap.put(bean.getCountry().substring(0, 1), bean);
        }
    }

    public int positionForInitial(String initial) {
        DslCountryBean.CountryBean first = countryMap.get(initial);

        if (first == null) {
            // Returns -1 when no code starts with that exact string, for example a lower-case "a"
            // against codes beginning with "A".
            return -1;
        }

        return countries.indexOf(first);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public DslCountryBean.CountryBean getSelectedCountry() {
        return selectedCountry;
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        DslCountryBean.CountryBean data = countries.get(position);
        // Cleared before setChecked so that checking or unchecking a recycled row does not fire
        // the listener left from its previous binding and change the selection.
        holder.radioButton.setOnCheckedChangeListener(null);
        if (selectedCountry != null && data.getCountry().equals(selectedCountry.getCountry())) {
            holder.radioButton.setChecked(true);
            selectedIndex = countries.indexOf(selectedCountry);
        } else {
            holder.radioButton.setChecked(false);
        }
        holder.contentText.setText(data.getName());
        holder.radioButton.setTag(data);
        holder.itemView.setTag(data);
        holder.radioButton.setOnCheckedChangeListener((compoundButton, isClick) -> {
            // Only a change to checked selects; unchecking is ignored. notifyDataSetChanged
            // rebinds every row, which unchecks the previously selected one.
            if (isClick) {
                DslCountryBean.CountryBean tagData = (DslCountryBean.CountryBean) compoundButton.getTag();
                selectedCountry = tagData;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCountrySelected();
                }
            }
        });
        holder.itemView.setOnClickListener(view -> {
            DslCountryBean.CountryBean tagData = (DslCountryBean.CountryBean) view.getTag();
            selectedCountry = tagData;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onCountrySelected();
            }
        });
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_account_region_item, parent, false);
        return new RegionViewHolder(v);
    }

    static class RegionViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        RadioButton radioButton;

        RegionViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.region_radio);
            contentText = itemView.findViewById(R.id.region_content);
        }
    }

    public void setCountries(List<DslCountryBean.CountryBean> countries) {
        // Copies into the existing list instead of replacing it, so the argument must not be that
        // same list, or clear would empty it before addAll. selectedCountry is kept and still
        // matched by code on the next bind.
        this.countries.clear();
        this.countries.addAll(countries);
        buildInitialIndex();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }

    public interface RegionSelectListener {
        void onCountrySelected();
    }
}
