/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, the class the data-binding compiler
 * generates for the app and DataBindingUtil loads: it merges the app's own mapper
 * (android.flygbra.com.bra.DataBinderMapperImpl, added by name so that this runtime compiles
 * without it) with the mappers that one depends on.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("android.flygbra.com.bra.DataBinderMapperImpl");
    }
}
