package unnamed;

/**
 * The codes of the issues that the analysis reports.
 */
public enum IssueCode
{
    /** An entry archive could not be read. */
    EUA010,
    /** Class files could not be moved into the merged folder. */
    EUA070,
    /** The entry classes could not be loaded. */
    EUA147,
    /** Class files could not be retrieved from an archive. */
    EUA170
}
