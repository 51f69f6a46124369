// Stand-in for the launcher the activity result registry hands out (obfuscated d_2).
package androidx.activity.result;

public abstract class d_2<I> extends ActivityResultLauncher<I> {
}
