package androidx.databinding;

/** What the databinding compiler generates in the app: DataBindingUtil instantiates this class by name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.melberix.nctcontest.DataBinderMapperImpl());
  }
}
