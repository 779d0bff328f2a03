package model.resource

/**
 * Names the log tag of [ResourceLoader].
 */
internal object LoaderLogger
