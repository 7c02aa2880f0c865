package unnamed;

/**
 * Prints the issues that the analysis meets to standard error, and its log lines when asked.
 */
public class IssueReporter
{
    public void report(IssueCode code, String subject, String detail, Class reporter)
    {
        // One line per issue: code, subject, detail, then the reporting class's full name in
        // parentheses.
        System.err.println(code + " " + subject + " " + detail + " (" + reporter.getName() + ")");
    }

    public void log(String message, boolean verbose)
    {
        if (verbose)
        {
            System.out.println(message);
        }
    }
}
