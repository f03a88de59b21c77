// Stand-in for the Calldorado SDK's generated data-binding mapper: the SDK's layouts are not in this
// build, so it binds none, like the base-adapters mapper that it extends.
package com.calldorado.android;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
