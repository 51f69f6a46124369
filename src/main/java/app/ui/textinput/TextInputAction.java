package app.ui.textinput;

/**
 * A custom end-icon action, run by DialogClickHandler case 2.
 */
public interface TextInputAction {
    void perform();
}
