/*
 * Tests Parser end to end. Each case writes JavaScript to input.js in a JUnit temporary folder and
 * parses it into a Program. It then checks the kinds and start lines of the top-level statements,
 * the exceptions raised by bad or unsupported source, and the symbols gathered for each statement.
 */
package lorlerix.analysis.ast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParseException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mozilla.javascript.ast.Symbol;

class ParserTest {
    @TempDir
    Path dir;

    /**
     * RhinoTranslatorTest shares this helper. The file name never changes, so each call overwrites
     * the previous input and program.getFile() always ends in input.js.
     */
    static Program parse(Path dir, String source) throws Exception {
        File file = dir.resolve("input.js").toFile();
        Files.writeString(file.toPath(), source);
        return new Parser().run(file);
    }

    @Test
    void runReturnsTheFileProgramWithLines() throws Exception {
        Program program = parse(dir, "var a = 1, b = \"x\";\nfunction f() { return a; }\nif (a) { b = 2; } else { b = 3; }\n");

        List<LorleRixASTNode> body = program.getBody();
        assertEquals(3, body.size());
        assertInstanceOf(VariableDeclaration.class, body.get(0));
        assertInstanceOf(FunctionDeclaration.class, body.get(1));
        assertInstanceOf(IfStatement.class, body.get(2));
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, body.get(i).getLoc().getStart().getLine());
        }
        assertEquals(2, ((VariableDeclaration) body.get(0)).getDeclarations().size());
        assertEquals("input.js", program.getFile().getName());
    }

    @Test
    void syntaxErrorAndUnregisteredKindEndInExceptions() {
        NodeJsAstException syntax = assertThrows(NodeJsAstException.class, () -> parse(dir, "var a = ;"));
        assertTrue(syntax.getMessage().contains("Unexpected token (1:8)"), syntax.getMessage());

        // A class declaration is valid syntax but has no registered node kind, so the failure
        // surfaces from JSON conversion rather than as a NodeJsAstException.
        JsonParseException kind = assertThrows(JsonParseException.class, () -> parse(dir, "class A {}"));
        assertTrue(kind.getMessage().contains("ClassDeclaration"), kind.getMessage());
    }

    @Test
    void symbolsAreGatheredFromChildrenButNotFromAssignments() throws Exception {
        Program program = parse(dir, "if (a) b;\nfoo(a, b.c);\nx = y;\n");

        // Symbols keep source order. In the if, the test a comes before the statement b. In the
        // call, the callee foo comes first, then arguments a and b, then property c. The
        // assignment x = y contributes none.
        assertEquals(List.of("a", "b"), names(program.getBody().get(0)));
        assertEquals(List.of("foo", "a", "b", "c"), names(program.getBody().get(1)));
        assertEquals(List.of(), names(program.getBody().get(2)));
    }

    /**
     * Keeps order and duplicates, so the assertions check both.
     */
    private static List<String> names(LorleRixASTNode node) {
        return node.getSymbol().stream().map(Symbol::getName).collect(Collectors.toList());
    }
}
