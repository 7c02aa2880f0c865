/*
 * Tests ArchiveExtractor and ArchiveMerger on zip files built in a temporary folder, where each
 * entry's content is its own name so a test can tell which archive a copied class came from. The
 * extractor picks by file kind: the classes of a war, a jar unless it shares classes with the
 * archives passed to resolve, all of a zip, and a folder as it is. The merger collects the classes
 * of nested archives into one folder.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchiveTest {
    @TempDir
    Path dir;

    /** Writes an archive holding the named entries, each with its name as content. */
    private Path archive(String name, String... entries) throws IOException {
        Path file = dir.resolve(name);
        // Closing the zip stream writes the archive's central directory, so the file is complete
        // only after this block.
        try (OutputStream out = Files.newOutputStream(file); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(entry.getBytes());
            }
        }
        return file;
    }

    /**
     * Extracts into a subfolder of the temporary folder, passing the given archives as the ones to
     * compare against.
     */
    private Path extract(Path file, String folder, Path... entries) throws Exception {
        return new ArchiveExtractor(file.toFile(), dir.resolve(folder), (byte) 0).resolve(List.of(entries));
    }

    private static List<String> files(Path root) throws IOException {
        try (Stream<Path> walk = Files.walk(root)) {
            return walk.filter(Files::isRegularFile).map(p -> root.relativize(p).toString().replace('\\', '/'))
                    .sorted().collect(Collectors.toList());
        }
    }

    @Test
    void extractorResolvesEachKindOfArchive() throws Exception {
        Path war = archive("app.war", "WEB-INF/classes/a/A.class", "index.html");
        // For a war, only WEB-INF/classes is returned, so index.html is missing from the files
        // listed from it.
        assertEquals(dir.resolve("w/unzipped/WEB-INF/classes").toAbsolutePath(), extract(war, "w"));
        assertEquals(List.of("a/A.class"), files(extract(war, "w")));

        Path jar = archive("lib.jar", "b/B.class", "b/C.class");
        // The jar shares no class with the war, so the jar file itself comes back unextracted.
        assertEquals(jar.toAbsolutePath(), extract(jar, "j", war).toAbsolutePath());

        Path zip = archive("bundle.zip", "x.txt", "y/z.class");
        assertEquals(List.of("x.txt", "y/z.class"), files(extract(zip, "z")));

        Path folder = Files.createDirectories(dir.resolve("classes"));
        assertEquals(folder, extract(folder, "f"));

        Path js = Files.writeString(dir.resolve("app.js"), "var a;");
        assertThrows(AnalysisException.class, () -> extract(js, "s"));
    }

    @Test
    void jarSharingClassesIsExtractedWithOnlyItsOwnClasses() throws Exception {
        Path other = archive("other.jar", "b/B.class");
        Path jar = archive("lib.jar", "b/B.class", "b/C.class", "META-INF/MANIFEST.MF");

        Path extracted = extract(jar, "j", other);

        assertEquals(dir.resolve("j/unzipped"), extracted);
        // b/B.class is also in other.jar and is dropped, as is the manifest, which leaves only
        // b/C.class.
        assertEquals(List.of("b/C.class"), files(extracted));
    }

    @Test
    void entryOutsideTheTargetFolderIsRefused() throws Exception {
        Path evil = archive("evil.zip", "../escaped.class");

        // An entry named ../escaped.class would land beside the target folder, so unzipAll throws
        // before writing it. Through the extractor, the same archive ends in AnalysisException.
        IOException e = assertThrows(IOException.class, () -> ArchiveExtractor.unzipAll(evil.toString(), dir.resolve("e")));
        assertTrue(e.getMessage().contains("outside of the target directory"));
        assertFalse(Files.exists(dir.resolve("escaped.class")));
        assertThrows(AnalysisException.class, () -> extract(evil, "e2"));
    }

    @Test
    void mergerMovesTheClassesOfEachNestedArchive() throws Exception {
        byte[] war = Files.readAllBytes(archive("app.war", "WEB-INF/classes/a/A.class", "WEB-INF/web.xml"));
        byte[] jar = Files.readAllBytes(archive("lib.jar", "b/B.class", "a/A.class", "META-INF/MANIFEST.MF"));
        Path bundle = dir.resolve("bundle.zip");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(bundle))) {
            zip.putNextEntry(new ZipEntry("deploy/app.war"));
            zip.write(war);
            zip.putNextEntry(new ZipEntry("lib/lib.jar"));
            zip.write(jar);
        }
        Path out = Files.createDirectories(dir.resolve("out"));

        Path merged = new ArchiveMerger(bundle.toFile(), out).resolve(List.of());

        assertEquals(out.resolve("unzipped/merged-classes"), merged);
        assertEquals(List.of("a/A.class", "b/B.class"), files(merged));
        // Both nested archives hold a/A.class, and its content shows that the copy from the war's
        // WEB-INF/classes is the one kept.
        assertEquals("WEB-INF/classes/a/A.class", Files.readString(merged.resolve("a/A.class")));
        Path empty = archive("empty.zip", "readme.txt");
        // This archive holds only readme.txt, so it gives the merger no classes and the merger
        // throws.
        assertThrows(AnalysisException.class, () -> new ArchiveMerger(empty.toFile(), dir.resolve("out2")).resolve(List.of()));
    }
}
