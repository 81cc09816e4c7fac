package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's merged mapper, which the data binding build step generates: DataBindingUtil asks it,
 * and it hands every layout on to this app's com.telvotia.gpscameralocation.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends c_2 {
    @Override
    public List<c_2> a() {
        ArrayList<c_2> arrayList = new ArrayList<>(1);
        arrayList.add(new com.telvotia.gpscameralocation.DataBinderMapperImpl());
        return arrayList;
    }
}
