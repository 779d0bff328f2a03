package payload

/**
 * What a scan delivers.
 */
sealed interface Payload {

    /** A card number as read, null when none was read. */
    data class Pan(val number: String?) : Payload
}
