/*
 * Lets the data-binding runtime reach this app's bindings by merging the app's generated mapper
 * into its own.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name; it hands every lookup to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new bramevio.com.DataBinderMapperImpl());
    }
}
