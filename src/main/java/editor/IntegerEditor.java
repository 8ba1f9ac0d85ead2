package editor;

/**
 * Edits a whole number with the given pattern; the edited value is an Integer, and any decimals
 * typed are dropped.
 */
public class IntegerEditor extends DoubleEditor {

    public IntegerEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Number convert(Number number) {
        return number.intValue();
    }
}
