/*
 * Plain holder that pairs a path with an integer mode; both start unset.
 */
package evaluate.engine;

public class RecordFile {

    public int mode;

    public String path;
}
