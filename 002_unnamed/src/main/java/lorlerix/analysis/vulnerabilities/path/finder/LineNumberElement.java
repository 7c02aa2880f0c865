package lorlerix.analysis.vulnerabilities.path.finder;

import java.io.File;
import java.util.Set;

/**
 * A source file and a range of its lines, with the names of the elements looked for there (may be
 * empty).
 */
public class LineNumberElement
{
    public File fileName;
    public int startline;
    public int endLine;
    /**
     * Kept as passed, so later changes made by the caller show through getelements.
     */
    private Set<String> elements;

    public LineNumberElement(File fileName, int startline, int endLine, Set<String> elements)
    {
        this.fileName = fileName;
        this.startline = startline;
        this.endLine = endLine;
        this.elements = elements;
    }

    public File getFileName()
    {
        return fileName;
    }

    public Set<String> getelements()
    {
        return elements;
    }
}
