package lorlerix.analysis.ast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Runs Node.js with the acorn parser over a file and reads back its ESTree as JSON. Every node
 * carries its loc. acorn is found in the node_modules folder of the working directory or one of
 * its parents, where npm installs it.
 */
public class NodeParser {
    /**
     * With node -e, process.argv[1] is the first argument after the script, here the file path.
     * locations: true adds the loc every node reads.
     */
    private static final String SCRIPT = "const acorn = require('acorn');"
            + "const source = require('fs').readFileSync(process.argv[1], 'utf8');"
            + "try {"
            + "  process.stdout.write(JSON.stringify(acorn.parse(source, {ecmaVersion: 'latest', locations: true})));"
            + "} catch (e) {"
            + "  process.stderr.write(e.message);"
            + "  process.exit(1);"
            + "}";

    /**
     * A file that acorn cannot parse ends in NodeJsAstException carrying acorn's message, such as
     * "Unexpected token (2:4)".
     */
    public JsonObject parse(File f) throws IOException, InterruptedException, NodeJsAstException {
        // start throws IOException if node cannot be found on the PATH.
        Process process = new ProcessBuilder("node", "-e", SCRIPT, f.getAbsolutePath()).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String error = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        // Both streams are read to the end before waitFor, so a tree larger than the pipe buffer
        // cannot leave the child stalled.
        if (process.waitFor() != 0) {
            throw new NodeJsAstException("Could not parse " + f + ": " + error);
        }
        return JsonParser.parseString(output).getAsJsonObject();
    }
}
