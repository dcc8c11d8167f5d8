/*
 * A label item that stores one string and writes it to its row each time refresh runs.
 */
package unnamed;

public final class TextLabelItem extends BaseLabelItem {
    public final TextLabelHost row;
    public final String text;

    public TextLabelItem(TextLabelHost row, String text, LabelBinder binder) {
        super();
        this.row = row;
        this.text = text;
    }

    public void refresh() {
        row.setLabel(text);
    }
}
