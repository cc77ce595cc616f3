/*
 * Message subtype adding no fields, marking a placeholder row.
 */
package app.chat

import ba.bilo.mc.service.beans.Message

class PlaceholderMessage : Message()
