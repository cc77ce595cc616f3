package mediapicker

/**
 * What the media picker offers: how many items one send may carry ([count]) and which kinds of
 * media it lists ([mode]).
 */
class MediaPickerOptions(
    @JvmField var count: Int = 1,
    @JvmField var mode: Mode = Mode.ALL
) {
    enum class Mode { ALL, PICTURE, VIDEO }
}
