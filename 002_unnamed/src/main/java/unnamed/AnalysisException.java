package unnamed;

/**
 * Raised when an archive or class path cannot be prepared or analyzed.
 */
public class AnalysisException extends Exception
{
    private static final long serialVersionUID = 3190466357830826911L;

    /**
     * Carries only a message; no cause is kept.
     */
    public AnalysisException(String message)
    {
        super(message);
    }
}
