/*
 * Turns an archive file into a folder of class files that analysis can read. Jars and wars are
 * unpacked into extractDir/unzipped, and for a war the result points at its WEB-INF/classes
 * folder. Other regular files are unpacked whole as zips. Before a jar or war is unpacked,
 * diffClassEntries compares its class names with those in the given entry archives, and this can
 * limit what is written to the classes that only this archive holds. Entries flow from
 * unzipFiltered through writeEntry, which keeps every written file under the target folder.
 * Failures are reported to errorReporter and surface as AnalysisException.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FilenameUtils;

import lombok.SneakyThrows;

public class ArchiveExtractor implements ClassPathResolver
{
    /**
     * Each instance has its own reporter. resolve reports EUA170 to it before failing, and
     * diffClassEntries reports EUA010 for each entry archive it cannot read.
     */
    private final IssueReporter errorReporter = new IssueReporter();
    private final File archiveFile;
    private final Path extractDir;
    /**
     * Set only by the two-argument constructor. When true, resolve unpacks a jar even if
     * diffClassEntries finds no classes unique to it.
     */
    private boolean alwaysExtract;

    /**
     * ArchiveMerger uses this constructor for the archives it finds inside its input, so their
     * extraction is always forced.
     */
    ArchiveExtractor(File archiveFile, Path extractDir)
    {
        this(archiveFile, extractDir, (byte) 0);
        this.alwaysExtract = true;
    }

    /**
     * The asserts run only with assertions enabled. They require the archive and the extract
     * folder's parent to exist. The folder itself may be absent, because writeEntry creates any
     * missing folders.
     */
    public ArchiveExtractor(File archiveFile, Path extractDir, byte flags)
    {
        assert archiveFile.exists();
        assert extractDir.toFile().getParentFile().exists();
        this.archiveFile = archiveFile;
        this.extractDir = extractDir;
    }

    /**
     * Unpacks every file entry of the archive. The returned path is extractDir/unzipped.
     */
    static Path unzipAll(String jarFilePath, Path extractDir) throws IOException
    {
        return unzipFiltered(jarFilePath, name -> true, extractDir);
    }

    /**
     * Streams entries in archive order and writes each non-directory entry whose full name passes
     * filter. Directory entries are skipped because writeEntry creates parent folders itself. The
     * same extractDir/unzipped path is returned even when no entry passed.
     */
    private static Path unzipFiltered(String filePath, Predicate<String> filter, Path extractDir) throws IOException
    {
        try (FileInputStream fis = new FileInputStream(filePath);
                ZipInputStream zis = new ZipInputStream(fis))
        {
            for (ZipEntry ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry())
            {
                if (!ze.isDirectory() && filter.test(ze.getName()))
                {
                    writeEntry(zis, ze, extractDir);
                }
            }
            return Paths.get(extractDir.toString(), "unzipped");
        }
    }

    /**
     * Resolves the entry name against the absolute, normalized extractDir/unzipped and refuses any
     * name that normalizes outside it. For example, an entry named ../x resolves to extractDir/x,
     * fails the startsWith test, and the IOException ends the whole unzip.
     */
    private static void writeEntry(ZipInputStream zis, ZipEntry ze, Path extractDir) throws IOException
    {
        byte[] buffer = new byte[1024];

        String fileName = ze.getName();
        Path baseDir = Paths.get(extractDir.toString(), "unzipped").toAbsolutePath().normalize();
        Path targetPath = Paths.get(baseDir.toString(), fileName).normalize();
        if (!targetPath.startsWith(baseDir))
        {
            throw new IOException("Entry is outside of the target directory: " + fileName);
        }
        File newFile = targetPath.toFile();
        // Parent folders are created for nested names such as a/b/C.class. A file already at the
        // target is truncated and overwritten.
        newFile.getParentFile().mkdirs();
        newFile.createNewFile();

        int len;
        try (FileOutputStream fos = new FileOutputStream(newFile))
        {
            // ZipInputStream.read returns -1 at the end of the current entry, so this loop copies
            // exactly one entry in chunks of up to 1024 bytes.
            while ((len = zis.read(buffer)) > 0)
            {
                fos.write(buffer, 0, len);
            }
        }
    }

    /**
     * Lower-cases the text after the last dot, so Lib.JAR gives jar. A name without a dot gives an
     * empty string.
     */
    public static String extensionOf(String fileName)
    {
        return FilenameUtils.getExtension(fileName).toLowerCase();
    }

    /**
     * A path that is not a regular file, such as a directory, is returned as its canonical path
     * without unpacking. Any exception in the try, including the AnalysisException raised for js
     * files, is reported as EUA170 and replaced by a new AnalysisException.
     */
    @Override
    public final Path resolve(Collection<Path> entries) throws AnalysisException
    {
        Path libPath;
        try
        {
            String archiveFilePath = this.archiveFile.getCanonicalPath();


            if (Files.isRegularFile(this.archiveFile.toPath()))
            {
                String fileExtension = extensionOf(archiveFilePath);

                if (fileExtension.equals("war") || fileExtension.equals("jar"))
                {
                    Collection<String> entriesDiff = this.diffClassEntries(entries);

                    // Under Java precedence this reads as alwaysExtract, or a jar with a non-empty
                    // diff, or any war. So a war is always unpacked. A jar without unique classes
                    // is unpacked only when alwaysExtract is set; otherwise its own canonical path
                    // is returned.
                    boolean doExtraction = this.alwaysExtract || entriesDiff != null && entriesDiff.size() > 0 && fileExtension.equals("jar") || fileExtension.equals("war");
                    if (doExtraction)
                    {
                        // With a non-empty diff only those entries are written; with an empty diff
                        // the whole archive is.
                        archiveFilePath = this.extractIfNeeded(archiveFilePath, entriesDiff).toString();
                        if (fileExtension.equals("war"))
                        {
                            // For a war the classes root is extractDir/unzipped/WEB-INF/classes,
                            // the same prefix that listClassEntries strips from class names.
                            archiveFilePath = Paths.get(archiveFilePath, "WEB-INF/classes/").toAbsolutePath().toString();
                        }
                    }
                }
                else
                {
                    if (fileExtension.equals("js"))
                    {
                        throw new AnalysisException("Could not handle java extension " + fileExtension);
                    }

                    // Any other extension, including none, is unpacked whole as a zip.
                    archiveFilePath = this.extractIfNeeded(archiveFilePath, null).toString();
                }
            }

            libPath = Paths.get(archiveFilePath);
            assert libPath.toFile().exists();

        }
        catch (Exception e)
        {
            this.errorReporter.report(IssueCode.EUA170, "", "", ClassPathLoader.class);
            throw new AnalysisException("files could not be retrieved from jar ");
        }

        return libPath;
    }

    /**
     * A null or empty list means everything is unpacked. Otherwise only entries whose full archive
     * name is in the list are written, such as WEB-INF/classes/a/B.class. Any IOException,
     * including an entry outside the target folder, becomes an AnalysisException.
     */
    private Path extractIfNeeded(String archiveFilePath, Collection<String> entryNames) throws AnalysisException
    {
        try
        {
            return entryNames != null && entryNames.size() != 0 ?
                    unzipFiltered(archiveFilePath, entryNames::contains, this.extractDir) :
                    unzipFiltered(Paths.get("", archiveFilePath).toString(), name -> true, this.extractDir);
        }
        catch (IOException ex)
        {
            throw new AnalysisException("could not uncompress files");
        }
    }

    /**
     * Returns the archive entry names of the classes this archive does not share, but only when it
     * shares at least one class with the entries. For example, if the archive holds a.B and a.C
     * and an entry holds a.C, the result is a/B.class. If nothing is shared, or if everything is
     * shared, the result is empty, and the caller then either skips extraction or unpacks
     * everything.
     */
    private Collection<String> diffClassEntries(Collection<Path> entries)
    {
        Map<String, String> archiveEntries = listClassEntries(this.archiveFile.toString());
        Map<String, String> uniqueEntries = new HashMap<>(archiveEntries);

        for (Path path : entries)
        {
            try
            {
                // A path that cannot be read is reported as EUA010 and skipped, so it removes
                // nothing.
                listClassEntries(path.toString()).keySet().forEach(uniqueEntries::remove);
            }
            catch (Exception e)
            {
                this.errorReporter.report(IssueCode.EUA010, path.toString(), "", ClassPathLoader.class);
            }
        }
        // After this step archiveEntries holds only the classes shared with some entry.
        uniqueEntries.keySet().forEach(archiveEntries::remove);

        return ((archiveEntries.size() == 0) ? archiveEntries : uniqueEntries).values();
    }

    /**
     * Maps each dotted class name to its full entry name. For a jar, a/b/C.class becomes a.b.C.
     * Anything else is read as a war, where only entries under WEB-INF/classes/ count, so
     * WEB-INF/classes/a/C.class gives a.C. SneakyThrows lets an IOException escape unchecked, and
     * callers catch it as Exception.
     */
    @SneakyThrows
    private static Map<String, String> listClassEntries(String archivePath)
    {
        String fileExtension = extensionOf(archivePath);
        Map<String, String> result = new HashMap<>();
        if (fileExtension.equals("jar"))
        {
            try (ZipInputStream zis = new ZipInputStream(new FileInputStream(archivePath)))
            {
                for (ZipEntry ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry())
                {
                    if (!ze.isDirectory() && ze.getName().endsWith(".class"))
                    {
                        String fixed = ze.getName().replace('/', '.');
                        // Drops the six characters of the .class suffix.
                        result.put(fixed.substring(0, fixed.length() - 6), ze.getName());
                    }
                }
            }
        }
        else
        {
            try (ZipInputStream zis = new ZipInputStream(new FileInputStream(archivePath)))
            {
                for (ZipEntry ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry())
                {
                    if (!ze.isDirectory() && ze.getName().startsWith("WEB-INF/classes/") && ze.getName().endsWith(".class"))
                    {
                        String fixed = ze.getName().replace("WEB-INF/classes/", "").replace('/', '.');
                        result.put(fixed.substring(0, fixed.length() - 6), ze.getName());
                    }
                }
            }
        }
        return result;
    }
}
