// Stand-in for the app-level mapper that the data-binding compiler generates: it merges the app's own
// mapper (com.cylevik.sort.DataBinderMapperImpl, with the mappers it depends on).
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.cylevik.sort.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
