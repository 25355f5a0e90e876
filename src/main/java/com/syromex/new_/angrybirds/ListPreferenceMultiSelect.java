/*
 * A ListPreference that lets the user tick several entries and stores them as one string of entry
 * values joined by ";". Each time the dialog is built, the stored value is parsed into the
 * selected flags, which are handed to the multi-choice dialog as its checked items. When the
 * dialog closes with a positive result, the flags are joined back into the stored value. The
 * selected array is indexed like the entries, and the constructor and setEntries size it to match
 * them.
 */
package com.syromex.new_.angrybirds;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.Arrays;

public class ListPreferenceMultiSelect extends ListPreference {

    /**
     * One flag per entry index; a true flag means that entry's value belongs in the stored string.
     */
    boolean[] selected;

    public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The entries attribute must be present, because a null entries array would throw here.
        selected = new boolean[getEntries().length];
    }

    // Marks the entries contained in the stored ";"-separated value as selected.
    private void applySavedValue() {
        CharSequence[] entryValues = getEntryValues();
        String[] vals = null;
        String value = getValue();
        // A missing or empty stored value selects nothing. Parts are trimmed, parts that match no
        // entry value are ignored, and flags left from a cancelled dialog are cleared first.
        Arrays.fill(selected, false);
        if (value == null || "".equals(value)) {
            vals = null;
        } else {
            vals = value.split(";");
        }
        if (vals != null) {
            for (int i = 0; i < vals.length; i++) {
                String v = vals[i].trim();
                for (int j = 0; j < entryValues.length; j++) {
                    CharSequence entry = entryValues[j];
                    if (entry.equals(v)) {
                        selected[j] = true;
                        break;
                    }
                }
            }
        }

    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        CharSequence[] entryValues = getEntryValues();
        if (positiveResult && entryValues != null) {
            // Example: values a, b, c with flags true, false, true build "a;c;", and the trailing
            // ";" is cut to store "a;c". With no flags set, "" is stored. Change listeners receive
            // the buffer before the cut.
            StringBuffer value = new StringBuffer();
            for (int i = 0; i < entryValues.length; i++) {
                if (selected[i]) {
                    CharSequence val = entryValues[i];
                    value.append(val).append(";");
                }
            }
            if (callChangeListener(value)) {
                String val = value.toString();
                if (val.length() > 0) {
                    val = val.substring(0, val.length() - 1);
                }
                setValue(val);
            }
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();
        if (entries == null || entryValues == null
                || entries.length != entryValues.length) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array which are both the same length");
        }

        // The saved value is parsed again on every open, so the checks show what was last
        // confirmed rather than choices from a cancelled dialog.
        applySavedValue();

        builder.setMultiChoiceItems(entries, selected,
                new ListPreferenceMultiSelectListener(this));
    }

    @Override
    public void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        // Earlier flags are dropped whenever the entries are replaced, and a null array throws
        // here.
        selected = new boolean[entries.length];

    }
}
