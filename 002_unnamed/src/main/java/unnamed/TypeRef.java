package unnamed;

import com.ibm.wala.types.TypeReference;

/**
 * A class named in a loader, such as La/b/C in the Application loader.
 */
public final class TypeRef
{
    final TypeReference reference;

    private TypeRef(TypeReference reference)
    {
        this.reference = reference;
    }

    public static TypeRef of(LoaderRef loader, String typeName)
    {
        return new TypeRef(TypeReference.findOrCreate(loader.reference, typeName));
    }
}
