package unnamed;

import com.ibm.wala.classLoader.IClass;
import com.ibm.wala.ipa.cha.IClassHierarchy;

/**
 * The class hierarchy of an analysis.
 */
public final class ClassRegistry
{
    final IClassHierarchy hierarchy;

    ClassRegistry(IClassHierarchy hierarchy)
    {
        this.hierarchy = hierarchy;
    }

    /**
     * Returns null when the class is not in the hierarchy.
     */
    public ClassInfo lookupClass(TypeRef type)
    {
        // The reference names its class loader, so a class is found only under the loader that
        // loaded it.
        IClass klass = hierarchy.lookupClass(type.reference);
        return klass == null ? null : new ClassInfo(klass);
    }
}
