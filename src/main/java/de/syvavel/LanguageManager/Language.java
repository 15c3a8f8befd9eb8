/*
 * Lists the language choices; COSTUM is the only constant.
 */
package de.syvavel.LanguageManager;

public enum Language {
    COSTUM
}
