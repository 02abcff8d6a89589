/*
 * Lets a shortcut type fill a platform shortcut builder. Returning false drops that candidate from
 * the published shortcuts.
 */
package de.talnolor.shortcuts;

import android.content.Context;
import android.content.pm.ShortcutInfo;

interface ShortcutBuilderConfigurer {

    boolean configureBuilder(Context context, ShortcutCandidate candidate, ShortcutInfo.Builder builder);

}
