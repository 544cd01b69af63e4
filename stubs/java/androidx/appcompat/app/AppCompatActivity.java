// Stand-in for androidx AppCompatActivity (served only as an AAR whose theme resources Debian's
// aapt can't link): a plain Activity.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
