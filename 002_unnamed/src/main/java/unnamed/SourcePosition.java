/*
 * Derives a method's smallest and largest source line from the line numbers of its instructions.
 * It pairs them with a URL to the source file named by the class's SourceFile attribute, resolved
 * beside the class file on disk or in the same folder of its jar. of returns null whenever any
 * piece is missing, so a position it builds always has lines above zero and a URL.
 */
package unnamed;

import com.ibm.wala.classLoader.FileModule;
import com.ibm.wala.classLoader.IBytecodeMethod;
import com.ibm.wala.classLoader.JarFileEntry;
import com.ibm.wala.classLoader.ModuleEntry;
import com.ibm.wala.classLoader.ShrikeClass;
import com.ibm.wala.shrike.shrikeCT.InvalidClassFileException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The lines of a method's code and the source file beside its class file.
 */
public final class SourcePosition
{
    private final int firstLine;
    private final int lastLine;
    private final URL url;

    private SourcePosition(int firstLine, int lastLine, URL url)
    {
        this.firstLine = firstLine;
        this.lastLine = lastLine;
        this.url = url;
    }

    /**
     * Returns null when the class file records no source name or the method no line numbers.
     */
    static SourcePosition of(IBytecodeMethod<?> method, ClassInfo declaringClass)
    {
        String sourceName = declaringClass.getSourceName();
        // Abstract and native methods have no instructions whose lines could be read.
        if (sourceName == null || method.isAbstract() || method.isNative())
        {
            return null;
        }
        int firstLine = Integer.MAX_VALUE;
        int lastLine = 0;
        try
        {
            for (int i = 0; i < method.getInstructions().length; i++)
            {
                int line = method.getLineNumber(method.getBytecodeIndex(i));
                // A line of 0 or less means no line was recorded for that instruction, so it does
                // not widen the range.
                if (line > 0)
                {
                    firstLine = Math.min(firstLine, line);
                    lastLine = Math.max(lastLine, line);
                }
            }
            // lastLine still 0 means no instruction carried a line number.
            if (lastLine == 0)
            {
                return null;
            }
            // The source file stands beside the class file: in its folder, or in its jar's folder.
            ModuleEntry entry = ((ShrikeClass) declaringClass.klass).getModuleEntry();
            if (entry instanceof FileModule)
            {
                File sourceFile = new File(((FileModule) entry).getFile().getParentFile(), sourceName);
                return new SourcePosition(firstLine, lastLine, sourceFile.toURI().toURL());
            }
            if (entry instanceof JarFileEntry)
            {
                // For an entry a/b/Main.class the folder is a/b/, slash included; a top-level
                // entry gives an empty folder because lastIndexOf returns -1.
                String folder = entry.getName().substring(0, entry.getName().lastIndexOf('/') + 1);
                File jar = new File(((JarFileEntry) entry).getJarFile().getName());
                // The jar: form with !/ addresses the source as an entry of the same jar, in the
                // class's own folder.
                return new SourcePosition(firstLine, lastLine, new URL("jar:" + jar.toURI() + "!/" + folder + sourceName));
            }
            // Any other kind of module entry yields no position.
            return null;
        }
        catch (InvalidClassFileException | MalformedURLException e)
        {
            // An unreadable line table or a URL that cannot be formed yields null, so
            // MethodInfo.of falls back to a plain MethodInfo.
            return null;
        }
    }

    public int getFirstLine()
    {
        return firstLine;
    }

    public int getLastLine()
    {
        return lastLine;
    }

    public URL getUrl()
    {
        return url;
    }
}
