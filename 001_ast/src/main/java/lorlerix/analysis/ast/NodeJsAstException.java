package lorlerix.analysis.ast;

/**
 * Raised when a JavaScript file cannot be parsed or its tree cannot be translated.
 */
public class NodeJsAstException extends Exception {
    private static final long serialVersionUID = 5518906521946315822L;

    /**
     * Carries only a message; no underlying exception is chained as a cause.
     */
    public NodeJsAstException(String message) {
        super(message);
    }
}
