/*
 * Resolves data-binding objects for two divider layouts. A static table maps each layout resource
 * id to a small internal constant. getDataBinder looks the passed id up in that table, checks that
 * the view carries the expected binding tag, and builds the matching binding class.
 * collectDependencies gives the framework one further mapper from the base adapters library.
 */
package app.ui.ids;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.DataBindingImpl;
import app.ui.binding.SingleViewBinding;

import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

public class BindingMapper extends DataBinderMapper {

    private static final int LAYOUT_COMMONDIVIDER = 1;
    private static final int LAYOUT_COMMONDIVIDERTHIN = 2;

    /**
     * SparseIntArray returns 0 for a missing key, so any id other than the two divider layouts
     * yields 0 and is rejected by the <= 0 checks.
     */
    private static final SparseIntArray viewLayoutIds = new SparseIntArray(2);

    static {
        viewLayoutIds.put(R.layout.common_divider, LAYOUT_COMMONDIVIDER);
        viewLayoutIds.put(R.layout.common_divider_thin, LAYOUT_COMMONDIVIDERTHIN);
    }

    @Override
    public List<DataBinderMapper> collectDependencies(){
        final int maxMapper = 1;
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(maxMapper);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int internalId) {
        int layoutId = viewLayoutIds.get(internalId);
        if (layoutId <= 0) {
            return null;
        }
        // Binding needs the layout's generated tag, so a view inflated without one is a hard error
        // rather than a null result.
        Object bindingTag = view.getTag();
        if (bindingTag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch(layoutId) {
            case LAYOUT_COMMONDIVIDER:
                // Only the exact tag ending in _0 is accepted; any other tag on a known layout
                // throws instead of returning null.
                if ("layout/common_divider_0".equals(bindingTag)) {
                    return new DataBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for common_divider is invalid. Received: " + bindingTag);
            case LAYOUT_COMMONDIVIDERTHIN:
                if ("layout/common_divider_thin_0".equals(bindingTag)) {
                    return new SingleViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for common_divider_thin is invalid. Received: " + bindingTag);

        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int internalId) {
        if (view == null || view.length == 0) {
            return null;
        }
        int layoutId = viewLayoutIds.get(internalId);
        // In the multi-view case the tag is checked on the first view only, and this method
        // returns null on every path.
        if (layoutId > 0) {
            Object bindingTag = view[0].getTag();
            if (bindingTag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
