/*
 * Lists the actions posted on the share screen's event stream. CLOSE dismisses the preview.
 */
package app.sharing.receive

enum class ShareScreenAction {
    CLOSE
}
