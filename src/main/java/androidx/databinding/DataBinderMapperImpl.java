package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: it merges the app's mapper (which adds the library's).
 * The data-binding compiler would generate this class; it does not run in this build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.beldevia.whitelabel.DataBinderMapperImpl());
  }
}
