package strings

/** True when the text is null or empty (an avatar URL, a name) and a placeholder stands in its place. */
fun CharSequence?.isMissing(): Boolean = isNullOrEmpty()
