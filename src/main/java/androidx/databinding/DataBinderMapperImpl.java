/*
 * Merged mapper with one child: every layout lookup goes to the app module's own
 * DataBinderMapperImpl, which the constructor registers once.
 */
package androidx.databinding;

/**
 * Generated into every app by the data binding compiler: the mapper DataBindingUtil loads by this
 * name. It hands every layout on to the app module's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.talvero.store.DataBinderMapperImpl());
    }
}
