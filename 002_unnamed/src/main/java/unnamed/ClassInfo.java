package unnamed;

import com.ibm.wala.classLoader.IClass;
import com.ibm.wala.classLoader.ShrikeClass;
import com.ibm.wala.shrike.shrikeCT.ClassReader;
import com.ibm.wala.shrike.shrikeCT.InvalidClassFileException;
import com.ibm.wala.shrike.shrikeCT.SourceFileReader;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A class of the hierarchy.
 */
public final class ClassInfo
{
    final IClass klass;

    ClassInfo(IClass klass)
    {
        this.klass = klass;
    }

    public LoaderRef getLoader()
    {
        return new LoaderRef(klass.getClassLoader().getReference());
    }

    /**
     * The methods that the class itself declares.
     */
    public Collection<MethodInfo> getMethods()
    {
        Collection<MethodInfo> methods = new ArrayList<>();
        // Each call wraps the methods anew, and MethodInfo.of reads the code of every application
        // method again.
        klass.getDeclaredMethods().forEach(m -> methods.add(MethodInfo.of(m)));
        return methods;
    }

    /**
     * The source file name that the class file records, such as Main.java, or null when it records
     * none.
     */
    public String getSourceName()
    {
        // Only a ShrikeClass has a class-file reader to take the attribute from; any other class
        // gives null.
        if (!(klass instanceof ShrikeClass))
        {
            return null;
        }
        ClassReader.AttrIterator attrs = new ClassReader.AttrIterator();
        ((ShrikeClass) klass).getReader().initClassAttributeIterator(attrs);
        try
        {
            // The first SourceFile attribute wins; the rest are not read.
            for (; attrs.isValid(); attrs.advance())
            {
                if (attrs.getName().equals("SourceFile"))
                {
                    // The attribute holds a bare file name with no folder, such as Main.java for
                    // app.Main.
                    return new SourceFileReader(attrs).getSourceFile();
                }
            }
        }
        catch (InvalidClassFileException e)
        {
            // an unreadable attribute records no name
        }
        return null;
    }
}
