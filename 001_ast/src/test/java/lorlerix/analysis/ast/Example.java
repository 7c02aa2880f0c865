package lorlerix.analysis.ast;

import java.io.File;

/**
 * The README's example: parses the JavaScript file given as the argument, prints each top-level
 * statement with the line it starts on, then the source of its Rhino translation.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // Takes the script path as the first argument; run without one, this throws.
        Program program = new Parser().run(new File(args[0]));
        for (LorleRixASTNode node : program.getBody()) {
            // Lines count from 1, as ParserTest checks.
            System.out.println(node.getClass().getSimpleName() + " at line " + node.getLoc().getStart().getLine());
        }
        System.out.println(new RhinoTranslator(program).getAstroot().toSource());
    }
}
