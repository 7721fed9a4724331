/*
 * Typed access to the "Prefs" SharedPreferences file. Each reader method returns a field wrapper
 * bound to one key and a default that matches the Prefs declarations. edit() returns an editor
 * whose field wrappers chain back to it, so several writes can be queued and committed together
 * with apply. Keys are plain strings, so renaming one here leaves values already stored under the
 * old name unread.
 */
package cn.brilelix.luan.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class Prefs_ extends SharedPreferencesHelper {
  public Prefs_(Context context) {
    // MODE_PRIVATE limits the file to this app, and the name must stay "Prefs" to reach existing
    // data.
    super(context.getSharedPreferences("Prefs", Context.MODE_PRIVATE));
  }

  public PrefsEditor_ edit() {
    return new PrefsEditor_(getSharedPreferences());
  }

  public StringPrefField fixedData() {
    // Reads return "" when the key has never been written.
    return stringField("fixedData", "");
  }

  public StringPrefField interactData() {
    return stringField("interactData", "");
  }

  public StringPrefField cookies() {
    return stringField("cookies", "");
  }

  public StringPrefField bdChannelId() {
    return stringField("bdChannelId", "");
  }

  public IntPrefField fontSize() {
    // An unset font size reads as 0.
    return intField("fontSize", 0);
  }

  public BooleanPrefField showPicture() {
    // Pictures are shown by default; only a stored false turns them off.
    return booleanField("showPicture", true);
  }

  /**
   * The generic parameter lets each editor field return PrefsEditor_ itself, e.g.
   * edit().fontSize().put(1).showPicture().put(false).apply().
   */
  public static final class PrefsEditor_ extends EditorHelper<PrefsEditor_> {
    PrefsEditor_(SharedPreferences sharedPreferences_) {
      super(sharedPreferences_);
    }

    public StringPrefEditorField<PrefsEditor_> fixedData() {
      return stringField("fixedData");
    }

    public StringPrefEditorField<PrefsEditor_> interactData() {
      return stringField("interactData");
    }

    public StringPrefEditorField<PrefsEditor_> cookies() {
      return stringField("cookies");
    }

    public StringPrefEditorField<PrefsEditor_> bdChannelId() {
      return stringField("bdChannelId");
    }

    public IntPrefEditorField<PrefsEditor_> fontSize() {
      return intField("fontSize");
    }

    public BooleanPrefEditorField<PrefsEditor_> showPicture() {
      return booleanField("showPicture");
    }
  }
}
