package de.talnolor.tutorial;

/**
 * Empty class with no fields and no methods.
 */
class TutorialPlaceholder {
}
