/*
 * Holds a config file's name, precedence and raw contents, all fixed at construction. Only
 * ordering uses the precedence, and no getter exposes it.
 */
package coldfusion.license.ngl.operationConfig;

/**
 * One operating config file found on disk. Sorts highest npdPrecedence first.
 */
public class OperatingConfigFile implements Comparable<OperatingConfigFile>
{
    private final String name;
    private final int npdPrecedence;
    private final String contents;

    public OperatingConfigFile(String name, int npdPrecedence, String contents) {
        this.name = name;
        this.npdPrecedence = npdPrecedence;
        this.contents = contents;
    }

    public String getName() {
        return name;
    }

    public String getContents() {
        return contents;
    }

    @Override
    public int compareTo(OperatingConfigFile other) {
        // The swapped operands give descending order, so precedences 1 and 5 sort as 5, 1; equal
        // precedences compare as 0.
        return Integer.compare(other.npdPrecedence, this.npdPrecedence);
    }
}
