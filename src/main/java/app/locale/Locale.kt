package app.locale

import g1.a_2
import g1.h_2
import java.util.Locale

/**
 * Throws ClassCastException when b() returns anything other than an a_2.
 */
fun h_2.toLocale(): Locale {
    return (b() as a_2).d()
}
