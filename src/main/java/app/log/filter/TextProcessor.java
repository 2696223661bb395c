/*
 * Declares a string-to-string process step and a separate flush step for text.
 */
package app.log.filter;

public class TextProcessor {
    
    public String process(String text) {
        throw null;
    }

    public void flush() {
        throw null;
    }
}
