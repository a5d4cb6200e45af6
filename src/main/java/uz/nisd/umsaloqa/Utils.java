/*
 * Wraps two private preference files, one storing a language string and one storing the selected
 * company id as an int. Each setter writes through an editor created once in the constructor and
 * commits at once, so the next load reads the new value.
 */
package uz.nisd.umsaloqa;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {
    public static String SHARED_PREFS = "shared_language";
    public static String SHARED_PREFS_Theme = "shared_theme";
    public static String language = "language";
    public static String company = "company";
    public Context mContext;
    /**
     * Both preference files are opened in the constructor, and their editors are kept for the life
     * of this object.
     */
    SharedPreferences preferencesLanguage, preferencesTheme;
    SharedPreferences.Editor editorLanguage, editorTheme;

    public Utils(Context context) {
        mContext = context;
        preferencesLanguage = mContext.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        preferencesTheme = mContext.getSharedPreferences(SHARED_PREFS_Theme, Context.MODE_PRIVATE);
        editorLanguage = preferencesLanguage.edit();
        editorTheme = preferencesTheme.edit();
    }

    public void setLanguage(String fileName) {
        editorLanguage.putString(language, fileName);
        editorLanguage.commit();
    }

    /**
     * Returns an empty string when no language was saved or after deleteLanguage removed it.
     */
    public String loadLanguage() {
        SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(language, "");
    }

    public void deleteLanguage() {
        editorLanguage.remove(language);
        editorLanguage.commit();
    }

    public void setTheme(int i) {
        editorTheme.putInt(company, i);
        editorTheme.commit();
    }

    /**
     * Reads the same file that setTheme writes. The key falls back to 1 when absent, so callers
     * never see an unset id.
     */
    public int loadTheme() {
        SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFS_Theme, Context.MODE_MULTI_PROCESS);
        return prefs.getInt(company, 1);
    }
}
