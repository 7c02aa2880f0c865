/*
 * Tests NameGetter's lookups on a small class written to a temporary folder. Each test looks a
 * declaration up by name, by line or by body text, and compares the start lines of the
 * declarations found.
 */
package lorlerix.analysis.call.graph.ast.reachability;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NameGetterTest {
    static final String SOURCE = String.join("\n", "package app;", "", "public class Main", "{",
            "    enum Kind { A }", "",
            "    static void run()", "    {", "        helper();", "    }", "",
            "    static void helper()", "    {", "        System.out.println(\"helper\");", "    }", "",
            "    void tiny() {}", "", "    interface Named { String name(); }", "}", "");

    @TempDir
    Path dir;
    Path file;

    @BeforeEach
    void write() throws Exception {
        file = Files.writeString(dir.resolve("Main.java"), SOURCE);
    }

    /**
     * Sorts the start lines so that the order of the returned set does not matter. The folder
     * holding the file is passed as the last argument.
     */
    private List<Integer> find(String element, Type type) throws Exception {
        Set<Element> found = new NameGetter(element, file.toString(), type.toString(), dir.toString()).find();
        return found.stream().map(e -> e.startLine).sorted().collect(Collectors.toList());
    }

    @Test
    void findsDeclarationsByNameLineAndBody() throws Exception {
        assertEquals(List.of(12), find("helper", Type.METHOD));
        assertEquals(List.of(7), find("9", Type.LINE));
        assertEquals(List.of(12), find("{ System.out.println(\"helper\"); }", Type.DATA));
        assertEquals(List.of(3), find("Main", Type.METHOD));
        assertEquals(List.of(5), find("Kind", Type.DATA));
        assertEquals(List.of(), find("11", Type.LINE));
    }

    @Test
    void dataModeIgnoresWhiteSpaceButNotShortBodies() throws Exception {
        assertEquals(List.of(12), find("{System.out.println(\"helper\");}", Type.DATA));
        assertEquals(List.of(), find("{ System.out.println(\"other\"); }", Type.DATA));
        // This matches nothing, even though tiny() has an empty body.
        assertEquals(List.of(), find("{\n}\n", Type.DATA));
    }
}
