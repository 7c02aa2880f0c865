package unnamed;

/**
 * Loads the class path of an analysis; named as the reporting class of class-path issues.
 */
public class ClassPathLoader
{
}
