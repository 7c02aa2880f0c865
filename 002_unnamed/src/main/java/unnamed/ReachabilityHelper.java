/*
 * Builds a ClassRegistry from a TypeContext's scope, turning WALA's ClassHierarchyException into
 * an IOException.
 */
package unnamed;

import com.ibm.wala.ipa.cha.ClassHierarchyException;
import com.ibm.wala.ipa.cha.ClassHierarchyFactory;

import java.io.IOException;

public final class ReachabilityHelper
{
    /**
     * Builds the class hierarchy of every class in the context.
     */
    public static ClassRegistry createRegistry(TypeContext context) throws IOException
    {
        try
        {
            return new ClassRegistry(ClassHierarchyFactory.make(context.scope));
        }
        catch (ClassHierarchyException e)
        {
            // The original exception is kept as the cause, so its message and stack trace stay
            // available.
            throw new IOException(e.getMessage(), e);
        }
    }
}
