package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates: merges the app's mapper (which brings the adapters
 * module's mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ba.bilo.mc.DataBinderMapperImpl());
  }
}
