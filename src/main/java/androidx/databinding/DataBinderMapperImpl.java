/*
 * Gives the data binding library a mapper under the class name it loads, merging in the app's own
 * generated mapper so the app's layouts resolve.
 */
package androidx.databinding;

/**
 * DataBindingUtil's static initializer does `new androidx.databinding.DataBinderMapperImpl()`: the
 * data binding compiler normally generates this class in the app. It merges the app's mapper,
 * which brings the databinding-adapters mapper along as its dependency (collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private is enough, because the code that constructs it is in this same package.
     */
    DataBinderMapperImpl() {
        addMapper(new com.dalvorix.ginzasix.DataBinderMapperImpl());
    }
}
