/*
 * Message kinds; lowercase constant names are what name() and valueOf() use.
 */
package ba.bilo.mc.service.beans

enum class MESSAGE_TYPE {
    text, video, image, agentCard
}
