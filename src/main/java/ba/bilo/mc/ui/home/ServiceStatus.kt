/*
 * The home screen states; HomeFragment restyles its chat card and footer for each one.
 */
package ba.bilo.mc.ui.home

enum class ServiceStatus { OPENED, ACTIVE_CONVERSATION, FLOODED, CLOSED_ENTIRE_DAY, CLOSED }
