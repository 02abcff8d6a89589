package de.talnolor.shortcuts;

import java.util.List;

/**
 * Data access for ShortcutCandidate rows; removals go by type and key, registration by system id.
 */
public interface ShortcutDao {
    void insertAll(ShortcutCandidate... shortcutCandidates);

    void deleteByTypeAndKey(ShortcutType type, String key);

    // Deletes candidates not used for 60 days, except those with the given system ids
    void deleteStaleExcept(List<String> ids);

    // Marks exactly the candidates with the given system ids as registered
    void markRegistered(List<String> ids);

    // Up to four candidates, ranked by priority decaying with age plus a bonus for registered ones
    List<ShortcutCandidate> getTopShortcuts();

    List<ShortcutCandidate> findBySystemIds(List<String> systemIds);

    ShortcutCandidate findByTypeAndKey(ShortcutType type, String key);

    // Deletes all candidates of the given type and returns the number of deleted rows
    int countByType(ShortcutType type);
}
