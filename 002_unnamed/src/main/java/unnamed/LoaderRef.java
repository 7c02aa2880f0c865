/*
 * Wraps a WALA class loader reference. APPLICATION names the loader of the analyzed classes, and
 * toString gives WALA's own form of the reference.
 */
package unnamed;

import com.ibm.wala.types.ClassLoaderReference;

/**
 * A class loader of the analysis scope.
 */
public final class LoaderRef
{
    public static final LoaderRef APPLICATION = new LoaderRef(ClassLoaderReference.Application);

    final ClassLoaderReference reference;

    LoaderRef(ClassLoaderReference reference)
    {
        this.reference = reference;
    }

    @Override
    public String toString()
    {
        return reference.toString();
    }
}
