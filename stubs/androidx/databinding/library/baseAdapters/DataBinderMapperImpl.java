// Stands in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl: the base adapters' mapper, which has no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
