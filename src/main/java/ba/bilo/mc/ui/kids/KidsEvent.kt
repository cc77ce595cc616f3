/*
 * One-shot events that the kid-creation wizard's view model sends to its screen: step changes
 * forward and back, validation errors, completion and closing.
 */
package ba.bilo.mc.ui.kids

enum class KidsEvent {
    CLOSE,
    GIRL_SELECTED,
    BOY_SELECTED,
    GENDER_SELECTION_FINISHED,
    NAME_ALREADY_USED_ERROR,
    FIRSTNAME_FILLING_FINISHED,
    LASTNAME_FILLING_FINISHED,
    BIRTHDAY_ERROR_TOO_OLD,
    BIRTHDAY_FINISHED,
    BACK_TO_GENDER_SELECTION,
    BACK_TO_FIRSTNAME_FILLING,
    BACK_TO_LASTNAME_FILLING,
    BACK_TO_BIRTHDAY_FILLING,
    KID_CREATION_FINISHED,
    SHOW_ERROR
}
