package jet.web.toolkit;

/**
 *
 * <p>Item in a select object.
 *
 */
class Option {
    /**
     * Display text of the option; value may be null when the option is added through
     * Select.add(String).
     */
    String item;
    String value;

    Option(String item, String value) {
        this.item = item;
        this.value = value;
    }

}
