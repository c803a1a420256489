package com.beldevia.whitelabel.util

/**
 * True when the text is one emoji (a pictograph, with its modifiers and joiners), null for empty text.
 */
fun String.isEmoji(): Boolean? {
    if (isEmpty()) return null
    var i = 0
    var pictographs = 0
    while (i < length) {
        val cp = codePointAt(i)
        val type = Character.getType(cp)
        when {
            type == Character.OTHER_SYMBOL.toInt() || type == Character.SURROGATE.toInt() -> pictographs++
            cp == 0x200D || cp in 0xFE00..0xFE0F || cp in 0x1F3FB..0x1F3FF || cp in 0x1F1E6..0x1F1FF -> {}
            else -> return false
        }
        i += Character.charCount(cp)
    }
    return pictographs > 0
}
