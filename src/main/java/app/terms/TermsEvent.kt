/*
 * Kinds of event the terms sheet reacts to.
 */
package app.terms

enum class TermsEvent {
    OPEN_LINK,
    CLOSE,
    ERROR
}
