package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's merged mapper, which the data binding build step generates: DataBindingUtil asks it,
 * and it hands every layout on to this app's com.telvotia.gpscameralocation.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new com.telvotia.gpscameralocation.DataBinderMapperImpl());
        return arrayList;
    }
}
