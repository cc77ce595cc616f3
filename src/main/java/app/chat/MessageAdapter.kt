/*
 * Feeds a RecyclerView chat screen from a list of messages: it inserts a timestamp header for each
 * hour and an optional rate-room row, then draws each row by sender and message kind.
 * submitMessages rebuilds the rows, and DiffCallback compares them with the previous rows. The
 * resulting updates reach onBindViewHolder either as a full bind or as a Bundle payload that only
 * refreshes the avatar or the bubble shape. Bubble shape comes from getBubblePosition, which
 * checks the sender groups of neighbouring rows, and applyBubbleBackgrounds turns it into
 * drawables and corner radii. Avatar visibility comes from shouldShowAvatar, which checks the next
 * row's view type. All of these read the shared messageList, which is refilled in place on each
 * submit.
 */
package app.chat

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.MESSAGE_TYPE
import ba.bilo.mc.service.beans.Message
import ba.bilo.mc.service.beans.MessageSender
import app.deeplink.MultiClickListener
import app.util.BirthdayHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import databinding.AgentMessageBinding
import databinding.AvatarCardBinding
import databinding.MaterialButtonBinding
import databinding.MessageItemBindingBase
import databinding.TitleBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import chat.ChatViewModel

/**
 * submitMessages clears and refills the list instance held in messageList rather than replacing
 * it, so every lookup in this class reads that same list. viewModel is given to each holder's
 * binding once, when the holder is created.
 */
class MessageAdapter(var messageList: ArrayList<Message>, @JvmField val viewModel: ChatViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids returned by getMessageViewType. The value -1 marks an unknown sender or an
     * out-of-range position, and onCreateViewHolder inflates it as an agent message row.
     */
    private val VIEW_AGENT = 1
    private val VIEW_AGENT_CARD = 3

    private val VIEW_USER = 2
    private val VIEW_SYSTEM_TIME = 4
    private val VIEW_SYSTEM_MESSAGE = 5

    private val VIEW_RATE_ROOM = 6

    private val VIEW_BILOBA = 0
    /**
     * Bundle key that getChangePayload sets when the text content differs. Its presence forces a
     * full rebind even if avatar or background flags are also set.
     */
    private val cellUpdate = "UPDATE_CELL"

    /** Where a message sits inside a run of messages from the same sender group. */
    enum class POSITION_TYPE {
        BOTTOM,
        MIDDLE,
        TOP,
        SINGLE,
        /**
         * NONE is returned only for a message with no sender. It leaves both bubble background ids
         * at 0 and all corner radii at zero.
         */
        NONE
    }

    /**
     * message holds the item last given a full bind in this row. The payload path in
     * onBindViewHolder does not update it.
     */
    abstract class BindingHolder<T : ViewDataBinding>(val binding : T, var message : Message? = null) : RecyclerView.ViewHolder(binding.root)

    /**
     * Compares the adapter's previous rows with a rebuilt list. DiffUtil calls areContentsTheSame
     * and getChangePayload only for pairs that areItemsTheSame matched by id. Because avatar and
     * bubble shape depend on neighbours, a message whose own content is unchanged can still be
     * reported as changed when a row arrives or leaves next to it.
     */
    inner class DiffCallback(private val originalList: ArrayList<Message>, private val newList: ArrayList<Message>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return originalList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldMessage = originalList[oldItemPosition]
            val newMessage = newList[newItemPosition]
            var contentsEquals = oldMessage.content == newMessage.content
            if (!contentsEquals && newMessage.type == MESSAGE_TYPE.image) {
                val oldPath = Uri.parse(oldMessage.content).lastPathSegment!!
                val newPath = Uri.parse(newMessage.content).lastPathSegment!!
                contentsEquals = oldPath.endsWith(newPath)
            }
            // For biloba and agent senders the avatar visibility must match as well.
            contentsEquals = if (newMessage.sender?.type == MessageSender.SENDER_TYPE.biloba) {
                contentsEquals && shouldShowAvatar(originalList, oldItemPosition) == shouldShowAvatar(newList, newItemPosition)
            } else if (newMessage.sender?.type == MessageSender.SENDER_TYPE.agent) {
                contentsEquals && shouldShowAvatar(originalList, oldItemPosition) == shouldShowAvatar(newList, newItemPosition)
            } else {
                contentsEquals
            }
            // A change of bubble position marks any row as changed. For example, a SINGLE user
            // message becomes TOP once another user message is appended right below it.
            val samePosition = getBubblePosition(originalList, oldItemPosition) == getBubblePosition(newList, newItemPosition)
            contentsEquals = contentsEquals && samePosition
            return contentsEquals
        }

        /**
         * Builds a Bundle with one flag per kind of change, which onBindViewHolder reads to choose
         * a partial refresh or a full bind. A Bundle is returned even when no flag is set, and
         * such an empty Bundle leads to the full bind.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val avatar = shouldShowAvatar(originalList, oldItemPosition) != shouldShowAvatar(newList, newItemPosition)
            val background = getBubblePosition(originalList, oldItemPosition) != getBubblePosition(newList, newItemPosition)
            val cell = originalList[oldItemPosition].content != newList[newItemPosition].content
            return Bundle().apply {
                if (avatar) putBoolean("UPDATE_AVATAR", true)
                if (background) putBoolean("UPDATE_BACKGROUND", true)
                if (cell) putBoolean(cellUpdate, true)
            }
        }

        /**
         * Rows match by id alone. Header and placeholder rows are created fresh on each submit, so
         * they match old rows only if their ids compare equal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return originalList[oldItemPosition].id == newList[newItemPosition].id
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getMessageViewType(messageList, position)
    }

    /**
     * The order of checks matters. Header and placeholder rows are recognised by class first, and
     * an agentCard message gets the card view whatever its sender. Returns -1 for an index past
     * the end, which shouldShowAvatar relies on when it looks one row beyond the last. It also
     * returns -1 for an unlisted sender type, including a null sender.
     */
    private fun getMessageViewType(list : ArrayList<Message>, position : Int) : Int {
        if (list.size <= position) {
            return -1
        }

        val item = list[position]
        val sender = item.sender
        val type = sender?.type

        val messageViewType = when {
            item is DateHeaderMessage -> {
                VIEW_SYSTEM_TIME
            }
            item is PlaceholderMessage -> {
                VIEW_RATE_ROOM
            }
            item.type == MESSAGE_TYPE.agentCard -> {
                VIEW_AGENT_CARD
            }
            type == MessageSender.SENDER_TYPE.user -> {
                VIEW_USER
            }
            type == MessageSender.SENDER_TYPE.biloba -> {
                VIEW_BILOBA
            }
            type == MessageSender.SENDER_TYPE.agent -> {
                VIEW_AGENT
            }
            type == MessageSender.SENDER_TYPE.system -> {
                VIEW_SYSTEM_MESSAGE
            }
            else -> {
                -1
            }
        }

        return messageViewType
    }

    /**
     * Each group lists the sender types that merge into one bubble run. Each holds a single type,
     * so agent and biloba messages form separate runs.
     */
    private val bilobaSenders = arrayOf(MessageSender.SENDER_TYPE.biloba)
    private val agentSenders = arrayOf(MessageSender.SENDER_TYPE.agent)
    private val userSenders = arrayOf(MessageSender.SENDER_TYPE.user)

    /**
     * Classifies a row by comparing its sender's group with those of the rows directly above and
     * below. A missing neighbour, or one without a sender, counts as undefined. Example: with
     * senders user, agent, agent, system, row 1 is TOP, row 2 is BOTTOM, and rows 0 and 3 are
     * SINGLE. Each date header carries a system sender, so a header always ends a run.
     */
    private fun getBubblePosition(messages : ArrayList<Message>, position : Int) : POSITION_TYPE {
        if (messages[position].sender == null) {
            return POSITION_TYPE.NONE
        }

        val sender = messages[position].sender?.type
        val above = if (position > 0) messages[position - 1].sender?.type ?: MessageSender.SENDER_TYPE.undefined else MessageSender.SENDER_TYPE.undefined
        val below = when {
            position < messages.size - 1 -> {
                messages[position + 1].sender?.type ?: MessageSender.SENDER_TYPE.undefined
            }
            else -> {
                MessageSender.SENDER_TYPE.undefined
            }
        }

        // Groups are compared by reference, so senders outside the known groups never join a run
        @Suppress("LiftReturnOrAssignment")
        if (above.getSenderGroup() == sender!!.getSenderGroup() &&
                below.getSenderGroup() == sender.getSenderGroup()) {
            return POSITION_TYPE.MIDDLE
        } else if (above.getSenderGroup() == sender.getSenderGroup()) {
            return POSITION_TYPE.BOTTOM
        } else if (below.getSenderGroup() == sender.getSenderGroup()) {
            return POSITION_TYPE.TOP
        }

        return POSITION_TYPE.SINGLE
    }

    /**
     * Returns the stored group array for the three known sender types. Any other type, including
     * undefined and system, gets a freshly built single-element array.
     */
    private fun MessageSender.SENDER_TYPE.getSenderGroup() : Array<MessageSender.SENDER_TYPE> {
        if (bilobaSenders.any { it == this }) {
            return bilobaSenders
        } else if (agentSenders.any { it == this }) {
            return agentSenders
        } else if (userSenders.any { it == this }) {
            return userSenders
        }
        return arrayOf(MessageSender.SENDER_TYPE.undefined)
    }

    /**
     * Looks both bubble views up by id because this method serves every holder type. Rows without
     * them get null, and the safe calls skip them. For NONE both ids stay 0, and a background
     * resource id of 0 removes the background.
     */
    private fun applyBubbleBackgrounds(bubblePosition : POSITION_TYPE, holder : RecyclerView.ViewHolder, delayed : Boolean) {
        val textBubble = holder.itemView.findViewById<View>(R.id.bubble)
        val userTextBubble = holder.itemView.findViewById<View>(R.id.bubble_user)
        var bubbleBackgroundId = 0
        var userBubbleBackgroundId = 0
        when(bubblePosition) {
            POSITION_TYPE.BOTTOM -> {
                bubbleBackgroundId = R.drawable.message_background_no_top_left_corner
                userBubbleBackgroundId = R.drawable.message_background_no_top_right_corner
            }
            POSITION_TYPE.MIDDLE -> {
                bubbleBackgroundId = R.drawable.message_background_no_left_corners
                userBubbleBackgroundId = R.drawable.message_background_no_right_corners
            }
            POSITION_TYPE.TOP -> {
                bubbleBackgroundId = R.drawable.message_background_no_bottom_left_corner
                userBubbleBackgroundId = R.drawable.message_background_no_bottom_right_corner
            }
            POSITION_TYPE.SINGLE -> {
                bubbleBackgroundId = R.drawable.message_background
                userBubbleBackgroundId = R.drawable.message_background
            }
            else -> {
                Unit
            }
        }
        // Kept as a lambda so the same work can run now or be posted. For user and agent holders,
        // the picture view gets the same background drawable and a matching ShapeAppearanceModel,
        // so pictures follow the run's corners too.
        val apply = {
            textBubble?.setBackgroundResource(bubbleBackgroundId)
            userTextBubble?.setBackgroundResource(userBubbleBackgroundId)
            if (holder is UserMessageHolder) {
                // Example: a BOTTOM user bubble keeps message_box_radius on three corners and
                // takes message_box_small_radius only at top right, where it meets the bubble
                // above.
                val context = userTextBubble!!.context
                val big = context.resources.getDimension(R.dimen.message_box_radius)
                val small = context.resources.getDimension(R.dimen.message_box_small_radius)
                val bottomLeft: Float
                val bottomRight: Float
                val topLeft: Float
                val topRight: Float
                // User bubbles sit on the right, so the right corners shrink where the run continues
                when (bubblePosition) {
                    POSITION_TYPE.BOTTOM -> {
                        bottomLeft = big
                        bottomRight = big
                        topLeft = big
                        topRight = small
                    }
                    POSITION_TYPE.MIDDLE -> {
                        bottomLeft = big
                        bottomRight = small
                        topLeft = big
                        topRight = small
                    }
                    POSITION_TYPE.TOP -> {
                        bottomLeft = big
                        bottomRight = small
                        topLeft = big
                        topRight = big
                    }
                    POSITION_TYPE.SINGLE -> {
                        bottomLeft = big
                        bottomRight = big
                        topLeft = big
                        topRight = big
                    }
                    else -> {
                        bottomLeft = 0f
                        bottomRight = 0f
                        topLeft = 0f
                        topRight = 0f
                    }
                }
                val shape = ShapeAppearanceModel.builder()
                        .setTopRightCorner(CornerFamily.ROUNDED, topRight)
                        .setTopLeftCorner(CornerFamily.ROUNDED, topLeft)
                        .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeft)
                        .setBottomRightCorner(CornerFamily.ROUNDED, bottomRight)
                        .build()
                holder.binding.messagePictureImageview.setBackgroundResource(userBubbleBackgroundId)
                holder.binding.messagePictureImageview.shapeAppearanceModel = shape
            }
            if (holder is AgentMessageHolder) {
                // Example: a TOP agent bubble keeps the big radius everywhere except bottom left,
                // which meets the next bubble of the run. The agent layout must contain the bubble
                // view, since the !! throws otherwise.
                val context = textBubble!!.context
                val big = context.resources.getDimension(R.dimen.message_box_radius)
                val small = context.resources.getDimension(R.dimen.message_box_small_radius)
                val bottomLeft: Float
                val bottomRight: Float
                val topLeft: Float
                val topRight: Float
                // Agent bubbles sit on the left, so the left corners shrink where the run continues
                when (bubblePosition) {
                    POSITION_TYPE.BOTTOM -> {
                        bottomLeft = big
                        bottomRight = big
                        topLeft = small
                        topRight = big
                    }
                    POSITION_TYPE.MIDDLE -> {
                        bottomLeft = small
                        bottomRight = big
                        topLeft = small
                        topRight = big
                    }
                    POSITION_TYPE.TOP -> {
                        bottomLeft = small
                        bottomRight = big
                        topLeft = big
                        topRight = big
                    }
                    POSITION_TYPE.SINGLE -> {
                        bottomLeft = big
                        bottomRight = big
                        topLeft = big
                        topRight = big
                    }
                    else -> {
                        bottomLeft = 0f
                        bottomRight = 0f
                        topLeft = 0f
                        topRight = 0f
                    }
                }
                val shape = ShapeAppearanceModel.builder()
                        .setTopRightCorner(CornerFamily.ROUNDED, topRight)
                        .setTopLeftCorner(CornerFamily.ROUNDED, topLeft)
                        .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeft)
                        .setBottomRightCorner(CornerFamily.ROUNDED, bottomRight)
                        .build()
                holder.binding.messagePictureImageview.setBackgroundResource(bubbleBackgroundId)
                holder.binding.messagePictureImageview.shapeAppearanceModel = shape
            }
            Unit
        }
        // When delayed is set, the work is posted with a 1 ms delay to the looper of the calling
        // thread, so it runs after the current bind call has returned. The payload path passes
        // true and the full bind passes false.
        if (!delayed) {
            apply.invoke()
        } else {
            Handler().postDelayed({
                apply.invoke()
            }, 1)
        }
    }

    /**
     * Passes null to shouldShowAvatar, so visibility is judged against the current messageList. A
     * hidden avatar is INVISIBLE rather than GONE, so it still takes its layout space. When shown
     * without a profile picture, the biloba_logo drawable is used.
     */
    private fun bindAvatar(apc: ImageView, item: Message, position: Int) {
        if (shouldShowAvatar(null, position)) {
            apc.visibility = View.VISIBLE
            if (item.sender!!.profilePic != null) {
                Glide.with(apc).load(item.sender!!.profilePic).into(apc)
            } else {
                apc.setImageResource(R.drawable.biloba_logo)
            }
        } else {
            apc.visibility = View.INVISIBLE
        }
    }

    // The avatar is hidden when the next item is an agent card or of the same view type
    private fun shouldShowAvatar(newValues: ArrayList<Message>?, position: Int): Boolean {
        val current = getMessageViewType(newValues ?: messageList, position)

        // Example: for rows agent, agent, user, row 0 hides its avatar because row 1 has the same
        // view type, and row 1 shows it because row 2 is VIEW_USER. For the last row the next type
        // is -1, so the avatar shows unless the row's own type is also -1.
        var showAvatar = true

        arrayOf(VIEW_AGENT_CARD, current).forEach {
            return@forEach if (getMessageViewType(newValues ?: messageList, position + 1) == it) {
                showAvatar = false
                return@forEach
            } else {
                return@forEach
            }
        }
        return showAvatar
    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    /**
     * Loads item.content through Glide into imageView. Both callbacks return false, so Glide still
     * sets the result on the view itself. On success it also reveals the view, hides viewsToHide
     * and shows playIcon for videos. On failure nothing is changed, so any progress views passed
     * in stay visible.
     */
    private fun loadPicture(item : Message, imageView : ImageView, viewsToHide : Array<View>, playIcon : View) {
        Glide.with(imageView).load(item.content).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                imageView.visibility = View.VISIBLE
                viewsToHide.forEach { it.visibility = View.GONE }
                if (item.type == MESSAGE_TYPE.video) {
                    playIcon.visibility = View.VISIBLE
                }
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                return false
            }
        }).into(imageView)
    }

    /**
     * Each holder gives the shared view model to its binding once, at creation, under that
     * layout's own variable name.
     */
    class UserMessageHolder(binding : MessageItemBindingBase, vm: ChatViewModel) : BindingHolder<MessageItemBindingBase>(binding) {
        init {
            binding.viewModel = vm
        }
    }

    class AgentMessageHolder(binding : AgentMessageBinding, vm : ChatViewModel) : BindingHolder<AgentMessageBinding>(binding) {
        init {
            binding.presenter = vm
        }
    }

    class AgentCardHolder(binding : AvatarCardBinding, vm: ChatViewModel) : BindingHolder<AvatarCardBinding>(binding) {
        init {
            binding.avatar = vm
        }
    }

    /**
     * Serves both VIEW_SYSTEM_TIME and VIEW_SYSTEM_MESSAGE rows. onBindViewHolder tells them apart
     * by itemViewType.
     */
    class TimestampHolder(val binding: TitleBinding, vm: ChatViewModel) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.model = vm
        }
    }

    /**
     * Only the view model is bound here. onBindViewHolder sets nothing else for this row apart
     * from the bubble background pass and the animation.
     */
    class RateRoomHolder(binding : MaterialButtonBinding, vm: ChatViewModel) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.viewModel = vm
        }
    }

    /**
     * Read only inside submitMessages, so a change takes effect on the next submit. The rate-room
     * row is added only when the rebuilt list has at least one row.
     */
    var showRateRoom : Boolean = false
    /**
     * Holders bound at least once and not yet recycled. Each bind adds its holder if it is
     * missing, and onViewRecycled removes it. As a HashSet it keeps no order.
     */
    val boundHolders = HashSet<RecyclerView.ViewHolder>()

    /**
     * Upload progress keyed by message id, read when binding a user image or video. An absent id
     * counts as 0. Only a value above 0 shows the upload bar in place of the spinner.
     */
    val progressByMessageId = HashMap<String?, Float>()

    /**
     * Rebuilds the rows from scratch. Header and placeholder rows in the input are dropped, then a
     * header is put before the first message of each calendar hour. A message without createdAt
     * takes the previous message's time, or the current time if it is first, and that value is
     * written back onto the given Message object. Example: messages at 10:05, 10:40 and 11:02 give
     * header(10:05), 10:05, 10:40, header(11:02), 11:02.
     */
    fun submitMessages(messageList : ArrayList<Message>) {
        var nonTitleList = ArrayList<Message>()

        for (item in messageList) {
            if (item is DateHeaderMessage || item is PlaceholderMessage) {
                continue
            }
            nonTitleList.add(item)
        }

        val messagesByHour = HashMap<GregorianCalendar, ArrayList<Message>>()

        val newValues = ArrayList<Message>()
        nonTitleList.forEachIndexed { index, message ->
            val previousMessage = if (index > 0) {
                nonTitleList[index - 1]
            } else null

            val calendar = GregorianCalendar()

            if (message.createdAt == null) {
                if (previousMessage != null) {
                    message.createdAt = previousMessage.createdAt
                } else {
                    message.createdAt = Date()
                }
            }

            calendar.time = message.createdAt

            // The bin keeps year, month, day and hour, with minutes zeroed. This constructor also
            // leaves seconds and milliseconds at zero, so two messages from the same hour produce
            // equal keys.
            val hourBin = GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), 0)

            // A timestamp header starts every new hour
            if (!messagesByHour.containsKey(hourBin)) {
                // Only the first message of a bin triggers a header. A later message whose hour
                // bin already exists gets none, even if messages from another hour came between
                // them. The header's date is that first message's own time, not the start of the
                // hour.
                messagesByHour[hourBin] = arrayListOf()
                // The system sender makes this header break the bubble runs around it and hides
                // the top space of an agent row that follows it.
                var timeItem = DateHeaderMessage().apply {
                    date = message.createdAt!!
                    sender = MessageSender()
                    sender!!.type = MessageSender.SENDER_TYPE.system
                }
                newValues.add(timeItem)
            }

            newValues.add(message)
            messagesByHour[hourBin]!!.add(message)
        }

        // The placeholder goes at the end, before the diff, so its row is inserted too.
        if (newValues.isNotEmpty() && showRateRoom) {
            newValues.add(PlaceholderMessage())
        }

        // DiffUtil calls getChangePayload during dispatchUpdatesTo, which runs after the clear
        // below. The callback therefore needs its own copy of the old rows. The list is refilled
        // before dispatch, so the binds triggered by it read the new rows.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(ArrayList(this.messageList), newValues))

        this.messageList.clear()
        this.messageList.addAll(newValues)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding without payloads always takes the full path of the overload below.
        onBindViewHolder(holder, position, arrayListOf())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // VIEW_AGENT, VIEW_BILOBA and any unknown type all get an agent message row. Both system
        // types share the timestamp layout.
        val holder = when (viewType) {
            VIEW_USER -> {
                val binding = DataBindingUtil.inflate<MessageItemBindingBase>(LayoutInflater.from(parent.context), R.layout.item_user_message_layout, parent, false)
                UserMessageHolder(binding, viewModel)
            }
            VIEW_AGENT -> {
                val binding = AgentMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AgentMessageHolder(binding, viewModel)
            }
            VIEW_BILOBA -> {
                val binding = AgentMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AgentMessageHolder(binding, viewModel)
            }
            VIEW_AGENT_CARD -> {
                val binding = DataBindingUtil.inflate<AvatarCardBinding>(LayoutInflater.from(parent.context), R.layout.item_agent_card_layout, parent, false)
                AgentCardHolder(binding, viewModel)
            }
            VIEW_SYSTEM_TIME -> {
                val binding = DataBindingUtil.inflate<TitleBinding>(LayoutInflater.from(parent.context), R.layout.item_timestamp_layout, parent, false)
                TimestampHolder(binding, viewModel)
            }
            VIEW_SYSTEM_MESSAGE -> {
                val binding = DataBindingUtil.inflate<TitleBinding>(LayoutInflater.from(parent.context), R.layout.item_timestamp_layout, parent, false)
                TimestampHolder(binding, viewModel)
            }
            VIEW_RATE_ROOM -> {
                val binding = DataBindingUtil.inflate<MaterialButtonBinding>(LayoutInflater.from(parent.context), R.layout.item_rate_room_layout, parent, false)
                RateRoomHolder(binding, viewModel)
            }
            else -> {
                val binding = AgentMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AgentMessageHolder(binding, viewModel)
            }
        }

        return holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Keeps boundHolders limited to holders that still show an item.
        boundHolders.remove(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val message = messageList[position]

        if (!boundHolders.contains(holder)) {
            boundHolders.add(holder)
        }

        // Only the first payload is read. If it asks for avatar or background changes and the
        // content is unchanged, just those parts are refreshed and the full bind is skipped.
        if (payloads.isNotEmpty()) {
            // The cast assumes each payload is the Bundle built by getChangePayload. A Bundle with
            // neither the avatar nor the background flag falls through to the full bind.
            val bundle = payloads[0] as Bundle
            val updateAvatar = bundle.getBoolean("UPDATE_AVATAR", false)
            val updateBackground = bundle.getBoolean("UPDATE_BACKGROUND", false)
            if ((updateAvatar || updateBackground) && !bundle.getBoolean(cellUpdate, false)) {
                if (updateAvatar) {
                    // Only agent message and agent card rows have an agent_avatar view, so a user
                    // row flagged for an avatar update skips this step.
                    if (holder is AgentMessageHolder || holder is AgentCardHolder) {
                        val apc = holder.itemView.findViewById<ImageView>(R.id.agent_avatar)
                        bindAvatar(apc!!, message, position)
                    }
                }
                if (updateBackground) {
                    val bubblePosition = getBubblePosition(messageList, position)
                    // Posted rather than applied at once, see applyBubbleBackgrounds. The payload
                    // path returns without restarting the animation.
                    applyBubbleBackgrounds(bubblePosition, holder, true)
                }
                return
            }
        }

        // Glide is cleared first so that a load started for this row's previous message cannot
        // land here. The video indicator starts hidden, and only loadPicture can show it again.
        if (holder is AgentMessageHolder) {
            holder.message = message
            holder.binding.setMessage(message)
            Glide.with(holder.binding.messagePictureImageview).clear(holder.binding.messagePictureImageview)
            holder.binding.videoIndicator.visibility = View.GONE
            when (message.type) {
                MESSAGE_TYPE.text -> {
                    holder.binding.bubbleText.visibility = View.VISIBLE
                    holder.binding.messagePictureImageview.visibility = View.GONE
                    holder.binding.bubbleText.text = message.content
                    Linkify.addLinks(holder.binding.bubbleText, Linkify.WEB_URLS)
                }

                MESSAGE_TYPE.image,
                MESSAGE_TYPE.video -> {
                    holder.binding.bubbleText.visibility = View.GONE
                    holder.binding.messagePictureImageview.visibility = View.VISIBLE
                    holder.binding.progressBar.visibility = View.VISIBLE
                    loadPicture(message, holder.binding.messagePictureImageview, arrayOf(holder.binding.progressBar), holder.binding.videoIndicator)
                }
                else -> {}
            }
            val apc = holder.binding.agentAvatar
            bindAvatar(apc, message, position)
            // Adds space above an agent bubble when the row above is not from an agent, biloba or
            // system sender, or is an agent card. For example, the space shows after a user
            // message and is hidden after a date header.
            if (position > 0) {
                val previousMessage = messageList[position - 1].sender?.type
                val previousMessageType = messageList[position - 1]?.type
                holder.binding.topSpace.visibility = if (!arrayOf(MessageSender.SENDER_TYPE.agent, MessageSender.SENDER_TYPE.biloba, MessageSender.SENDER_TYPE.system).any { it == previousMessage } || previousMessageType == MESSAGE_TYPE.agentCard) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } else if (holder is UserMessageHolder) {
            holder.message = message
            Glide.with(holder.binding.messagePictureImageview).clear(holder.binding.messagePictureImageview)
            // A Picasso load still pending from the row's previous item is cancelled too.
            Picasso.get().cancelRequest(holder.binding.messagePictureImageview)
            holder.binding.videoIndicator.visibility = View.GONE
            holder.binding.setMessage(message)
            when (message.type) {
                MESSAGE_TYPE.text -> {
                    holder.binding.bubbleUser.visibility = View.VISIBLE
                    holder.binding.messagePictureImageview.visibility = View.GONE
                    holder.binding.uploadProgressBar.visibility = View.GONE
                    holder.binding.progressBar.visibility = View.GONE
                    holder.binding.videoIndicator.visibility = View.GONE
                    holder.binding.bubbleUser.text = message.content
                    Linkify.addLinks(holder.binding.bubbleUser, Linkify.WEB_URLS)
                }

                MESSAGE_TYPE.image,
                MESSAGE_TYPE.video -> {
                    holder.binding.bubbleUser.visibility = View.GONE
                    holder.binding.messagePictureImageview.visibility = View.VISIBLE
                    // The spinner shows until Picasso or Glide finishes. The upload bar replaces
                    // it only while a progress above 0 is stored for this id.
                    val progress = if (progressByMessageId.containsKey(message.id)) progressByMessageId[message.id] else 0f
                    holder.binding.uploadProgressBar.progress = progress!!
                    if (progress > 0) {
                        holder.binding.uploadProgressBar.visibility = View.VISIBLE
                        holder.binding.progressBar.visibility = View.GONE
                    } else {
                        holder.binding.progressBar.visibility = View.VISIBLE
                        holder.binding.uploadProgressBar.visibility = View.GONE
                    }
                    holder.binding.messagePictureImageview.setImageDrawable(null)
                    // Only content starting with http is loaded. Any other content leaves the
                    // image view empty with one of the progress bars showing.
                    if (message.content!!.isNotEmpty() && message.content!!.startsWith("http")) {
                        // Videos are not fetched by Picasso; the failure falls back to Glide
                        val creator = if (message.type == MESSAGE_TYPE.video) {
                            Picasso.get().load(message.content).apply {
                                networkPolicy(NetworkPolicy.OFFLINE)
                            }
                        } else {
                            Picasso.get().load(message.content)
                        }
                        // stableKey makes the URL itself Picasso's cache key. onSuccess hides both
                        // progress bars and shows the play icon only for videos.
                        creator.stableKey(message.content!!).into(holder.binding.messagePictureImageview, object : Callback {
                            override fun onSuccess() {
                                val h = holder as UserMessageHolder
                                h.binding.messagePictureImageview.visibility = View.VISIBLE
                                h.binding.uploadProgressBar.visibility = View.GONE
                                h.binding.progressBar.visibility = View.GONE
                                h.binding.videoIndicator.visibility = if (message.type == MESSAGE_TYPE.video) View.VISIBLE else View.GONE
                            }

                            override fun onError(ex: Exception?) {
                                loadPicture(message, (holder as UserMessageHolder).binding.messagePictureImageview, arrayOf((holder as UserMessageHolder).binding.uploadProgressBar, (holder as UserMessageHolder).binding.progressBar), (holder as UserMessageHolder).binding.videoIndicator)
                            }
                        })
                    }
                }
                else -> {}
            }
            // For user rows the space shows unless the row above is a user or system message. It
            // appears after agent and biloba rows and is hidden after date headers.
            if (position > 0) {
                val previousMessage = messageList[position - 1]
                val previousType = previousMessage.sender?.type
                holder.binding.topSpace.visibility = if (!arrayOf(MessageSender.SENDER_TYPE.user, MessageSender.SENDER_TYPE.system).any { it ==  previousType}) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } else if (holder is AgentCardHolder) {
            holder.message = message
            // Every field of the card comes from message.data, which must be set for agentCard
            // messages, since the !! throws otherwise. The click listener is built with this
            // adapter and the row's message.
            holder.binding.divider.setOnClickListener(MultiClickListener(this, message))
            val resources = holder.binding.root.resources
            Glide.with(holder.binding.badgeImage).load(message.data!!.profilePic).into(holder.binding.badgeImage)
            holder.binding.nameView.text = message.data!!.getFullName(resources)
            holder.binding.ageView.text = message.data!!.getAgentTitle(resources)
            val apc = holder.binding.agentAvatar
            bindAvatar(apc, message, position)
        } else if (holder is TimestampHolder) {
            // The row's view type picks the text: a formatted date for headers and the raw content
            // for system messages.
            when (holder.itemViewType) {
                VIEW_SYSTEM_TIME -> {
                    val resources = holder.binding.root.resources
                    val dateOnly = holder.binding.titleText
                    val text = (message as DateHeaderMessage).date!!
                    // Today and yesterday show only HH:mm inside their string resources, and older
                    // dates use d MMM yyyy HH:mm. For example, a header for 14:30 today puts 14:30
                    // into chat_timestamp_today. Both formats use the default locale.
                    val fullFormat = SimpleDateFormat("HH:mm")
                    val dateOnlyFormat = SimpleDateFormat("d MMM yyyy HH:mm")
                    val textFormat = if (BirthdayHelper.isToday(text)) {
                        resources.getString(R.string.chat_timestamp_today).format(fullFormat.format(text))
                    } else if (BirthdayHelper.isYesterday(text)) {
                        resources.getString(R.string.chat_timestamp_yesterday).format(fullFormat.format(text))
                    } else {
                        resources.getString(R.string.chat_timestamp_other).format(dateOnlyFormat.format(text))
                    }
                    dateOnly!!.text = textFormat
                }
                VIEW_SYSTEM_MESSAGE -> {
                    holder.binding.titleText.text = message.content
                }
                else -> {}
            }
        }
        // Each full bind reshapes the bubble right away for every holder type. Rows without bubble
        // views only lose nothing, since the lookups return null.
        getBubblePosition(messageList, position).run {
            applyBubbleBackgrounds(this, holder, false)
        }
        // Starts the still animation on each full bind. The payload path returns before this
        // point.
        val animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.still)
        holder.itemView.startAnimation(animation)
    }
}
