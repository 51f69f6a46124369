// Stand-in for net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
// (keyboard-visibility library, obfuscated package o5): told when the soft keyboard opens or closes.
package o5;

public interface e {
    /** onVisibilityChanged */
    void a(boolean isOpen);
}
