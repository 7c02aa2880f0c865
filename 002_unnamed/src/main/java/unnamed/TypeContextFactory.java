package unnamed;

import com.ibm.wala.core.util.config.AnalysisScopeReader;
import com.ibm.wala.ipa.callgraph.AnalysisScope;
import com.ibm.wala.types.ClassLoaderReference;

import java.io.IOException;

public final class TypeContextFactory
{
    /**
     * The JDK's base module is read through the scope resource that WALA ships, found with the
     * given class loader; the jar or class folder becomes the Application loader.
     */
    public static TypeContext create(String jarOrFolder, ClassLoader loader) throws IOException
    {
        // No exclusions file is given, so nothing listed by the scope resource is left out; the
        // loader must find that resource.
        AnalysisScope scope = AnalysisScopeReader.instance.readJavaScope("primordial-base.txt", null, loader);
        // Classes at this path load under the Application loader, apart from the JDK.
        AnalysisScopeReader.instance.addClassPathToScope(jarOrFolder, scope, ClassLoaderReference.Application);
        return new TypeContext(scope);
    }
}
