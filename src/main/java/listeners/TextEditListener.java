package listeners;

import app.attrs.CollageText;

public interface TextEditListener {
    /** A tap on the selected text asks to edit it. */
    void onTextEdit(CollageText text);
}
