/*
 * Message subtype for a date header; date must be set before reading.
 */
package app.chat

import ba.bilo.mc.service.beans.Message
import java.util.Date

class DateHeaderMessage : Message() {
    lateinit var date: Date
}
