package unnamed;

import com.ibm.wala.classLoader.IBytecodeMethod;
import com.ibm.wala.classLoader.IMethod;
import com.ibm.wala.types.ClassLoaderReference;

/**
 * A method of the hierarchy.
 */
public class MethodInfo
{
    final IMethod method;

    MethodInfo(IMethod method)
    {
        this.method = method;
    }

    /**
     * A method of an application class whose class file records its source and line numbers is a
     * SourceMethod.
     */
    static MethodInfo of(IMethod method)
    {
        // Only bytecode methods of the Application loader can get a position; JDK methods stay
        // plain MethodInfo.
        if (method instanceof IBytecodeMethod
                && method.getDeclaringClass().getClassLoader().getReference().equals(ClassLoaderReference.Application))
        {
            ClassInfo declaringClass = new ClassInfo(method.getDeclaringClass());
            // Null for abstract or native methods, missing line numbers or an unknown location;
            // the method then stays a plain MethodInfo.
            SourcePosition position = SourcePosition.of((IBytecodeMethod<?>) method, declaringClass);
            if (position != null)
            {
                return new SourceMethod(method, declaringClass, position);
            }
        }
        return new MethodInfo(method);
    }

    public boolean isAbstract()
    {
        return method.isAbstract();
    }

    public boolean isNative()
    {
        return method.isNative();
    }
}
