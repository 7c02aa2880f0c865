/*
 * A MethodInfo that MethodInfo.of makes only when SourcePosition.of returned a position for an
 * application bytecode method, so getPosition is not null for instances made there.
 */
package unnamed;

import com.ibm.wala.classLoader.IMethod;

/**
 * A method whose source file and lines are known.
 */
public final class SourceMethod extends MethodInfo
{
    private final ClassInfo declaringClass;
    private final SourcePosition position;

    SourceMethod(IMethod method, ClassInfo declaringClass, SourcePosition position)
    {
        super(method);
        this.declaringClass = declaringClass;
        this.position = position;
    }

    public SourcePosition getPosition()
    {
        return position;
    }

    public ClassInfo getDeclaringClass()
    {
        return declaringClass;
    }
}
