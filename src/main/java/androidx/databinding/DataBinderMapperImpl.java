package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it hands every layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The app's own mapper is the only one added, so every layout lookup goes to it.
        addMapper(new de.talnolor.android.DataBinderMapperImpl());
    }
}
