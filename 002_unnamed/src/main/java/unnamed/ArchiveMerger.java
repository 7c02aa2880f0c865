/*
 * Builds one folder of class files from an archive that itself holds wars and jars. resolve unzips
 * the outer archive into outputDir/unzipped and finds every war and jar anywhere under it. Each of
 * these is unpacked into its own randomly numbered folder under outputDir through
 * ArchiveExtractor. All of their class files are then moved into unzipped/merged-classes, in an
 * order that decides which copy of a duplicate class is kept. Every failure ends in
 * AnalysisException, and failures while moving files are first reported as EUA070.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ArchiveMerger implements ClassPathResolver
{
    private final IssueReporter errorReporter = new IssueReporter();
    private final File inputFile;
    private final Path outputDir;

    /**
     * Used only to name the per-archive folders; a name that collides is drawn again in
     * extractEach.
     */
    private Random random = new Random();

    /**
     * The asserts run only with assertions enabled. They require the input file and the output
     * folder's parent to exist.
     */
    public ArchiveMerger(File inputFile, Path outputDir)
    {
        assert inputFile.exists();
        assert outputDir.toFile().getParentFile().exists();
        this.inputFile = inputFile;
        this.outputDir = outputDir;
    }

    @Override
    public final Path resolve(Collection<Path> entries) throws AnalysisException
    {
        String filePath;
        try
        {
            filePath = this.inputFile.getCanonicalPath();
        }
        catch (IOException ex)
        {
            throw new AnalysisException("Could not find file " + this.inputFile.toString());
        }

        Path unzippedPath;
        try
        {
            // Writes everything in the outer archive, including the nested archives that
            // findArchives then picks up.
            unzippedPath = ArchiveExtractor.unzipAll(filePath, this.outputDir);
        }
        catch (IOException ex)
        {
            throw new AnalysisException("can not file file name:" + filePath);
        }

        // Both lists come from walking the whole unzipped tree, so archives in any subfolder are
        // included.
        List<Path> warArchives = findArchives(unzippedPath, "war");
        List<Path> jarArchives = findArchives(unzippedPath, "jar");

        // Wars come before jars, so when both hold the same class path the war's class is kept.
        Collection<Path> classesPaths = extractEach(warArchives, entries);
        classesPaths.addAll(extractEach(jarArchives, entries));
        return mergeClassFiles(classesPaths, unzippedPath.toString());
    }

    /**
     * Goes through the classes roots in order. Every .class file below a root, except under a
     * top-level META-INF folder, is moved to the same relative path under
     * mergedPath/merged-classes. For example, root outputDir/123/unzipped/WEB-INF/classes with
     * file a/B.class ends at merged-classes/a/B.class. The first IOException at any level is
     * reported as EUA070 with the failing path and stops the merge.
     */
    private Path mergeClassFiles(Collection<Path> sourcePaths, String mergedPath) throws AnalysisException
    {
        Path outputPath = Paths.get(mergedPath, "merged-classes");

        for (Path sourcePath : sourcePaths)
        {
            try (Stream<Path> files = Files.list(sourcePath))
            {
                Collection<Path> topLevelPaths = files.filter((p) ->
                {
                    // Only a META-INF folder directly under the root is skipped; deeper META-INF
                    // folders are walked.
                    return !p.toFile().getName().equals("META-INF");
                }).collect(Collectors.toList());

                for (Path topLevelPath : topLevelPaths)
                {
                    try (Stream<Path> walked = Files.walk(topLevelPath))
                    {
                        Collection<Path> classFiles = walked.filter(Files::isRegularFile)
                                .filter((p) ->
                                {
                                    return ArchiveExtractor.extensionOf(p.getFileName().toString()).equals("class");
                                }).collect(Collectors.toList());

                        for (Path foundClassFile : classFiles)
                        {
                            // File.toURI ends the URI of an existing directory with a slash, so
                            // relativize yields a relative path such as a/B.class.
                            String classPathInJar = sourcePath.toFile().toURI().relativize(foundClassFile.toAbsolutePath().toUri()).getPath();

                            try
                            {
                                Path outPath = Paths.get(outputPath.toString(), classPathInJar);
                                // Creates the package folders, and on first use merged-classes
                                // itself.
                                outPath.getParent().toFile().mkdirs();
                                // A class already moved from another archive is kept, and the
                                // later copy is left where it is.
                                if (!Files.exists(outPath))
                                {
                                    Files.move(foundClassFile, outPath);
                                }
                            }
                            catch (IOException ex)
                            {
                                this.errorReporter.report(IssueCode.EUA070, foundClassFile.toString(),
                                        "", ArchiveMerger.class);
                                throw new AnalysisException("Could not copy class files to target ");
                            }
                        }
                    }
                    catch (IOException ex)
                    {
                        this.errorReporter.report(IssueCode.EUA070, topLevelPath.toString(),
                                "", ArchiveMerger.class);
                        throw new AnalysisException("Could not copy class files to target ");
                    }
                }
            }
            catch (IOException ex)
            {
                this.errorReporter.report(IssueCode.EUA070, sourcePath.toString(),
                        "", ArchiveMerger.class);
                throw new AnalysisException("Could not copy class files to target ");
            }
        }

        // list returns null when merged-classes was never created, which happens when no class
        // file was found. A null result and an empty folder both fail.
        String[] files = outputPath.toFile().list();
        if (files == null || files.length == 0)
        {
            throw new AnalysisException("Could not copy class files to target ");
        }
        return outputPath;
    }

    /**
     * Each archive gets a new ArchiveExtractor made with the two-argument constructor, so
     * extraction is forced. The classes root that its resolve returns is collected in input order.
     * An AnalysisException from any archive stops the loop.
     */
    private Collection<Path> extractEach(List<Path> filePaths, Collection<Path> entries) throws AnalysisException
    {
        List<Path> resultTempDirs = new ArrayList<>();

        for (Path filePath : filePaths)
        {
            // Random folder names from 1 to 1000000 can collide, so a name whose folder exists
            // already is drawn again.
            Path newPath;
            do
            {
                int dirNameNumber = this.random.nextInt(1000000) + 1;
                newPath = Paths.get(this.outputDir.toString(), String.valueOf(dirNameNumber));
            }
            while (newPath.toFile().exists());
            ArchiveExtractor extractor = new ArchiveExtractor(filePath.toFile(), newPath);
            resultTempDirs.add(extractor.resolve(entries));
        }
        return resultTempDirs;
    }

    /**
     * Matches any path, file or folder, whose name has the given extension, and keeps the walk's
     * order.
     */
    private static List<Path> findArchives(Path path, String extension) throws AnalysisException
    {
        try (Stream<Path> walked = Files.walk(path))
        {
            return walked
                    .filter((p) -> ArchiveExtractor.extensionOf(p.toFile().getName()).equals(extension))
                    .collect(Collectors.toList());
        }
        catch (IOException ex)
        {
            throw new AnalysisException("Could not find file " + path);
        }
    }
}
