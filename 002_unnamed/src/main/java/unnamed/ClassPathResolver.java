package unnamed;

import java.nio.file.Path;
import java.util.Collection;

/**
 * Turns an archive into the folder or file of class files that the analysis reads.
 */
public interface ClassPathResolver
{
    /**
     * The entries are the paths of the other archives analyzed beside this one.
     */
    Path resolve(Collection<Path> entries) throws AnalysisException;
}
