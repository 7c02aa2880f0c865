/*
 * Tests RhinoTranslator by parsing source through ParserTest.parse and inspecting the resulting
 * Rhino AstRoot. Most cases compare the printed source with an expected string. Others cast down
 * the tree to check which Rhino node types the translator produces, their line numbers, and the
 * flags or values they carry. The last case checks the exceptions raised for operators the
 * translator cannot map.
 */
package lorlerix.analysis.ast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mozilla.javascript.ast.AstNode;
import org.mozilla.javascript.ast.AstRoot;
import org.mozilla.javascript.ast.Block;
import org.mozilla.javascript.ast.BreakStatement;
import org.mozilla.javascript.ast.ExpressionStatement;
import org.mozilla.javascript.ast.ForLoop;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.ast.IfStatement;
import org.mozilla.javascript.ast.Label;
import org.mozilla.javascript.ast.LabeledStatement;
import org.mozilla.javascript.ast.Name;
import org.mozilla.javascript.ast.RegExpLiteral;
import org.mozilla.javascript.ast.Scope;
import org.mozilla.javascript.ast.Symbol;
import org.mozilla.javascript.ast.UnaryExpression;
import org.mozilla.javascript.ast.VariableDeclaration;

class RhinoTranslatorTest {
    @TempDir
    Path dir;

    /**
     * Each call rewrites input.js in the temporary folder, so a test that translates twice gets
     * two independent programs.
     */
    private AstRoot translate(String source) throws Exception {
        return new RhinoTranslator(ParserTest.parse(dir, source)).getAstroot();
    }

    /**
     * The root's first child is the translation of the first top-level statement.
     */
    private AstNode statement(String source) throws Exception {
        return (AstNode) translate(source).getFirstChild();
    }

    /**
     * Works only when the first statement is a bare expression; any other statement makes the cast
     * throw ClassCastException.
     */
    private AstNode expression(String source) throws Exception {
        return ((ExpressionStatement) statement(source)).getExpression();
    }

    @Test
    void translatesAFunctionAndACall() throws Exception {
        AstRoot root = translate("function f(p, q) { return p + q * 2; }\nvar r = f(1, 2);\n");

        // Rhino prints with two-space indents and a newline after each statement, and adds no
        // parentheses to p + q * 2 because multiplication already binds tighter.
        assertEquals("function f(p, q) {\n  return p + q * 2;\n}\nvar r = f(1, 2);\n", root.toSource());
        FunctionNode function = (FunctionNode) root.getFirstChild();
        assertInstanceOf(Block.class, function.getBody());
        assertEquals(List.of("p", "q"), function.getParams().stream().map(AstNode::toSource).collect(Collectors.toList()));
        // distinct collapses repeated names, so the check is that p and q are the only symbols and
        // that they come in that order.
        assertEquals(List.of("p", "q"), function.getSymbols().stream().map(Symbol::getName).distinct().collect(Collectors.toList()));
        assertEquals(1, function.getLineno());
        assertEquals(2, ((AstNode) root.getLastChild()).getLineno());
        assertEquals(function.getPosition() + function.getLength(), ((AstNode) root.getLastChild()).getPosition());
        // visitAll walks every descendant and descends further while the callback returns true.
        // Any node with a line number of zero or less fails and reports its own source.
        root.visitAll(node -> {
            assertTrue(node.getLineno() > 0, node.toSource());
            return true;
        });
    }

    @Test
    void everyRegisteredKindComesThrough() throws Exception {
        // The parts are joined by single newlines. The final empty part leaves a trailing newline
        // after the lone semicolon, matching how Rhino ends its output.
        String source = String.join("\n", "for (var k in o) {\n  while (a) {\n    continue;\n  }\n}",
                "do {\n  b++;\n} while (b < 3);", "switch (d) {\n  case 1:\n    break;\n  default:\n    g();\n}",
                "var t = c ? new F(1, 'x') : [this, null, true, 1.5, /x/];", "s = a.b , m[0] , {\n  a: 1};",
                "(function() {\n  debugger;\n})();", "var h = (x) => x;", "function* gen() {\nyield 1;\n}", ";", "");

        String result = translate(source).toSource();

        // Everything before var h must print back unchanged, so that prefix of the input is itself
        // the expected output.
        assertTrue(result.startsWith(source.substring(0, source.indexOf("var h"))), result);
        // The arrow function prints in Rhino's expression-closure form function(x) x, and the
        // generator prints without its star, so the tail is checked as Rhino writes it.
        assertTrue(result.endsWith("var h = function(x) x;\nfunction gen() {\nyield 1;\n}\n;\n"), result);
        assertEquals("u = 1;\nif (a) {\n} else {\n  throw e;\n}\n",
                translate("u = 1;\nif (a) {\n} else {\n  throw e;\n}\n").toSource());
    }

    @Test
    void bodyIsABlockUnderAFunctionOrCatchAndAScopeElsewhere() throws Exception {
        assertInstanceOf(Block.class, ((FunctionNode) ((ExpressionStatement) statement("(function () { a; });"))
                .getExpression()).getBody());
        assertInstanceOf(Block.class, ((org.mozilla.javascript.ast.TryStatement) statement("try { a; } catch (e) { b; }"))
                .getCatchClauses().get(0).getBody());
        // Unlike function and catch bodies, the then-part of an if comes out as a Scope, which is
        // also why the loop body below is cast to Scope.
        assertInstanceOf(Scope.class, ((IfStatement) statement("if (a) { b; }")).getThenPart());
    }

    @Test
    void labelIsALabelAndTheJumpTargetAName() throws Exception {
        LabeledStatement labeled = (LabeledStatement) statement("outer: for (;;) { break outer; }");

        assertInstanceOf(Label.class, labeled.getLabels().get(0));
        Scope loopBody = (Scope) ((ForLoop) labeled.getStatement()).getBody();
        // The loop body's first child is the break statement, and its target label is a plain Name
        // rather than a Label.
        Name target = ((BreakStatement) loopBody.getFirstChild()).getBreakLabel();
        assertEquals("outer", target.getIdentifier());
    }

    @Test
    void declarationInALoopHeadIsNotAStatement() throws Exception {
        ForLoop loop = (ForLoop) statement("for (var i = 0; i < 2; i++) { var j = i; }");

        // A declaration in a loop head is not a statement, so it prints inside the parentheses
        // without its own semicolon and newline; the declaration in the body is a statement.
        assertFalse(((VariableDeclaration) loop.getInitializer()).isStatement());
        assertTrue(((VariableDeclaration) ((Scope) loop.getBody()).getFirstChild()).isStatement());
        assertEquals("for (var i = 0; i < 2; i++) {\n  var j = i;\n}\n", loop.toSource());
    }

    @Test
    void prefixAndPostfixOperators() throws Exception {
        // Only i++ is postfix; the prefix --i and the unary ! both report false.
        assertTrue(((UnaryExpression) expression("i++")).isPostfix());
        assertFalse(((UnaryExpression) expression("--i")).isPostfix());
        assertFalse(((UnaryExpression) expression("!i")).isPostfix());
        assertEquals("typeof i", expression("typeof i").toSource());
    }

    @Test
    void regularExpressionKeepsBodyAndFlags() throws Exception {
        // In the JavaScript source, the Java escape \\/ is a backslash followed by a slash. The
        // literal's value therefore keeps the escape as a\/b+, and the flags gi are held
        // separately.
        RegExpLiteral regex = (RegExpLiteral) expression("/a\\/b+/gi");

        assertEquals("a\\/b+", regex.getValue());
        assertEquals("gi", regex.getFlags());
    }

    @Test
    void operatorsMissingFromTheMapsEndInException() {
        // ??= and ?? parse, but the translator has no mapping for them, so translation fails with
        // a message naming the operator.
        assertEquals("Unsupported assignment type: ??=",
                assertThrows(NodeJsAstException.class, () -> translate("a ??= b;")).getMessage());
        assertEquals("Unsupported logical expression: ??",
                assertThrows(NodeJsAstException.class, () -> translate("a ?? b;")).getMessage());
    }
}
