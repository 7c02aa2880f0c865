package unnamed;

import com.ibm.wala.core.util.strings.StringStuff;

public final class ClassNames
{
    /**
     * Gives the type name of a dotted class name: a.b.C gives La/b/C.
     */
    public static String toTypeName(String dottedClassName)
    {
        // WALA type names carry no trailing semicolon: a.b.C gives La/b/C, not La/b/C;.
        return StringStuff.deployment2CanonicalTypeString(dottedClassName);
    }
}
