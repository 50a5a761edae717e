package o1;

public class DecorationTemplates {

    /**
     * Splits the text of ascii.txt into its entries, which blank lines separate. An entry may
     * span several lines.
     */
    public static String[] parse(String ascii) {
        return ascii.split("\n\n");
    }
}
