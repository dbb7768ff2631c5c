/*
 * Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime (not served):
 * turns an inflated layout into its binding class, by layout id.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the runtime class, this one has no abstract getLayoutId or convertBrIdToString for
 * mappers to implement.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Mappers of the libraries this module depends on; MergedDataBinderMapper adds them too. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
